/* Stand-in for the Amigo (Gionee) offline game SDK's OrderInfo, for tests and the example only. */
package com.gionee.game.offlinesdk;

public class OrderInfo {

    String cpOrderNum;
    private String productName;
    String totalFee;
    private int payMethod;

    public void setCpOrderNum(String cpOrderNum) {
        this.cpOrderNum = cpOrderNum;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }
}
