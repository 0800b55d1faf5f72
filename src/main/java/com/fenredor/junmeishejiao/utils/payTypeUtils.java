package com.fenredor.junmeishejiao.utils;

/**
 * 支付方式文字
 */
public class payTypeUtils {

    /**
     * tradeType: 0 WeChat Pay, 1 Alipay, 2 UnionPay; any other value is paid in points.
     */
    public static String payType(int tradeType) {
        switch (tradeType) {
            case 0:
                return "微信支付";
            case 1:
                return "支付宝支付";
            case 2:
                return "银联支付";
            default:
                return "积分支付";
        }
    }
}
