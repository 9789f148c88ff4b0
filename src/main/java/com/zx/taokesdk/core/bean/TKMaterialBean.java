/*
 * Holds one material product as public fields, each returned unchanged by its getter.
 */
package com.zx.taokesdk.core.bean;

/**
 * 物料商品
 */
public class TKMaterialBean {
    public String item_id;
    public String title;
    public String pict_url;
    /**
     * 0 淘宝，其他 天猫
     */
    public int user_type;
    /**
     * The final price and coupon amount are floats; Arith.sub gives their exact decimal
     * difference.
     */
    public float zk_final_price;
    public float coupon_amount;
    public int volume;
    public int fcode;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    /**
     * Test this against 0 rather than 1, because every nonzero value shares one meaning.
     */
    public int getUser_type() {
        return user_type;
    }

    public float getZk_final_price() {
        return zk_final_price;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public int getVolume() {
        return volume;
    }

    public int getFcode() {
        return fcode;
    }
}
