/*
 * Describes one group: a session with its name and status code ("00" in the sample), plus the
 * members, each identified only by a rongUserId string.
 */
package com.sydelio.sydelio.bean;

import java.util.List;

public class GroupDetailInfoBean {


    public SessionBean session;
    public List<MembersBean> members;


    public static class SessionBean {

        /**
         * name :
         * status : 00
         */

        public String name;
        public String status;
    }

    public static class MembersBean {

        /**
         * rongUserId : 9d3a3756-858d-4dec-8d53-6d9819d56dcb
         */

        public String rongUserId;
    }
}
