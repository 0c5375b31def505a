/*
 * Adds a fixed blank gap below every RecyclerView item, sized in density-independent pixels; it
 * draws nothing and only reserves space through item offsets.
 */
package com.soldetro.mahua.agent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final int spec;

    public LineItemDecoration(Context context, int dimension) {
        // Converts dp to pixels by scaling by screen density, and the int cast then truncates, so
        // 8 dp at density 2.0 gives 16 px and 1 dp at density 1.5 gives 1 px.
        spec = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dimension, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //在Item绘制之前被调用
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //在ItemView绘制之后被调用
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //为特定的ItemView预留足够的空间进行绘制
        outRect.set(0, 0, 0, spec);
    }
}
