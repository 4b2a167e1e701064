package com.sydelio.sydelio.bean;

/**
 * file_id is an int, while file_url and create_time are text.
 */
public class MyFileListBean {
    /**
     * create_time : 1600000000000
     * file_name : 海报fdjkasfdjk.png
     * file_url : www.baidu.com
     * file_id : 1
     */

    public String create_time;
    public String file_name;
    public String file_url;
    public int file_id;
}
