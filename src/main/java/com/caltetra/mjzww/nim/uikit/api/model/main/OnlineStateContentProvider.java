package com.caltetra.mjzww.nim.uikit.api.model.main;

/**
 * 在线状态显示文案
 */
public interface OnlineStateContentProvider {

    /**
     * 会话列表等处的简短显示
     */
    String getSimpleDisplay(String account);

    /**
     * 聊天界面标题栏的详细显示
     */
    String getDetailDisplay(String account);
}
