// Stand-in for the private backend client library (com.zsxf.framework): one video of video/list.
package com.zsxf.framework.bean;

/** tags is "video", "livestream" or "article". */
public class VideoInfoBean {

    private String videoId;
    private String title;
    private String link;
    private String coverImage;
    private String upVote;
    private String duration;
    private String categoryId;
    private String tags;
    private String description;

    public String getVideoId() {
        return videoId;
    }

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

    public String getCategoryId() {
        return categoryId;
    }

    public String getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }
}
