package com.sydelio.sydelio.bean;

/**
 * Title and image of a document watermark.
 */
public class DocumentWaterMarkBean {
    /**
     * title : 水印标题
     * url : 水印图片
     */

    public String title;
    public String url;
}
