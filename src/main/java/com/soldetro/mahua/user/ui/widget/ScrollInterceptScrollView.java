/*
 * A ScrollView that claims a touch gesture once its vertical travel since the press exceeds the
 * system touch slop, so child views stop getting the move events, and that reports every scroll
 * position change to an optional listener. ACTION_DOWN records the raw screen position that
 * ACTION_MOVE compares against. Each constructor that calls super reads the slop once from
 * ViewConfiguration.
 */
package com.soldetro.mahua.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollInterceptScrollView extends ScrollView {
    private int downX;
    private int downY;
    private OnScrollListener listener;
    /**
     * Pixel distance a finger must travel before the move counts as a scroll, scaled for the
     * screen density.
     */
    private int mTouchSlop;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.listener = onScrollListener;
    }

    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) motionEvent.getRawX();
                this.downY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical travel is compared, in raw screen coordinates; for example, with a
                // slop of 8 px, a press at y=300 moved to y=309 gives 9 > 8, so the gesture is
                // intercepted and later events go to this view's own onTouchEvent.
                if (Math.abs((int) motionEvent.getRawY() - this.downY) > this.mTouchSlop) {
                    return true;
                }
                break;
        }
        // Below the slop, and for every other action, ScrollView's own interception logic decides.
        return super.onInterceptTouchEvent(motionEvent);
    }

    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // The listener is optional, and super runs first so the view's scroll state is updated
        // before the callback sees it.
        if (this.listener != null) {
            this.listener.onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
