/*
 * Abstract base for dialogs. A subclass supplies the layout and overrides hook methods, and each
 * constructor runs initData, initView and initDialog in that order, inflating the layout and
 * wrapping it in a MagicDialog configured from those hooks. Click, touch, show, dismiss and
 * back-key events are forwarded to a single IMagicEvent set with addMagicEvent. The public
 * operations check mDialog for null, so they do nothing if the MagicDialog could not be built.
 */
package com.zx.taokesdk.core.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.TaoKeUtil;
import com.zx.taokesdk.core.util.Util;

/**
 * Dialog
 */
public abstract class IDialog implements DialogInterface.OnKeyListener {

    /**
     * Inflated root of getLayoutId(); stays null if no context was available.
     */
    public View view;
    /**
     * Single listener for every forwarded event; it may be null, and it is read when each event
     * fires, so it can be set after construction.
     */
    public IMagicEvent event;
    public int width;
    public int height;
    public int icsize;
    /**
     * Null if initDialog failed before the dialog was created.
     */
    private MagicDialog mDialog;
    private Context mContext;
    /**
     * Set only by the Activity constructors; null when built from a plain Context.
     */
    private Activity mActivity;


    /**
     * The constructors call overridable hooks such as getLayoutId, so these run before a
     * subclass's field initializers and must not depend on its instance fields.
     */
    public IDialog(Activity activity) {
        mActivity = activity;
        mContext = activity;
        initData();
        initView();
        initDialog();
    }

    public IDialog(Context context) {
        mContext = context;
        initData();
        initView();
        initDialog();
    }

    /**
     * The extra arguments go to initData, which subclasses can override to read them; the base
     * version ignores them.
     */
    public IDialog(Activity activity, Object... objects) {
        mActivity = activity;
        mContext = activity;
        initData(objects);
        initView();
        initDialog();
    }

    public IDialog(Context context, Object... objects) {
        mContext = context;
        initData(objects);
        initView();
        initDialog();
    }


