package com.sydelio.sydelio.bean;

/**
 * Temporary storage credentials; Expiration is an ISO-8601 UTC time such as
 * "2022-08-11T07:32:22Z".
 */
public class OSSTokenGetBean {
    /**
     * SecurityToken : <SECURITY_TOKEN>
     * AccessKeySecret : <ACCESS_KEY_SECRET>
     * Expiration : 2022-08-11T07:32:22Z
     * AccessKeyId : <ACCESS_KEY_ID>
     * RequestId : 24885C73-4CBE-4E33-AE18-7D512F25813A
     * dir : null
     */

    public String SecurityToken;
    public String AccessKeySecret;
    public String Expiration;
    public String AccessKeyId;
    public String RequestId;
    /**
     * Object because the sample value is null.
     */
    public Object dir;
}
