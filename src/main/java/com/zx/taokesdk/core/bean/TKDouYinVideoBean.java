/*
 * Holds one short video's first frame, address, title and like count as public fields, each with a
 * getter that returns it unchanged.
 */
package com.zx.taokesdk.core.bean;

/**
 * 商品短视频
 */
public class TKDouYinVideoBean {
    public String firstFrame;
    public String videoUrl;
    public String itemidTitle;
    /**
     * 点赞数，纯数字字符串
     */
    public String videoLikeCount;

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getItemidTitle() {
        return itemidTitle;
    }

    /**
     * The count is text, so parse it before sorting or summing; it may be null.
     */
    public String getVideoLikeCount() {
        return videoLikeCount;
    }
}
