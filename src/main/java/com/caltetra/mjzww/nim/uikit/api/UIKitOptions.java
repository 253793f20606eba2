package com.caltetra.mjzww.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * UIKit 配置
 */
public class UIKitOptions {

    /**
     * 录音格式
     */
    public RecordType audioRecordType = RecordType.AAC;

    /**
     * 录音最长时间（秒）
     */
    public int audioRecordMaxTime = 60;

    /**
     * 是否显示在线状态
     */
    public boolean enableOnlineState = true;
}
