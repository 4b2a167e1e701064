/*
 * Plain holder of eleven public string fields with no behaviour; lat and lng are strings too, so
 * nothing here checks their format.
 */
package com.sydelio.sydelio.bean.msg;

public class InviteMsgBean {

  public String title;
  public String imgUrl;
  public String phone;
  public String inviteId;
  public String extra;
  public String name;
  public String address;
  public String lat;
  public String lng;
  public String receiveTime;
  public String content;
}
