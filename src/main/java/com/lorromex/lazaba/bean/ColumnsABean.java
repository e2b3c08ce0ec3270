/*
 * Middle tree level, shown as a CountyItem. Its ads list holds the AdsBean leaves beneath it and
 * is null when the JSON omits it.
 */
package com.lorromex.lazaba.bean;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.lorromex.lazaba.view.CountyItem;

import java.util.List;

/**
 * 二级栏目：标题和它下面的广告列表
 */
@TreeDataType(iClass = CountyItem.class)
public class ColumnsABean {

    private String title;
    private List<AdsBean> ads;

    public String getTitle() {
        return title;
    }

    public List<AdsBean> getAds() {
        return ads;
    }
}
