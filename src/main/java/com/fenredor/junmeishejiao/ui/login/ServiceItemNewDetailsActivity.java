/*
 * Shows one service package passed as a Serializable ServiceItemBean under "data": its name,
 * number, description and price, plus an image loaded with Glide. The purchase button from the
 * layout is hidden. Each time window focus changes, the image view's height is reset to 1.4 times
 * its width.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

public class ServiceItemNewDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_content)
    TextView tvContent;

    ServiceItemBean bean;
    private static final String TAG = "ServiceItemNewDetailsAc";

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_giftdetails);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("服务项目详情");
        setHeaderLeft(R.drawable.ic_back);
        // The layout's next button has no use on this screen, so it is hidden.
        btnNext.setVisibility(View.GONE);
    }


    /**
     * Sizing happens here rather than in initView because a view's width is only known after
     * layout. A width of 500 px gives a height of 700 px, and each focus change recomputes it from
     * the current width.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();// 获取布局参数
        int height = (int) (ivIcon.getWidth() * 1.4);
        lp.height = height;// 重新给高度赋值
        ivIcon.setLayoutParams(lp);// 给控件设置布局参数
    }

    @Override
    public void initData() {
        // Expects "data" to hold a ServiceItemBean; all the text below reads from it.
        bean = (ServiceItemBean) getBundle().getSerializable("data");

        tvTitle.setText(bean.getName());
        tvCode.setText("商品编号：" + bean.getNo());

        // Loads the image from a fixed base address plus bean.getImage(), showing default_3 while
        // it loads.
        Glide.with(ivIcon.getContext())
                .load("https://app.example/jmsj/" + bean.getImage())
                .placeholder(R.drawable.default_3)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if(e != null){
                            MyLog.d("onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                        }
                        // On failure the default image is set explicitly; returning false also
                        // lets Glide continue its own handling.
                        ivIcon.setImageResource(R.drawable.default_3);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        MyLog.e("model:" + model + " isFirstResource: " + isFirstResource);
                        return false;
                    }
                })
                .into(ivIcon);
        // Logs the full image address.
        MyLog.d("url = https://app.example/jmsj/" + bean.getImage());
        //商品详情
        tvContent.setText(bean.getRemarks());
        if (bean.getIsAllow() == 1) {
            // The price is shown with two decimals, so 80.0 becomes "¥80.00".
            tvMoney.setText("¥" + String.format("%.2f", bean.getPrice()));
        } else {
            tvMoney.setText("¥" + String.format("%.2f", bean.getPrice()));
        }
    }

    @Override
    public void onViewClick(View view) {

    }
}
