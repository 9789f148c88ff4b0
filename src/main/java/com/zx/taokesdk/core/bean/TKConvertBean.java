/*
 * Holds the converted links as four public String fields, each returned unchanged by its getter; a
 * link the response leaves out stays null.
 */
package com.zx.taokesdk.core.bean;

/**
 * 转链结果，依次取第一个非空链接
 */
public class TKConvertBean {
    public String coupon_click_url;
    public String coupon_short_url;
    public String sclick_url;
    public String item_url;

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getCoupon_short_url() {
        return coupon_short_url;
    }

    public String getSclick_url() {
        return sclick_url;
    }

    public String getItem_url() {
        return item_url;
    }
}
