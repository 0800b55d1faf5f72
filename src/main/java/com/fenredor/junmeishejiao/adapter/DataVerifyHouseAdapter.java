/*
 * Binds each house entry to a row with a nested three-column picture grid, a property-type label,
 * a location label and an area input. Each bean keeps its own picture adapter, wrapper and picture
 * list, so a row's pictures survive when its view is recycled and bound again. Taps on the type
 * and location labels go to the listener set through setOnDelListener. Taps on the add tile set
 * fields on the owning DataVerify2Activity and open the multi-image picker. Text typed into the
 * area field is written back into the bean at that row's position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.DataVerifyHouseBean;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.ui.mine.dataverify.DataVerify2Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;

import java.util.ArrayList;
import java.util.List;

public class DataVerifyHouseAdapter extends ListBaseAdapter<DataVerifyHouseBean> {

    /**
     * Receives taps on the type and location labels; while it is null those taps do nothing.
     */
    private DataVerifyHouseAdapter.onSwipeListener mOnSwipeListener;
    /**
     * Kept as the concrete activity type so the picture callbacks can set isAddHousePicture and
     * type on it before the picker opens.
     */
    DataVerify2Activity activity;
    List<DataVerifyHouseBean> listss = new ArrayList<>();

    public DataVerifyHouseAdapter(DataVerify2Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dataverify;
    }

    public void setDatas(List<DataVerifyHouseBean> listss) {
        this.listss = listss;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final DataVerifyHouseBean bean = getDataList().get(position);
        final LRecyclerView rlList = (LRecyclerView) holder.getView(R.id.rl_list);
        rlList.setFocusable(false);
        // The adapters are created once per bean, on its first bind. Later binds reuse them, so
        // photos already added to a row are not lost when the row is recycled.
        if (bean.adapter == null || bean.recyclerViewAdapter == null) {
            bean.adapter = new DataVerifyPictureAdapter(mContext);
            bean.recyclerViewAdapter = new LRecyclerViewAdapter(bean.adapter);
        }
        if (bean.list == null) {
            bean.list = new ArrayList<>();
        }
        final List<DataVerifyPictureBean> list = bean.list;
        final DataVerifyPictureAdapter adapter = bean.adapter;
        final LRecyclerViewAdapter recyclerViewAdapter = bean.recyclerViewAdapter;
        // A new three-column layout manager is attached on every bind because the grid view may
        // come from another row.
        rlList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are switched off because the grid is only a fixed picture
        // picker nested inside a row.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        // The listener is replaced on every bind so its callbacks act on this row's adapter, not
        // on the adapter of whichever row last used the view.
        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                // After a removal, if the last item has a server url and fewer than 10 items
                // remain, a blank item with the same type is appended. An item with an empty url
                // acts as the add tile.
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10) {
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
                }
            }

            @Override
            public void onItem(int pos) {
                activity.isAddHousePicture = true;//当前是在添加房产图片
                // Only the add tile, which has an empty urlPath, opens the picker; tapping an
                // existing photo does nothing here.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    if (ComUtil.requestCameraPermission((Activity) mContext)) {//获取权限
                        // The type is read from the last item, which is the add tile, so it
                        // carries the row key set when the grid was seeded.
                        activity.type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                        // The limit is 10 minus the photos already present, not counting the add
                        // tile; with three photos plus the tile, 10 - (4 - 1) = 7 more can be
                        // picked.
                        config.withMaxCount(10 - (adapter.getDataList().size() - 1));
                        // The picker is started with request code 1, so its result is delivered to
                        // the activity's onActivityResult with that code.
                        Boxing.of(config).withIntent(mContext, BoxingActivity.class).start((Activity) mContext, 1);
                    }
                }
            }
        });
        // A grid that is still empty is seeded with one add tile whose type is "house_" plus the
        // row position, so row 2 gets "house_2".
        if (adapter.getDataList().size() == 0) {
            list.add(new DataVerifyPictureBean("", "house_" + position));
            adapter.addAll(list);
        }
        //房产性质
        final TextView tv_nature = (TextView) holder.getView(R.id.tv_nature);
        // The position is captured when the row is bound and passed unchanged to the listener.
        tv_nature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onNature(position);
                }
            }
        });
        // Codes "1" to "5" are replaced by fixed labels; any other non-empty value stays as the
        // raw text, so "7" shows "7". A null or empty value clears the label.
        if (AppUtil.isNoEmpty(bean.houseType)) {
            tv_nature.setText("" + bean.houseType);
            if (bean.houseType.equals("1")) {
                tv_nature.setText("自有产权");
            }
            if (bean.houseType.equals("2")) {
                tv_nature.setText("共有产权");
            }
            if (bean.houseType.equals("3")) {
                tv_nature.setText("公租房");
            }
            if (bean.houseType.equals("4")) {
                tv_nature.setText("农村产权");
            }
            if (bean.houseType.equals("5")) {
                tv_nature.setText("其他");
            }
        } else {
            tv_nature.setText("");
        }
        //房产地区
        final TextView tv_location = (TextView) holder.getView(R.id.tv_location);
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onLocation(position);
                }
            }
        });
        // The text is cleared when the address is empty so that a recycled view does not keep the
        // previous row's address.
        if (AppUtil.isNoEmpty(bean.houseAddres)) {
            tv_location.setText(bean.houseAddres);
        } else {
            tv_location.setText("");
        }
        //房产面积
        final EditText et_area = (EditText) holder.getView(R.id.et_area);
        // A watcher is added on every bind, so they pile up on a recycled EditText. After this tag
        // is set, only the watcher whose position equals the tag writes into the bean; it is set
        // before the text, which fires them.
        et_area.setTag(position);
        if (AppUtil.isNoEmpty(bean.houseArea)) {
            et_area.setText(bean.houseArea);
        } else {
            et_area.setText("");
        }
        et_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((et_area.getTag()) != null && position == (Integer) et_area.getTag()) {
                    getDataList().get(position).houseArea = s.toString();
                }
            }
        });

    }

    /**
     * Despite its name, this sets the listener for the type and location taps, not for picture
     * deletion.
     */
    public void setOnDelListener(DataVerifyHouseAdapter.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Callbacks for the two selector labels of a house row; each one receives only the row
     * position.
     */
    public interface onSwipeListener {
        void onNature(int position);//房产性质

        void onLocation(int position);//房产地址

    }

}
