package com.sydelio.sydelio.bean;

/**
 * Entry of the hot lessons list.
 */
public class HotLessonBean {
    /**
     * id : 1
     * title : 20个查案小密招！编辑教你查询任意企业被执行金额！
     * url :
     * teacher_name :
     */

    public int id;
    public String title;
    public String url;
    public String teacher_name;
}
