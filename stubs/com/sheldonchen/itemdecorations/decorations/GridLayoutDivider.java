/*
 * Stand-in for the itemdecorations library's GridLayoutDivider: a small replacement written from
 * this app's calls; it leaves transparent gaps between the rows and columns of a GridLayoutManager
 * grid and at its two sides (through getItemOffsets), keeping the columns equally wide, and draws
 * nothing. Not the real library.
 */
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutDivider extends RecyclerView.ItemDecoration {
    private final int mDividerThickness;
    private final int mSideDividerThickness;

    private GridLayoutDivider(Builder builder) {
        mDividerThickness = builder.dividerThickness;
        mSideDividerThickness = builder.sideDividerThickness;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        int row = position / spanCount;
        // 一行的横向间隔：两侧各 side，列之间 divider；平均分给每一列，列宽相等
        int perItem = (2 * mSideDividerThickness + (spanCount - 1) * mDividerThickness) / spanCount;
        int left = mSideDividerThickness + column * (mDividerThickness - perItem);
        int right = perItem - left;
        // 行与行之间留 divider
        outRect.set(left, row == 0 ? 0 : mDividerThickness, right, 0);
    }

    public static class Builder {
        private int dividerThickness;
        private int sideDividerThickness;

        /**
         * 行、列之间的间隔（px）
         */
        public Builder setDividerThickness(int px) {
            dividerThickness = px;
            return this;
        }

        /**
         * 网格左右两侧的间隔（px）
         */
        public Builder setSideDividerThickness(int px) {
            sideDividerThickness = px;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new GridLayoutDivider(this));
        }
    }
}
