/*
 * Leaf record of the topic tree, filled by Gson from response fields with the same names. The
 * TreeDataType annotation makes the tree adapter show each instance as an AreaItem. There are only
 * getters, so values come solely from parsing.
 */
package com.lorromex.lazaba.bean;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.lorromex.lazaba.view.AreaItem;

/**
 * 专题栏目下的一条广告（文章）
 */
@TreeDataType(iClass = AreaItem.class)
public class AdsBean {

    private String id;
    private String title;
    private String url;
    private String appUrl;
    private String imageUrl;
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
