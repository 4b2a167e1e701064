/*
 * One admonition list row: an int id, creation time text and creator.
 */
package com.sydelio.sydelio.bean;

public class AdmonitionListBean {
    /**
     * id : 1
     * createTime : 2022-08-01 10:31:08
     * createUser :
     */

    public int id;
    public String createTime;
    public String createUser;
}
