/*
 * Plain data holder for one article record, with a private field and a getter and setter pair for
 * each, plus a nested TagsBean for its tags. No method does more than read or write its own field.
 * Unset fields keep Java defaults: 0 for the numbers, false for the flags, and null for the
 * strings and the tag list.
 */
package com.lorromex.lazaba.bean;

import java.util.List;

public class ArticleBean {

    /**
     * Counters and ids are int, so each holds at most Integer.MAX_VALUE (2147483647).
     */
    private int articleType;
    private int sortId;
    private int diggBad;
    private int savedCount;
    /**
     * publishTime, gmtCreate and gmtModified are long, so values beyond the int range fit; this
     * class does not fix their unit.
     */
    private long publishTime;
    private String author;
    /**
     * Each flag is named with an "is" prefix and its accessors add another, as in isIsDelete and
     * setIsDelete. The bean-style property name derived from them is therefore "isDelete", the
     * same as the field.
     */
    private boolean isDelete;
    private int articleId;
    private String zhaiyao;
    private long gmtCreate;
    private int click;
    private boolean isShow;
    private int commentCount;
    private String imgUrl;
    private String articleEditor;
    private int realClick;
    private String imgSource;
    private boolean isTop;
    private int diggGood;
    private boolean isRed;
    private String articleFrom;
    private boolean isHot;
    private String content;
    private boolean isLock;
    private int shareCount;
    private String title;
    private boolean isSlide;
    private int gid;
    private boolean isLead;
    private boolean isEn;
    private long gmtModified;
    /**
     * Holds TagsBean entries and stays null until setTags is called.
     */
    private List<TagsBean> tags;

    /**
     * The accessors do not follow field order, so look them up by name when adding or changing
     * one.
     */
    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public boolean isIsEn() {
        return isEn;
    }

    public void setIsEn(boolean isEn) {
        this.isEn = isEn;
    }

    public boolean isIsLead() {
        return isLead;
    }

    public void setIsLead(boolean isLead) {
        this.isLead = isLead;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public boolean isIsSlide() {
        return isSlide;
    }

    public void setIsSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    /**
     * Returned exactly as stored, and null if never set.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getDiggBad() {
        return diggBad;
    }

    public void setDiggBad(int diggBad) {
        this.diggBad = diggBad;
    }

    public int getSavedCount() {
        return savedCount;
    }

    public void setSavedCount(int savedCount) {
        this.savedCount = savedCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * articleId and gid are separate int fields, and nothing in this class links one to the other.
     */
    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    /**
     * Returns the stored string unchanged, or null if it was never set.
     */
    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRealClick() {
        return realClick;
    }

    public void setRealClick(int realClick) {
        this.realClick = realClick;
    }

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getDiggGood() {
        return diggGood;
    }

    public void setDiggGood(int diggGood) {
        this.diggGood = diggGood;
    }

    public boolean isIsRed() {
        return isRed;
    }

    public void setIsRed(boolean isRed) {
        this.isRed = isRed;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public String getArticleEditor() {
        return articleEditor;
    }

    public void setArticleEditor(String articleEditor) {
        this.articleEditor = articleEditor;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this bean's tags.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * The given list is stored by reference, so later changes by the caller show up here.
     */
    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Being static, a TagsBean can be created without an ArticleBean; it holds a key string and a
     * title string for one tag.
     */
    public static class TagsBean {

        private String globalTagKey;
        private String globalTagTitle;

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }
    }
}
