package com.fenredor.junmeishejiao.bean;

/**
 * The server's answer: ret (1 success; 0, 2, 3, 4 other; -100 forces logout), msg and data.
 */
public class BaseEntity<T> {

    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
