/*
 * One group list row: status code, name, and the group id held in rong_gorup_id.
 */
package com.sydelio.sydelio.bean;

public class GroupListBean {
    /**
     * status : 00
     * name :
     * rong_gorup_id : e2adfdb9-6377-4c8f-9e1a-b17157b018c1
     */

    public String status;
    public String name;
    public String rong_gorup_id;
}
