// Stand-in for GSYVideoPlayer's Debuger: switches the player's debug log on; the stand-in player
// writes no log, so this does nothing.
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {

    public static void enable() {
    }
}
