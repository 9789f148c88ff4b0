/*
 * Copies server goods and category items field by field into the beans the screens show. Each
 * method makes one new bean per input item and keeps the input order. Each method builds its own
 * list, so the result never shares a list with the input.
 */
package com.zx.taokesdk.core.util;

import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKHdkSuperCategory;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.bean.TkCatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器数据转为界面用的 bean。输入为 null 时得到空表；返回的表可修改。
 */
public class BeanUtil {

    public static List<TKTaokeBean> hdkGoodsItems2TaoKeBeans(List<TKHdkGoodsItem> items) {
        List<TKTaokeBean> list = new ArrayList<>();
        if (items == null) return list;
        // A null element inside items is not skipped; reading goodsId from it throws
        // NullPointerException.
        for (TKHdkGoodsItem item : items) {
            TKTaokeBean bean = new TKTaokeBean();
            bean.goods_id = item.goodsId;
            bean.title = item.title;
            bean.main_pic = item.mainPic;
            bean.original_price = item.originalPrice;
            bean.actual_price = item.actualPrice;
            bean.coupon_price = item.couponPrice;
            bean.month_sales = item.monthSales;
            bean.shop_type = item.shopType;
            bean.shopName = item.shopName;
            bean.fcode = item.fcode;
            list.add(bean);
        }
        return list;
    }

    /**
     * Takes the same goods items but fills the similar-goods bean, whose field names differ:
     * originalPrice goes into size, actualPrice into quanhou_jiage, couponPrice into
     * coupon_info_money and monthSales into volume.
     */
    public static List<TKSameBean> hdkGoodsItems2SameBeans(List<TKHdkGoodsItem> items) {
        List<TKSameBean> list = new ArrayList<>();
        if (items == null) return list;
        for (TKHdkGoodsItem item : items) {
            TKSameBean bean = new TKSameBean();
            bean.tao_id = item.goodsId;
            bean.tao_title = item.title;
            bean.pict_url = item.mainPic;
            bean.white_image = item.whitePic;
            bean.size = item.originalPrice;
            bean.quanhou_jiage = item.actualPrice;
            bean.coupon_info_money = item.couponPrice;
            bean.volume = item.monthSales;
            list.add(bean);
        }
        return list;
    }

    /**
     * Only cid, cname and subcategories are kept, and subcategories is assigned as it is, not
     * converted.
     */
    public static List<TkCatBean> hdkCategoryToTkCatList(List<TKHdkSuperCategory> cats) {
        List<TkCatBean> list = new ArrayList<>();
        if (cats == null) return list;
        for (TKHdkSuperCategory cat : cats) {
            TkCatBean bean = new TkCatBean();
            bean.cid = cat.cid;
            bean.cname = cat.cname;
            bean.subcategories = cat.subcategories;
            list.add(bean);
        }
        return list;
    }
}
