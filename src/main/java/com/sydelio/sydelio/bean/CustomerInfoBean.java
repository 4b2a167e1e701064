package com.sydelio.sydelio.bean;

/**
 * birthday is a primitive long, so a null in the JSON cannot be stored as null and the field stays
 * 0.
 */
public class CustomerInfoBean {
    /**
     * id : 1
     * username : null
     * mobile :
     * sex : 1
     * headImgUrl : null
     * address : null
     * birthday : null
     * nickname : null
     */

    public String id;
    public String username;
    public String mobile;
    public int sex;
    public String headImgUrl;
    public String address;
    /**
     * Primitive, so an absent or null birthday reads as 0.
     */
    public long birthday;
    public String nickname;
}
