/*
 * Binds a nine-position grid of prize labels, sizing each cell square and styling the text by its
 * content, and keeps each bound TextView by position so callers can highlight one cell by swapping
 * its background. Only cells already bound can be highlighted, and selectIndex remembers the last
 * highlighted position; unselecting restores the plain background without clearing that index.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.utils.DpiUtils;

import java.util.List;

public class LuckyAdapter extends EasyRVAdapter<String> {
    private int itemSize = 0;
    private int selectIndex=-1;
    /**
     * One slot per adapter position from 0 to 8, filled as each position is bound.
     */
    private TextView[] mTextViews=new TextView[9];

    public int getSelectIndex() {
        return selectIndex;
    }

    public void selectedItem(int itemIndex) {
        // A position that has not been bound yet is ignored and leaves selectIndex unchanged.
        if (mTextViews[itemIndex]!=null) {
            selectIndex=itemIndex;
            mTextViews[itemIndex].setBackgroundResource(R.drawable.shape_c_15_white_str_red);
        }
    }
    /**
     * Does not reset selectIndex, so getSelectIndex still reports the last highlighted cell.
     */
    public void unselectedItem(int itemIndex) {
        if (mTextViews[itemIndex]!=null) {
            mTextViews[itemIndex].setBackgroundResource(R.drawable.shape_c_15_white);
        }
    }


    public LuckyAdapter(Context context, int itemSize,List<String> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.itemSize=itemSize;
    }



    @Override
    protected void onBindData(EasyRVHolder holder, int position, String item) {
        TextView textView=holder.getView(R.id.item_tv);
        // Stored on every bind, so the array always holds the most recent view for each position.
        mTextViews[position]=textView;
        ViewGroup.LayoutParams layoutParams =textView.getLayoutParams();
        layoutParams.width= itemSize;
        layoutParams.height= itemSize;
        textView.setLayoutParams(layoutParams);

        // Position 4 is the middle of the nine positions and gets its own image background.
        if (position==4){
            textView.setBackgroundResource(R.mipmap.lucky_midle);
        }

        if (item.contains("提现")) {
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#73675F"));
            final SpannableString spannableString = new SpannableString(item);
            // Everything after the first two characters is shown red at 20sp, while the first two
            // keep the grey 14sp base style.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6059")),2, item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DpiUtils.sp2px(20)), 2, item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

        }else {
            // Labels without the first keyword but containing this one get orange 17sp text; all
            // other labels get white 20sp.
            if (item.contains("现金")) {
                textView.setTextSize(17);
                textView.setTextColor(Color.parseColor("#FE8417"));
                textView.setText(item);
            }else {
                textView.setTextSize(20);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setText(item);
            }

        }



    }
}
