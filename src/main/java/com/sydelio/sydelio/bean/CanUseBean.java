/*
 * Holds two boolean status flags, which default to false when not set.
 */
package com.sydelio.sydelio.bean;

public class CanUseBean {
    /**
     * 是否认证过
     */
    public boolean isAlready;

    /**
     * 是否选择了租户
     */
    public boolean isBindTenant;

}
