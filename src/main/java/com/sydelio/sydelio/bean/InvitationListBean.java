/*
 * Serializable invitation record with status, creator name and mobile, an int id, and a meeting
 * address with its coordinates.
 */
package com.sydelio.sydelio.bean;

import java.io.Serializable;

public class InvitationListBean implements Serializable {
    /**
     * createTime : 1665458220000
     * status : 00
     * createUser :
     * createMobile :
     * id : 9
     * meetAddress : 123
     * meetLat : 30.318925
     * meetLng : 120.168498
     */

    public String createTime;
    public String status;
    public String createUser;
    public String createMobile;
    public int id;
    public String meetAddress;
    /**
     * Coordinates are decimal degrees, e.g. 30.318925 and 120.168498 in the sample.
     */
    public double meetLat;
    public double meetLng;
}
