package com.caltetra.mjzww.nim.uikit.api.model.session;

import java.io.Serializable;

/**
 * 会话界面定制（随 Intent 传给聊天界面）
 */
public class SessionCustomization implements Serializable {
}
