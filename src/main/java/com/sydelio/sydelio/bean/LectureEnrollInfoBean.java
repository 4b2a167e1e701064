package com.sydelio.sydelio.bean;

/**
 * payableMoney is a double, e.g. 880.0; status is an int code.
 */
public class LectureEnrollInfoBean {
    /**
     * id : 1
     * signUpNo : null
     * payableMoney : 880.0
     * status : 3
     */

    public int id;
    public String signUpNo;
    public double payableMoney;
    public int status;
}
