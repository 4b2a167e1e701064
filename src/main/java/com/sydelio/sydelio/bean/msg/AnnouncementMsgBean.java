/*
 * Plain data holder with two public string fields and no behaviour.
 */
package com.sydelio.sydelio.bean.msg;

public class AnnouncementMsgBean {

  public String title;
  public String content;
}
