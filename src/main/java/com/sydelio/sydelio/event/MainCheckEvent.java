package com.sydelio.sydelio.event;

/** eventBus对应的实体类 */
public class MainCheckEvent {

  /**
   * Codes 10 and 11 are separate from the tab codes 0 to 2.
   */
  public int type;//0:扫一扫

  // 1:沟通
  // 2:消息
  // 10:重新登录
  // 11:登录失效
}
