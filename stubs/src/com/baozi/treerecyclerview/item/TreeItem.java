// Stand-in for TreeRecyclerView's TreeItem: one row of the tree list, holding its bean in `data`.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;

public abstract class TreeItem<D> {

    protected D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** Layout inflated for this row. */
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    /** Columns this row takes in a grid of {@code spanCount} columns (default one). */
    public int getSpanSize(int spanCount) {
        return 1;
    }

    /** Called when the row is clicked (before a group expands or collapses). */
    public void onClick(ViewHolder viewHolder) {
    }

    /** Spacing around this row (see RecyclerView.ItemDecoration); none by default. */
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int spanCount) {
    }
}
