package com.caltetra.mjzww.nim.uikit.common.media.audioplayer;

/**
 * 可播放的音频
 */
public interface Playable {

    /**
     * 时长（毫秒）
     */
    long getDuration();

    /**
     * 本地路径或网络地址
     */
    String getPath();
}
