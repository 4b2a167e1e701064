/*
 * Gives every subclass fragment one setup sequence: onCreateView inflates the layout the subclass
 * names, binds its views, registers the fragment with the default EventBus and creates a loading
 * dialog, then calls the subclass hooks. Rx subscriptions added through addSubscription are kept
 * together. They are cancelled in onDestroy, and the bus registration ends at the same point.
 */
package com.sydelio.sydelio.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.utils.UmengStatisticsUtils;
import com.sydelio.sydelio.widget.LoadingProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for the app's fragments. Subclasses provide the layout, read their arguments, set up the
 * views and load the data; onCreateView calls them in that order after binding views.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The simple class name, used as the page name for the statistics calls in onResume and
     * onPause.
     */
    public String TAG = getClass().getSimpleName();

    protected Activity activity;
    protected Context fraContext;

    private Unbinder unbinder;
    private LoadingProgress loadingProgress;
    private CompositeSubscription mCompositeSubscription;

    public abstract int initContentView();

    public abstract void getBundle(Bundle bundle);

    protected abstract void initUI();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context would throw
        // ClassCastException here.
        activity = (Activity) context;
        fraContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance after onDestroyView, while
        // unregistering waits for onDestroy, so this check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingProgress = new LoadingProgress(activity);
        // Subclasses never get null: with no arguments they receive an empty Bundle.
        getBundle(getArguments() == null ? new Bundle() : getArguments());
        initUI();
        initData();
        return view;
    }

    /**
     * loadingProgress exists only after onCreateView has run, so neither this nor loadingDismiss
     * may be called earlier.
     */
    public void loadingShow() {
        loadingProgress.showWithStatus();
    }

    public void loadingDismiss() {
        loadingProgress.dismiss();
    }

    protected void addSubscription(Subscription subscription) {
        // The composite is created on first use, so a fragment that never subscribes allocates
        // nothing.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(activity, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengStatisticsUtils.onStatSessionFragStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengStatisticsUtils.onStatSessionFragEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog, which is tied to the activity, from staying on screen
        // after the view is gone.
        loadingProgress.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
