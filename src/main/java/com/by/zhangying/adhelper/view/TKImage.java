/*
 * An image view that shows itself when AD.AD_TK_OFF is true and hides itself when it is false. On
 * click it initialises TaoKeSDK with AD.AD_TK_ID and opens the TaoKe shop home page. The flag is
 * read only during construction, so changing it later does not update views that already exist.
 */
package com.by.zhangying.adhelper.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.by.zhangying.adhelper.util.AD;
import com.zx.taokesdk.HeadConfig;
import com.zx.taokesdk.TaoKeSDK;
import com.zx.taokesdk.TaoKeUtil;

public class TKImage extends androidx.appcompat.widget.AppCompatImageView {
    public TKImage(Context context) {
        // Each constructor chains into the next and also calls init, so building through the
        // one-argument constructor runs init three times. Each run replaces the click listener.
        this(context ,null);
        init(context ,null);
    }

    public TKImage(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
        init(context ,attrs);
    }

    public TKImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context ,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Below API 18 the view falls back to software rendering.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if(AD.AD_TK_OFF){
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
        setOnClickListener( v ->{
            // The SDK is initialised on every click. The start call casts the view's context to
            // Activity, so the view must be inflated with an Activity context.
            TaoKeSDK.initSDK((Application) context.getApplicationContext(), AD.AD_TK_ID, "FRESCO");
            TaoKeUtil.startTKShopHome((Activity) context, new HeadConfig(Color.WHITE, Color.RED, Color.RED));

        });
    }
}