    public void show() {
        // Errors thrown while showing are printed rather than passed to the caller.
        try {
            if(mDialog!=null){
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if(mDialog!=null){
            mDialog.cancel();
        }
    }

    /**
     * The view with this id dismisses the dialog when clicked.
     */
    protected void withClose(int resValue) {
        if(mDialog!=null){
            mDialog.withClose(resValue);
        }
    }

    /**
     * 添加点击事件
     *
     * @param view  控件实例
     * @param value 传递的参数
     */
    public void addOnClick(View view, int value) {
        if (view != null) {
            // Each listener keeps its own value, so one event handler can tell the clicked views
            // apart.
            view.setOnClickListener((View v) -> {
                if (event != null) {
                    event.onClick(v, value);
                }
            });
        }
    }

    /**
     * 添加点击事件
     *
     * @param id    点击的控件ID
     * @param value 传递的参数
     */
    public void addOnClick(@IdRes int id, int value) {
        View view = find(id);
        if (view != null) {
            view.setOnClickListener((View v) -> {
                if (event != null) {
                    event.onClick(v, value);
                }
            });
        }
    }

    /**
     * 添加触碰事件
     *
     * @param view  控件实例
     * @param value 传递的参数
     */
    public void addOnTouch(View view, int value) {
        if (view != null) {
            // Returning true consumes every touch, so the view's normal click handling never runs;
            // only ACTION_UP is forwarded as a click.
            view.setOnTouchListener((View v, MotionEvent event) -> {
                if (this.event != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            this.event.onClick(v, value);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            });
        }
    }

    /**
     * Lets subclasses forward a click to the event listener by hand.
     */
    public void onClicked(View view, int value) {
        if (event != null) {
            event.onClick(view, value);
        }
    }

    public void addMagicEvent(IMagicEvent event) {
        this.event = event;
    }

    public boolean isShowing() {
        if(mDialog!=null){
            return mDialog.isShowing();
        }
        return false;
    }


    /**
     * 1、初始化数据
     */
    protected void initData(Object... objects) {
        // Screen width, height and icon size are read here; the base version ignores objects.
        width = TaoKeUtil.getWidth();
        height = TaoKeUtil.getHeight();
        icsize = Util.getIconSize(mContext);
    }

    /**
     * 2、实例化View
     */
    protected void initView() {
        try {
            // A plain-Context constructor may pass null; the global context is used instead, and
            // if that is null too, view stays null.
            if(mContext == null){
                mContext = TaoKeUtil.getContext();
            }
            if(mContext!=null){
                this.view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            }
        } catch (Exception e) {
            // Inflation failure is the one error here that escapes and aborts construction.
            throw new IllegalStateException("The dialog's layout can't be inflated", e);
        }
    }

    /**
     * 3、初始化Dialog
     */
    protected void initDialog() {
        try{
            // Errors are printed, not thrown; if the MagicDialog cannot be built, mDialog stays
            // null.
            mDialog = new MagicDialog(mContext, R.style.TKDialog_Transparent);
            View decorView = mDialog.getWindow().getDecorView();
            // 设置系统UI、显示区域，去除顶部菜单空间
            decorView.setPadding(0, 0, 0, 0);
            // Before KitKat the window goes fullscreen; from KitKat on, the status and navigation
            // bars are made translucent instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                //透明状态栏
                mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 透明导航栏
                mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            // The hooks are read only once, here, so later overrides or changed values do not
            // affect this dialog. On show, event.onShow runs before the subclass onShow; on
            // dismiss, onCanceled runs before event.onClose.
            mDialog.setCustomView(view)
                    .setWidth(getWidth())
                    .setHeight(getHeight())
                    .withEffect(withEffect(), setDuration())
                    .setGravity(setGravity())
                    .dimAmount(setDimamount())
                    .isCancelable(isCancelable())
                    .canTouchableBehind(isBehindTouchable())
                    .isCancelableOnTouchOutside(isCancelableOnTouchOutside())
                    .onShow((DialogInterface dialog) -> {
                        if (event != null) {
                            event.onShow();
                        }
                        onShow();
                    })
                    .onDismiss((DialogInterface dialog) -> {
                        onCanceled();
                        if (event != null) {
                            event.onClose();
                        }
                    });
            // Must come after isCancelable(...), which installs MagicDialog's own key listener;
            // this call replaces it so onKey below handles the back key.
            mDialog.setOnKeyListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void onHandler(int delayed) {
        try {
            // new Handler() binds to the calling thread's Looper; on a thread without one the
            // constructor throws and handle is never scheduled.
            new Handler().postDelayed(this::handle, delayed);
        } catch (Exception e) {
        }
    }

    // 下面的方法可以重写

    /**
     * 0、返回默认宽度
     */
    protected int getWidth() {
        // Read once by initDialog; subclasses override it to size the window.
        return TaoKeUtil.getWidth();
    }

    /**
     * 1、返回默认高度
     */
    protected int getHeight() {
        return TaoKeUtil.getHeight();
    }

    /**
     * 2、返回Layout ID
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    protected Context getContext() {
        return mContext;
    }

    protected Activity getActivity(){
        return mActivity;
    }

    protected Resources getResource() {
        // Requires a non-null context.
        return mContext.getResources();
    }

    protected <T extends View> T find(int id) {
        // Returns null before a layout has been inflated.
        if (view == null) {
            return null;

        }
        return view.findViewById(id);
    }

    protected void setBackground(Drawable drawable) {
        if(view!=null){
            view.setBackground(drawable);
        }
    }

    /**
     * 3、执行任务(比如当Dialog消失时需要执行某段代码则写在这里)
     */
    protected void onCanceled() {

    }

    /**
     * Dialog显示时回调
     */
    protected void onShow() {

    }

    /**
     * 4、延时处理事件,配合onHandler使用
     */
    protected void handle() {

    }

    /**
     * 5、点击Dialog外部空白处是否取消 false不取消
     */
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * 6、是否可以通过返回键取消 false不能
     */
    protected boolean isCancelable() {
        return false;
    }

    /**
     * 7、点击是否穿透到Dialog后面 false不穿透
     */
    protected boolean isBehindTouchable() {
        return false;
    }

    /**
     * 8、Dialog居中方式 即缺省默认居中
     *
     * @return gravity
     */
    protected int setGravity() {
        return Gravity.CENTER;
    }

    /**
     * 9、显示动画效果 即缺省FadeIn
     */
    protected EffectType withEffect() {
        return EffectType.FadeIn;
    }

    /**
     * 自定义动画时长<br />
     * 自定义动画请实现{@link #withEffect()}
     *
     * @return animate duration
     */
    protected int setDuration() {
        // MagicDialog uses the absolute value, and -1 keeps the effect's own duration.
        return 500;
    }

    /**
     * 设置背景透明度
     */
    protected float setDimamount() {
        return 0.5f;
    }

    /**
     * 设置Dialog回退监听事件(@note {@link #addOnBackListener()} 需在 {@link #initDialog()}之后调用)
     */
    protected void addOnBackListener() {
        if(mDialog!=null){
            // Reinstalls onKey as the key listener, for example after something else replaced it.
            mDialog.setOnKeyListener(this);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //监控/拦截/屏蔽返回键
                // Only the back key's ACTION_DOWN is handled; its ACTION_UP falls through and
                // returns false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event != null) {
                        event.onBack();
                    }
                    // With isCancelable() false this returns true and consumes the key, so the
                    // dialog stays open; with true it returns false and the dialog cancels as
                    // usual.
                    return !isCancelable();
                }
            default:
                break;
        }
        return false;
    }

    /**
     * 设置dialog窗口的水平和垂直边距
     */
    protected void setMargins(float horizontalMargin, float verticalMargin) {
        if(mDialog!=null){
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // The window treats these margins as fractions of the display size, not as pixels.
                windowParams.horizontalMargin = horizontalMargin;
                windowParams.verticalMargin = verticalMargin;
                window.setAttributes(windowParams);
            }
        }
    }


}
