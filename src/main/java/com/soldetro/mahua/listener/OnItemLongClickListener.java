/*
 * Single-method callback for a long press on a RecyclerView item, given its holder, position and
 * view.
 */
package com.soldetro.mahua.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    //声明一个长按方法
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
}
