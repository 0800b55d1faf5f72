/*
 * Edits the member's self-description. The text taken from the member object in the launching
 * bundle is shown in an edit field, and the right header button sends the field's text to the
 * server as des. On success the screen shows the server's message, sets the app value refresh to
 * true and closes. The header button gets the same fixed size and styling as on the label screen.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class PersonalIntroductionActivity extends BaseActivity{
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public void initView() {
        setTitle("婚恋寄语");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView right = ((TextView) (getHeaderRight()));
        right.setBackgroundResource(R.drawable.pay_result_right);
        // Fixed x100 by y54 button with y20 top and bottom and x20 right margins, white 13sp
        // centered text, placed at the toolbar's right edge.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        layoutParams.gravity = Gravity.RIGHT;
        right.setTextColor(Color.parseColor("#ffffff"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        right.setGravity(Gravity.CENTER);
        right.setPadding(0, 0, 0, 0);
        right.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        // The bundle's data string is parsed as JSON with a member object; its des value, when not
        // empty, prefills the field.
        if (AppUtil.isNoEmpty(getBundle().getString("data"))) {
            JSONObject object = JSON.parseObject(getBundle().getString("data")).getJSONObject("member");
            if (AppUtil.isNoEmpty(object.getString("des"))) {
                etContent.setText(object.getString("des"));
                // Moves the cursor after the prefilled text so that typing continues at the end.
                etContent.setSelection(object.getString("des").length());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_personalintroduction);
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View v) {
        String data = etContent.getText().toString();
        if (AppUtil.isEmpty(data)){
            MyToast.show(context,"内容不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("des", data);
        // The request is bound to the activity lifecycle through bindToLifecycle, and BaseObserver
        // is given a dialog from buildProgressDialog.
        ApiUtil.getApiService().updateBaseMember(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String msg) {
                        // Shows the server's message, stores refresh as true through getApp, then
                        // closes this screen.
                        MyToast.show(PersonalIntroductionActivity.this.context, msg);
                        getApp().putValue("refresh", true);
                        finish();
                    }
                });

    }

    @Override
    public void onViewClick(View v) {

    }
}
