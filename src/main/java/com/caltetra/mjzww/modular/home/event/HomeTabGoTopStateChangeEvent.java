/*
 * Event carrying a tab type, whether go-to-top should show, and a resume flag. The constructor
 * sets all three public fields.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * @Description: 各tab中goTop状态更改
 */
public class HomeTabGoTopStateChangeEvent {
    public HomeTabGoTopStateChangeEvent(int type, boolean shouldShowGoTop, boolean resume) {
        this.type = type;
        this.shouldShowGoTop = shouldShowGoTop;
        this.resume = resume;
    }

    public int type;
    public boolean shouldShowGoTop;
    public boolean resume;//状态恢复
}
