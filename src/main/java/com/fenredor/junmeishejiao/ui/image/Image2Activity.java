/*
 * Shows a swipeable gallery of images passed in the launching bundle, with one zoomable PhotoView
 * page per ImageInfo. initData reads the list, the start index and the title, builds the pages and
 * indicator dots, and then updateUI attaches or refreshes the pager adapter. Each page change
 * updates the counter text, the stored index and the dot selection, and a tap on a photo or its
 * view closes the screen. initData needs vPager, llyPoint and tvNum to be set already by initView
 * and the ButterKnife binding.
 */
package com.fenredor.junmeishejiao.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.image.view.PhotoView;
import com.fenredor.junmeishejiao.ui.image.view.PhotoViewAttacher;
import com.fenredor.junmeishejiao.ui.image.view.ViewPagerAdapter;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

import java.util.ArrayList;
import java.util.List;

/*
 * 图片展示
 */
public class Image2Activity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * These are the bundle keys: TAG_DATA holds a parcelable ImageInfo list, TAG_INDEX the start
     * page, and TAG_TITLE the initial counter text.
     */
    public static final String TAG_DATA = "TAG_DATA";
    public static final String TAG_INDEX = "TAG_INDEX";
    public static final String TAG_TITLE = "TAG_TITLE";
    private ViewPager vPager;
    private LinearLayout llyPoint;
    /**
     * Holds one PhotoView per entry of datas, in the same order, so pager positions match list
     * indices.
     */
    private List<View> views;
    private ViewPagerAdapter adapter;
    private List<ImageInfo> datas;
    private int index;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_image2);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }


    @Override
    public void initView() {
        vPager = (ViewPager) getView(R.id.image_vPager);
        llyPoint = (LinearLayout) getView(R.id.image_llyPoint);
        vPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        hideHeader();
        Bundle bundle = getBundle();
        // Without a data list there is nothing to show, so the screen finishes at once.
        if (bundle != null && bundle.containsKey(TAG_DATA)) {
            // Reads the literal key, which equals TAG_TITLE; tvNum shows this text until the first
            // page change replaces it with a counter.
            String str = bundle.getString("TAG_TITLE");
            tvNum.setText(str);
            datas = bundle.getParcelableArrayList(TAG_DATA);
            index = bundle.getInt(TAG_INDEX);
            llyPoint.removeAllViews();
            views = new ArrayList<>();
            int pointWidth = AppUtil.dip2px(context, 8);
            int i=0;
            int margin= getResources().getDimensionPixelSize(R.dimen.margin_normal);
            for (ImageInfo item : datas) {
                PhotoView vItem = new PhotoView(context);
                // Picks the image source in this order: a non-zero drawable id, else a non-empty
                // local path, else the url.
                if (item.getDrawId() != 0) {
                    vItem.setImageResource(item.getDrawId());
                } else if (AppUtil.isNoEmpty(item.getPath())) {
                    ComUtil.displayImage(context, vItem, item.getPath());
                } else {
                    ComUtil.displayImage(context, vItem, item.getUrl());
                }
                vItem.setOnViewTapListener(this);
                vItem.setOnPhotoTapListener(this);
                vItem.setOnLongClickListener(this);
                views.add(vItem);
                // Each dot is an 8dp square with the normal left margin, and only the dot at the
                // start index begins selected.
                ImageView vPoint = new ImageView(context);
                LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(pointWidth, pointWidth);
                llp.leftMargin=margin;
                vPoint.setLayoutParams(llp);
                vPoint.setImageResource(R.drawable.btn_circle_selector);
                if (i==index){
                    vPoint.setSelected(true);
                }
                llyPoint.addView(vPoint);
                i++;
            }
            updateUI();
        } else {
            finish();
        }
    }

    public void updateUI() {
        if (adapter == null) {
            adapter = new ViewPagerAdapter(views);
            vPager.setAdapter(adapter);
            // Index 0 is already the pager default, and an index at or beyond the list size is
            // ignored, so in those cases the pager stays on page 0.
            if (index > 0 && index < datas.size()) {
                vPager.setCurrentItem(index);
            }
        } else {
            adapter.refresh(views);
        }
        // The next line overwrites this visibility, so the dots stay hidden whatever the count.
        llyPoint.setVisibility(datas.size() > 1 ? View.VISIBLE : View.GONE);
        // 指示点不显示，用文字显示第几张
        llyPoint.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position+1 is added as ints before the string join, so position 2 of 5 images gives
        // "3/5".
        tvNum.setText(position+1+"/"+datas.size());
        index = position;
        int size = llyPoint.getChildCount();
        for (int i = 0; i < size; i++) {
            llyPoint.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        MyLog.e(getClass(),"onPhotoTap");
        // Tapping the photo closes the gallery, while a tap outside it only logs.
        finish();
    }

    @Override
    public void onOutsidePhotoTap() {
        MyLog.e(getClass(),"onOutsidePhotoTap");
    }

    @Override
    public boolean onLongClick(View v) {
        MyLog.e(getClass(),"onLongClick");
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MyLog.e(getClass(),"onViewTap");
        // A tap on the view also closes the gallery.
        finish();
    }
}
