/*
 * Top tree level, shown as a ProvinceItem. Its columns field holds the ColumnsABean entries nested
 * under it and is null when the JSON omits it.
 */
package com.lorromex.lazaba.bean;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.lorromex.lazaba.view.ProvinceItem;

import java.util.List;

/**
 * 一级栏目：标题和它下面的二级栏目
 */
@TreeDataType(iClass = ProvinceItem.class)
public class ColumnsBean {

    private String title;
    private List<ColumnsABean> columns;

    public String getTitle() {
        return title;
    }

    public List<ColumnsABean> getColumns() {
        return columns;
    }
}
