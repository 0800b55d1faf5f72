package com.fenredor.junmeishejiao.utils.baseutils;

public class Constant {

    /**
     * Country or region names; entry i pairs with the dial code STRPHONE[i] (no "+").
     */
    public static final String[] STRNAME = {"中国大陆", "中国香港", "中国澳门", "中国台湾", "美国", "加拿大",
            "英国", "日本", "韩国", "新加坡", "马来西亚", "澳大利亚", "新西兰", "德国", "法国"};

    public static final String[] STRPHONE = {"86", "852", "853", "886", "1", "1",
            "44", "81", "82", "65", "60", "61", "64", "49", "33"};
}
