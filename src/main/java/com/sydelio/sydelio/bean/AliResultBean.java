/*
 * Mirrors the Alipay app-pay result JSON: a nested trade response object plus the signature and
 * its algorithm name (RSA2 in the sample). Every value, including the result code and the amount,
 * is kept as a String, so the code is compared as text ("10000" in the sample).
 */
package com.sydelio.sydelio.bean;

public class AliResultBean {
    /**
     * alipay_trade_app_pay_response : {"code":"10000","msg":"Success","app_id":"<APP_ID>","auth_app_id":"<APP_ID>","charset":"UTF-8","timestamp":"2023-07-09 14:37:20","out_trade_no":"1400659","total_amount":"0.01","trade_no":"2023070922001467251442736860","seller_id":"<SELLER_ID>"}
     * sign : <SIGN>
     * sign_type : RSA2
     */

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class AlipayTradeAppPayResponseBean {
        /**
         * code : 10000
         * msg : Success
         * app_id : <APP_ID>
         * auth_app_id : <APP_ID>
         * charset : UTF-8
         * timestamp : 2023-07-09 14:37:20
         * out_trade_no : 1400659
         * total_amount : 0.01
         * trade_no : 2023070922001467251442736860
         * seller_id : <SELLER_ID>
         */

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        /**
         * out_trade_no is the merchant-side order number, distinct from trade_no, which Alipay
         * assigns.
         */
        public String out_trade_no;
        /**
         * Amount as decimal text, e.g. "0.01"; parse it before doing any arithmetic.
         */
        public String total_amount;
        public String trade_no;
        public String seller_id;
    }
}
