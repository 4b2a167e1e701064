package com.sydelio.sydelio.bean;

/**
 * One invited user; createTime is epoch milliseconds as a string.
 */
public class InviteListBean {
    /**
     * mobile : 15000000000
     * headImgUrl : 头像
     * createTime : 1661928816000
     * nickname : 昵称
     */

    public String mobile;
    public String headImgUrl;
    public String createTime;
    public String nickname;
}
