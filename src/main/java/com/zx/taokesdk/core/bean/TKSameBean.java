/*
 * Holds one same-style product as public fields, each returned unchanged by its getter.
 */
package com.zx.taokesdk.core.bean;

/**
 * 同款商品
 */
public class TKSameBean {
    public String tao_id;
    public String tao_title;
    public String pict_url;
    public String white_image;
    /**
     * 原价
     */
    public float size;
    /**
     * 券后价
     */
    public float quanhou_jiage;
    public float coupon_info_money;
    public int volume;

    public String getTao_id() {
        return tao_id;
    }

    public String getTao_title() {
        return tao_title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getWhite_image() {
        return white_image;
    }

    /**
     * Returns the field documented as the original price, despite its name.
     */
    public float getSize() {
        return size;
    }

    /**
     * After-coupon price. For example, with getSize() at 59.9 and this at 49.9,
     * Arith.sub(getSize(), getQuanhou_jiage()) gives the saving of 10.0.
     */
    public float getQuanhou_jiage() {
        return quanhou_jiage;
    }

    public float getCoupon_info_money() {
        return coupon_info_money;
    }

    public int getVolume() {
        return volume;
    }
}
