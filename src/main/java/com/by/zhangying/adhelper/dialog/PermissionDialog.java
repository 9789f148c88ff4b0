package com.by.zhangying.adhelper.dialog;

import android.content.Context;
import android.view.WindowManager;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.util.dialog.IDialog;

/**
 * Tells that permissions were refused: one button asks again, the other cancels. Either closes
 * the dialog and then calls the listener.
 */
public class PermissionDialog extends IDialog {

    public PermissionDialog(Context context, OnClickListener listener) {
        super(context);
        find(R.id.permission_ok).setOnClickListener(v -> {
            // Both buttons cancel first, so the listener can show this dialog or ask again without
            // this one still on screen.
            cancel();
            listener.onClick();
        });
        find(R.id.permission_cancel).setOnClickListener(v -> {
            cancel();
            listener.onCancel();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.permission_dialog;
    }

    // Its own size, since IDialog's default is the shop SDK's screen size.
    @Override
    protected int getWidth() {
        // A 1080 px wide screen gives 864 px; multiplying before dividing avoids losing the
        // fraction early.
        return getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public interface OnClickListener {
        void onClick();

        void onCancel();
    }
}
