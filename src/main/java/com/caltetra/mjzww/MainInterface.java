/*
 * Callbacks the main screen exposes to its hosted pages. isFinishing is met by Activity's own
 * method.
 */
package com.caltetra.mjzww;

public interface MainInterface {

    /**
     * 上传命令日志
     */
    void uploadCMDLog();

    void initDaily();

    /**
     * 是否展示回到顶部
     * @param isShow
     */
    void fillGoTopStatus(boolean isShow);

    /**
     * 设置未读是否显示
     */
    void setShowMineUnread(boolean show);

    void checkUserInfo();

    boolean isCurrentShow(Class cls);

    boolean isFinishing();
}
