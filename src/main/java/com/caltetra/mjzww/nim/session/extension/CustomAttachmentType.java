package com.caltetra.mjzww.nim.session.extension;

/**
 * Demo自定义消息的类型。
 * 新增的自定义消息子类型都需要在此定义一个类型常量。
 * <p/>
 */
public interface CustomAttachmentType {
    /**
     * 白板
     */
    int RTS = 4;
    // 阅后即焚
    int SnapChat = 2;
    /**
     * Values must stay unique because the parser switches on them. Only giftwawa has its own
     * attachment class.
     */
    int Guess = 1;
    //贴图消息
    int Sticker = 3;
    //红包
    int RedPacket = 5;
    //合并转发
    int MultiRetweet = 15;
    //已领取
    int OpenedRedPacket = 6;
    //礼物
    int giftwawa = 16;


}
