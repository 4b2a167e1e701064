/*
 * Hosts the three bottom tabs, starts the IM connection, and handles session-end events. A
 * RadioGroup listener hides the visible tab fragment and then shows the checked one, creating it
 * on first use inside fl_main; mFragCached records the tab that is now showing. The first switch
 * in a new instance also picks up tabs the fragment manager restored by tag. loginEvent wipes the
 * stored login data except the mobile number, logs out of IM and goes back to the login screen,
 * and the isLogout flag stops it from running twice. The back key sends the task to the background
 * instead of finishing.
 */
package com.sydelio.sydelio.ui.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sydelio.sydelio.AppManager;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.event.LoginEvent;
import com.sydelio.sydelio.rong.all.IMManager;
import com.sydelio.sydelio.rong.all.provider.IMInfoProvider;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.ui.fragment.ConsultFragment;
import com.sydelio.sydelio.ui.fragment.MainFragment;
import com.sydelio.sydelio.ui.fragment.MineFragment;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.Toa;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、咨询、我的
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    //首页
    private Fragment mFragMain;
    //咨询
    private Fragment mFragConsult;
    //我的
    private Fragment mFragMine;
    //当前显示的fragment
    private Fragment mFragCached = null;
    //已在退出登录，多次注销事件只处理一次
    private boolean isLogout = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUiAndListener() {
        // Every change of checked button builds one transaction: first hide what is showing, then
        // add or show the chosen tab, then commit.
        rgMain.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // mFragCached is null only until the first switch in this activity instance, so the
            // restore branch runs at most once per instance.
            if (null != mFragCached) {
                transaction.hide(mFragCached);
            } else {
                // After a rotation or a restore the manager has brought the tabs back; they are
                // taken up under their tags and hidden, so that only the checked one is shown.
                mFragMain = getSupportFragmentManager().findFragmentByTag("TAB_MAIN");
                mFragConsult = getSupportFragmentManager().findFragmentByTag("TAB_CONSULT");
                mFragMine = getSupportFragmentManager().findFragmentByTag("TAB_MINE");
                // Restored tabs that were never opened are null here and are skipped.
                for (Fragment tab : new Fragment[]{mFragMain, mFragConsult, mFragMine}) {
                    if (null != tab) transaction.hide(tab);
                }
            }
            switch (checkedId) {
                case R.id.rb_main:
                    if (null == mFragMain) {
                        mFragMain = new MainFragment();
                        // The tag has to match the string looked up in the restore branch, or a
                        // restored tab would be added a second time.
                        transaction.add(R.id.fl_main, mFragMain, "TAB_MAIN");
                    } else {
                        transaction.show(mFragMain);
                    }
                    mFragCached = mFragMain;
                    break;
                case R.id.rb_consult:
                    if (null == mFragConsult) {
                        mFragConsult = new ConsultFragment();
                        transaction.add(R.id.fl_main, mFragConsult, "TAB_CONSULT");
                    } else {
                        transaction.show(mFragConsult);
                    }
                    mFragCached = mFragConsult;
                    break;
                case R.id.rb_mine:
                    if (null == mFragMine) {
                        mFragMine = new MineFragment();
                        transaction.add(R.id.fl_main, mFragMine, "TAB_MINE");
                    } else {
                        // MineFragment refreshes in onHiddenChanged(false)
                        transaction.show(mFragMine);
                    }
                    mFragCached = mFragMine;
                    break;
                default:
                    break;
            }
            // commitAllowingStateLoss lets the switch commit even after the state has been saved,
            // where commit() would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        });
        // Checking rb_main here fires the listener, which creates and shows the home tab when the
        // screen starts.
        rgMain.check(R.id.rb_main);
    }

    @Override
    protected void initData() {
        new IMInfoProvider().init(getApplicationContext());
        // The IM connection uses the token kept in shared preferences; initialising IMInfoProvider
        // first sets it up before any connection exists.
        IMManager.getInstance().connectIM(SharePreferenceUtil.getRongToken(this));
    }

    /**
     * 登录失效、被踢下线、退出登录：清除登录信息（保留手机号），退出融云，关闭所有界面后进入登录页
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        // Only events of type 1 end the session, and once isLogout is set, later events are
        // ignored.
        if (loginEvent.type != 1 || isLogout) {
            return;
        }
        isLogout = true;
        Toa.showShort(loginEvent.msg);
        // The mobile number is read before the clear and written back after it, so the login
        // screen can still show it.
        String mobile = SharePreferenceUtil.getMobile(this);
        SharePreferenceUtil.clear(this);
        SharePreferenceUtil.saveMobile(this, mobile);
        // The splash flag is written again after the clear, so that setting survives the wipe.
        SharePreferenceUtil.saveSplashIsOpen(this, true);
        IMManager.getInstance().logout();
        // The login screen is started first; AppManager then finishes its activities.
        startActivity(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish MainActivity; the whole task moves to the background with the tabs
        // still in place.
        moveTaskToBack(false);
    }
}
