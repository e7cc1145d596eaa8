/*
 * Holds what a second-confirmation dialog needs: two texts and the two button listeners, all set
 * once in the constructor and only read afterwards through the getters, so whoever builds the
 * dialog takes everything from one object.
 */
package com.telrodor.sdk.core.ui;

import android.content.DialogInterface;

/**
 * 二次确认弹框的内容: 支付方式, 价格单位, 确认和取消的处理.
 */
public class SecondConfirmUI {

    private String payment;
    private String quantifier;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;

    /**
     * Nothing is checked: null strings or listeners are stored and handed back by the getters as
     * given.
     */
    public SecondConfirmUI(String payment, String quantifier, DialogInterface.OnClickListener confirmListener,
                           DialogInterface.OnClickListener cancelListener) {
        this.payment = payment;
        this.quantifier = quantifier;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public String getPayment() {
        return payment;
    }

    public String getQuantifier() {
        return quantifier;
    }

    public DialogInterface.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public DialogInterface.OnClickListener getCancelListener() {
        return cancelListener;
    }
}
