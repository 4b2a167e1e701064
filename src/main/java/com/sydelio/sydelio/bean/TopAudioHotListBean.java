package com.sydelio.sydelio.bean;

/**
 * The sample key "1" has no field, so it is not kept.
 */
public class TopAudioHotListBean {
    /**
     * 1 : 2072
     * des : 上热点
     * id : 94bd1b10-5472-4c06-adb7-c9accd4d8f55
     * time : 20:20
     * title : 上热点
     * url :
     * picUrl :
     */

    public String id;
    public String des;
    public String time;
    public String title;
    public String url;
    public String picUrl;
}
