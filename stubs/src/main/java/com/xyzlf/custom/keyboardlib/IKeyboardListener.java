// Stand-in for the pay-password keyboard library (com.xyzlf.custom.keyboardlib): events of KeyboardDialog.
package com.xyzlf.custom.keyboardlib;

public interface IKeyboardListener {
    void onForgetPwd();

    void onPasswordChange(String pwd);

    void onPasswordComplete(String pwd);
}
