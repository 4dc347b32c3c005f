/*
 * Abstract base for overlay views placed over the course player; it keeps the PlayerConfig and the
 * host Activity and declares the player callbacks that each subclass fills in. The constructor
 * casts the context, so it must be an Activity. Helpers let a subclass inject its own views into
 * the player's fields by reflection and look up the stream size for the current definition.
 * release2 tears the view down by dropping the activity and click listeners before removing the
 * children.
 */
package com.vivo.it.college.ui.widget.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.StreamInfo;

import java.lang.reflect.Field;

/**
 * 播放状态改变对顶
 *
 */
public abstract class IPlayerStateChange extends FrameLayout {

    /**
     * 播放配置数据
     */
    protected final PlayerConfig config;
    protected Activity activity;

    public IPlayerStateChange(Context context, PlayerConfig config) {
        super(context);
        this.config = config;
        // A context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
    }

    /**
     * 获取成员变量，处理修饰符权限问题，直接进行反射获取值
     *
     * @param object 对象Object
     * @param name   变量名称
     */
    public static Field findField(Object object, String name) {
        // Walks from the runtime class up to, but not including, Object, and returns the first
        // declared field with that name. It returns null if no class in the chain declares it.
        Class aClass = object.getClass();
        while (aClass != Object.class) {
            try {
                return aClass.getDeclaredField(name);
            } catch (Exception e) {
                aClass = aClass.getSuperclass();
            }
        }
        return null;
    }

    protected void bindPlayerView(VCollegePlayer player, String name, View view) throws NoSuchFieldException, IllegalAccessException {
        // The player's class or one of its superclasses must declare this name, because the result
        // of findField is used without a null check.
        Field field = findField(player, name);
        field.setAccessible(true);
        field.set(player, view);
        // The player becomes the view's click listener, and for a SeekBar also its change
        // listener, so input on the injected view reaches the player.
        view.setOnClickListener(player);
        if (view instanceof SeekBar) {
            ((SeekBar) view).setOnSeekBarChangeListener(player);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Listeners are cleared while the children are still attached, since removeAllViews takes them
     * out of the traversal. Subclass handlers that use activity must not run after this call.
     */
    public void release2() {
        activity = null;
        clearClickListeners(this);
        removeAllViews();
    }

    public PlayerConfig getConfig() {
        return config;
    }

    /**
     * Recurses through groups and clears the listener only on leaf views, so group views keep
     * their listeners.
     */
    private void clearClickListeners(View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * 获取播放加载状态方法
     */
    public abstract void onPlayerStart(VCollegePlayer player);

    /**
     * 获取播放加载状态方法
     */
    public abstract void onPlayerComplete(VCollegePlayer player) throws Exception;

    /**
     * 获取播放加载状态方法
     */
    public abstract void onPlayerStop(VCollegePlayer player);

    /**
     * 获取播放加载状态方法
     */
    public abstract void onPlayerProgress(VCollegePlayer player);


    /**
     * 根据视频清晰度返回视频大小
     */
    protected long getCurrentVideoSize() {
        // When this is 1, the size comes from the stream entry that matches the current definition
        // in LearningApp.m3u8Descs, which must hold an entry for the video id. If no definition
        // matches, the result is 0. Any other value returns the file size.
        if (config.getHasVideoId() == 1) {
            String currentDefinition = LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition();
            //获取所选的清晰度对应的视频大小
            for (StreamInfo streamInfo : config.getStreamInfo()) {
                if (streamInfo.getDefinition().equals(currentDefinition)) {
                    return streamInfo.getSize();
                }
            }
        } else {
            return config.getFileSize();
        }
        return 0;
    }


    /**
     * 设置弹幕文件路径
     */
    public void setDanmuFilePath(String path) {

    }

    /**
     * The default returns no path, and the default setDanmuFilePath stores nothing.
     */
    public String getDanmuFilePath() {
        return null;
    }

    /**
     * 同步更新视频播放时间
     */
    public abstract void updateTime(VCollegePlayer player);

    /**
     * This and the other non-abstract hooks below do nothing by default, so subclasses override
     * only the ones they need.
     */
    public void onPlayerPrepared(VCollegePlayer player) {

    }

    public abstract void onBackPressed();

    /**
     * 播放开始跳转时回调
     *
     * @param msec 开始播放的位置
     */
    public abstract void onSeek(int msec);

    public void onPause2() {

    }

    /**
     * 播放暂停
     */
    public void onPlayerPause(VCollegePlayer player) {

    }

    public void onResume() {
    }

    public abstract void onDestroy();
}
