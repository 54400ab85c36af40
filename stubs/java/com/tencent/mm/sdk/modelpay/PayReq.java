// Stand-in for the WeChat Open SDK's pay request (com.tencent.mm.sdk.modelpay.PayReq): the fields
// the app copies from the server's WeixinPayDomain before handing it to PayTool.weixinPay.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
