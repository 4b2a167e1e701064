package com.sydelio.sydelio.bean;

/**
 * Document category; is_del is an int flag, unlike the boolean isDel in other beans.
 */
public class DocumentTypeBean {
    /**
     * id : 1
     * level : 1
     * type_name : 17
     * create_time : 1661862966000
     * is_start : true
     * parent_id : 12
     * sort : 1
     * update_time : 1661927360000
     * is_del : 0
     */

    public String id;
    public int level;
    public String type_name;
    public String create_time;
    public boolean is_start;
    public int parent_id;
    public int sort;
    public String update_time;
    public int is_del;
}
