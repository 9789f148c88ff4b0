/*
 * Carries one product's detail as public fields, each returned unchanged by its getter; nothing is
 * checked or derived here.
 */
package com.zx.taokesdk.core.bean;

import java.util.List;

/**
 * 商品详情；时间格式 yyyy-MM-dd HH:mm:ss，店铺等级和评分以 "-" 开头表示没有
 */
public class TKDetailBean {
    public String id;
    public String goodsId;
    public String title;
    public String dtitle;
    public String mainPic;
    /**
     * Both lists stay null when not filled, so check for null before indexing or iterating.
     */
    public List<String> images;
    public List<String> specialText;
    /**
     * The three prices are floats and read 0 when unset, so a zero price cannot be told apart from
     * a missing one.
     */
    public float originalPrice;
    public float actualPrice;
    public float couponPrice;
    /**
     * Unlike the float prices, this one is text, so it must be parsed before any arithmetic.
     */
    public String reservePrice;
    /**
     * Start and end times are text in the class's format, so parse them before comparing;
     * comparing the raw strings orders them correctly only while every value keeps that exact
     * width.
     */
    public String couponStartTime;
    public String couponEndTime;
    public String couponLink;
    public int monthSales;
    public int shopType;
    public String shopName;
    public String shopLogo;
    /**
     * Check this field and the three scores below for the leading "-" before parsing them as
     * numbers, or the parse yields a negative value or fails.
     */
    public String shopLevel;
    public String dsrScore;
    public String shipScore;
    public String serviceScore;
    public String freeShipmentText;
    public String provcity;
    /**
     * Videos for this product; the list may be null or empty.
     */
    public List<TKDouYinVideoBean> douYinData;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getMainPic() {
        return mainPic;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getSpecialText() {
        return specialText;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public int getShopType() {
        return shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public String getShipScore() {
        return shipScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getFreeShipmentText() {
        return freeShipmentText;
    }

    public String getProvcity() {
        return provcity;
    }

    public List<TKDouYinVideoBean> getDouYinData() {
        return douYinData;
    }
}
