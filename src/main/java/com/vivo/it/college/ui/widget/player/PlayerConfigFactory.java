/*
 * A single static method switches on config.getType() and returns the overlay for that media type,
 * passing on the context and config. Any type without its own case gets DefaultStateChangeView.
 */
package com.vivo.it.college.ui.widget.player;

import android.app.Activity;
import android.content.Context;

import com.vivo.it.college.bean.PlayerConfig;

/**
 * Picks the overlay for a playable item by its media type.
 */
public class PlayerConfigFactory {

    /**
     * @param context the hosting activity
     */
    public static IPlayerStateChange create(Context context, PlayerConfig config) {
        // Switching on the enum throws NullPointerException if getType() returns null.
        switch (config.getType()) {
            case VIDEO:
                // Only the video overlay needs an Activity; any other Context here fails the cast
                // with ClassCastException.
                return new VideoStateChangeView((Activity) context, config);
            case AUDIO:
                return new AudioStateChangeView(context, config);
            case DOCUMENT:
                return new DocumentStateChangeView(context, config);
            case PDF:
                return new PDFStateChangeView(context, config);
            case IMAGEARRAY:
                return new ImageArrayStateChangeView(context, config);
            case LINKWEB:
                return new LinkWebStateChangeView(context, config);
            case CENTRALEUROPE:
                return new CentralEuropeStateChangeView(context, config);
            case DDI:
                return new DdiStateChangeView(context, config);
            default:
                return new DefaultStateChangeView(context, config);
        }
    }
}
