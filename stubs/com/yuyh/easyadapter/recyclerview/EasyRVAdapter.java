/*
 * Stand-in for the EasyAdapter library's RecyclerView adapter: a small replacement written from
 * this app's calls (constructor, onBindData, header view, item clicks); not the real library.
 */
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mInflater;
    private View mHeaderView;
    private OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 数据项绑定；position 为数据位置（不含头部）
     */
    protected abstract void onBindData(EasyRVHolder holder, int position, T item);

    /**
     * 列表顶部加一个头部，返回头部 view
     */
    public View setHeaderView(int layoutId) {
        // 借一个临时父布局解析出 layout 的宽高参数
        mHeaderView = mInflater.inflate(layoutId, new FrameLayout(mContext), false);
        notifyDataSetChanged();
        return mHeaderView;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public EasyRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new EasyRVHolder(mHeaderView);
        }
        return new EasyRVHolder(mInflater.inflate(layoutIds[0], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRVHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        int dataPosition = position - getHeaderCount();
        T item = mList.get(dataPosition);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, dataPosition, item);
            }
        });
        onBindData(holder, dataPosition, item);
    }

    @Override
    public int getItemCount() {
        return mList.size() + getHeaderCount();
    }
}
