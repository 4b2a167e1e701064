/*
 * Base for the app's screens, holding the setup they share. onCreate runs a fixed sequence:
 * register with AppManager, set window and status-bar flags, inflate the subclass layout, wire the
 * common title bar, bind views, register on EventBus, then call the subclass hooks
 * initUiAndListener and initData. It also keeps a lazily created set of Rx subscriptions, a
 * loading dialog and a group list, and releases the registrations in onDestroy. An activity whose
 * simple class name is ConversationActivity skips the status-bar changes.
 */
package com.sydelio.sydelio.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydelio.sydelio.AppManager;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.GroupListBean;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.utils.FastDoubleClickUtils;
import com.sydelio.sydelio.utils.ScreenUtils;
import com.sydelio.sydelio.utils.StatusBarUtils;
import com.sydelio.sydelio.utils.UmengStatisticsUtils;
import com.sydelio.sydelio.widget.LoadingProgress;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Holds the runtime subclass name. It is used for the ConversationActivity special case and as
     * the page name in the Umeng statistics calls.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Stays null until the first addSubscription call, so getmCompositeSubscription can return
     * null.
     */
    private CompositeSubscription mCompositeSubscription;
    private LoadingProgress loadingProgress;
    private List<GroupListBean> groupList;
    private TextView title_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Window flags are set before setContentView so the first layout already extends under the
        // status bar.
        initStatus();
        setContentView(initContentView());

        // 会话界面的头部需要特殊处理
        if (!TAG.equals("ConversationActivity"))
            StatusBarUtils.setStatusTextColor(true, this);

        // Views must exist before they are looked up, so this runs after setContentView.
        loadTitle();

        ButterKnife.bind(this);
        // EventBus rejects a class with no @Subscribe method; the loginEvent handler below keeps
        // this call from failing for subclasses that declare none.
        EventBus.getDefault().register(this);

        // Created before the subclass hooks so initUiAndListener and initData can already call
        // loadingShow.
        loadingProgress = new LoadingProgress(this);
        initUiAndListener();
        initData();
    }

    private void loadTitle() {

        ImageView main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
        title_tv = (TextView) findViewById(R.id.main_tv_title);
        View view_add = findViewById(R.id.view_add);
        // On KitKat and above, the spacer is given the status-bar height to push content below the
        // translucent bar; below KitKat it is hidden, since no translucent bar is set there.
        if (view_add!=null && !TAG.equals("ConversationActivity")){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view_add.setVisibility(View.GONE);
            } else {
                view_add.getLayoutParams().height=ScreenUtils.getStatusBarHeight(this);
            }
        }

        if (main_iv_left!=null){
            main_iv_left.setOnClickListener(v -> finish());
        }


    }


    /**
     * Requires the layout to contain main_tv_title; otherwise title_tv is null and this throws.
     */
    public void setTitle(String main_title){
        title_tv.setText(main_title);
    }

    private void initStatus() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 会话界面的头部需要特殊处理
        if (!TAG.equals("ConversationActivity")) {
            //透明状态栏，内容延伸到状态栏下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }
        }
    }

    protected abstract int initContentView();

    protected abstract void initUiAndListener();

    protected abstract void initData();

    public CompositeSubscription getmCompositeSubscription() {
        return mCompositeSubscription;
    }

    public LoadingProgress getLoadingProgress() {
        return loadingProgress;
    }

    public void loadingShow(final String hintRes) {
        loadingProgress.showWithStatus(hintRes);
    }

    public void loadingShow() {
        loadingProgress.showWithStatus();
    }

    public void loadingDismiss() {
        loadingProgress.dismiss();
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void startActivity(Class<? extends BaseActivity> clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
    }

    public void startActivity(Class<? extends BaseActivity> clz, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Subscriptions added here are all cancelled together in onDestroy.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unsubscribing stops callbacks arriving after the activity is gone.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A press that comes too soon after the last one is consumed,
        // so the view never sees the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 快速重复点击时拦截按下事件
            if (FastDoubleClickUtils.isFastDoubleClick()) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the task goes to the background even when this activity is not
        // the task root.
        return super.moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The session opened here under TAG is closed in onPause under the same name.
        UmengStatisticsUtils.onStatSessionStart(BaseActivity.this, TAG);

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatisticsUtils.onStatSessionEnd(BaseActivity.this, TAG);
    }
}
