/*
 * Gives each grid cell offsets so that every gap between neighbouring columns equals spacing. It
 * optionally adds the same spacing on the outer edges. The column comes from the adapter position
 * modulo spanCount, which assumes each item takes one span and rows fill in order.
 */
package com.soldetro.mahua.user.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    public GridSpacingItemDecoration(int spanCount, int spacing,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {//例如  4列  间距14
            // Across a gap, column c's right plus column c+1's left is (c+1)*s/n + s - (c+1)*s/n =
            // s, so integer rounding never changes the gap.
            outRect.left = spacing - column * spacing / spanCount;//第一列左边是14  14—（0*14/4）=14   第二列  14—（1*14/4）=11    第三列  14-（2*14/4）=7    第四列  14-（3*14/4）=4
            outRect.right = (column + 1) * spacing / spanCount;//第一列右边是3    （0+1）*14/4=3     第二列  7      第三列  10     第四列 14
            if (position < spanCount) { // top edge
                outRect.top = spacing;//第一排顶部间距
            }
            outRect.bottom = spacing;//每排底部间距
        } else {//例如  4列  间距14
            outRect.left = column * spacing / spanCount;//第一列左边是0   0*14/4=0       第二列  3    第三列  7     第四列 10
            // Here too the right of c plus the left of c+1 is exactly spacing, while both outer
            // edges get 0.
            outRect.right = spacing - (column + 1) * spacing / spanCount;//第一列右边是11  14-（0+1）*14/4=11     第二列  7       第三列  4    第四列 0
            if (position >= spanCount) {
                outRect.top = spacing;//后续每排顶部间距为14
            }
        }
    }
}
