package com.sydelio.sydelio.bean;

/**
 * 视频/图片上传阿里云 状态
 */

public class OSSUploadStateBean {

    /**
     * type is an int code for the upload state and path the local file path.
     */
    public int type;
    public String path;

}
