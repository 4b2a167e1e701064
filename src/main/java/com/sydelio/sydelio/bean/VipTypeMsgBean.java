/*
 * One member plan option with an id, name, double price, type, description and an isSelected flag.
 */
package com.sydelio.sydelio.bean;

public class VipTypeMsgBean {
    public int id;
    public String name;
    public double price;
    public String vipType;
    public String vipDescription;
    public boolean isSelected;

    /**
     * Debug string of every field except isSelected; text fields are quoted and numbers are not.
     */
    @Override
    public String toString() {
        return "VipTypeMsgBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", vipType='" + vipType + '\'' +
                ", vipDescription='" + vipDescription + '\'' +
                '}';
    }
}
