/*
 * Result of binding a customer to a tenant: the customer id plus the full tenant record. Every
 * tenant field is a String, including times, flags and status codes, so createTime arrives as
 * epoch-millisecond text such as "1620876992000" and isStart as "1" rather than a boolean. The
 * nested TenantBean holds company identity, leader contact and ID images, licence, address and
 * review fields.
 */
package com.sydelio.sydelio.bean;

public class TenantBindBean {
    /**
     * customerId : 1
     * tenant : {"id":"609d8cc07291cd00137e4650","createTime":1620876992000,"updateTime":1621099349000,"createId":"11","createUser":"","industryId":"2","industryName":"消费/零售/贸易","isStart":"1","tenantName":"未过审","leader":"","leaderMobile":"15800000000","leaderIdNumber":"11111e1111111","idCardFront":"身份证正面","idCardBack":"身份证反面","businessLicense":"","address":"下y 地址","tenantImg":"企业形象图","operateType":"1","checkStatus":"0","checkTime":null,"checkUser":null,"checkUserId":null}
     */

    public String customerId;
    public TenantBean tenant;

    public static class TenantBean {
        /**
         * id : 609d8cc07291cd00137e4650
         * createTime : 1620876992000
         * updateTime : 1621099349000
         * createId : 11
         * createUser :
         * industryId : 2
         * industryName : 消费/零售/贸易
         * isStart : 1
         * tenantName : 未过审
         * leader :
         * leaderMobile : 15800000000
         * leaderIdNumber : 11111e1111111
         * idCardFront : 身份证正面
         * idCardBack : 身份证反面
         * businessLicense :
         * address : 下y 地址
         * tenantImg : 企业形象图
         * operateType : 1
         * checkStatus : 0
         * checkTime : null
         * checkUser : null
         * checkUserId : null
         */

        public String id;
        public String createTime;
        public String updateTime;
        public String createId;
        public String createUser;
        public String industryId;
        public String industryName;
        /**
         * Compare isStart as text, e.g. "1".equals(isStart), not as a boolean.
         */
        public String isStart;
        public String tenantName;
        public String leader;
        public String leaderMobile;
        public String leaderIdNumber;
        public String idCardFront;
        public String idCardBack;
        public String businessLicense;
        public String address;
        public String tenantImg;
        public String operateType;
        /**
         * checkStatus is "0" in the sample, with checkTime, checkUser and checkUserId all null, so
         * treat the review fields as possibly null.
         */
        public String checkStatus;
        public String checkTime;
        public String checkUser;
        public String checkUserId;
    }
}
