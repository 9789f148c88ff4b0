/*
 * Hosts the Cocos2d-x game and links it to ads, analytics, runtime permissions and policy dialogs.
 * Public static entry points reach the one running instance through the static activity field,
 * which onCreate sets. Results go back to the script side by evaluating script strings on the GL
 * thread. Startup is a chain: onCreate starts Umeng, shows a splash image and builds the ad
 * containers. policeAgree then leads to the permission check and the two ad-switch requests, whose
 * answers set Constants flags, init ADHelper and may show a splash ad that ends by calling
 * startGame. Lifecycle callbacks are forwarded to SDKWrapper, onDestroy only when this is the task
 * root.
 */
package com.quarovel.princess;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.dialog.PermissionDialog;
import com.by.zhangying.adhelper.helper.RewardVideoHelper;
import com.by.zhangying.adhelper.https.ADRequestManager;
import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;
import com.qq.e.comm.util.StringUtil;
import com.quarovel.princess.tools.Constants;
import com.quarovel.princess.tools.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import pub.devrel.easypermissions.EasyPermissions;

public class AppActivity extends Cocos2dxActivity implements EasyPermissions.PermissionCallbacks, OnOFFListener, OnTencentOFFListener {
    /**
     * Same object as activity, set in onCreate; the splash methods go through this reference.
     */
    private static Cocos2dxActivity sCocos2dxActivity;
    /**
     * Uses the base class name, so every log line here is tagged "Cocos2dxActivity".
     */
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    /**
     * Evaluated as a whole script string by sendReward, so it must be runnable script text such as
     * a call expression. Each showZyAd call overwrites it, so only the latest request's callback
     * runs.
     */
    private String adCallBack = "cocos";//广告回调方法名称
    private String adConfig = "cocos";//广告回调方法名称
    /**
     * Request code for EasyPermissions; the answer comes back through onRequestPermissionsResult.
     */
    private static final int PERMISSION_STORAGE_CODE = 1010;

    /**
     * Null until onCreate runs, so the static entry points that dereference it must only be called
     * after that.
     */
    private static AppActivity activity = null;

    //先启动欢迎界面
    private static ImageView sSplashBgImageView = null;

