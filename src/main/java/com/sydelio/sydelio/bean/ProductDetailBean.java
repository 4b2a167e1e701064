package com.sydelio.sydelio.bean;

/**
 * sellPrice is a double, e.g. 20; status is a string code such as "00".
 */
public class ProductDetailBean {
    /**
     * imgUrl :
     * id : 10
     * status : 00
     * sellPrice : 20
     * detailImg :
     * name : 商标续展
     * createTime : 1658284499000
     * updateTime : 1660369929000
     * isDel : false
     */

    public String imgUrl;
    public int id;
    public String status;
    public double sellPrice;
    public String detailImg;
    public String name;
    public String createTime;
    public String updateTime;
    public boolean isDel;
}
