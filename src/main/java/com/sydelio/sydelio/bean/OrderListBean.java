package com.sydelio.sydelio.bean;

/**
 * payableMoney is a double, e.g. 1999; version and orderNo are strings and may be null.
 */
public class OrderListBean {
    /**
     * createTime : 1661928817000
     * productName : 公司注册
     * id : 1
     * payableMoney : 1999
     * orderNo : null
     * updateTime : 1661928819000
     * version : null
     * createId : 2
     * productTypeName : 公司业务
     * createUser : 1
     * status : 1
     * description : null
     * isDel : false
     */

    public String createTime;
    public String productName;
    public String id;
    public double payableMoney;
    public String orderNo;
    public String updateTime;
    public String version;
    public int createId;
    public String productTypeName;
    public String createUser;
    public String status;
    public String description;
    /**
     * Not in the sample; defaults to false when absent.
     */
    public boolean isPackage;
    public boolean isDel;
}
