/*
 * Shows a detail screen for one order from the MineOrderBean passed under "bean", with the full
 * total as the single paid amount. Tapping the goods row opens a follow-up screen chosen by the
 * order's type. That screen is either DetailsActivity with a type code and the item number, or the
 * forum page for type 2. The click handler reads the bean that initData stored, so it works only
 * after initData has run.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.MineOrderBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.web.ForumActionActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class OrderDetails3Activity extends BaseActivity {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    /**
     * Filled in initData and read again by onViewClick to route the goods tap.
     */
    MineOrderBean bean;

    @Override
    public void initView() {
        setTitle("订单详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // Assumes a MineOrderBean under "bean"; a missing entry leaves this null and the following
        // lines throw.
        bean = (MineOrderBean) getBundle().getSerializable("bean");
        tvOrder.setText("订单号：" + bean.getTradeNo());
        tvName.setText(bean.getName());
        tvMoney.setText(bean.getTotalFee() + "元");
        tvNo.setText("商品编号：" + bean.getNo());
        // Unlike the mixed-pay screen, the paid amount here is always the total fee.
        tvMoney1.setText(bean.getTotalFee() + "元");
        tvTime.setText(AppUtil.getDateTime(bean.getCreateTime()));
        tvTime1.setText(AppUtil.getDateTime(bean.getPayTime()));
    }

    @Override
    public void onViewClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_goods:
                // Order type 0 is sent as detail type "2" and order type 1 as detail type "1".
                // Both pass the item number as a string "Id", plus the gift flag and the raw order
                // type.
                if (bean.getType() == 0) {
                    bundle.putString("type", "2");
                    bundle.putString("Id", "" + bean.getNo());
                    bundle.putInt("isGift",bean.getIsGift());
                    bundle.putInt("order_type",bean.getType());
                    startAct(DetailsActivity.class, bundle);
                } else if (bean.getType() == 1) {
                    bundle.putString("type", "1");
                    bundle.putString("Id", "" + bean.getNo());
                    bundle.putInt("isGift",bean.getIsGift());
                    bundle.putInt("order_type",bean.getType());
                    startAct(DetailsActivity.class, bundle);
                } else if (bean.getType() == 2) {
                    // Type 2 goes to the forum page with its own bundle and a lowercase "id" key.
                    // Any other type value makes the tap do nothing.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", bean.getNo());
                    startAct(ForumActionActivity.class, bundle1);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_orderdetails3);
        ButterKnife.bind(this);
    }
}
