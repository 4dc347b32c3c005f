package com.vivo.it.college.bean.event;

/**
 * 修改播放速度的事件
 */

public class SpeedEvent {
}
