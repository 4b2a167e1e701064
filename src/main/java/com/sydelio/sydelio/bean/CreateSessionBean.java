/*
 * Holds a group's app-side name and its UUID-format group id.
 */
package com.sydelio.sydelio.bean;

public class CreateSessionBean {
    /**
     * groupNameApp : ROOMFORC9890
     * groupId : e2adfdb9-6377-4c8f-9e1a-b17157b018c1
     */

    public String groupNameApp;
    public String groupId;
}
