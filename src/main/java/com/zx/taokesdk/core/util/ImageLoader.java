package com.zx.taokesdk.core.util;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner image loader whose pages are Fresco views; subclasses only load the image.
 */
public abstract class ImageLoader implements ImageLoaderInterface<SimpleDraweeView> {

    /**
     * Each banner page is a new SimpleDraweeView, so subclasses must load their image into that
     * view type.
     */
    @Override
    public SimpleDraweeView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
