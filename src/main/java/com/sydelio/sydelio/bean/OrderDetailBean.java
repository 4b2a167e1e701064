/*
 * Order detail payload: one order header plus three lists, for attached files, ordered products
 * and project status steps. Money types differ: OrderBean.paidMoney is a double, while
 * OrderBean.payableMoney and each product's paidMoney are ints, so sums that mix them need a
 * conversion.
 */
package com.sydelio.sydelio.bean;

import java.util.List;

public class OrderDetailBean {
    public OrderBean order;
    public List<OrderFlieListBean> orderFilesList;
    public List<OrderProductListBean> orderProductList;
    public List<OrderProjectStatusListBean> orderProjectStatusList;
    public static class OrderFlieListBean {
        public int file_id;
        public String file_name;
        public String file_url;
    }
    public static class OrderProductListBean {
        public int id;
        public int num;
        public int orderId;
        public int paidMoney;
        public int productId;
        /**
         * productImg is typed Object, so its shape is not fixed here.
         */
        public Object productImg;
        public String productName;
        public int productTypeId;
        public boolean send;
        public int unit;
    }
    public static class OrderProjectStatusListBean {
        public String createTime;
        public int id;
        public String name;
        public int prev;
        public int productId;
        public String productName;
        /**
         * sort is text, so ordering by it compares strings unless it is parsed; for example "10"
         * sorts before "2".
         */
        public String sort;
        public String updateTime;
    }
    public static class OrderBean {
        public int createId;
        public String createTime;
        public String createUser;
        public String description;
        public int id;
        public boolean isDel;
        public double paidMoney;
        public int payableMoney;
        public String productName;
        public String productTypeName;
        public int projectStatus;
        public String status;
        public String transactionalNo;
        public String updateTime;
        public int version;
    }
}
