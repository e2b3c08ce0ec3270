/*
 * Top-level group of the tree list bound to a ColumnsBean. It always lets the user expand it, and
 * it builds its children from the bean's column list. Each child starts collapsed, so only this
 * level shows at first.
 */
package com.lorromex.lazaba.view;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.ColumnsBean;

import java.util.List;

/**
 * tree中的itemGroup，
 */

public class ProvinceItem extends TreeItemGroup<ColumnsBean> {

    @Override
    public List<TreeItem> initChild(ColumnsBean columnsBean) {
        List<TreeItem> items = ItemHelperFactory.createItems(columnsBean.getColumns(), this);
        // Each child is cast to TreeItemGroup, so every created item must be a group; any other
        // item type throws ClassCastException here.
        for (int i = 0; i < items.size(); i++) {
            ((TreeItemGroup) items.get(i)).setExpand(false);
        }
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder commonHolder) {
        commonHolder.setText(R.id.tv_content, data.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.itme_columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int spanCount) {
        super.getItemOffsets(outRect, params, spanCount);
        // A 1-pixel bottom offset draws a thin separator under each row of this kind.
        outRect.bottom = 1;
    }

    @Override
    public boolean isCanExpand() {
        // Always true, so tapping this row toggles its children.
        return true;
    }
}
