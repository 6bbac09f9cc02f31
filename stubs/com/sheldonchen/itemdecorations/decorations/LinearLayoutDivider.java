/*
 * Stand-in for the itemdecorations library's LinearLayoutDivider: a small replacement written from
 * this app's calls; it leaves transparent gaps below the items of a vertical LinearLayoutManager list
 * (through getItemOffsets) and draws nothing. Not the real library.
 */
package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutDivider extends RecyclerView.ItemDecoration {
    private final int mDividerThickness;
    private final boolean mDrawLastDivider;

    private LinearLayoutDivider(Builder builder) {
        mDividerThickness = builder.dividerThickness;
        mDrawLastDivider = builder.drawLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isLast = position == state.getItemCount() - 1;
        // 竖直列表：每项下面留 dividerThickness 的间隔，最后一项按 drawLastDivider
        outRect.set(0, 0, 0, isLast && !mDrawLastDivider ? 0 : mDividerThickness);
    }

    public static class Builder {
        private int dividerThickness;
        private boolean drawLastDivider;

        /**
         * 相邻两项之间的间隔（px）
         */
        public Builder setDividerThickness(int px) {
            dividerThickness = px;
            return this;
        }

        /**
         * 最后一项后面是否也留间隔
         */
        public Builder drawLastDivider(boolean draw) {
            drawLastDivider = draw;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(new LinearLayoutDivider(this));
        }
    }
}
