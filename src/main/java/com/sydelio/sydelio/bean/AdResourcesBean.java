package com.sydelio.sydelio.bean;

/**
 * Response bean whose fields are all strings, so numeric ids such as 7 arrive as text and null
 * arrives as null.
 */
public class AdResourcesBean {
    /**
     * id : 7
     * name : 诉讼
     * img_url : null
     * activity_url : null
     * ad_position_id : 2
     * resources_id : 3
     */

    public String id;
    public String name;
    public String img_url;
    public String activity_url;
    public String ad_position_id;
    public String resources_id;
}
