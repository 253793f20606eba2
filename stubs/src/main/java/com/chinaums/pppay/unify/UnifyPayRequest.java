// Stand-in for the ChinaUMS unified payment SDK (payment, outside service, not served): a payment request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
