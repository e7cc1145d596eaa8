/* Stand-in for the Mimopay SDK's MimopayInterface, for tests and the example only. */
package com.mimopay;

public interface MimopayInterface {

    /**
     * @param status "SUCCESS" when paid
     * @param detail the payment asked for
     */
    void onReturn(String status, String detail);
}
