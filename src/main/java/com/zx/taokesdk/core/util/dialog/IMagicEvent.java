package com.zx.taokesdk.core.util.dialog;

import android.view.View;

/**
 * Events of an IDialog.
 */
public interface IMagicEvent {

    /**
     * @param value the value given to addOnClick for this view
     */
    void onClick(View view, int value);

    /**
     * Every callback must be implemented; the interface gives no defaults.
     */
    void onShow();

    void onClose();

    void onBack();
}
