/*
 * Serializable user entry for a ranking, holding type, user id, nickname, portrait, level and an
 * effectClosed value.
 */
package com.caltetra.mjzww.modular.moments.bean;

import java.io.Serializable;

/**
 * 文件描述：榜单bean
 */
public class MomentsRankBean implements Serializable {
  public int type;
  public String userId;
  public String nickName;
  public String portrait;
  public int level;
  public int effectClosed;
}
