/*
 * Wraps one DanmuLayout.Angle in a public field assigned by the only constructor; null is not
 * rejected.
 */
package com.caltetra.mjzww.modular.grabdoll.event;

import com.caltetra.mjzww.common.widget.player.DanmuLayout;

/**
 * 用于从非弹幕控件的地方
 * 通知弹幕控件的转向
 */

public class TurnAngleEvent {

    public DanmuLayout.Angle angle;

    public TurnAngleEvent(DanmuLayout.Angle angle) {
        this.angle = angle;
    }
}
