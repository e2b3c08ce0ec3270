// Stand-in for TreeRecyclerView's TreeItemGroup: a row with child rows, built from its bean by initChild
// and shown below it while the group is expanded (collapsed at first).
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private List<TreeItem> child = new ArrayList<>();
    private boolean isExpand;

    /** Builds the child rows for {@code data}; called by setData. */
    public abstract List<TreeItem> initChild(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> items = initChild(data);
        child = items != null ? items : new ArrayList<TreeItem>();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** Whether a click expands or collapses this group. */
    public boolean isCanExpand() {
        return true;
    }

    /** A group header takes the whole row of a grid. */
    @Override
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    /** The rows shown below this group: its children, and theirs where expanded; none while collapsed. */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> result = new ArrayList<>();
        if (!isExpand) {
            return result;
        }
        for (TreeItem item : child) {
            result.add(item);
            if (item instanceof TreeItemGroup) {
                result.addAll(((TreeItemGroup<?>) item).getExpandChild());
            }
        }
        return result;
    }
}
