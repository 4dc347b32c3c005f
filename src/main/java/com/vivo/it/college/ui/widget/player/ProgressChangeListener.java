package com.vivo.it.college.ui.widget.player;

import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.PlayerConfig;

/**
 * 播放进度监听器
 */
public interface ProgressChangeListener {

  /**
   * @param config 播放配置
   */
  void onConfigUnbound(PlayerConfig config);

  /**
   * @param config 播放配置
   */
  void onConfigBound(PlayerConfig config);

  /**
   * 新增一条上报信息
   *
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @param id 视频id
   * @param nextPos 播放位置（秒）
   * @param playProgress 播放百分比
   * @param type 媒体类型
   */
  boolean onProgressChanged(long startTime, long endTime, long id, int nextPos,
      double playProgress,
      MediaType type);

  /**
   * @param config 播放配置
   */
  void onConfigUpdated(PlayerConfig config);
}
