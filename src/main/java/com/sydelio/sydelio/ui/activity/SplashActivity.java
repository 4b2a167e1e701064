/*
 * Decides the app's first screen, then routes to the main or login screen. A stored splash flag
 * chooses the path: when set, a background image shows and the permission request starts at once.
 * Otherwise a three-page guide pager appears under a non-cancelable rules dialog, and a tap on the
 * last page starts the request. initPermission asks for phone, storage, location and call
 * permissions, and each outcome ends by opening MainActivity or LoginActivity according to
 * App.isLogin() and finishing this activity.
 */
package com.sydelio.sydelio.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.login.LoginActivity;
import com.sydelio.sydelio.utils.PermissionPageUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：闪屏页<br/>
 */

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_bac)
    ImageView ivBac;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Guide image resource ids, filled only on the pager path; the adapter reads them, so they are
     * set before setAdapter.
     */
    private List<Integer> imgIds;

    @Override
    protected int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUiAndListener() {
        boolean splashOpen = SharePreferenceUtil.getSplashIsOpen(this);
        if (splashOpen) {
            viewPager.setVisibility(View.GONE);
            ivBac.setVisibility(View.VISIBLE);
            // The background image is the view whose message queue runs the delayed navigation.
            initPermission(ivBac);
        } else {
            ivBac.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            imgIds = new ArrayList<>();
            // Insertion order is page order; the last id, at index 2, is the page that carries the
            // continue tap.
            imgIds.add(R.mipmap.bac_splash_1);
            imgIds.add(R.mipmap.bac_splash_2);
            imgIds.add(R.mipmap.bac_splash_3);
            SplashPagerAdapter adapter = new SplashPagerAdapter();

            viewPager.setAdapter(adapter);
            AlphaPageTransformer alphaPageTransformer = new AlphaPageTransformer();
            // true asks the pager to draw pages from last to first while AlphaPageTransformer
            // fades them.
            viewPager.setPageTransformer(true, alphaPageTransformer);
            // The rules dialog appears on every launch that takes this path.
            showRulesDialog();
        }
    }

    private void initPermission(View view) {
        // RxPermissions emits one boolean that is true only when all six permissions are granted;
        // denying any one takes the else branch.
        addSubscription(new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        // After a grant the loading indicator stays up for 1500 ms before routing.
                        loadingShow("加载中");
                        view.postDelayed(() -> {
                            loadingDismiss();
                            if (App.isLogin()) {
                                //already login
                                startActivity(MainActivity.class);
                            } else {
                                //need login
                                startActivity(LoginActivity.class);
                            }
                            // finish() removes the splash, so back from the next screen does not
                            // return here.
                            finish();
                        }, 1500);
                    } else {
                        // On denial the user may open the permission settings page or decline.
                        // Both buttons still route onward, so denied permissions don't block
                        // entry.
                        ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(this);
                        dialog.setYesListener((mView -> {
                            dialog.dismiss();
                            // The settings page is launched and the next screen started right
                            // after, then the splash finishes.
                            PermissionPageUtils.gotoPermission(this);
                            if (App.isLogin()) {
                                //already login
                                startActivity(MainActivity.class);
                            } else {
                                //need login
                                startActivity(LoginActivity.class);
                            }
                            finish();
                        }));
                        dialog.setNoListener((mView -> {
                            dialog.dismiss();
                            if (App.isLogin()) {
                                //already login
                                startActivity(MainActivity.class);
                            } else {
                                //need login
                                startActivity(LoginActivity.class);
                            }
                            finish();
                        }));
                        dialog.showConfimDialog(null, "是否前往设置页面更改权限？", "前往", "算了");
                    }
                }));
    }


    /**
     * @desc 显示规则提示弹窗
     */
    private void showRulesDialog() {
        Dialog mDialog = new Dialog(this, R.style.Dialog);
        // Not cancelable, so back and outside taps can't close it; the user must press ensure or
        // cancel.
        mDialog.setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
            dialogWindow.setWindowAnimations(R.style.alpha_dialog);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        mDialog.setContentView(R.layout.dialog_show_rules);
        Button btnEnsure = (Button) mDialog.findViewById(R.id.bt_ensure);
        Button btnCancel = (Button) mDialog.findViewById(R.id.bt_cancel);
        TextView tvRuleUser = (TextView) mDialog.findViewById(R.id.tv_rule_user);
        TextView tvRulePrivate = (TextView) mDialog.findViewById(R.id.tv_rule_private);
        // Agreement links use WebViewActivity's three-argument starter, so paths without "http"
        // get the Constants.IP prefix.
        tvRuleUser.setOnClickListener(view -> WebViewActivity.startActivity(this, "用户协议", Constants.RULE_USER));
        tvRulePrivate.setOnClickListener(view -> WebViewActivity.startActivity(this, "隐私政策", Constants.RULE_PRIVATE));
        // Ensure only closes the dialog and leaves the guide in place; cancel also finishes the
        // activity.
        btnEnsure.setOnClickListener((v) -> {
            mDialog.dismiss();
        });
        btnCancel.setOnClickListener(v -> {
            mDialog.dismiss();
            finish();
        });
        mDialog.show();
    }

    /**
     * Builds one inflated page per image id. The view returned from instantiateItem is also the
     * page key, which isViewFromObject matches by identity and destroyItem removes.
     */
    private class SplashPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_splash_pager, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
            imageView.setImageResource(imgIds.get(position));
            // Only the last page gets a tap handler; with three images, position 2 starts the
            // permission request.
            if (position == imgIds.size() - 1) {
                imageView.setOnClickListener(v -> initPermission(imageView));
            }
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
