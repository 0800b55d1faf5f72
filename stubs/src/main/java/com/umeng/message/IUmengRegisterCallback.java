// Stand-in for the Umeng push SDK (com.umeng.message): the outcome of PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