    //供cocos调展示广告
    public static void showZyAd(String adConfig, String adCallBack, int atype, int open) {
        // When AD_SHOW_ORDER is 0, no ad is shown and the reward callback runs at once, but only
        // if the callback text is non-empty. Any other value loads the ad chosen by atype.
        activity.adCallBack = adCallBack; //保存回调方法名称，供回调使用
        activity.adConfig = adConfig; //保存广告配置
        //广告关闭时直接回调cocos下发奖励
        if (Constants.AD_SHOW_ORDER == 0) {
            Log.i(TAG, "-广告关闭状态-》" + atype + "-开关->" + open);
            if (!StringUtil.isEmpty(adCallBack)) {
                activity.sendReward();
            }
        } else {
            Log.i(TAG, "-广告开启状态-》" + atype + "-开关->" + open);
            // loadAd inflates and changes views, which Android allows only on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadAd(atype, open);
                }
            });
        }
    }

    /**
     * Every line, the last one included, gets a trailing "\n", so "a\r\nb" comes back as "a\nb\n".
     * An empty stream gives "". The stream is closed once it is read.
     */
    public static String getString(InputStream inputStream) {
        // UTF-8 is a charset every Java platform must support, so the catch below is not expected
        // to run.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If readLine throws partway, the text read up to that point is returned.
        return sb.toString();
    }

    //---------------------------------------------欢迎界面----------------------------------------
    private static void showSplash() {
        // A full-screen image added over the GL view, which hides the game until it is set to
        // GONE.
        sSplashBgImageView = new ImageView(sCocos2dxActivity);
        sSplashBgImageView.setBackground(sCocos2dxActivity.getResources().getDrawable(R.drawable.start));
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 is MATCH_PARENT, so the image fills both width and height.
        sCocos2dxActivity.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(-1, -1));
        // This Handler binds to the calling thread's looper, which is the main thread when called
        // from onCreate. The splash hides after 9000 ms unless hideSplash ran earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSplash();
            }
        }, 9000);
    }

    /**
     * The view is only set to GONE and never removed, so calling this more than once does nothing
     * further.
     */
    public static void hideSplash() {
        // Posting to the UI thread lets this be called from any thread; the null check covers a
        // call made before showSplash.
        sCocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }
    //----------------------------------------------------------------------------------------------

    //获取软件版本号
    public static String getVersionName() {
        String version = Utils.getVersionName(getContext());
        // A null or empty version name becomes "1.1".
        if (version == null || version.isEmpty()) {
            return "1.1";
        }
        return version;
    }

    //展示隐私协议
    public static void showPolice(int type) {
        Log.e(TAG, "展示隐私协议-》" + type + "");
        // Type 1 shows the user agreement; every other value shows the privacy policy.
        activity.initPolice(type);
    }

    //保存图片到相册
    public static void saveFile(String path, String fileName) {
        Log.e(TAG, "JS回调安卓-存储文件到相册-》");
    }

    //请求权限
    public static void policeAgree(int type) {
        Log.e(TAG, "JS回调安卓-同意协议-》");
        // The type is not used; the call only starts the permission check, which in turn starts
        // the ad-switch requests.
        activity.hasPermissions();
    }


    /**
     * Created once by createBannerView and null before that, hence the null checks wherever they
     * are touched.
     */
    private FrameLayout banner_ad, info_ad;
    /**
     * Cleared the first time the splash ad is shown, so a later switch answer does not show it
     * again.
     */
    private boolean isGuide = true;  // 判断是否启动了引导页面


    //展示广告
    //atype == 0  激励视频
    //atype == 1 banner广告
    //atype == 2  信息流广告
    private void loadAd(int atype, int open) {
        Log.e(TAG, "展示广告---》" + "activity:" + (activity == null));
        if (atype == 0) { //激励视频
            // The reward is sent whenever the video reports it closed; this listener has no other
            // callback.
            ADHelper.createPageFactory(activity).showVideoAD(activity, new RewardVideoHelper.OnRewardVideoListener() {
                @Override
                public void onVideoClose() {
                    Log.i(TAG, "onVideoClose: 激励视频播放完毕");
                    activity.sendReward();
                }
            });
        } else if (atype == 1) { //banner广告
            // Makes sure both containers exist before they are used; it does nothing if they are
            // already built. An atype other than 0, 1 or 2 does nothing.
            createBannerView();
            //open == 0 关闭，否则开启
            if (open == 0) {
                // open 0 destroys the ad and hides its container; any other value shows it.
                ADHelper.getInstance().destroyBannerAD();
                if (banner_ad != null) {
                    banner_ad.setVisibility(View.GONE);
                }
            } else {
                ADHelper.getInstance().showBannerAD(activity, banner_ad);
                if (banner_ad != null) {
                    banner_ad.setVisibility(View.VISIBLE);
                }
            }
        } else if (atype == 2) { //信息流广告
            createBannerView();
            //open == 0 关闭，否则开启
            if (open == 0) {
                ADHelper.getInstance().destroyInfoAD();
                if (info_ad != null) {
                    info_ad.setVisibility(View.GONE);
                }
            } else {
                ADHelper.getInstance().showInfoAD(activity, info_ad, 30);
                if (info_ad != null) {
                    info_ad.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Does the same as loadAd with atype 1 and open 0, except that it never creates the
     * containers.
     */
    public void banner_ad_close(View view) {
        Log.i(TAG, "banner_ad_close: 关闭banner广告");
        ADHelper.getInstance().destroyBannerAD();
        if (banner_ad != null) {
            banner_ad.setVisibility(View.GONE);
        }
    }





    /**
     * Does the same as loadAd with atype 2 and open 0, without creating the containers.
     */
    public void info_ad_close(View view) {
        Log.i(TAG, "info_ad_close: 关闭信息流广告");
        ADHelper.getInstance().destroyInfoAD();
        if (info_ad != null) {
            info_ad.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng is fully initialized here before its logging, encryption and page-collection
        // options are set.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        //关闭LOG
        UMConfigure.setLogEnabled(false);
        //关闭日志加密
        UMConfigure.setEncryptEnabled(false);
        //页面采集模式：自动
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Both statics must be set before showSplash, which builds its image view on
        // sCocos2dxActivity.
        sCocos2dxActivity = this;
        //保存整个actity，方便之后调用
        activity = this;
        //先显示欢迎界面
        showSplash();
        // When this is not the task root, the splash is already showing, but SDKWrapper init and
        // the ad containers are skipped. onDestroy makes the same check before forwarding.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
        createBannerView();
    }

    private void createBannerView() {
        // Each layout is inflated and added to mFrameLayout at most once; its container is then
        // looked up inside the inflated view.
        if (banner_ad == null) {
            View bannerView = LayoutInflater.from(this).inflate(R.layout.banner, null);
            mFrameLayout.addView(bannerView);
            banner_ad = bannerView.findViewById(R.id.ban_ad_container);
        }
        if (info_ad == null) {
            View infoView = LayoutInflater.from(this).inflate(R.layout.info, null);
            mFrameLayout.addView(infoView);
            info_ad = infoView.findViewById(R.id.info_ad_container);
            // The info helpers empty the container, so its close button sits beside it and follows its visibility.
            View infoClose = infoView.findViewById(R.id.info_ad_close);
            // The listener runs on every global layout pass and copies the container's visibility
            // to the close button.
            info_ad.getViewTreeObserver().addOnGlobalLayoutListener(() -> infoClose.setVisibility(info_ad.getVisibility()));
            getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }

    //广告回调，成功后调用此方法，播放完毕之后
    private void sendReward() {
        // Script evaluation is posted to the GL thread, where the Cocos2d-x script engine runs.
        // adCallBack is read when the task runs, so a showZyAd call made in between changes which
        // callback is evaluated.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "安卓回调JS-开始-》" + activity.adCallBack);
                Cocos2dxJavascriptJavaBridge.evalString(activity.adCallBack);
                Log.e(TAG, "安卓回调JS-结束-》");
            }
        });
    }

    // 1用户协议，其他隐私政策
    private void initPolice(final int ptype) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                // Type 1 loads yhxy.txt; every other value loads ysxy.txt.
                if (ptype == 1) {
                    text = initAssets("yhxy.txt");
                } else {
                    text = initAssets("ysxy.txt");
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.police, null);
                TextView title = view.findViewById(R.id.tv_title);
                if (ptype == 1) {
                    title.setText("用户协议");
                } else {
                    title.setText("隐私政策");
                }
                TextView content = view.findViewById(R.id.tv_content);
                content.setText(text);
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                // The dialog is shown before its window is sized and given content. AlertDialog
                // installs its own layout when it is first created, which would replace a view set
                // earlier.
                dialog.show();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // The size is fixed in pixels, 800 by 1200, whatever the screen.
                layoutParams.width = 800;
                layoutParams.height = 1200;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setContentView(view);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//弹出软键盘
            }
        });
    }

    //读取assets中的协议content
    public String initAssets(String name) {
        // Stays null if the asset cannot be opened; otherwise holds the text as getString builds
        // it.
        String text = null;
        try {
            text  = AppActivity.getString(getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // SDKWrapper receives the GL view together with this activity before the view is returned
        // to the engine.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches onCreate, where SDKWrapper was only initialized for the task root.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "返回键");
        // A back key-down asks the script side to show its exit prompt and returns true, so the
        // default back handling does not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "安卓回调JS-退出监听-开始-》");
                    Cocos2dxJavascriptJavaBridge.evalString("cc.find('view').getComponent('view').showExit()");
                    Log.e(TAG, "安卓回调JS-退出监听-结束-》");
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up without going to super.dispatchKeyEvent, so
        // it does not go on to onKeyDown from here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Acting only on the up action means one press makes one onBackd call instead of
                // two.
                onBackd();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void onBackd() {
        // Two exit prompts are evaluated in turn, first on the 'Game' node and then on the 'view'
        // node.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "安卓回调JS-退出监听-开始-》");
                Cocos2dxJavascriptJavaBridge.evalString("cc.find('Game').getComponent('game').showExit()");
                Cocos2dxJavascriptJavaBridge.evalString("cc.find('view').getComponent('view').showExit()");
                Log.e(TAG, "安卓回调JS-退出监听-结束-》");
            }
        });
    }

    //动态申请的权限
    public String[] getPermissions() {
        // A new array of seven permissions on each call; EasyPermissions.hasPermissions is true
        // only when all of them are granted.
        return new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_TASKS, Manifest.permission.WAKE_LOCK};
    }

    public void hasPermissions() {
        // Below Android M, permissions are granted at install time, so the ad-switch request
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, getPermissions())) {
                Log.e(TAG, "hasPermissions: 申请过权限-广告初始化---》");
                ADRequestManager.getInstance().requestOFF(activity, "YOUR_APP_ID");
            } else {
                Log.e(TAG, "hasPermissions: 没有申请过权限，现在去申请---》");
                // The answer arrives through onRequestPermissionsResult, which leads to
                // onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "为了不影响使用，请授予权限", PERMISSION_STORAGE_CODE, getPermissions());
            }
        } else {
            ADRequestManager.getInstance().requestOFF(activity, "YOUR_APP_ID");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls back this activity's onPermissionsGranted
        // and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted
        Log.i(TAG, "onPermissionsGranted: " + requestCode);
        Log.e(TAG, "hasPermissions: 广告初始化-- -》");
        // The ad-switch request starts as soon as any permission from the request is granted, even
        // if others were denied.
        ADRequestManager.getInstance().requestOFF(activity, "YOUR_APP_ID");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows the dialog; after an ordinary denial this path makes no
        // ad-switch request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 权限被永久拒绝时弹出提示
            new PermissionDialog(this, new PermissionDialog.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick() {
                    // Retrying goes through the same request code, so its answer comes back
                    // through the same callbacks.
                    EasyPermissions.requestPermissions(AppActivity.this,
                            "为了不影响使用，请授予权限", PERMISSION_STORAGE_CODE,
                            activity.getPermissions());
                }

                @Override
                public void onCancel() {
                    // Cancelling goes on to the ad-switch request without the permissions.
                    ADRequestManager.getInstance().requestOFF(activity, "YOUR_APP_ID");
                }
            }).show();
        }
    }


    //广告接口返回状态表
    @Override
    public void onOffSuccess(int codeOff) {
        Log.e("kd","code = " + codeOff) ;
        // Code 0 clears AD_JRTT_OFF and any other code sets it. After a failure the flag keeps its
        // earlier value.
        if (codeOff == 0){
            Constants.AD_JRTT_OFF = false ;
        }else {
            Constants.AD_JRTT_OFF = true;
        }
        //请求腾讯广告
        ADRequestManager.getInstance().requestTencentOFF(activity, "YOUR_APP_ID");

    }

    @Override
    public void onOffFail(int code, String msg) {
        Log.e("kd","onOffFail = " + msg) ;
        // 腾讯广告
        ADRequestManager.getInstance().requestTencentOFF(activity, "YOUR_APP_ID");
    }

    @Override
    public void onTencentOffSuccess(int tencentCode) {
        Log.e("kd","Tencetcode = " + tencentCode) ;
        //设置 腾讯 广告是否开启
        if (tencentCode == 0) {
            Constants.AD_Tencent_OFF = false;
        } else {
            Constants.AD_Tencent_OFF = true;
        }
        // Both switch flags are settled at this point, so ADHelper receives the final values
        // before the splash-ad step.
        ADHelper.init(this,Constants.AD_JRTT_OFF,Constants.AD_Tencent_OFF,Constants.AD_SHOW_ORDER,Constants.getID());
        //展示开屏广告
        skipToGuidePagerActivity() ;
    }

    @Override
    public void onTencentOffFail(int responseCode, String msg) {
        //请求腾讯广告失败
        Log.e("kd","onTencentOffFail = " + responseCode) ;
        // On failure the ads are still initialized with the switches as they stand, and the splash
        // ad and its startGame callback follow as after an answer.
        ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER,Constants.getID());
        skipToGuidePagerActivity();
    }

    /**
     * Shows the splash ad once, and only when at least one switch flag is true. If both answers
     * were 0, both flags are false, no splash ad shows and startGame is not evaluated from here.
     */
    private void skipToGuidePagerActivity(){
        Log.e(TAG, "skipToGuidePagerActivity: " + isGuide  );
        //只有启动时候才去展示
            if ( isGuide && (Constants.AD_JRTT_OFF || Constants.AD_Tencent_OFF)){
            //只展示一次
            isGuide = false;
                ADHelper.init(this, Constants.AD_JRTT_OFF, Constants.AD_Tencent_OFF, Constants.AD_SHOW_ORDER,Constants.getID());
                ADHelper.createPageFactory(this).showCoopenAD(activity, new ADHelper.OnCoopenListener() {
                    @Override
                    public void onCoopenClose() {
                        // startGame is posted to the GL thread once the splash ad closes, so the
                        // game starts after the ad.
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "安卓回调JS-开始-》cc.find('Start').getComponent('start').startGame()");
                                Cocos2dxJavascriptJavaBridge.evalString("cc.find('start').getComponent('Start').startGame()");
                                Log.e(TAG, "安卓回调JS-结束-》");
                            }
                        });
                    }
                });
            }

    }


}
