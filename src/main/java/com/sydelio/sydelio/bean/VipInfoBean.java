/*
 * Member plan summary: type, name, end time, several counts and an image tip url, all as Strings.
 */
package com.sydelio.sydelio.bean;

public class VipInfoBean {
    public String vipType;
    public String vipName;
    public String endTime;
    public String lessonCount;
    public String freeConsultationCount;
    public String couponCount;
    public String fileCount;
    public String imageTipUrl;

    /**
     * Builds a one-line debug string that quotes each field's value, e.g. vipType='01', but leaves
     * out imageTipUrl; null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "VipInfoBean{" +
                "vipType='" + vipType + '\'' +
                ", vipName='" + vipName + '\'' +
                ", endTime='" + endTime + '\'' +
                ", lessonCount='" + lessonCount + '\'' +
                ", freeConsultationCount='" + freeConsultationCount + '\'' +
                ", couponCount='" + couponCount + '\'' +
                ", fileCount='" + fileCount + '\'' +
                '}';
    }
}
