/*
 * Root of the topic tree parsed by Gson. A missing columns key leaves the field null.
 */
package com.lorromex.lazaba.bean;

import java.util.List;

/**
 * 专题接口返回的栏目列表
 */
public class YuGuoBean {

    private List<ColumnsBean> columns;

    public List<ColumnsBean> getColumns() {
        return columns;
    }
}
