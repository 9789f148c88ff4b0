/*
 * Implemented by TabTitleView; each selection change reaches every title.
 */
package com.zx.taokesdk.core.util.widget.magic;

/**
 * 导航标题：选中状态变化时由 MagicNavigator 调用
 */
public interface IPagerTitleView {

    void onSelectChanged(boolean selected);
}
