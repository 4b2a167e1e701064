/*
 * Shows the audio items that match either a category or a typed name, fetched from the server with
 * the current typeId, name and clickTimes. Launch extras choose the mode: a category opens with
 * its name in the box and an empty clickTimes, and a name sets clickTimes to "1". Searching from
 * this screen switches to a name search, adds the keyword to the same history preference that
 * AudioSearchActivity uses, and reloads. Each row can toggle collection or, after the click is
 * reported, open its content in a WebView. Both paths go through the server, and a successful
 * collection change reloads the list.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LawLectureHallListBean;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.KeyBoardUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AudioSearchDetailActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    FrameLayout noData;
    /**
     * Sent as the third request parameter: "1" for a name search, empty for a category search.
     */
    private String clickTimes = "1";
    /**
     * Request state read by getData. onViewClicked clears typeId and typeName and sets name.
     */
    public String typeId, typeName, name;
    private LawLectureHallAdapter adapter;

    /**
     * @param context  启动页面
     * @param typeId   类型ID(为空时为名称搜索)
     * @param typeName 类型名称(名称搜索时为空)
     * @param name     名称(搜索栏)
     */
    public static void startActivity(Activity context, String typeId, String typeName, String name) {
        // Pass null typeId and typeName for a name search, or a null name for a category search.
        Intent intent = new Intent(context, AudioSearchDetailActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void initUiAndListener() {
        typeId = getIntent().getStringExtra("typeId");
        name = getIntent().getStringExtra("name");
        typeName = getIntent().getStringExtra("typeName");
        // Category mode needs both an id and a name. The text is set before the watcher is
        // attached, so it does not count as a user edit.
        if (StringUtil.checkStr(typeId) && StringUtil.checkStr(typeName)) {//从分类搜索进来的，默认显示分类名称
            etSearch.setText(typeName);
            isNameSearch = false;
            clickTimes = "";
        }
        // A name wins over a category when both are given, because this check runs second.
        if (StringUtil.checkStr(name)) {
            etSearch.setText(name);
            isNameSearch = true;
            clickTimes = "1";
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that makes the box differ from the category name marks the screen as a
                // name search. The flag is set once here and is not reset.
                if (!isNameSearch && !editable.toString().equals(typeName)) {
                    isNameSearch = true;//名称搜索
                }
            }
        });
        adapter = new LawLectureHallAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_audio_search_detail;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Each call replaces the adapter's whole list with the server result; there is no paging.
     */
    private void getData() {
        loadingShow();
        Subscription subscription = App.getmApi().audioForAppList(new Subscriber<HttpResult
                <List<LawLectureHallListBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
                Toa.showShort("网络状况不好，请稍后再试");
            }

            @Override
            public void onNext(HttpResult<List<LawLectureHallListBean>> listHttpResult) {
                // A null result leaves the current list as it is.
                if (listHttpResult != null) {
                    if (listHttpResult.code == 0) {
                        // An empty result shows the no-data view and drops the previous rows.
                        if (listHttpResult.data == null || listHttpResult.data.isEmpty()) {
                            noData.setVisibility(View.VISIBLE);
                            adapter.getDatas().clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            noData.setVisibility(View.GONE);
                            adapter.getDatas().clear();
                            adapter.getDatas().addAll(listHttpResult.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero code empties the list and shows the no-data view along with
                        // the network toast.
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                        noData.setVisibility(View.VISIBLE);
                        Toa.showShort("网络状况不好，请稍后再试");
                    }
                }
            }
        }, typeId, name, clickTimes);
        addSubscription(subscription);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user returns to the screen, so counts and collection states changed
        // while an item was open show up.
        getData();
    }

    boolean isNameSearch = false;//是否为按照名称搜索

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String keyWord = etSearch.getText().toString().trim();
        // The history entry uses the same brace format as AudioSearchActivity.
        initKeyArray("{" + keyWord + "}");
        // Dropping the category turns the request into a name search on the typed text.
        typeId = null;
        typeName = null;
        name = keyWord;
        clickTimes = "1";
        KeyBoardUtils.closeKeyboard(this);
        getData();
    }

    /**
     * 初始化搜索关键字数组
     *
     * @param keyWord 需新增的关键字
     */
    public void initKeyArray(String keyWord) {
        String strKeyWord = SharePreferenceUtil.getAudioSearchKeyWord(this);//获取历史关键字字符串
        if (!StringUtil.checkStr(keyWord)) {
            keyWord = strKeyWord;
        } else if (StringUtil.checkStr(strKeyWord)) {//字符串不为空
            if (strKeyWord.contains("," + keyWord)) {//防止关键字重复
                String tempStr = strKeyWord.replace("," + keyWord, "");
                if (StringUtil.checkStr(tempStr)) {
                    keyWord = keyWord + "," + tempStr;
                }
            } else if (!strKeyWord.startsWith(keyWord)) {//防止关键字重复
                keyWord = keyWord + "," + strKeyWord;
            } else {
                keyWord = strKeyWord;
            }
        }
        SharePreferenceUtil.saveAudioSearchKeyWord(this, keyWord);
    }

    class LawLectureHallAdapter extends CommonAdapter<LawLectureHallListBean> {

        LawLectureHallAdapter() {
            // Starts with an empty list, which getData fills through getDatas.
            super(AudioSearchDetailActivity.this, R.layout.item_audio_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, final LawLectureHallListBean bean, int i) {
            ImageView img = (ImageView) holder.getView(R.id.img);
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);//标题
            TextView tvDes = (TextView) holder.getView(R.id.tv_des);//描述
            TextView tvNumber = (TextView) holder.getView(R.id.tv_number);//播放数量
            CheckBox cbCollect = (CheckBox) holder.getView(R.id.cb_collect);//收藏
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);//时间
            if (bean != null) {
                // Cover image drawn with a corner radius of 8.
                GlideLoader.roundCorner(bean.coverUrl, AudioSearchDetailActivity.this, img, 8);
                tvTitle.setText(StringUtil.checkStr(bean.title) ? bean.title : "");
                tvDes.setText(StringUtil.checkStr(bean.describes) ? bean.describes : "");
                tvNumber.setText(StringUtil.checkStr(bean.clickTimes) ? bean.clickTimes : "");
                cbCollect.setChecked(bean.isCollection);
                cbCollect.setText(bean.isCollection ? "已收藏" : "收藏");
                // The checkbox's own toggle happens before the request. The label is corrected in
                // the callback, and the list is then reloaded from the server; a failure undoes
                // the toggle.
                cbCollect.setOnClickListener(v -> initCollectStatus(bean.isCollection, cbCollect, bean.id));
                // createTime is parsed to milliseconds and then formatted for display.
                tvTime.setText(DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.createTime)));
                // A row tap first reports the play to the server, and the server message is
                // toasted either way. The page opens only when resp_code is "0" and the item has a
                // content URL.
                holder.getConvertView().setOnClickListener(v -> {
                    loadingShow();
                    Subscription subscription = App.getmApi().audioClick(new Subscriber<HttpResult>() {
                        @Override
                        public void onCompleted() {
                            loadingDismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDismiss();
                            Toa.showShort("网络状况不好，请稍后再试");
                        }

                        @Override
                        public void onNext(HttpResult result) {
                            if (result != null) {
                                Toa.showShort(result.resp_msg);
                                if ((result.resp_code).equals("0") && StringUtil.checkStr(bean.contentUrl)) {
                                    WebViewActivity.startActivity(AudioSearchDetailActivity.this, bean.title, bean.contentUrl, bean.describes, true);
                                }
                            }
                        }
                    }, bean.id);
                    addSubscription(subscription);
                });
            }
        }

        /**
         * isCollection is the bean's state before the tap and is sent with the item id so the
         * server knows which way to switch.
         */
        private void initCollectStatus(final boolean isCollection, final CheckBox cbCollect, String id) {
            loadingShow();
            Subscription subscription = App.getmApi().collection(new Subscriber<HttpResult>() {
                @Override
                public void onCompleted() {
                    loadingDismiss();
                }

                @Override
                public void onError(Throwable e) {
                    loadingDismiss();
                    // The tap already toggled the box; it goes back to the state the server keeps.
                    cbCollect.setChecked(isCollection);
                }

                @Override
                public void onNext(HttpResult result) {
                    if (result != null) {
                        if ((result.resp_code).equals("0")) {
                            // The label takes the opposite of the old state, and the reload then
                            // refreshes the bean itself.
                            cbCollect.setText(isCollection ? "收藏" : "已收藏");
                            getData();
                        } else {
                            // A refused change puts the box back and shows the server message.
                            cbCollect.setChecked(isCollection);
                            Toa.showShort(result.resp_msg);
                        }
                    }
                }
            }, id, isCollection);
            addSubscription(subscription);
        }
    }
}
