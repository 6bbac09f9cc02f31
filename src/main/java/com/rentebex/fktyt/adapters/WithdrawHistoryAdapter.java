/*
 * Binds one withdrawal record per row with its type, time and amount, and sets the corner badge to
 * green or yellow based on the record's status text.
 */
package com.rentebex.fktyt.adapters;

import android.content.Context;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.rentebex.fktyt.R;
import com.rentebex.fktyt.entitys.WithdrawHistoryEntity;

import java.util.List;

public class WithdrawHistoryAdapter extends EasyRVAdapter<WithdrawHistoryEntity.DataBean.ListBean> {

    public WithdrawHistoryAdapter(Context context, List<WithdrawHistoryEntity.DataBean.ListBean> datas, int... layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, WithdrawHistoryEntity.DataBean.ListBean item) {

        holder.setText(R.id.tittle,item.getType());
        holder.setText(R.id.time,item.getDtime());
        holder.setText(R.id.amount,item.getAmount()+"元");
        // Any status containing this text counts as sent; every other status, including unfamiliar
        // ones, gets the pending yellow badge.
        if (item.getStatus().contains("已发送")) {
            holder.setBackgroundColorRes(R.id.corner, R.drawable.history_corner_green);
            holder.setText(R.id.corner,"提现成功");
        }else {
            holder.setBackgroundColorRes(R.id.corner, R.drawable.history_corner_yellow);
            holder.setText(R.id.corner,"审核中");
        }


    }
}
