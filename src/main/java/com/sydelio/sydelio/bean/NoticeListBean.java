package com.sydelio.sydelio.bean;

/**
 * Every field is a String, counters and flags included, so likeTimes "101" needs parsing and isDel
 * is text, not a boolean.
 */
public class NoticeListBean {
    /**
     * id : d5454f7f-b56f-4d4c-baf1-0b50ff17cc31
     * title : 国泰君安证券股份有限公司关于湖南泉峰新材料科技发展有限公司2018年度第一期非公开发行可转换公司债券的风险提示性公告
     * risk :
     * publishId : 3
     * publishType :
     * publishOrgName : 国泰君安证券股份有限公司
     * publishName : 国泰君安证券股份有限公司
     * like_times : 101
     * collection_times : 0
     * share_times : 0
     * click_times : 0
     * comment_times : 0
     * ctype : 2
     * createTime : 1534404872998
     * updateTime : 1534404872998
     * status : 00
     * is_del : false
     * coverUrl :
     * type_name :
     * risk_vo :
     * text : 示例代码：  } @Override public int getItemCount() { return mList.size(); } @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) { super.onAttachedToRecyclerView(recyclerView);RecyclerView.LayoutManager manager = recyclerView.getLayoutManager(); if (manager instanceof GridLayoutManager) { final GridLayoutManager gridManager = ((GridLayoutManager) manager); gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() { @Override public int getSpanSize(int position) {return (position == getItemCount() - 1) ? gridManager.getSpanCount() : 1; } }); } } class ViewHolder extends RecyclerView.ViewHolder { View itemView; ImageView mImageView; TextView mTextView; Button button;
     */

    public String id;
    public String title;
    public String risk;
    public String publishId;
    public String publishType;
    public String publishOrgName;
    public String publishName;
    /**
     * The sample uses like_times; this field fills only if the server sends likeTimes.
     */
    public String likeTimes;
    public String collectionTimes;
    public String shareTimes;
    public String clickTimes;
    public String commentTimes;
    public String ctype;
    public String createTime;
    public String updateTime;
    public String status;
    public String isDel;
    public String coverUrl;
    public String typeId;
    public String typeName;
    public String riskVo;
    /**
     * Free text that may contain long content.
     */
    public String text;
}
