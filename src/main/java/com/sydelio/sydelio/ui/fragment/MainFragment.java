/*
 * Home screen with three top tabs drawn as radio buttons (document, find, lecture), each showing
 * one child fragment inside fl_replace. A single shared check listener runs one transaction that
 * hides the current tab and either adds the chosen fragment under a fixed tag on first use or
 * shows it again. It also restyles the tab bar. initUI attaches the listener before checking find,
 * so the find tab is built on start, and a MainCheckEvent switches tabs the same way. The ll_kf
 * row fetches a KeFuBean and opens the dialer with its mobile number.
 */
package com.sydelio.sydelio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.KeFuBean;
import com.sydelio.sydelio.event.MainCheckEvent;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;
import com.sydelio.sydelio.ui.fragment.main.AuditoriumFragment;
import com.sydelio.sydelio.ui.fragment.main.DocumentFragment;
import com.sydelio.sydelio.ui.fragment.main.FindFragment;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class MainFragment extends BaseFragment {

    @BindView(R.id.rb_find)
    RadioButton rbFind;
    @BindView(R.id.ll_kf)
    LinearLayout llKf;
    @BindView(R.id.rb_document)
    RadioButton rbDocument;
    @BindView(R.id.rb_lecture)
    RadioButton rbLecture;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    //发现页面
    private Fragment mFragFind;
    //文书
    private Fragment mFragDocument;
    //讲堂
    private Fragment mFragAuditorium;
    //当前显示的fragment
    private Fragment mFragCached = null;
    /**
     * Taken from getChildFragmentManager on the first check, then reused.
     */
    private FragmentManager fragmentManager;

    /**
     * Only a check does work; an uncheck passes through. Example: tapping rb_document while find
     * is shown calls this with (rb_document, true). Inside it, initTabStyle(1) sets rbFind to
     * false, which calls back here with checked false and is ignored. rbDocument is already true,
     * so setting it to true fires nothing and the listener does not re-enter.
     */
    private CompoundButton.OnCheckedChangeListener listener = (CompoundButton compoundButton, boolean checked) -> {
        if (checked) {
            if (null == fragmentManager) {
                fragmentManager = getChildFragmentManager();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // mFragCached is null only on the first check in this instance; after that, only the
            // current tab needs hiding.
            if (null != mFragCached) {
                transaction.hide(mFragCached);
            } else {
                // After a rotation or a restore the manager has brought the tabs back; they are
                // taken up under their tags and hidden, so that only the checked one is shown.
                mFragFind = fragmentManager.findFragmentByTag("TAB_MAIN_FIND");
                mFragDocument = fragmentManager.findFragmentByTag("TAB_MAIN_DOCUMENT");
                mFragAuditorium = fragmentManager.findFragmentByTag("TAB_MAIN_AUDITORIUM");
                for (Fragment tab : new Fragment[]{mFragFind, mFragDocument, mFragAuditorium}) {
                    if (null != tab) transaction.hide(tab);
                }
            }
            switch (compoundButton.getId()) {
                case R.id.rb_find:
                    initTabStyle(2);
                    // On the first visit the tab is created and added under its tag so a later
                    // restore can find it. Later visits only show it.
                    if (null == mFragFind) {
                        mFragFind = new FindFragment();
                        transaction.add(R.id.fl_replace, mFragFind, "TAB_MAIN_FIND");
                    } else {
                        transaction.show(mFragFind);
                    }
                    // Recorded as the fragment to hide on the next switch.
                    mFragCached = mFragFind;
                    break;
                case R.id.rb_document:
                    // initTabStyle numbers the tabs 1 for document, 2 for find and 3 for lecture.
                    initTabStyle(1);
                    if (null == mFragDocument) {
                        mFragDocument = new DocumentFragment();
                        transaction.add(R.id.fl_replace, mFragDocument, "TAB_MAIN_DOCUMENT");
                    } else {
                        transaction.show(mFragDocument);
                    }
                    mFragCached = mFragDocument;
                    break;
                case R.id.rb_lecture:
                    initTabStyle(3);
                    if (null == mFragAuditorium) {
                        mFragAuditorium = new AuditoriumFragment();
                        transaction.add(R.id.fl_replace, mFragAuditorium, "TAB_MAIN_AUDITORIUM");
                    } else {
                        transaction.show(mFragAuditorium);
                    }
                    mFragCached = mFragAuditorium;
                    break;
                default:
                    break;
            }
            // commitAllowingStateLoss lets a switch go through even after the state is saved, at
            // the cost of the change being lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
        }

    };

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected void initUI() {
        rbDocument.setOnCheckedChangeListener(listener);
        rbFind.setOnCheckedChangeListener(listener);
        rbLecture.setOnCheckedChangeListener(listener);
        // Listeners are attached first, so this check runs the listener and builds the find tab.
        rbFind.setChecked(true);
        // The location label shows the current city held in shared preferences.
        tvLocation.setText(SharePreferenceUtil.getCurrentCity(activity));

        llKf.setOnClickListener(view -> {
            // The loading indicator shown here is dismissed in onFinished, not in onNext.
            loadingShow();
            addSubscription(App.getmApi().getManager(new HttpSubscriber<KeFuBean>() {
                @Override
                public void onFinished() {
                    loadingDismiss();
                }

                @Override
                public void onNext(KeFuBean keFuBean) {
                    // Dials only when the bean is non-null and checkStr accepts the mobile;
                    // otherwise the tap ends with nothing shown. ACTION_DIAL opens the dialer with
                    // the number filled in and does not place the call.
                    if (null != keFuBean) {
                        if (StringUtil.checkStr(keFuBean.mobile)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + keFuBean.mobile));
                            startActivity(intent);
                        }
                    }
                }
            }));
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_main;
    }

    private void initTabStyle(int tab) {
        // The tab number decides which radio is checked, which underline shows, and which label is
        // size 18 against 15 for the others. llKf is visible only on find (2).
        rbDocument.setChecked(tab == 1);
        rbFind.setChecked(tab == 2);
        rbLecture.setChecked(tab == 3);

        llKf.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        line1.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        line3.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);

        rbDocument.setTextSize(tab == 1 ? 18 : 15);
        rbFind.setTextSize(tab == 2 ? 18 : 15);
        rbLecture.setTextSize(tab == 3 ? 18 : 15);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainCheckEvent(MainCheckEvent event) {
        switch (event.type) {
            case 0:
                rbDocument.setChecked(true);
                break;
            case 1:
                rbLecture.setChecked(true);
                break;
            case 2:
                rbFind.setChecked(true);
                break;
        }
    }
}
