/*
 * The same hooks as IBaseActivity except creation: view and data setup, click handling and a
 * start-data step for a fragment.
 */
package com.fenredor.junmeishejiao.interf;

import android.view.View;

public interface IBaseFragment {

    void initView();

    void initData();

    void onViewClick(View v);

    void onRightClick(View v);

    void onLeftClick();

    void onStartData();

}
