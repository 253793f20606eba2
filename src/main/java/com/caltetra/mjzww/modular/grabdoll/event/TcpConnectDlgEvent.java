package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * TCP连接失败弹框
 */
public class TcpConnectDlgEvent {
}
