/*
 * Static helpers that configure a Fresco SimpleDraweeView's hierarchy and start loading a URI into
 * it. Most methods follow one sequence: turn a null url into "", take the view's existing
 * RoundingParams or create one with a light border, choose circle or rounded corners, set the
 * fade, failure and placeholder images and the scale type, then hand the parsed URI to
 * setImageURI. RoundingParams are reused when the view already has them, so rounding set by one
 * call on a view carries into the next call on that view. The callback and listener variants build
 * a controller instead, passing in the view's old controller.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;
import com.vivo.it.college.R;

import share.sheet.ResultCallback;

import java.io.File;

public class ImageLoadUtils {

    /**
     * 加载圆角矩形图片
     */
    public static void displayImage(Context context, SimpleDraweeView imageView, String url) {
        // A null url becomes "", so Uri.parse always gets a string. The view then ends on the
        // images set by setFailureImage and setPlaceholderImage below.
        url = url == null ? "" : url;
        // The hierarchy is fetched once; rounding, fade, images and scale type are all set on it
        // before setImageURI starts the load.
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // Existing RoundingParams are reused and changed in place, so a corner radius set earlier
        // on this view by one of the radius methods stays in effect here, because this method
        // never sets one.
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            // Only a newly created RoundingParams gets the #e4eaef border, with the width returned
            // by DeviceInfo.dpToPx(context, 0.5f); reused params keep whatever border they already
            // had.
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        // Passes false to setRoundAsCircle, while the avatar methods pass true. The same view can be switched
        // between both styles by calling the other method.
        roundingParams.setRoundAsCircle(false);
        // Setting the params back on the hierarchy is what applies the changes made above to the
        // drawn image.
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(R.drawable.college_ic_default_failure);
        hierarchy.setPlaceholderImage(R.drawable.college_ic_default_failure);
        // FIT_START scales the image to fit inside the view and aligns it to the top-left edge.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片
     */
    public static void displayImageRounded(Context context, SimpleDraweeView imageView, String url, int dimen) {
        // Same sequence as displayImage, plus a corner radius; if the view's params were last set
        // to a circle by an avatar method, setRoundAsCircle(false) turns them back into rounded
        // corners.
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(false);
        // The radius comes from the caller's dimen, through DisplayMetricsUtil.dip2px, on top of the
        // shared setup.
        roundingParams.setCornersRadius(DisplayMetricsUtil.dip2px(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(R.drawable.college_ic_default_failure);
        hierarchy.setPlaceholderImage(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片
     */
    public static void displayImageRoundedWithPlaceholder(Context context, SimpleDraweeView imageView, String url, int dimen, int placeholderResId) {
        // Like displayImageRounded, but the caller's placeholderResId fills both the failure and
        // the placeholder slot instead of the default failure drawable.
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(DisplayMetricsUtil.dip2px(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        // The caller's placeholder goes through setFailureImage with the FIT_START scale type, where
        // the other methods pass no scale type. It is used for setPlaceholderImage as well.
        hierarchy.setFailureImage(placeholderResId, ScalingUtils.ScaleType.FIT_START);
        hierarchy.setPlaceholderImage(placeholderResId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载默认圆型图片
     */
    public static void displayAvatar(Context context, SimpleDraweeView imageView, String url) {
        url = url == null ? "" : url;

        // Same reuse rule as displayImage, but with setRoundAsCircle(true) and scale type CENTER.
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(R.drawable.college_ic_default_avatar);
        hierarchy.setPlaceholderImage(R.drawable.college_ic_default_avatar);
        // CENTER draws the image at its own size, centred and not scaled, inside the circle.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载自定义占位资源圆型图片
     */
    public static void displayAvatarWithPlaceholder(Context context, SimpleDraweeView imageView, String url, int resId) {
        // Differs from displayAvatar only in using the caller's resId for failure and placeholder
        // instead of the default avatar drawable.
        url = url == null ? "" : url;

        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(resId);
        hierarchy.setPlaceholderImage(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载无边框头像
     */
    public static void displayBorderlessAvatar(Context context, SimpleDraweeView imageView, String url, int resId) {
        url = url == null ? "" : url;

        // A new RoundingParams here gets no color or 0.5dp value. Only setRoundAsCircle(true) is set.
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        // If the view already carries params with a border from another method, that border is
        // reused and still drawn.
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        // Circle mode overrides any corner radius left on reused params.
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(resId);
        hierarchy.setPlaceholderImage(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载本地资源图片
     */
    public static void displayResourceImage(Context context, SimpleDraweeView imageView, int resId, int dimen) {
        String url = "res:///" + resId;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            // A new RoundingParams here has no border; only circle off and the corner radius are
            // set on it.
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(DisplayMetricsUtil.dip2px(context, dimen));
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setFadeDuration(300);//淡入淡出时间
        // college_file_unknown is shown for both failure and placeholder here.
        hierarchy.setFailureImage(R.drawable.college_file_unknown);
        hierarchy.setPlaceholderImage(R.drawable.college_file_unknown);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片（加载回调）
     */
    public static void displayImageWithCallback(Context context, SimpleDraweeView imageView, String url, final ResultCallback<File> callback) {
        // Sets up the hierarchy the same way displayImage does, then loads through a controller so
        // that load events can be observed.
        url = url == null ? "" : url;

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(false);
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(R.drawable.college_ic_default_failure);
        hierarchy.setPlaceholderImage(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);


        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one on each call.
        controllerBuilder.setOldController(imageView.getController());
        // Animated images start playing as soon as they are set.
        controllerBuilder.setAutoPlayAnimations(true);
        // Both outcomes call callback.onResult(null, null), so the callback learns that loading
        // has ended, with null arguments either way.
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // 出错回调
                callback.onResult(null, null);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // 图片加载完成回调
                callback.onResult(null, null);
            }
        });
        // The url is already defaulted to "" above, so setUri never gets null.
        controllerBuilder.setUri(url);

        // build() is declared with a more general controller type; the cast matches what the
        // builder from Fresco.newDraweeControllerBuilder produces.
        PipelineDraweeController draweeController = (PipelineDraweeController) controllerBuilder.build();
        imageView.setController(draweeController);
    }


    /**
     * 加载本地文件
     */
    public static void displayLocalFile(Context context, SimpleDraweeView imageView, String filePath) {
        imageView.setImageURI(Uri.parse("file:///" + filePath));
    }

    /**
     * 加载缩略图
     */
    public static void displayThumbnail(Context context, SimpleDraweeView imageView, String url, int dimen, int defaultImg) {
        url = url == null ? "" : url;
        // Appends thumbnail=0 with the right separator: a.jpg becomes a.jpg?thumbnail=0, while
        // a.jpg?w=1 becomes a.jpg?w=1&thumbnail=0; a null url ends as ?thumbnail=0.
        url = url + (url.contains("?") ? "&" : "?") + "thumbnail=0";

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            // A new RoundingParams here gets the border color, but no border width is set.
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
        }
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(DisplayMetricsUtil.dip2px(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(defaultImg);
        hierarchy.setPlaceholderImage(defaultImg);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载缩略图
     */
    public static void displayThumbnailDefault(Context context, SimpleDraweeView imageView, String url) {
        // Same thumbnail query as displayThumbnail, but with no corner radius and with the default
        // failure drawable in both image slots.
        url = url == null ? "" : url;
        url = url + (url.contains("?") ? "&" : "?") + "thumbnail=0";

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(false);
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(R.drawable.college_ic_default_failure);
        hierarchy.setPlaceholderImage(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片（圆角半径4dp）
     */
    public static void displayImageWithSmallRadius(Context context, SimpleDraweeView imageView, String url, int resId) {
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.parseColor("#e4eaef"));
            roundingParams.setBorderWidth(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.setRoundAsCircle(false);
        // The radius is always dip2px(context, 4f), whatever the caller passes; resId only chooses
        // the failure and placeholder drawable.
        roundingParams.setCornersRadius(DisplayMetricsUtil.dip2px(context, 4f));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.setFadeDuration(300);//淡入淡出时间
        hierarchy.setFailureImage(resId);
        hierarchy.setPlaceholderImage(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
        imageView.setImageURI(Uri.parse(url));

    }

    /**
     * 加载图片(有监听事件)
     */
    public static void displayImageWithListener(Context context, SimpleDraweeView imageView, String url, BaseControllerListener<ImageInfo> listener) {
        // A null url becomes "", as in the methods above. The hierarchy is left
        // untouched, and the caller's listener receives all load events.
        url = url == null ? "" : url;
        // Progressive rendering lets progressive JPEGs show at increasing quality while they
        // download.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(imageRequest);
        // The old controller is passed in for reuse, as in displayImageWithCallback.
        controllerBuilder.setOldController(imageView.getController());
        controllerBuilder.setControllerListener(listener);
        imageView.setController(controllerBuilder.build());
    }

    /**
     * 加载封面图（按指定尺寸缩放）
     */
    public static void displayCoverImage(SimpleDraweeView imageView, String imageUrl, int width, int height) {
        // Any exception while building the request or controller is printed. The view then
        // shows the cover failure image instead of its previous image.
        try {
            // Unlike the other methods, imageUrl is not turned into an empty string before
            // Uri.parse. ResizeOptions asks the pipeline to decode the image down toward width by
            // height pixels, e.g. a 1920x1080 source for a 640x360 cover.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(width, height)).build();
            // Only the failure image of the hierarchy is changed. Rounding and scale type stay as they
            // were on the view.
            imageView.getHierarchy().setFailureImage(R.drawable.college_bg_cover_course);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder.setOldController(imageView.getController());
            PipelineDraweeController draweeController = (PipelineDraweeController) controllerBuilder.build();
            imageView.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure drawable is set again because the exception may have been thrown before
            // the same call in the try block ran.
            imageView.getHierarchy().setFailureImage(R.drawable.college_bg_cover_course);
            // The cast selects the Uri overload of setImageURI; a bare null would match both the
            // Uri and the String overloads.
            imageView.setImageURI((Uri) null);
        }
    }
}
