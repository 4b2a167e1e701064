package com.sydelio.sydelio.bean;

/**
 * shareTimes and clickTimes are strings here, since the sample carries text rather than counts; do
 * not parse them as numbers without checking.
 */
public class LawLectureHallListBean {
    /**
     * publishId : 8
     * isDel : false
     * title : 敬请关注中
     * updateTime : 1665301326261
     * riskVo :
     * createTime : 1665301326261
     * publishType :
     * coverUrl :
     * describes : 敬请关注中
     * id : 82
     * ctype : 2
     * risk :
     * isCollection : false
     * ctypeName : 论文
     * collectionTimes : 1
     * shareTimes : 首选
     * commentTimes :
     * clickTimes : 首选大家
     * publishOrgName : TEST-CO.
     * status :
     */

    public int publishId;
    public boolean isDel;
    public String title;
    public String updateTime;
    public String riskVo;
    public String createTime;
    public String publishType;
    public String coverUrl;
    public String contentUrl;
    public String describes;
    public String id;
    public int ctype;
    public String risk;
    public boolean isCollection;
    public String ctypeName;
    /**
     * Primitive int, unlike the string counters below.
     */
    public int collectionTimes;
    public String shareTimes;
    public String commentTimes;
    public String clickTimes;
    public String publishOrgName;
    public String publishName;
    public String status;
}
