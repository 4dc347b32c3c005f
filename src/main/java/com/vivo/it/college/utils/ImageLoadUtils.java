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
import com.vivo.it.college.R;

import java.io.File;

/**
 * Every method here that takes a SimpleDraweeView changes that view's hierarchy or controller.
 * Nothing is kept in the class itself.
 */
public class ImageLoadUtils {

    /**
     * 加载圆角矩形图片
     */
    public static void displayImage(Context context, SimpleDraweeView imageView, String url) {
        // A null url becomes "", so Uri.parse always gets a string. The view then ends on the
        // images set by u and y below.
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // If the hierarchy already has RoundingParams, that object is changed and set back. Values
        // this method does not set stay as an earlier call left them.
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            // Only a newly created RoundingParams gets the #e4eaef color and the 0.5dp value.
            // Existing params keep theirs.
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        // Passes false to p, while the avatar methods pass true. The same view can be switched
        // between both styles by calling the other method.
        roundingParams.p(false);
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(R.drawable.college_ic_default_failure);
        hierarchy.y(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片
     */
    public static void displayImageRounded(Context context, SimpleDraweeView imageView, String url, int dimen) {
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(false);
        // The radius comes from the caller's dimen, through c_2.a, on top of the shared setup.
        roundingParams.m(com.wuxiaolong.androidutils.library.c_2.a(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(R.drawable.college_ic_default_failure);
        hierarchy.y(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片
     */
    public static void displayImageRoundedWithPlaceholder(Context context, SimpleDraweeView imageView, String url, int dimen, int placeholderResId) {
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(false);
        roundingParams.m(com.wuxiaolong.androidutils.library.c_2.a(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        // The caller's placeholder goes through v with the g_3 scale type, not through u as in the
        // other methods. It is used for y as well.
        hierarchy.v(placeholderResId, ScalingUtils.ScaleType.g_3);
        hierarchy.y(placeholderResId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载默认圆型图片
     */
    public static void displayAvatar(Context context, SimpleDraweeView imageView, String url) {
        url = url == null ? "" : url;

        // Same reuse rule as displayImage, but with p(true) and scale type a.
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(R.drawable.college_ic_default_avatar);
        hierarchy.y(R.drawable.college_ic_default_avatar);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.a);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载自定义占位资源圆型图片
     */
    public static void displayAvatarWithPlaceholder(Context context, SimpleDraweeView imageView, String url, int resId) {
        url = url == null ? "" : url;

        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(resId);
        hierarchy.y(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.a);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载无边框头像
     */
    public static void displayBorderlessAvatar(Context context, SimpleDraweeView imageView, String url, int resId) {
        url = url == null ? "" : url;

        // A new RoundingParams here gets no color or 0.5dp value. Only p(true) is set.
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.p(true);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(resId);
        hierarchy.y(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.a);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载本地资源图片
     */
    public static void displayResourceImage(Context context, SimpleDraweeView imageView, int resId, int dimen) {
        String url = "res:///" + resId;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.p(false);
        roundingParams.m(com.wuxiaolong.androidutils.library.c_2.a(context, dimen));
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.t(300);//淡入淡出时间
        // college_file_unknown is shown for both u and y here.
        hierarchy.u(R.drawable.college_file_unknown);
        hierarchy.y(R.drawable.college_file_unknown);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片（加载回调）
     */
    public static void displayImageWithCallback(Context context, SimpleDraweeView imageView, String url, final c.f.a.a.b.a_2<File> callback) {
        url = url == null ? "" : url;

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(false);
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(R.drawable.college_ic_default_failure);
        hierarchy.y(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);


        // The hierarchy is set up as in displayImage. Loading goes through an explicit controller
        // so a listener can be attached.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.f();
        // Passing the view's current controller to setOldController lets the builder reuse it
        // instead of starting from scratch.
        controllerBuilder.setOldController(imageView.getController());
        controllerBuilder.x(true);
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // 出错回调
                callback.a(null, null);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // 图片加载完成回调
                callback.a(null, null);
            }
        });
        // The url is already defaulted to "" above, so J never gets null.
        controllerBuilder.J(url);

        PipelineDraweeController draweeController = (PipelineDraweeController) controllerBuilder.a();
        imageView.setController(draweeController);
    }


    /**
     * 加载本地文件
     */
    public static void displayLocalFile(Context context, SimpleDraweeView imageView, String filePath) {
        // Only the URI is set. Rounding, placeholders and scale type stay as an earlier call left
        // them on this view.
        imageView.setImageURI(Uri.parse("file:///" + filePath));
    }

    /**
     * 加载缩略图
     */
    public static void displayThumbnail(Context context, SimpleDraweeView imageView, String url, int dimen, int defaultImg) {
        url = url == null ? "" : url;
        url = url + "?thumbnail=0";

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            // Unlike the other methods, a new RoundingParams here gets only the color, not the
            // 0.5dp value.
            roundingParams.j(Color.parseColor("#e4eaef"));
        }
        roundingParams.p(false);
        roundingParams.m(com.wuxiaolong.androidutils.library.c_2.a(context, dimen));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(defaultImg);
        hierarchy.y(defaultImg);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载缩略图
     */
    public static void displayThumbnailDefault(Context context, SimpleDraweeView imageView, String url) {
        url = url == null ? "" : url;
        url = url + "?thumbnail=0";

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(false);
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(R.drawable.college_ic_default_failure);
        hierarchy.y(R.drawable.college_ic_default_failure);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));
    }

    /**
     * 加载圆角矩形图片（圆角半径4dp）
     */
    public static void displayImageWithSmallRadius(Context context, SimpleDraweeView imageView, String url, int resId) {
        url = url == null ? "" : url;
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        RoundingParams roundingParams = imageView.getHierarchy().n();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            roundingParams.j(Color.parseColor("#e4eaef"));
            roundingParams.k(DeviceInfo.dpToPx(context, 0.5f));
        }
        roundingParams.p(false);
        // The radius is fixed at 4f and does not depend on any argument.
        roundingParams.m(com.wuxiaolong.androidutils.library.c_2.a(context, 4f));
        hierarchy.setRoundingParams(roundingParams);

        hierarchy.t(300);//淡入淡出时间
        hierarchy.u(resId);
        hierarchy.y(resId);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.g_3);
        imageView.setImageURI(Uri.parse(url));

    }

    /**
     * 加载图片(有监听事件)
     */
    public static void displayImageWithListener(Context context, SimpleDraweeView imageView, String url, BaseControllerListener<ImageInfo> listener) {
        // The url is not defaulted here, unlike the methods above. The hierarchy is left
        // untouched, and the caller's listener receives all load events.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .y(true).a();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.f();
        controllerBuilder.A(imageRequest);
        controllerBuilder.setOldController(imageView.getController());
        controllerBuilder.setControllerListener(listener);
        imageView.setController(controllerBuilder.a());
    }

    /**
     * 加载封面图（按指定尺寸缩放）
     */
    public static void displayCoverImage(SimpleDraweeView imageView, String imageUrl, int width, int height) {
        // Any exception while building the request or controller is only printed. The view then
        // keeps its previous controller.
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(width, height)).a();
            // Only the u image of the hierarchy is changed. Rounding and scale type stay as they
            // were on the view.
            imageView.getHierarchy().u(R.drawable.college_bg_cover_course);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.f();
            controllerBuilder.A(imageRequest);
            controllerBuilder.setOldController(imageView.getController());
            PipelineDraweeController draweeController = (PipelineDraweeController) controllerBuilder.a();
            imageView.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
