/*
 * Plain holder of six public string fields; isPackage and price are kept as text too.
 */
package com.sydelio.sydelio.bean.msg;

public class ProductMsgBean {

  public String isPackage;
  public String orderId;
  public String productId;
  public String title;
  public String imgUrl;
  public String price;
}
