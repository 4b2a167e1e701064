/*
 * Single flag isExist, true in the sample and false by default.
 */
package com.sydelio.sydelio.bean;

public class VerCodeBean {
    /**
     * isExist : true
     */

    public boolean isExist;
}
