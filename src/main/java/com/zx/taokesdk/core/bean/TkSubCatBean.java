/*
 * A subcategory with private fields behind getters and setters; selected is mutable state carried
 * with the data.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * 子分类；subcid "0"/"1" 为展开/折叠按钮
 */
public class TkSubCatBean implements Serializable {
    private String subcid;
    private String subcname;
    private String scpic;
    private boolean selected;

    /**
     * Compare with equals against "0" or "1" to spot the expand and collapse buttons before
     * treating this as a real id.
     */
    public String getSubcid() {
        return subcid;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public String getSubcname() {
        return subcname;
    }

    public void setSubcname(String subcname) {
        this.subcname = subcname;
    }

    public String getScpic() {
        return scpic;
    }

    public void setScpic(String scpic) {
        this.scpic = scpic;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only sets this object's flag; no other item is cleared and nothing is notified.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
