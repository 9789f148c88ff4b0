/*
 * Top-level category with its subcategories; serialising it also serialises each TkSubCatBean in
 * the list, so that class must stay Serializable too.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类，作为 Fragment 参数传递，所以可序列化
 */
public class TkCatBean implements Serializable {
    public String cid;
    public String cname;
    public List<TkSubCatBean> subcategories;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public List<TkSubCatBean> getSubcategories() {
        return subcategories;
    }
}
