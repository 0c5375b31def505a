/*
 * Grid layout manager that passes span count, orientation and reverse flag straight to
 * GridLayoutManager and adds no behaviour.
 */
package com.soldetro.mahua.user.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for the feedback photo grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
