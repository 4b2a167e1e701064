/*
 * Displays content from a path passed in the launch Intent, in one of three modes chosen by the
 * starter used: a plain web page, a shareable web page, or a document file. initUiAndListener
 * reads the extras and configures the WebView. It then either loads the URL or, in file mode,
 * hands the path to a TbsReaderView placed in frameLayout. In share mode a title-bar icon opens a
 * full-screen dialog that passes the page straight to WXShareManager for a WeChat chat or the
 * friend circle. Back walks web history first, and onDestroy tears down the WebView and stops the
 * reader.
 */
package com.sydelio.sydelio.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.WXShareManager;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 描述：文章，案例，等内容详情展示,只允许分享微信好友和朋友圈<br/>
 */

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    /**
     * Launch path, prefixed with Constants.IP in plain web mode when it lacks "http".
     */
    private String apiPath;
    private WXShareManager shareManager;
    /**
     * False unless the five-argument starter passed true.
     */
    boolean needShare;
    @BindView(R.id.main_iv_etc)
    ImageView mainIvEtc;
    /**
     * Created only by openFile; stays null otherwise, which onDestroy checks.
     */
    private TbsReaderView readerView;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * True only through the four-argument starter; not consulted when needShare is set.
     */
    boolean isOpenFile;


    /**
     * Plain mode: both flags read as false, so the path loads as a web page.
     */
    public static void startActivity(Context context, String title, String apiPath) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("apiPath", apiPath);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String apiPath, boolean isOpenFile) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("apiPath", apiPath);
        intent.putExtra("isOpenFile", isOpenFile);
        context.startActivity(intent);
    }

    /**
     * Share mode also carries the description used in the WeChat share.
     */
    public static void startActivity(Context context, String title, String apiPath, String description, boolean needShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("apiPath", apiPath);
        intent.putExtra("description", description);
        intent.putExtra("needShare", needShare);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUiAndListener() {
        // Missing boolean extras read as false.
        needShare = getIntent().getBooleanExtra("needShare", false);
        isOpenFile = getIntent().getBooleanExtra("isOpenFile", false);
        String title = getIntent().getStringExtra("title");
        apiPath = getIntent().getStringExtra("apiPath");
        setTitle(!StringUtil.checkStr(title) ? "" : title);
        initWebView();
        if (StringUtil.checkStr(apiPath)) {
            // Share mode takes precedence and loads apiPath as given, without the Constants.IP
            // prefix applied in plain mode.
            if (needShare) {
                shareManager = new WXShareManager();
                shareManager.initWXShare(this);
                mainIvEtc.setVisibility(View.VISIBLE);
                GlideLoader.load(R.mipmap.icon_web_share, this, mainIvEtc);
                webView.loadUrl(apiPath);
                mainIvEtc.setOnClickListener(view -> {
                    initShareDialog();
                });
            } else {
                // In plain mode, for example, "/article/3" becomes Constants.IP + "/article/3";
                // file mode skips both the prefix and the WebView.
                if (!isOpenFile) {
                    if (!apiPath.contains("http")) {
                        apiPath = Constants.IP + apiPath;
                    }
                    webView.loadUrl(apiPath);
                } else {
                    //  显示文件
                    openFile(apiPath);
                }
            }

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
        llFriend.setOnClickListener(v -> {
            mDialog.dismiss();
            // Shares directly with no server request, sending the full apiPath including any
            // query; true targets a chat and false below targets the friend circle.
            shareManager.shareWebToWX(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("description"), null, apiPath, true, "法律音频");
        });
        llFriendCircle.setOnClickListener(v -> {
            mDialog.dismiss();
            shareManager.shareWebToWX(this, getIntent().getStringExtra("title"), getIntent().getStringExtra("description"), null, apiPath, false, "法律音频");

        });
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

    private void openFile(String pdfPath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", pdfPath);//filePath:文件所在路径
        // The reader needs a scratch directory, taken from Constants.getDocumentDownloadPath().
        bundle.putString("tempPath", Constants.getDocumentDownloadPath());//tempPath:加载插件需要临时文件夹

        // The reader's callback is empty, so its events are ignored.
        readerView = new TbsReaderView(this, (integer, o, o1) -> {

        });
        // preOpen gets the extension from getFileType. openFile runs only when preOpen returns
        // true, but the reader view is added to frameLayout either way.
        if (readerView.preOpen(getFileType(pdfPath), false)) {
            //调用openFile打开文件
            readerView.openFile(bundle);
        }
        frameLayout.addView(readerView);
    }

    /**
     * Returns the text after the last dot: "files/contract.pdf" gives "pdf". A path rejected by
     * checkStr, one with no dot, or one ending in a dot such as "name." gives "".
     */
    private String getFileType(String filePath) {
        String fileType = "";
        if (!StringUtil.checkStr(filePath)) {
            return fileType;
        }
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex <= -1) {
            return fileType;
        }

        fileType = filePath.substring(dotIndex + 1);
        return fileType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; with nothing to go back to, as in file mode where
        // no page is loaded, the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        // Settings match SpecialWebViewActivity: JavaScript, DOM storage and database on, caching
        // off, and the user agent extended by a fixed marker.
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
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        String UA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(UA + "; Scn Browser");
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading indicator spans each page load, from this callback until
                // onPageFinished.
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
            // The WebView is detached and destroyed before the reader is stopped, and both happen
            // before super.onDestroy().
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
        if (readerView != null) {
            // The reader is stopped only if openFile created it.
            readerView.onStop();
        }
        super.onDestroy();
    }

}
