package com.sydelio.sydelio.bean;

/**
 * Audio category with a string id and a display name.
 */
public class AudioTypeBean {
    /**
     * id : 2
     * name : 新闻
     */

    public String id;
    public String name;
}
