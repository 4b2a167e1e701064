/*
 * Single-field holder for a body string, empty in the sample shown.
 */
package com.sydelio.sydelio.bean;

public class AliPayCreateBean {
    /**
     * body :
     */

    public String body;
}
