/*
 * Binds the selectable list of withdrawal amounts, highlighting the row at selectPosition unless
 * that option has reached its count limit, which always shows the used style.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.entitys.WithdrawerListEntity;
import com.rentebex.fktyt.utils.NumberUtil;

import java.util.List;

public class WithdrawRvAdapter extends EasyRVAdapter<WithdrawerListEntity.DataBean.InfoBean> {
    /**
     * Defaults to the first row; setSelectPosition does not itself refresh the list, so callers
     * must trigger a rebind for the highlight to move.
     */
    private int selectPosition=0;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public WithdrawRvAdapter(Context context, List<WithdrawerListEntity.DataBean.InfoBean> datas, int... layoutId) {
        super(context, datas, layoutId);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, WithdrawerListEntity.DataBean.InfoBean item) {

        holder.setText(R.id.num_tv,NumberUtil.getMoneyString(item.getAmount())+"元");
        // A used-up option keeps the used style even when it is the selected position, e.g. a
        // withdraw count of 3 against a limit of 3 ignores selection.
        if (item.getWithdraw_count()>=item.getCount_limit()) {
            holder.setTextColorRes(R.id.num_tv,R.color.text_color);
            holder.setImageResource(R.id.bg_iv,R.mipmap.withdrawed_bg);
        }else {
            if (selectPosition==position) {
                holder.setImageResource(R.id.bg_iv,R.mipmap.withdraw_select_bg);
                holder.setTextColorRes(R.id.num_tv,R.color.theme_red);
            }else {
                holder.setTextColorRes(R.id.num_tv,R.color.text_color);
                holder.setImageResource(R.id.bg_iv,R.mipmap.withdraw_bg);
            }
        }




    }
}
