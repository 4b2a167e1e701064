/*
 * Serializable lecture sign-up details: teacher, firm, address, start and end times, title,
 * current price and sign-up number.
 */
package com.sydelio.sydelio.bean;

import java.io.Serializable;

public class LectureSignDetailBean implements Serializable {
    /**
     * teacherName :
     * firmName :
     * url2 :
     * startTime : 1662870000000
     * endTime : 1662873600000
     * url : 7d73d8ed-940e-4c98-9b8c-f97ddc1983e7
     * createTime : 1662770910000
     * priceNow : 88.0
     * signUpNo : 480208761590
     * id : 1
     * title : CAC数据合规与跨境数据传输专题培训
     */

    public String teacherName;
    public String firmName;
    public String address;
    /**
     * Start and end are epoch-millisecond text; the sample 1662870000000 to 1662873600000 spans
     * exactly one hour.
     */
    public String startTime;
    public String endTime;
    public int id;
    public String title;
    public String url2;
    public String createTime;
    public double priceNow;
    public String signUpNo;
}
