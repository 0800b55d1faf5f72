/*
 * Binds each car entry for the verification screen. Each row has a three-column grid of car
 * photos, a brand field and a model field. The photo adapter, its wrapper and its photo list are
 * cached on each bean, so the photos survive rebinding. The grid always ends in an empty-URL slot
 * for adding photos, up to ten entries in total. Tapping that slot opens a multi-image picker
 * sized to the space left. Typed text is written back into the bean through watchers tied to the
 * row by the view tag.
 */
package com.fenredor.junmeishejiao.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.DataVerifyCarBean;
import com.fenredor.junmeishejiao.bean.DataVerifyHouseBean;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.ui.mine.dataverify.DataVerify2Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车
 */
public class DataVerifyCarAdapter extends ListBaseAdapter<DataVerifyCarBean> {

    /**
     * Kept as the concrete activity so the picker can record the photo type on it before starting.
     */
    DataVerify2Activity activity;

    public DataVerifyCarAdapter(DataVerify2Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dataverifycar;
    }

    List<DataVerifyHouseBean> listss = new ArrayList<>();

    /**
     * Replaces listss and rebinds every row through notifyDataSetChanged.
     */
    public void setDatas(List<DataVerifyHouseBean> listss) {
        this.listss = listss;
        notifyDataSetChanged();
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        final DataVerifyCarBean bean = getDataList().get(position);


        final LRecyclerView rlList = holder.getView(R.id.rl_list);

        rlList.setFocusable(false);
        // The picture adapter and its LRecyclerViewAdapter are made together, on the first bind or
        // if either is missing, and cached on the bean for later binds.
        if (bean.adapter == null || bean.recyclerViewAdapter == null) {
            //车照
            bean.adapter = new DataVerifyPictureAdapter(mContext);
            bean.recyclerViewAdapter = new LRecyclerViewAdapter(bean.adapter);
        }

        if (bean.list == null) {
            bean.list = new ArrayList<>();
        }

        List<DataVerifyPictureBean> list = bean.list;
        final DataVerifyPictureAdapter adapter = bean.adapter;
        LRecyclerViewAdapter recyclerViewAdapter = bean.recyclerViewAdapter;


        // The grid has three columns; the cached wrapper is attached on each bind, with refresh
        // and load-more turned off.
        rlList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);



        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {

                // After the removal, an empty slot is added only if the last entry now holds a
                // photo and fewer than ten entries remain; it takes the last entry's type.
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();

                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) &&
                        adapter.getDataList().size() < 10) {
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter
                            .getDataList().size() - 1).type));
                }

            }

            @Override
            public void onItem(int pos) {

                DataVerify2Activity.isAddHousePicture = false;

                // Only the empty add slot opens the picker, and only after camera permission is
                // granted; tapping a filled photo does nothing here.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {

                    if (ComUtil.requestCameraPermission((Activity) mContext)) {

                        activity.type = adapter.getDataList().get(adapter
                                .getDataList().size() - 1).type;

                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(R.drawable.ic_boxing_camera_white);
                        // The picker limit is ten minus the photos already there, not counting the
                        // add slot; with three photos and one slot, up to 7 more can be picked.
                        config.withMaxCount(10 - (adapter
                                .getDataList().size() - 1));
                        // The picker is started on the activity with request code 1.
                        Boxing.of(config)
                                .withIntent(mContext, BoxingActivity.class).start((Activity) mContext, 1);

                    }
                }
            }
        });


        // An empty grid starts with a single add slot whose type is "car_" plus the row position,
        // e.g. "car_0" for the first car.
        if (adapter.getDataList().size() == 0) {
            list.add(new DataVerifyPictureBean("", "car_" + position));
            adapter.addAll(list);
        }


        final EditText et_brand = holder.getView(R.id.et_brand);
        // The tag holds the bound position. Each watcher writes only while the tag still matches
        // its own position, so older watchers on a recycled view skip the row now shown; it is set
        // before the text, which fires them.
        et_brand.setTag(position);
        // The saved brand is shown, or the field is cleared, so a recycled view never shows
        // another row's text.
        if (AppUtil.isNoEmpty(bean.carBrand)) {
            et_brand.setText(bean.carBrand);
        } else {
            et_brand.setText("");
        }


        et_brand.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The write goes to the bean at this position, so the brand stays up to date as
                // the user types.
                if (position == (Integer) et_brand.getTag()) {
                    getDataList().get(position).carBrand = editable.toString();
                }
            }
        });


        // The model field follows the same tag and watcher scheme as the brand, and stores its
        // text in carType.
        final TextView et_model = holder.getView(R.id.et_model);
        et_model.setTag(position);
        if (AppUtil.isNoEmpty(bean.carType)) {
            et_model.setText(bean.carType);
        } else {
            et_model.setText("");
        }


        et_model.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (position == (Integer) et_model.getTag()) {
                    getDataList().get(position).carType = editable.toString();
                }
            }
        });

    }



}
