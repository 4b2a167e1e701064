package com.sydelio.sydelio.bean;

/**
 * Lesson list item; every text field may be empty.
 */
public class LessonBean {
    /**
     * teacherName :
     * description :
     * url2 :
     * title : 大好时光大长今法兰大神经科柯蒂斯贝克汉姆
     * createUser :
     * createTime : 1661751684000
     * url3 : 根据富科技国服一号俄省降放假放假地方
     * id : 2
     * des : 埃里卡acc
     * url : dasdas321654
     */

    public String teacherName;
    public String description;
    public String url2;
    public String title;
    public String createUser;
    public String createTime;
    public String url3;
    public int id;
    public String des;
    public String url;
}
