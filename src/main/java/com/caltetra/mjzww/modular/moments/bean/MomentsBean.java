/*
 * Serializable moment item that adds only a fixed serialVersionUID to the moment list entity's
 * DataBean.
 */
package com.caltetra.mjzww.modular.moments.bean;

import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

import java.io.Serializable;

/**
 * 文件描述：封装动态的bean
 */
public class MomentsBean extends MomentListEntity.DataBean implements Serializable {
  private static final long serialVersionUID = -7193761645278692584L;
}
