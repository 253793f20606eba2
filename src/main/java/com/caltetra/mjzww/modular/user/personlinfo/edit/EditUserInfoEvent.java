package com.caltetra.mjzww.modular.user.personlinfo.edit;

/**
 * 修改资料成功后发送的事件
 */
public class EditUserInfoEvent {
}
