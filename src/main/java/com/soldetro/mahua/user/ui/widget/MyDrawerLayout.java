/*
 * A DrawerLayout whose own touch handling can be switched off with setCanClick(false). Only
 * onTouchEvent is gated, and onInterceptTouchEvent still runs in the base class.
 */
package com.soldetro.mahua.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class MyDrawerLayout extends DrawerLayout {
    private static final String TAG= "MyDrawerLayout";
    /**
     * Starts true, so the layout behaves like a plain DrawerLayout until setCanClick(false) is
     * called.
     */
    private boolean is_click = true;

    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanClick(boolean flag) {
        is_click = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (is_click) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false tells the parent the event was not consumed, so the rest of that
            // gesture does not come here.
            return false;
        }
    }

}
