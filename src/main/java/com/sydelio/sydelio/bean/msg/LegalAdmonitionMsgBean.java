/*
 * Plain data holder of three public string fields, with no logic.
 */
package com.sydelio.sydelio.bean.msg;

public class LegalAdmonitionMsgBean {

  public String admonitionId;
  public String imgUrl;
  public String title;
}
