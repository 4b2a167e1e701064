/*
 * Serializable lesson detail: lesson info, the firm, a people count and the list of scheduled time
 * slots. Both nested classes also implement Serializable, which Java serialization of the whole
 * object needs.
 */
package com.sydelio.sydelio.bean;

import java.io.Serializable;
import java.util.List;

public class LessonDetailBean implements Serializable {
    /**
     * lessonInfo : {"teacherName":"","description":"","url":"2","url2":"","url3":"","firmName":"","price":0.1,"priceNow":0.1,"id":10,"title":"数字经济与数据合规暨民营企业合规建设专题培训"}
     * timeList : [{"status":"00","endTime":1667922945000,"id":8,"startTime":1667917489000}]
     * firmName :
     * people : 0/100
     */

    public LessonInfoBean lessonInfo;
    public String firmName;
    /**
     * A single string like "0/100", so reading either number means splitting on the slash.
     */
    public String people;
    public List<TimeListBean> timeList;

    public static class LessonInfoBean implements Serializable {
        /**
         * teacherName :
         * description :
         * url : 2
         * url2 :
         * url3 :
         * firmName :
         * price : 0.1
         * priceNow : 0.1
         * id : 10
         * title : 数字经济与数据合规暨民营企业合规建设专题培训
         */

        public String teacherName;
        public String description;
        public String url;
        public String url2;
        public String url3;
        public String firmName;
        /**
         * price and priceNow are separate doubles, both 0.1 in the sample.
         */
        public double price;
        public double priceNow;
        public int id;
        public String title;
        public String context;
    }

    public static class TimeListBean implements Serializable {
        /**
         * status : 00
         * endTime : 1667922945000
         * id : 8
         * startTime : 1667917489000
         */

        public String status;
        public String endTime;
        public int id;
        public String startTime;
    }
}
