package com.sydelio.sydelio.bean;

/**
 * Content used to build a share: link, title, description and image.
 */
public class InviteShareBean {
    /**
     * shareLink : 分享链接 此链接仅为样示，没有实际含义
     * title : 分享标题
     * describe : 描述
     * imgUrl : 图片链接，格式要求：以.jpg或.png结尾
     */

    public String shareLink;
    public String title;
    public String describe;
    public String imgUrl;
}
