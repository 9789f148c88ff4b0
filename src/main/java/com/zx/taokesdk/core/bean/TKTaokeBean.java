/*
 * Holds one category-list product in snake_case public fields, plus a camelCase shopName, each
 * returned unchanged by its getter.
 */
package com.zx.taokesdk.core.bean;

/**
 * 分类商品列表项
 */
public class TKTaokeBean {
    public String goods_id;
    public String title;
    public String main_pic;
    /**
     * Prices are floats; take differences through Arith.sub rather than plain float subtraction.
     */
    public float original_price;
    public float actual_price;
    public float coupon_price;
    public int month_sales;
    public int shop_type;
    /**
     * This is the only camelCase field in the class, and its getter keeps that spelling.
     */
    public String shopName;
    public int fcode;

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public float getActual_price() {
        return actual_price;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    /**
     * Monthly sales as an int; 0 is also what an unset value reads as.
     */
    public int getMonth_sales() {
        return month_sales;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getShopName() {
        return shopName;
    }

    public int getFcode() {
        return fcode;
    }
}
