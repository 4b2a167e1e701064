package com.sydelio.sydelio.bean;

/**
 * The JSON sample uses snake_case keys like like_times while the fields are camelCase, so those
 * fields only fill if the server sends camelCase names.
 */
public class LegalNewsListBean {
    /**
     * id : c0650b20-4c9c-4aae-947c-3cb0ce800520
     * title : 湖南泉峰新材料科技发展有限公司成功完成首期1亿元可转让可交换私募债成功发行，中信证券担任承销商
     * risk :
     * typeId : 1
     * publishId : 21
     * publishType :
     * publishOrgName : TEST-CO.
     * publishName : TEST-CO.
     * text : 12312312
     * like_times : 12
     * collection_times : 7
     * share_times : 8
     * click_times : 100
     * comment_times : 80
     * ctype : 1
     * createTime : 1520853313272
     * updateTime : 1533622921042
     * status : 00
     * risk_vo :
     * is_del : false
     * coverUrl :
     * type_name :
     * riskVo :
     */

    public String id;
    public String title;
    public String risk;
    public int typeId;
    public int publishId;
    /**
     * Object because the value may be empty text or null.
     */
    public Object publishType;
    public String publishOrgName;
    public String publishName;
    public String text;
    public int likeTimes;
    public int collectionTimes;
    public int shareTimes;
    public Object clickTimes;
    public Object commentTimes;
    public int ctype;
    public String createTime;
    public String updateTime;
    public String status;
    public boolean isDel;
    public String coverUrl;
    public String typeName;
    public Object riskVo;
}
