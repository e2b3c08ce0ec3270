/*
 * LitePal model for one browsing-history row. Extending LitePalSupport gives instances their own
 * save and query methods, and each private field becomes a table column.
 */
package com.lorromex.lazaba.MySql;

import org.litepal.crud.LitePalSupport;

/**
 * 浏览记录表 liulan：标题、地址、观看次数和类型（"vido" 视频，"PDF" 文档）
 */
public class liulan extends LitePalSupport {

    /**
     * Row id. The five-argument constructor sets it explicitly, while the no-argument constructor
     * leaves it at zero.
     */
    private int id;
    private String title;
    private String url;
    /**
     * Held as text rather than an int, so incrementing it means parsing the string and writing a
     * new one back.
     */
    private String cishu;
    private String type;

    public liulan() {
    }

    public liulan(int id, String title, String url, String cishu, String type) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.cishu = cishu;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
