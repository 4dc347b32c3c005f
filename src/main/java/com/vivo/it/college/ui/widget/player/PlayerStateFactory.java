package com.vivo.it.college.ui.widget.player;

import android.content.Context;

import com.vivo.it.college.bean.PlayerConfig;

/**
 * The overlay for the single-material player; chosen as for the course players.
 */
public class PlayerStateFactory {

    public static IPlayerStateChange create(Context context, PlayerConfig config) {
        return PlayerConfigFactory.create(context, config);
    }
}
