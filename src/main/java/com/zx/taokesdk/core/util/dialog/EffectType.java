/*
 * Single show effect; getAnimator returns a new fade-in BaseEffects on every call.
 */
package com.zx.taokesdk.core.util.dialog;

/**
 * Dialog show effects.
 */
public enum EffectType {
    FadeIn;

    public BaseEffects getAnimator() {
        return new BaseEffects();
    }
}
