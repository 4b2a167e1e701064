/*
 * Shows the files the user has downloaded or viewed, fetched in one request, with duplicate file
 * URLs dropped, and lists each with its name, a type derived from its URL, and its creation time.
 * Tapping a row's look view downloads the file through DownloadUtils and shows progress in the
 * loading overlay. A dialog then offers an in-app preview of the saved path in WebViewActivity or
 * sharing it with another app. Every download callback touches views only through runOnUiThread.
 * The data field is shared by setupAdapter and the response handler, and each load replaces it.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.MyFileListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.BaseListActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.DownloadUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.XLog;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 记录我下载|浏览过得文件
 */
public class MyFileActivity extends BaseListActivity<MyFileListBean> {

    /**
     * Holds the deduplicated result of the last load; reset to an empty list in setupAdapter and
     * at each response.
     */
    private List<MyFileListBean> data;

    @Override
    protected void initUiAndListener() {
        super.initUiAndListener();
        setTitle("文件库");
    }

    @Override
    protected void setRecyclerViewStyle(RecyclerView mRvList) {
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setBackgroundColor(getResources().getColor(R.color.white_color));
    }

    @Override
    protected void getData() {
        // The overlay opened here is closed in onFinished, not in onNext.
        loadingShow();
        addSubscription(App.getmApi().getMyFileList(new HttpSubscriber<List<MyFileListBean>>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(List<MyFileListBean> myFileListBeans) {
                // A null or empty response gives onLoadResult an empty list, so removed files leave
                // the screen.
                data = new ArrayList<>();
                if (myFileListBeans != null && !myFileListBeans.isEmpty()) {
                    Map<String, MyFileListBean> fileMap = new LinkedHashMap<>();
                    //去重
                    for (int i = 0; i < myFileListBeans.size(); i++) {
                        MyFileListBean listBeanData = myFileListBeans.get(i);
                        // Only the first entry for each file_url is kept, and later duplicates are
                        // skipped. For URLs A, B, A this gives A (the first one) and B. Entries
                        // whose file_url is null fall under one null key, so only the first of
                        // them survives.
                        if (fileMap.get(listBeanData.file_url) == null) {
                            fileMap.put(listBeanData.file_url, listBeanData);
                        }
                    }
                    // LinkedHashMap keeps the server's order of the first entries.
                    data = new ArrayList<>(fileMap.values());

                }
                // The list handed over always has the duplicates removed, and it is never null.
                onLoadResult(data);
                onLoadFinish();
            }
        }));

    }

    @Override
    protected CommonAdapter<MyFileListBean> setupAdapter() {
        // The adapter is not given this list; it starts with its own empty list from the
        // FileAdapter constructor.
        data = new ArrayList<>();
        return new FileAdapter();
    }

    @Override
    protected boolean hasLoadMore() {
        return false;
    }

    @Override
    protected boolean hasRefresh() {
        return true;
    }

    class FileAdapter extends CommonAdapter<MyFileListBean> {
        FileAdapter() {
            // The adapter starts with an empty list of its own rather than the data field, so
            // nothing shows until a load result arrives.
            super(MyFileActivity.this, R.layout.item_my_file_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, MyFileListBean bean, int mPosition) {
            TextView mTvName = holder.getView(R.id.tv_name);
            TextView mTvType = holder.getView(R.id.tv_type);
            TextView mTvTime = holder.getView(R.id.tv_time);
            TextView mTvLook = holder.getView(R.id.tv_look);
            // When checkStr rejects the name, an empty string is shown instead.
            mTvName.setText(StringUtil.checkStr(bean.file_name) ? bean.file_name : "");
            // The type comes from file_url, not from file_name; the same string is appended to the
            // name to form the saved file name below.
            mTvType.setText(StringUtil.getDocumentType(bean.file_url));
            mTvTime.setText(DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.create_time)));
            // Each tap creates a new DownloadUtils, so two taps start two separate downloads.
            mTvLook.setOnClickListener(v -> {
                DownloadUtils downloadUtils = new DownloadUtils();
                downloadUtils.downloadFile(bean.file_url.split("aliyuncs.com")[1], bean.file_name + StringUtil.getDocumentType(bean.file_url), new DownloadUtils.DownloadListener() {

                    @Override
                    public void onStart() {
                        XLog.d(TAG, "下载开始");
                        runOnUiThread(() -> loadingShow("开始下载"));
                    }

                    @Override
                    public void onProgress(int percent) {
                        XLog.d(TAG, "下载中" + percent);
                        // Each progress tick replaces the overlay text; for example, 42 shows
                        // "下载进度42%".
                        runOnUiThread(() -> loadingShow("下载进度" + percent + "%"));
                    }

                    @Override
                    public void onFinish(String path,boolean isDown) {
                        XLog.d(TAG, "下载结束" + path);
                        runOnUiThread(() -> {
                            // The progress overlay is closed before the dialog appears, so the two
                            // never show together.
                            loadingDismiss();
                            ShowTipsChoiceDialog showTipsChoiceDialog = new ShowTipsChoiceDialog(MyFileActivity.this);
                            //在线预览
                            showTipsChoiceDialog.setNoListener(v -> {
                                loadingDismiss();
                                showTipsChoiceDialog.dismiss();
                                //使用公有方法启动WebViewActivity
                                WebViewActivity.startActivity(MyFileActivity.this, "文件在线预览", path, true);

                            });
                            //发给好友
                            showTipsChoiceDialog.setYesListener(v -> {
                                loadingDismiss();
                                showTipsChoiceDialog.dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                File shareFile = new File(path);
                                // If the file is missing at path, the dialog still closes but no
                                // share sheet opens.
                                if (shareFile.exists()) {
                                    shareIntent.setType("application/octet-stream");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                                FileProvider.getUriForFile(getApplicationContext(), "com.sydelio.sydelio.FileProvider", shareFile));
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        // Older versions accept a plain file URI built from the
                                        // local path.
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
                                    }

                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "发送文件...");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "发送文件...");// 分享的内容
                                    // The chooser is titled with the file's name as sent by the
                                    // server, without the type suffix.
                                    startActivity(Intent.createChooser(shareIntent, bean.file_name));// 目标应用选择对话框的标题
                                }
                            });
                            //关闭
                            showTipsChoiceDialog.setCloseListener(v -> {
                                loadingDismiss();
                                showTipsChoiceDialog.dismiss();
                            });
                            showTipsChoiceDialog.showConfimDialog("提示", "文件已保存至内存卡"+path+"，您可以立即发送或使用在线预览，请选择？" , "发给好友", "在线预览");
                        });
                    }

                    @Override
                    public void onFailure() {
                        XLog.d(TAG, "下载失败");
                        runOnUiThread(() -> {
                            loadingDismiss();
                            // The overlay is closed first so the toast is not left under a
                            // spinner.
                            Toa.showShort("下载失败，请重试！");
                        });
                    }

                });
            });

        }
    }
}
