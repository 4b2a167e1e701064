/*
 * Carries the data for an evaluation form: one admonition record with its creator and session,
 * plus the rating dimensions and selectable tags shown with it. The nested classes follow the
 * sample JSON in the field comments.
 */
package com.sydelio.sydelio.bean;

import java.util.List;

public class AdmonitionAppraiseBean {
    /**
     * admonition : {"createId":1,"createUser":"","createType":"1","sessionId":1}
     * dimensions : [{"id":1,"name":"专业度"},{"id":2,"name":"服务态度"},{"id":3,"name":"及时回复"}]
     * tags : [{"id":1,"content":"专业全面"},{"id":2,"content":"服务好"},{"id":3,"content":"快速搜索案件"}]
     */
    public AdmonitionBean admonition;
    public List<DimensionsBean> dimensions;
    public List<TagsBean> tags;
    public static class AdmonitionBean {
        /**
         * createId : 1
         * createUser :
         * createType : 1
         * sessionId : 1
         */

        public int createId;
        public String createUser;
        /**
         * createType is text ("1" in the sample), while createId and sessionId are ints.
         */
        public String createType;
        public int sessionId;
    }
    public static class DimensionsBean {
        /**
         * id : 1
         * name : 专业度
         */

        public int id;
        public String name;
    }
    public static class TagsBean {
        /**
         * id : 1
         * content : 专业全面
         */

        public int id;
        public String content;

    }
}
