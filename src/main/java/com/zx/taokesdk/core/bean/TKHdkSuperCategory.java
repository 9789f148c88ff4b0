/*
 * Top-level category with its subcategories as public fields, without getters.
 */
package com.zx.taokesdk.core.bean;

import java.util.List;

/**
 * 一级分类及其子分类，由 BeanUtil 转为 TkCatBean
 */
public class TKHdkSuperCategory {
    public String cid;
    public String cname;
    public List<TkSubCatBean> subcategories;
}
