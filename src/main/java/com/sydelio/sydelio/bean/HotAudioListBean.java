package com.sydelio.sydelio.bean;

/**
 * commentTimes and shareTimes are Object because the sample shows null, while clickTimes is an
 * int, so a null there reads as 0.
 */
public class HotAudioListBean {
    /**
     * id : a1e8ffc4-a4a3-4949-b869-1d4ea94eeb5c
     * title : 小学教师因教育部拟修改教育法遭猛怼
     * describes : 教育部公布了《中华人民共和国教育法(修订草案公开征求意见稿)》(简称:教育法修订草案),向社会征求意见,令不少网民大感“疑惑”,尤其对于“教育管理部门及其委托的机构、教育教学研究人员”如何理解及操作,网信平台的博主认为很“费解”，而有些学校教师和学生家长则因自己的认知,竟然开始怼教育部,腹黑多美!
     * commentTimes : null
     * coverUrl :
     * risk :
     * publishId : 21
     * publishType :
     * publishOrgName : TEST-CO.
     * publishName : TEST-CO.
     * content : 3186cca2-7e4d-4031-a71b-bc5eea4764cb
     * typeId : 2
     * likeTimes : 312
     * ctype : 4
     * createTime : 1520807538499
     * updateTime : 1520807538499
     * status :
     * clickTimes : null
     * riskVo :
     * shareTimes : null
     * isDel : false
     */

    public String id;
    public String title;
    public String describes;
    /**
     * Object, so the parsed value may be a number, string or null; check the type before use.
     */
    public Object commentTimes;
    public String coverUrl;
    public String risk;
    public int publishId;
    public String publishType;
    public String publishOrgName;
    public String publishName;
    public int ctype;
    public String createTime;
    public String updateTime;
    public String status;
    public String contentUrl;
    /**
     * Primitive int; a null in the JSON leaves it at 0.
     */
    public int clickTimes;
    public Object shareTimes;
    public String ctypeName;
    public boolean isDel;
    public int collectionTimes;
}
