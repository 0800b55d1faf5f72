/*
 * Shows each ServiceDetails2Bean as either a line of text or a picture slot. Non-empty content
 * shows the text and hides the picture; otherwise flag decides whether the picture slot is
 * visible. This adapter sets only text and visibility, and it never gives the picture view an
 * image.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ServiceDetails2Bean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ServiceDetailsAdapter extends ListBaseAdapter<ServiceDetails2Bean> {

    public ServiceDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_servicedetails;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ServiceDetails2Bean bean = getDataList().get(position);
        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView iv_picture = holder.getView(R.id.iv_picture);
        // Both views get a visibility in every branch, so a recycled row never keeps the previous
        // item's state.
        if (AppUtil.isNoEmpty(bean.content)){
            tv_content.setText(bean.content);
            tv_content.setVisibility(View.VISIBLE);
            iv_picture.setVisibility(View.GONE);
        }else{
            // With no content and flag false, both views are hidden.
            if (bean.flag) {
                tv_content.setVisibility(View.GONE);
                iv_picture.setVisibility(View.VISIBLE);
            }else{
                tv_content.setVisibility(View.GONE);
                iv_picture.setVisibility(View.GONE);
            }
        }
    }

}
