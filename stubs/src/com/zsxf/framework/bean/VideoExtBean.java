// Stand-in for the private backend client library (com.zsxf.framework): one related item of video/ext.
package com.zsxf.framework.bean;

/** remark is "video", "livestream" or "article". */
public class VideoExtBean {

    private String title;
    private String link;
    private String coverImage;
    private String upVote;
    private String duration;
    private String remark;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getDuration() {
        return duration;
    }

    public String getRemark() {
        return remark;
    }
}
