package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 通知和包支付可以返回了,返回了
 */
public class UnionPayResumeEvent {
}
