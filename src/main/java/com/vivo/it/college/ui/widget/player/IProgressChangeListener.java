package com.vivo.it.college.ui.widget.player;

/**
 * 播放进度监听器: the player's progress listener under the name the single-material player uses.
 */
public interface IProgressChangeListener extends ProgressChangeListener {
}
