package com.zx.taokesdk.core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

/**
 * Dialog whose content is a transparent RelativeLayout wrapping the custom view. It listens to its
 * own dismissal so that the view can be detached and added again on the next show.
 */
public class MagicDialog extends Dialog implements DialogInterface, DialogInterface.OnDismissListener {

    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT; //default width

    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT; //default height

    private int mGravity = Gravity.CENTER;

    private float mDimAmount = 0.7f;

    private int mDuration = 200;

    private EffectType mEffect = EffectType.FadeIn;

    private RelativeLayout mLayout; //dialog root layout

    private Context mContext;

    private View mView;

    private WindowManager.LayoutParams mParams; //window parameter

    private RelativeLayout.LayoutParams mLp;

    public MagicDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MagicDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs only once per dialog, so setters called after the first show never reach
        // the window.
        mParams.width = mWidth;
        mParams.height = mHeight;
        mParams.gravity = mGravity;
        mParams.dimAmount = mDimAmount;
        mParams.format = PixelFormat.RGBA_8888;

        getWindow().setAttributes(mParams);

        // mView must be set before the first show.
        mLayout.addView(mView, mLp);

    }

    /**
     * init dialog
     */
    private void init() {
        // The window's own attribute object; it is edited in onCreate and written back.
        mParams = getWindow().getAttributes();
        mLayout = new RelativeLayout(mContext);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(mLayout);
        mLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // onShow(...) replaces this listener, which is why that wrapper starts the effect itself.
        setOnShowListener(dialog -> {
            start(mEffect);
        });
        setOnDismissListener(this);
    }

    /**
     * set custom view from layout
     *
     * @param resId layout id
     * @return
     */
    public MagicDialog setCustomView(int resId) {
        return setCustomView(View.inflate(mContext, resId, null));
    }

    /**
     * set dialog view<br/>
     *
     * @param view dialog view
     * @return
     */
    public MagicDialog setCustomView(View view) {
        // The new view is attached on the next show; until then the layout is empty.
        mView = view;
        if (mLayout.getChildCount() > 0) {
            mLayout.removeAllViews();
        }
        return this;
    }

    /**
     * dialog width
     *
     * @param width width of dialog
     */
    public MagicDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * dialog height
     *
     * @param height dialog height
     */
    public MagicDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * set dialog gravity
     *
     * @param gravity {@link Gravity}
     * @return
     */
    public MagicDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public MagicDialog setMargin(int margin) {
        mLp.setMargins(margin, margin, margin, margin);
        return this;
    }

    public MagicDialog setMargins(int left, int top, int right, int bottom) {
        mLp.setMargins(left, top, right, bottom);
        return this;
    }

    /**
     * make dialog background darker
     *
     * @param amount darker amount
     * @return
     */
    public MagicDialog dimAmount(float amount) {
        mDimAmount = amount;
        return this;
    }

    /**
     * Dialog 外部区域的点击传递给后面的窗口
     *
     * @param cantouch
     * @return
     */
    public MagicDialog canTouchableBehind(boolean cantouch) {
        // False leaves the window flags as they are and does not clear an earlier true.
        if (cantouch) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        return this;
    }

    /**
     * with close button
     *
     * @param buttonId button id
     * @return
     */
    public MagicDialog withClose(int buttonId) {
        View v = mView.findViewById(buttonId);
        if (v != null) {
            v.setOnClickListener((View view) -> {
                dismiss();
            });
        }
        return this;
    }

    /**
     * set the show listener, run after the show effect starts
     *
     * @param show show listener
     * @return
     */
    public MagicDialog onShow(OnShowListener show) {
        setOnShowListener(dialog -> {
            start(mEffect);
            show.onShow(dialog);
        });
        return this;
    }

    /**
     * set the dismiss listener, run after the view is taken off
     *
     * @param dis dismiss listener
     * @return
     */
    public MagicDialog onDismiss(OnDismissListener dis) {
        // Replaces the self-listener set in init, so the wrapper first calls
        // onDismiss(DialogInterface) to detach mView, then the caller's listener.
        setOnDismissListener(dialog -> {
            onDismiss(dialog);
            dis.onDismiss(dialog);
        });
        return this;
    }


    public MagicDialog onClick(int id, View.OnClickListener listener) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * set dialog background color and corner radius
     *
     * @param color  color to set
     * @param radius corner radius
     * @return
     */
    public MagicDialog setBackgroundCorner(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        mView.setBackground(drawable);
        return this;
    }

    /**
     * with the effect and animate duration
     *
     * @param effect dialog animate effect
     * @param duration animate duration
     * @return
     */
    public MagicDialog withEffect(EffectType effect, int duration) {
        this.mEffect = effect;
        this.mDuration = duration;
        return this;
    }

    /**
     * attach on click listener for view with id<br/>
     *
     * @param id       includes button, textview, imageview, etc
     * @param listener
     * @return
     */
    public MagicDialog attachOnClickListener(int id, View.OnClickListener listener) {
        // Unlike onClick, the id must exist in mView.
        mView.findViewById(id).setOnClickListener(listener);
        return this;
    }

    /**
     * touch out side then dismiss
     *
     * @param cancel if true, touch out side then dismiss
     * @return
     */
    public MagicDialog isCancelableOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * click BACK KEY dismiss this dialog
     *
     * @param cancel if true, click BACK KEY dismiss
     * @return
     */
    public MagicDialog isCancelable(boolean cancel) {
        setCancelable(cancel);
        if (!cancel) {
            // Not cancelable, so the first BACK press (repeat count 0) is consumed.
            setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return !cancel;
                }

                return false;
            });
        }

        return this;
    }

    private void start(EffectType type) {
        BaseEffects anim = type.getAnimator();
        // -1 keeps the effect's own duration; other negative values use their magnitude, so -300
        // runs for 300.
        if (mDuration != -1)
            anim.setDuration(Math.abs(mDuration));
        anim.start(mLayout);
    }

    @Override
    public void show() {
        super.show();
        // onCreate adds the view only at the first show; later shows put it back after onDismiss
        // or setCustomView took it off.
        if (mView.getParent() == null) {
            mLayout.addView(mView, mLp);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ViewGroup) mView.getParent()).removeView(mView);
    }
}
