package com.sydelio.sydelio.bean;

/**
 * mustUpdate implies a forced update; needUpdate alone allows skipping it.
 */
public class VersionInfoBean {
    /**
     * version : v1.0.1
     * needUpdate : true
     * mustUpdate : true
     */

    public String version;
    public boolean needUpdate;
    public boolean mustUpdate;
}
