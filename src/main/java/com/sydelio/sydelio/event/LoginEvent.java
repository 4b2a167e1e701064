package com.sydelio.sydelio.event;

/** 登录注销eventbus */
public class LoginEvent {
  /**
   * Only types 0 and 1 are used. Type 1 is posted on expired login and on being kicked offline.
   */
  public int type;//0:登录

  // 1:注销
  public String msg;
}
