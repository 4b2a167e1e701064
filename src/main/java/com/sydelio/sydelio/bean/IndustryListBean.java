/*
 * One industry option: a string id and its display name.
 */
package com.sydelio.sydelio.bean;

public class IndustryListBean {
    /**
     * id : 2
     * industryName : 消费/零售/贸易
     */

    public String id;
    public String industryName;
}
