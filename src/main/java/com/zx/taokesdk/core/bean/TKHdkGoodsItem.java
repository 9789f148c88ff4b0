package com.zx.taokesdk.core.bean;

/**
 * 商品列表项（分类商品、同款商品），由 BeanUtil 转为 TKTaokeBean 或 TKSameBean
 */
public class TKHdkGoodsItem {
    /**
     * There are no getters; the fields are read directly. Prices here are floats, so use Arith for
     * arithmetic.
     */
    public String goodsId;
    public String title;
    public String mainPic;
    /**
     * 白底图，可为空
     */
    public String whitePic;
    public float originalPrice;
    /**
     * 券后价
     */
    public float actualPrice;
    public float couponPrice;
    public int monthSales;
    /**
     * 1 天猫，0 淘宝
     */
    public int shopType;
    public String shopName;
    public int fcode;
}
