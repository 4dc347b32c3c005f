// Stand-in for GSYVideoPlayer's GSYVideoManager (the IJK player library is not served): holds the
// player options that the app hands over and the player shown full screen; no native player is
// behind it and no media is cached.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYBaseVideoPlayer fullscreenPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setFullscreenPlayer(GSYBaseVideoPlayer fullscreenPlayer) {
        this.fullscreenPlayer = fullscreenPlayer;
    }

    /**
     * Takes the full-screen player back to its normal size.
     *
     * @return whether a player was full screen
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = INSTANCE.fullscreenPlayer;
        if (player == null) {
            return false;
        }
        player.clearFullscreenLayout();
        return true;
    }

    /**
     * The stand-in caches no media, so there is nothing to delete.
     */
    public void clearAllDefaultCache(Context context) {
    }

    /**
     * The stand-in caches no media, so there is nothing to delete.
     */
    public void clearCache(Context context, File cacheDir, String url) {
    }
}
