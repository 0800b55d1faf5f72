/*
 * Binds service package cards. Each card shows a title, a background image loaded with Glide, a
 * selection overlay, and a current price next to a struck-through original price. The check flag
 * on each bean drives the overlay, so a change in selection shows only after the adapter binds the
 * row again. isAllow chooses between showing prices in the coin unit and showing them with a yuan
 * sign.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

public class ServiceItemAdapter extends ListBaseAdapter<ServiceItemBean> {

    public ServiceItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_serviceitem;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        View view = holder.getView(R.id.v_back);
        ServiceItemBean bean =  getDataList().get(position);
        // Visibility is set in both branches, so a recycled row does not keep an earlier item's
        // selection overlay.
        if (bean.check){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
        TextView tv_money1 = holder.getView(R.id.tv_money1);
        TextView tv_money2 = holder.getView(R.id.tv_money2);
        // setFlags replaces every paint flag with strike-through alone, which also clears
        // anti-aliasing, so the next line turns it back on.
        tv_money2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_money2.getPaint().setAntiAlias(true);
        TextView tv_title = holder.getView(R.id.tv_title);
        final ImageView iv_back = holder.getView(R.id.iv_back);
        tv_title.setText(bean.getName());
        // The image URL is a fixed prefix plus the bean's image path, and serviceitem_1 shows
        // while loading. A failed load is logged and replaced by default_3 in onException.
        Glide.with(iv_back.getContext())
                .load("https://www.app-host.example/files/"+bean.getMimage())
                .placeholder(R.drawable.serviceitem_1)
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null) {
                            MyLog.d("onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
                        }
                        // On a failed load the fallback image default_3 is set directly. Returning
                        // true keeps Glide from replacing it with the placeholder.
                        iv_back.setImageResource(R.drawable.default_3);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        MyLog.e("model:" + model + " isFirstResource: " + isFirstResource);
                        // Returning false lets Glide place the loaded image into iv_back itself.
                        return false;
                    }
                })
                .into(iv_back);

        // An isAllow value of 1 writes both prices with the 钱币 unit suffix, and any other value
        // puts ¥ in front. The current price is parsed to a double and formatted with two
        // decimals, so 12.5 shows as 12.50, while the original price is shown as given.
        if (bean.getIsAllow()==1) {
            tv_money2.setText(bean.getOriginPrice()+"钱币");
            tv_money1.setText(String.format("%.2f", Double.valueOf(bean.getPrice()))+"钱币");
        }else{
            tv_money2.setText("¥"+bean.getOriginPrice());
            tv_money1.setText("¥"+String.format("%.2f", Double.valueOf(bean.getPrice())));
        }
    }
}
