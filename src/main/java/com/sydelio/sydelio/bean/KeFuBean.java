package com.sydelio.sydelio.bean;

/**
 * Holds a customer service phone number.
 */
public class KeFuBean {
    /**
     * mobile :
     */

    public String mobile;
}
