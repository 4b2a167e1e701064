/*
 * Order summary with one order and its product lines. In the sample, paidMoney and payableMoney
 * are both 199000, the same as the single product line's amount. Order amounts are doubles and
 * line amounts are ints.
 */
package com.sydelio.sydelio.bean;

import java.util.List;

public class ProductOrderDetailBean {
    /**
     * order : {"paidMoney":199000,"payableMoney":199000,"status":"2","transactionalNo":"14503"}
     * products : [{"paidMoney":199000,"num":1,"productName":"股权激励"}]
     */

    public OrderBean order;
    public List<ProductsBean> products;

    public static class OrderBean {
        /**
         * paidMoney : 199000
         * payableMoney : 199000
         * status : 2
         * transactionalNo : 14503
         */

        public double paidMoney;
        public double payableMoney;
        public String status;
        public String transactionalNo;
    }

    public static class ProductsBean {
        /**
         * paidMoney : 199000
         * num : 1
         * productName : 股权激励
         */

        public int paidMoney;
        /**
         * Quantity of this product line, 1 in the sample.
         */
        public int num;
        public String productName;
    }
}
