/*
 * Holds a user's display name and a url string for that user.
 */
package com.sydelio.sydelio.bean;

public class RongUserInfoBean {
    /**
     * url
     * userName
     */
    public String url;
    public String userName;
}
