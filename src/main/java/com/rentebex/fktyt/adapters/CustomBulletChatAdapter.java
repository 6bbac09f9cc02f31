/*
 * Builds each chat view by inflating the layout, writing a randomly chosen cash-out message for
 * the given name with the name and amount in red, placing the view at a random vertical offset and
 * loading the avatar. The base class calls createView with its current index, and this method
 * advances that index so the next call reads the next robot entry.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.fktyt.R;
import com.rentebex.fktyt.entitys.RobotEntity;
import com.rentebex.fktyt.utils.DpiUtils;
import com.rentebex.fktyt.utils.GlideUtils;

import java.util.List;

public class CustomBulletChatAdapter extends BulletChatAdapter {
    public CustomBulletChatAdapter(Context context, List<RobotEntity.DataBean> robotList, int layout_id) {
        super(context, robotList, layout_id);
    }

    @Override
    public View createView(int index, String s, String imgUrl) {
        BulletChatViewHolder holder= new BulletChatViewHolder(mContext,layout_id);
        holder.mTittleTv.setTextSize(13);
        holder.mTittleTv.setTypeface(Typeface.DEFAULT_BOLD);

        String tittle = "";

        // A draw below 0.7 (about 70% of calls) gives the 0.3 amount, 0.7 up to 0.85 gives 300,
        // and the rest give 500.
        double probability = (float) Math.random();
        if (probability<0.7) {
            float amount=0.3f;
            tittle= String.format("恭喜%s成功提现%.1f元", s,amount);
        }else {
            if (probability<0.85) {
                int amount=300;
                tittle= String.format("恭喜%s成功提现%d元", s,amount);
            }else {
                int amount=500;
                tittle= String.format("恭喜%s成功提现%d元", s,amount);
            }
        }


        final SpannableString spannableString = new SpannableString(tittle);
        // The name starts after the two leading characters, so a 3-character name is colored from
        // 2 to 5.
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 2, 2+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The amount starts after the name and the four characters that follow it, and the span
        // stops before the final character; for a 3-character name it runs from 9 to length minus
        // 1.
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 6+s.length(), tittle.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTittleTv.setText(spannableString);

        createdIndex++;
        // Random offset between 0 and 30 dp, converted to pixels.
        holder.getRootV().setTop(DpiUtils.dipTopx((float) (Math.random()*30)));
        GlideUtils.setAvatar(mContext,holder.mAvatarIv,imgUrl);



        return holder.getRootV();
    }



    private static class BulletChatViewHolder{
        View mRootV;
        TextView mTittleTv;
        ImageView mAvatarIv;
        public View getRootV() {
            return mRootV;
        }

        public BulletChatViewHolder(Context context,int layout_id) {
            mRootV = LayoutInflater.from(context).inflate(layout_id, null);
            mRootV.setTag(DpiUtils.getWidth());
            mAvatarIv=mRootV.findViewById(R.id.avatar_iv);
            mTittleTv=mRootV.findViewById(R.id.tittle_tv);
        }
    }


}
