/*
 * Group node of the tree list bound to a ColumnsABean. It shows the column title and builds its
 * child items from the bean's ad list through ItemHelperFactory, which picks the item classes.
 */
package com.lorromex.lazaba.view;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.ColumnsABean;

import java.util.List;

/**
 * tree中的itemGroup，
 */

public class CountyItem extends TreeItemGroup<ColumnsABean> {

    @Override
    public List<TreeItem> initChild(ColumnsABean columnsA) {
        // Children are created with this group as their parent, so expanding or collapsing it
        // shows or hides them.
        return ItemHelperFactory.createItems(columnsA.getAds(),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.itme_columns_a;
    }

    @Override
    public void onBindViewHolder(ViewHolder commonHolder) {
        commonHolder.setText(R.id.tv_content, data.getTitle());
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams params, int spanCount) {
        super.getItemOffsets(outRect, params, spanCount);
        // A 1-pixel top offset leaves a thin gap above each row of this kind.
        outRect.top = 1;
    }
}
