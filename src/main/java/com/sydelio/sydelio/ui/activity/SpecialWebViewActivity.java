/*
 * Loads a page path passed in the launch Intent into a WebView and, when a path is present, adds a
 * title-bar button that shares the page to WeChat. startActivity packs title, path, image path,
 * description and content id as extras, and initUiAndListener reads them, configures the WebView
 * and prepares WXShareManager. A share tap opens a full-screen dialog whose two choices first
 * report the share to the server through contentShare, and hand the page URL to WXShareManager
 * only on a success code. Lifecycle overrides pass resume, pause and destroy on to the WebView,
 * and back steps through web history before leaving the screen.
 */
package com.sydelio.sydelio.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.WXShareManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import rx.Subscriber;

/**
 * 描述：专题内容详情展示,只允许分享微信好友和朋友圈<br/>
 */

public class SpecialWebViewActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    /**
     * Right-hand title-bar text that becomes the share button once a path is present.
     */
    @BindView(R.id.main_tv_right)
    TextView tvRight;
    /**
     * Page URL after any host prefixing; the shared copy has its "&token" suffix cut off.
     */
    private String apiPath;
    /**
     * Content id sent with the share report to the server.
     */
    private String contentId;
    /**
     * Created only when apiPath passes checkStr, the same branch that sets the share click
     * listener, so share() can rely on it.
     */
    private WXShareManager shareManager;

    /**
     *
     * @param context
     * @param title 标题
     * @param apiPath 要显示的内容
     * @param imgPath 分享时显示的路径
     * @param description 分享时显示的描述
     * @param contentId 内容的id
     */
    public static void startActivity(Context context, String title, String apiPath, String imgPath, String description, String contentId) {
        // Extras are keyed by plain strings that initUiAndListener and share() read back from
        // getIntent().
        Intent intent = new Intent(context, SpecialWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("apiPath", apiPath);

        intent.putExtra("imgPath", imgPath);
        intent.putExtra("description", description);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        // Same layout resource as WebViewActivity.
        return R.layout.activity_webview;
    }

    @Override
    protected void initUiAndListener() {
        String title = getIntent().getStringExtra("title");
        apiPath = getIntent().getStringExtra("apiPath");
        contentId = getIntent().getStringExtra("contentId");

        // When StringUtil.checkStr rejects the title, an empty string is set instead of the raw
        // value.
        setTitle(!StringUtil.checkStr(title) ? "" : title);
        // Settings and the loading-indicator client are applied before loadUrl below, so they
        // cover the first page.
        initWebView();
        if (StringUtil.checkStr(apiPath)) {
            if (!apiPath.contains("http")) {
                apiPath = Constants.IP + apiPath;
            }
            webView.loadUrl(apiPath);
            shareManager = new WXShareManager();
            shareManager.initWXShare(this);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("分享");
            // Each tap builds a fresh dialog.
            tvRight.setOnClickListener(view -> initShareDialog());
        }
    }


    /**
     * @desc 初始化分享对话框
     */
    private void initShareDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_course_detail_share, null);
        FrameLayout flTouchDismiss = (FrameLayout) view.findViewById(R.id.fl_touch_dismiss);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        LinearLayout llFriend = (LinearLayout) view.findViewById(R.id.ll_friend);
        LinearLayout llFriendCircle = (LinearLayout) view.findViewById(R.id.ll_friend_circle);
        final Dialog mDialog = new Dialog(this, R.style.loading_dialog);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        // Full width and height, no decor padding and a transparent background let the inflated
        // layout, including its touch-to-dismiss area, cover the whole screen.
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
        mDialog.setContentView(view);
        // Both share choices close the dialog first, then start the server round trip in share().
        llFriend.setOnClickListener(v -> {
            mDialog.dismiss();
            share(true);
        });
        llFriendCircle.setOnClickListener(v -> {
            mDialog.dismiss();
            share(false);
        });
        // Tapping the surrounding area or cancel closes the dialog without sharing.
        flTouchDismiss.setOnClickListener((v) -> {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        });
        tvCancel.setOnClickListener((v) -> {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        });
        mDialog.show();
    }

    /**
     * @param toSession true shares to a friend, false to the friend circle
     */
    private void share(boolean toSession) {
        loadingShow();
        // contentShare reports the share for contentId. A null result does nothing, a non-"0" code
        // shows resp_msg as a toast, and an error only hides the loading indicator, which
        // onCompleted also hides.
        addSubscription(App.getmApi().contentShare(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult result) {
                if (result != null) {
                    if (result.resp_code.equals("0")) {
                        String path = apiPath;
                        // Everything from the first "&token" on is dropped before sharing. For
                        // example, "host/a?id=5&token=xyz" becomes "host/a?id=5".
                        if (path.contains("&token")) {
                            String[] split = path.split("&token");
                            path = split[0];
                        }
                        // Shares with description and title from the launch extras and no
                        // thumbnail; toSession picks a chat (true) or the friend circle (false).
                        shareManager.shareWebToWX(SpecialWebViewActivity.this, getIntent().getStringExtra("description"), getIntent().getStringExtra("title"), null, path, toSession, "法律资讯");
                    } else {
                        Toa.showShort(result.resp_msg);
                    }
                }
            }
        }, contentId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history, and the activity handles it only when there is
        // nowhere to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        // Geolocation data is kept in the app-private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE and the clears below, each open starts with no cached content,
        // history or form data.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        String UA = webView.getSettings().getUserAgentString();
        // Appends a fixed marker to the default user agent, so it is sent in the User-Agent header
        // of every request from this WebView.
        webView.getSettings().setUserAgentString(UA + "; Scn Browser");
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Every page load, back navigation included, shows the loading indicator until
                // onPageFinished hides it.
                loadingShow();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadingDismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the WebView.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy(), and the field is then
            // cleared.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

}
