package com.sydelio.sydelio.bean;

/**
 * Login state: customer with chat token, tenant, binding status as a string code such as "00", and
 * vip status.
 */
public class GainRongTokenBean {
    /**
     * customer : {"id":"1","username":null,"mobile":"","sex":1,"headImgUrl":null,"address":null,"birthday":null,"nickname":null,"rongToken":"<RONG_TOKEN>"}
     * tenant : {"id":"609d8cc07291cd00137e4650","createId":"11","tenantName":"未过审"}
     * bindingStatus : 00
     * vipStatus : {"vip":{"name":"高级会员","vipType":"01"}}
     * newPeopleStatus : true
     */

    public CustomerBean customer;
    public TenantBean tenant;
    /**
     * Two-character code kept as a string so leading zeros like "00" survive.
     */
    public String bindingStatus;
    public VipStatusBean vipStatus;
    public boolean newPeopleStatus;

    /**
     * Unlike CustomerInfoBean, birthday is a String here, so a null value stays null.
     */
    public static class CustomerBean {
        /**
         * id : 1
         * username : null
         * mobile :
         * sex : 1
         * headImgUrl : null
         * address : null
         * birthday : null
         * nickname : null
         * rongToken : <RONG_TOKEN>
         */

        public String id;
        public String username;
        public String mobile;
        public int sex;
        public String headImgUrl;
        public String address;
        public String birthday;
        public String nickname;
        public String rongToken;
    }

    public static class TenantBean {
        /**
         * id : 609d8cc07291cd00137e4650
         * createId : 11
         * tenantName : 未过审
         */

        public String id;
        public String createId;
        public String tenantName;
    }

    /**
     * Wraps vip one level deeper, so read vipStatus.vip, which may be null.
     */
    public static class VipStatusBean {
        /**
         * vip : {"name":"高级会员","vipType":"01"}
         */

        public VipBean vip;

        public static class VipBean {
            /**
             * name : 高级会员
             * vipType : 01
             */

            public String name;
            public String vipType;
        }
    }
}
