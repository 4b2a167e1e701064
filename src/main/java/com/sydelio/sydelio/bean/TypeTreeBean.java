/*
 * Three-level category tree: a top node, its ChildrenBeanX children, and their ChildrenBean
 * children, each with a level, parent id, sort order, enabled flag, times and delete flag. The top
 * id is an int, but child ids are Strings; sample child ids such as 1137836304706228224 would not
 * fit in an int. ChildrenBean has no children list, so the tree stops at depth three.
 */
package com.sydelio.sydelio.bean;

import java.util.List;

public class TypeTreeBean {
    /**
     * id : 2
     * level : 1
     * typeName : 其他
     * parentId : 0
     * sort : 3
     * isStart : true
     * createTime : 1561161600000
     * updateTime : 998944870000
     * isDel : false
     * children : [{"id":"1137836304706228224","level":2,"typeName":"刑事","parentId":2,"sort":1,"isStart":true,"createTime":1560258783000,"updateTime":1560665361000,"isDel":false},{"id":"1137837583371833344","level":2,"typeName":"民事","parentId":2,"sort":2,"isStart":true,"createTime":1560259088000,"updateTime":1560665367000,"isDel":false},{"id":"1137837846612393984","level":2,"typeName":"婚姻","parentId":2,"sort":3,"isStart":true,"createTime":1560259151000,"updateTime":1560665404000,"isDel":false},{"id":"1137837992610582528","level":2,"typeName":"2333","parentId":2,"sort":4,"isStart":true,"createTime":1560259186000,"updateTime":1560665329000,"isDel":false}]
     */

    public int id;
    public int level;
    public String typeName;
    public int parentId;
    public int sort;
    public boolean isStart;
    /**
     * Times are long epoch milliseconds, e.g. 1561161600000.
     */
    public long createTime;
    public long updateTime;
    public boolean isDel;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        /**
         * id : 1137836304706228224
         * level : 2
         * typeName : 刑事
         * parentId : 2
         * sort : 1
         * isStart : true
         * createTime : 1560258783000
         * updateTime : 1560665361000
         * isDel : false
         */

        public String id;
        public int level;
        public String typeName;
        public int parentId;
        public int sort;
        public boolean isStart;
        public long createTime;
        public long updateTime;
        public boolean isDel;
        /**
         * Stays null unless it is set, so check it before iterating.
         */
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public String id;
            public int level;
            public String typeName;
            public int parentId;
            public int sort;
            public boolean isStart;
            public long createTime;
            public long updateTime;
            public boolean isDel;
        }
    }
}
