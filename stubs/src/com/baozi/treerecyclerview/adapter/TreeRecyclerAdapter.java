// Stand-in for TreeRecyclerView's adapter: shows the top-level items and, below each expanded group, its
// children; a click calls the item's onClick and expands or collapses a group.
package com.baozi.treerecyclerview.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();
    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || position >= shown.size()) {
                return;
            }
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
            shown.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), spanCount);
        }
    };

    /** Replaces the top-level items. */
    public void setDatas(List<? extends TreeItem> items) {
        roots.clear();
        if (items != null) {
            roots.addAll(items);
        }
        refresh();
    }

    /** Rebuilds the shown rows from the expand state of the groups. */
    public void refresh() {
        shown.clear();
        for (TreeItem item : roots) {
            shown.add(item);
            if (item instanceof TreeItemGroup) {
                shown.addAll(((TreeItemGroup<?>) item).getExpandChild());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= shown.size()) {
                    return;
                }
                TreeItem item = shown.get(position);
                item.onClick(holder);
                if (item instanceof TreeItemGroup && ((TreeItemGroup<?>) item).isCanExpand()) {
                    TreeItemGroup<?> group = (TreeItemGroup<?>) item;
                    group.setExpand(!group.isExpand());
                    refresh();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < 0 || position >= shown.size()) {
                        return 1;
                    }
                    int span = shown.get(position).getSpanSize(grid.getSpanCount());
                    return Math.max(1, Math.min(span, grid.getSpanCount()));
                }
            });
        }
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(decoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
