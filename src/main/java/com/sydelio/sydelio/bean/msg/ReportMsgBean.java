/*
 * Plain data holder of four public string fields, with no behaviour.
 */
package com.sydelio.sydelio.bean.msg;

public class ReportMsgBean {

  public String title;
  public String msgid;
  public String link;
  public String imgUrl;
}
