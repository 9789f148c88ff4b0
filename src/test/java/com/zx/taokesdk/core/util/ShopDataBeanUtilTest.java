/*
 * Checks that BeanUtil copies the fields of TKHdkGoodsItem, parsed from JSON by fastjson, into the
 * TKTaokeBean and TKSameBean shapes the screens use, and that null input yields empty, writable
 * lists.
 */
package com.zx.taokesdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.bean.TKTaokeBean;
import com.zx.taokesdk.core.bean.TkCatBean;

import org.junit.Test;

import java.util.List;

public class ShopDataBeanUtilTest {

    /**
     * One item whose values all differ, so a field copied into the wrong place shows up as a
     * mismatch.
     */
    private static final String ITEMS = "[{\"goodsId\":\"7\",\"title\":\"t\",\"mainPic\":\"m\",\"whitePic\":\"w\","
            + "\"originalPrice\":10.5,\"actualPrice\":8.5,\"couponPrice\":2,\"monthSales\":30,\"shopType\":1,\"shopName\":\"s\"}]";

    @Test
    public void goodsItemsBecomeListAndSameBeans() {
        List<TKHdkGoodsItem> items = JSON.parseArray(ITEMS, TKHdkGoodsItem.class);
        TKTaokeBean t = BeanUtil.hdkGoodsItems2TaoKeBeans(items).get(0);
        assertEquals("7 t m s 1 30", t.getGoods_id() + " " + t.getTitle() + " " + t.getMain_pic() + " "
                + t.getShopName() + " " + t.getShop_type() + " " + t.getMonth_sales());
        // Prices print as decimals, so couponPrice 2 appears as 2.0.
        assertEquals("10.5 8.5 2.0", t.getOriginal_price() + " " + t.getActual_price() + " " + t.getCoupon_price());
        TKSameBean s = BeanUtil.hdkGoodsItems2SameBeans(items).get(0);
        // size carries the original price, quanhou_jiage the price after coupon
        assertEquals("7 t m w 30", s.getTao_id() + " " + s.getTao_title() + " " + s.getPict_url() + " "
                + s.getWhite_image() + " " + s.getVolume());
        assertEquals("10.5 8.5 2.0", s.getSize() + " " + s.getQuanhou_jiage() + " " + s.getCoupon_info_money());
    }

    @Test
    public void nullInputGivesEmptyListsTheScreensCanFill() {
        List<TKTaokeBean> goods = BeanUtil.hdkGoodsItems2TaoKeBeans(null);
        List<TKSameBean> same = BeanUtil.hdkGoodsItems2SameBeans(null);
        List<TkCatBean> cats = BeanUtil.hdkCategoryToTkCatList(null);
        // Each conversion must answer null with an empty list rather than null.
        assertTrue(goods.isEmpty() && same.isEmpty() && cats.isEmpty());
        // These adds fail the test if any returned list is immutable, such as an empty-list
        // constant.
        goods.add(new TKTaokeBean());
        same.add(new TKSameBean());
        cats.add(new TkCatBean());
    }
}
