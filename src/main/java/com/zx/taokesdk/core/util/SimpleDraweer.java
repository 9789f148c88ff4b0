/*
 * Static helpers that load an image URL into a Fresco SimpleDraweeView, with options for rounded
 * corners, animation auto-play, downsampled decoding, or resizing the view to fit the decoded
 * image. Nothing is kept between calls; each call builds a controller and then changes the view's
 * own hierarchy. The autoFill variants attach a listener that waits for the final image, works out
 * a width and height from the requested sizes and the image's aspect ratio, and writes them into
 * the view's layout params. autoFill and resize also give the hierarchy placeholder, failure,
 * progress and retry drawables, all scaled CENTER_INSIDE.
 */
package com.zx.taokesdk.core.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.by.zhangying.adhelper.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweer {
    /**
     * Loads the URL with one corner radius on all four corners. The rounding goes on the view's
     * current hierarchy before the new controller is set, and isGif decides whether animated
     * images start playing on their own.
     */
    public static void loadRound(SimpleDraweeView draweeView, String url, boolean isGif, float radius) {
        RoundingParams params = RoundingParams.fromCornersRadius(radius);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setRoundingParams(params);
        draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(isGif).build());
    }
    /**
     * Rounds each corner separately: Fresco reads the array as eight values, an x and a y radius
     * per corner, in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static void loadRound(SimpleDraweeView draweeView, String url, float[] radius) {
        RoundingParams params = RoundingParams.fromCornersRadii(radius);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setRoundingParams(params);
        // setImageURI builds its own default controller, so no auto-play flag is set on this path.
        draweeView.setImageURI(url);
    }
    /**
     * Passing the view's current controller lets Fresco reuse it instead of building a new one for
     * each load.
     */
    public static void load(SimpleDraweeView draweeView, String url, boolean isGif) {
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(isGif)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Same as the overload below, plus a corner radius on every corner. Size rule: if both _width
     * and _height are positive the view gets exactly those; if only one is positive the other
     * comes from the image's aspect ratio; if neither is positive the layout is left as is.
     */
    public static void autoFill(Context context, SimpleDraweeView draweeView, String url, boolean isGif, int _width, int _height, float radius) {
        // Captured now and changed later inside the callback. If the view had no params at this
        // moment, fresh ones are created later, even if params were attached in the meantime.
        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        final ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo info, @Nullable Animatable anim) {
                // Without image info there is no size to scale from, so the layout stays as it is.
                if (info == null) {
                    return;
                }
                try {
                    int w = info.getWidth();
                    int h = info.getHeight();
                    int width, height;
                    // Example: a 400x300 image with _width 0 and _height 150 gives width
                    // 400*150/300 = 200 and height 150. Integer division truncates, and the
                    // product is taken before dividing.
                    if (_width > 0 || _height > 0) {
                        if (_width > 0 && _height > 0) {
                            width = _width;
                            height = _height;
                        } else if (_width <= 0) {
                            // A zero image height throws ArithmeticException here; the catch below
                            // prints it and the layout is left unchanged.
                            width = w * _height / h;
                            height = _height;
                        } else {
                            width = _width;
                            height = h * _width / w;
                        }
                        if (layoutParams == null) {
                            // There are no params to change, so new ones are made and only their
                            // width and height are set.
                            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                            params.width = width;
                            params.height = height;
                            draweeView.setLayoutParams(params);
                        } else {
                            layoutParams.width = width;
                            layoutParams.height = height;
                            // Calling setLayoutParams again, even on the same object, is what
                            // makes the view lay itself out with the new size.
                            draweeView.setLayoutParams(layoutParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                // Progressive frames are only logged; sizing waits for the final image.
                Util.loge("Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The failure is only printed; the failure drawable set on the hierarchy below is
                // what the user sees.
                throwable.printStackTrace();
            }
        };
        // A new controller is built here without passing the old one, unlike load and resize.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(isGif)
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // Falls back to a default hierarchy built from the context's resources when the view has
        // none.
        if (hierarchy == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build();
        }
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        // Placeholder, progress and retry all use the default drawable, and only failure uses the
        // error drawable.
        hierarchy.setPlaceholderImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setFailureImage(R.drawable.tk_ic_img_err, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setProgressBarImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setRetryImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        // Setting the hierarchy again is required when a new one was built above; otherwise it
        // re-applies the same object.
        draweeView.setHierarchy(hierarchy);

    }

    /**
     * Same sizing rules as the rounded overload, but the hierarchy's existing rounding is not
     * touched.
     */
    public static void autoFill(Context context, SimpleDraweeView draweeView, String url, boolean isGif, int _width, int _height) {
        final ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        final ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo info, @Nullable Animatable anim) {
                if (info == null) {
                    return;
                }
                try {
                    int w = info.getWidth();
                    int h = info.getHeight();
                    int width, height;
                    // Both sizes zero or negative: nothing is resized.
                    if (_width > 0 || _height > 0) {
                        if (_width > 0 && _height > 0) {
                            width = _width;
                            height = _height;
                        } else if (_width <= 0) {
                            // Height-driven case; a zero image height throws here and is caught
                            // below.
                            width = w * _height / h;
                            height = _height;
                        } else {
                            width = _width;
                            height = h * _width / w;
                        }
                        if (layoutParams == null) {
                            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                            params.width = width;
                            params.height = height;
                            draweeView.setLayoutParams(params);
                        } else {
                            layoutParams.width = width;
                            layoutParams.height = height;
                            draweeView.setLayoutParams(layoutParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Util.loge("Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(isGif)
                .setControllerListener(controllerListener)
                .build();
        draweeView.setController(controller);
        // Set after the controller, like the other overload; the same four drawables are applied.
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build();
        }
        hierarchy.setPlaceholderImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setFailureImage(R.drawable.tk_ic_img_err, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setProgressBarImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setRetryImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        draweeView.setHierarchy(hierarchy);

    }

    /**
     * Asks Fresco to decode the image downsampled to roughly width x height to save memory. The
     * view's own layout size is not changed.
     */
    public static void resize(Context context, SimpleDraweeView draweeView, String url, int width, int height) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build();


        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<>())
                .build();
        draweeView.setController(controller);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build();
        }
        hierarchy.setPlaceholderImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setFailureImage(R.drawable.tk_ic_img_err, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setProgressBarImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setRetryImage(R.drawable.tk_ic_img_def, ScalingUtils.ScaleType.CENTER_INSIDE);
        draweeView.setHierarchy(hierarchy);

    }

}
