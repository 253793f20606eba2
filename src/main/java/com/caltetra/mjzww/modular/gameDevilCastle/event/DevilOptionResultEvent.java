/*
 * Carries one DevilGameOperateMessage; the constructor's optionMessage is stored as given in the
 * public field optionReMessage.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.event;

import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;

//点击上下左右  退出  开炮结果
public class DevilOptionResultEvent {
    public DevilGameOperateMessage optionReMessage;

    public DevilOptionResultEvent(DevilGameOperateMessage optionMessage) {
        this.optionReMessage = optionMessage;
    }
}
