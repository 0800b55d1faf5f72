package com.fenredor.junmeishejiao.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenredor.junmeishejiao.interf.IBaseFragment;
import com.fenredor.junmeishejiao.utils.baseutils.MyShare;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;

/**
 * Every tab's and page's base. onCreateView returns the view from onInitView, after running
 * initView() and initData() on it. Hosts call onStartData() when a hidden page is shown again.
 */
public abstract class BaseFragment extends RxFragment implements IBaseFragment {

    protected Context context;
    protected MyShare myShare;

    private final View.OnClickListener clickRouter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        myShare = MyShare.get(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onInitView(inflater, container, savedInstanceState);
        initView();
        initData();
        return view;
    }

    /** Inflates (and binds) the page's view. */
    protected abstract View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onStartData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /** Finds the view and sends its taps to onViewClick. */
    public <T extends View> T getViewAndClick(View parent, int id) {
        T view = getView(parent, id);
        view.setOnClickListener(clickRouter);
        return view;
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The host screen's progress dialog (see BaseActivity). */
    public Dialog buildProgressDialog(boolean cancelable) {
        return ((BaseActivity) getActivity()).buildProgressDialog(cancelable);
    }

    public void cancelProgressDialog() {
        ((BaseActivity) getActivity()).cancelProgressDialog();
    }

    /** As the host screen's compose: io scheduler for the request, main thread for the answer. */
    public <T> ObservableTransformer<T, T> compose(final LifecycleTransformer lifecycle) {
        return ((BaseActivity) getActivity()).compose(lifecycle);
    }

    public MyApplication getApp() {
        return MyApplication.getApp();
    }
}
