package com.sydelio.sydelio.bean;

/**
 * Login token response. expires_in has no field, so it is not kept.
 */
public class RegistBean {

    /**
     * access_token : <ACCESS_TOKEN>
     * token_type : bearer
     * refresh_token : <REFRESH_TOKEN>
     * expires_in : 1628320
     * scope : app
     */

    public String access_token;
    public String token_type;
    public String refresh_token;
    public String scope;
}
