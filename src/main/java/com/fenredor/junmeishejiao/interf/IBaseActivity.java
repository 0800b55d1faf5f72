/*
 * Lifecycle and event hooks that an activity implements: creation with the launching intent, view
 * and data setup, generic and header clicks, and a start-data step.
 */
package com.fenredor.junmeishejiao.interf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public interface IBaseActivity {

    /**
     * Receives the launching Intent together with the saved-state bundle.
     */
    void onCreate(Bundle savedInstanceState, Intent intent);

    //初始化控件
    void initView();

    //初始化界面数据
    void initData();

    void onViewClick(View v);

    void onRightClick(View view);

    void onLeftClick();

    void onStartData();

}
