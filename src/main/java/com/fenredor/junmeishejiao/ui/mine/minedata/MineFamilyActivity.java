/*
 * Edits the member's family description in a single text field. initData prefills the field from
 * member.familyDes in the bundle's "data" JSON and places the cursor at the end. The styled right
 * header button sends the text as familyDes to updateBaseMember and refuses empty input with a
 * toast. On success it shows the server message, raises the app-level "refresh" value and closes.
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
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class MineFamilyActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minefamily);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("家庭情况");
        setHeaderLeft(R.drawable.ic_back);
        // Same right-button styling as the album screen: a fixed x100 by y54 box with white 13sp
        // centred text and right gravity in the Toolbar.
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView tv_right = (TextView) getHeaderRight();
        tv_right.setBackgroundResource(R.drawable.pay_result_right);
        int width = getResources().getDimensionPixelSize(R.dimen.x100);
        int height = getResources().getDimensionPixelSize(R.dimen.y54);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(width, height);
        layoutParams.setMargins(0
                , getResources().getDimensionPixelSize(R.dimen.y20)
                , getResources().getDimensionPixelSize(R.dimen.x20)
                , getResources().getDimensionPixelSize(R.dimen.y20));
        layoutParams.gravity = Gravity.RIGHT;
        tv_right.setTextColor(Color.parseColor("#ffffff"));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_right.setGravity(Gravity.CENTER);
        tv_right.setPadding(0, 0, 0, 0);
        tv_right.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        // Requires "data" to contain a member object when it is present; an absent or empty "data"
        // leaves the field blank.
        if (!AppUtil.isEmpty(getBundle().getString("data"))) {
            JSONObject jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject member = jsonObject.getJSONObject("member");
            if(AppUtil.isNoEmpty(member.getString("familyDes"))){
                etContent.setText(member.getString("familyDes"));
                // Moves the cursor to the end of the prefilled text, e.g. a 12-character
                // description leaves it at index 12.
                etContent.setSelection(member.getString("familyDes").length());
            }
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        // The text is taken as it was typed and checked only with AppUtil.isEmpty.
        String trim = etContent.getText().toString();
        if(AppUtil.isEmpty(trim)){
            MyToast.show(context,"内容不能为空");
        }else {
            // Sends familyDes as the only field of the update.
            Map<String, String> map=new HashMap<>();
            map.put("familyDes", trim);
            ApiUtil.getApiService()
                    .updateBaseMember(map)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context,
                            buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String data, String msg) {
                            MyToast.show(context, msg);
                            // Raises the app-level "refresh" value, as the album save does, then
                            // finishes.
                            getApp().putValue("refresh", true);
                            finish();
                        }
                    });
        }
    }
}
