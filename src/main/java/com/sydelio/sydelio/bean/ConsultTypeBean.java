package com.sydelio.sydelio.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; parentId 0 marks a top-level type.
 */
public class ConsultTypeBean implements Serializable {
    /**
     * createTime : 1647750985000
     * id : 2
     * isStart : true
     * level : 1
     * parentId : 0
     * sort : 2
     * typeName : 火灾
     * updateTime : 1647750988000
     */

    public String createTime;
    public String id;
    public boolean isStart;
    public int level;
    public int parentId;
    public int sort;
    public String typeName;
    public String updateTime;

}
