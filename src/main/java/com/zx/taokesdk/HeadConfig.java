/*
 * Carries the header colours and a full-screen flag for the shop screen and H5 fragments. It is
 * Serializable so TaoKeUtil can pass it as an Intent extra. Any colour left unset stays 0, and
 * getTKFragment treats a bgColor of 0 as "use the theme colour".
 */
package com.zx.taokesdk;

import androidx.annotation.ColorInt;

import java.io.Serializable;

public class HeadConfig implements Serializable {
    /**
     * Packed ARGB colour ints; with no constructor argument they default to 0.
     */
    @ColorInt
    int bgColor;
    @ColorInt
    int textNormalColor;
    @ColorInt
    int textSelectColor;

    boolean fullScreen;

    public HeadConfig() {
    }

    /**
     * The text colours stay 0 and fullScreen stays false.
     */
    public HeadConfig(@ColorInt int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The parameters come in the order select then normal, which is the reverse of the field
     * declarations.
     */
    public HeadConfig(@ColorInt int bgColor, @ColorInt int textSelectColor, @ColorInt int textNormalColor) {
        this.bgColor = bgColor;
        this.textSelectColor = textSelectColor;
        this.textNormalColor = textNormalColor;
    }

    public HeadConfig(@ColorInt int bgColor, @ColorInt int textSelectColor, @ColorInt int textNormalColor, boolean fullScreen) {
        this.bgColor = bgColor;
        this.textSelectColor = textSelectColor;
        this.textNormalColor = textNormalColor;
        this.fullScreen = fullScreen;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
