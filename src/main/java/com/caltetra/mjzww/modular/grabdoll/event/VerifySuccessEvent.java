package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 实名验证成功
 */
public class VerifySuccessEvent {
}
