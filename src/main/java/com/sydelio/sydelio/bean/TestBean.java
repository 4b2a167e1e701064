/*
 * Holds an int image id, four message strings and two image strings.
 */
package com.sydelio.sydelio.bean;

public class TestBean {

    public int imgId;
    public String msg1;
    public String msg2;
    public String msg3;
    public String msg4;
    public String img2;
    public String img3;

}
