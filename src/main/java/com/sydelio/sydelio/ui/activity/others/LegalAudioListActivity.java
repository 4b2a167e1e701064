/*
 * Lists legal audio entries for a selected category, ordered either by creation time in a
 * toggleable direction or by click count. initData loads the categories, puts an "all" entry with
 * id "-1" in front and builds one tab per entry. Tabs, the two radio buttons, pull-to-refresh, the
 * empty view and onRestart all change the shared fields typeId, isTime and isTimeUp, then call
 * getData. getData requests the list, sorts it locally by those fields and refills the adapter.
 * Tapping a row reports the click before opening its content page, and the collect box toggles a
 * favourite on the server.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AudioTypeBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.LawLectureHallListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.fra_main.AudioSearchActivity;
import com.sydelio.sydelio.ui.activity.fra_main.AudioTypeListActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LegalAudioListActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.activity_legal_audio;
    }

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fl_classify)
    FrameLayout flClassify;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rb_time)
    RadioButton rbTime;
    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.no_data)
    FrameLayout vNoData;
    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter starts empty; getData replaces its list in place through getDatas().
     */
    private LawLectureHallAdapter adapter;

    /**
     * "-1" matches the id given to the "all" tab, so loads before the tabs exist fetch every type.
     * clickTimes is overwritten at the start of each getData call.
     */
    private String typeId = "-1", clickTimes = "1";
    /**
     * isTime selects time ordering over click ordering. With isTimeUp true, later createTime comes
     * first; with it false, earlier comes first.
     */
    boolean isTime = true, isTimeUp = false;
    /**
     * Set when rbTime has just been checked, so the click that checked it does not also flip the
     * order; the click listener clears it.
     */
    private boolean isTimeJustChecked = false;

    @Override
    protected void initUiAndListener() {
        setTitle("法律音频");

        adapter = new LawLectureHallAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The library uses this object to keep the last-refresh time shown in the pull header.
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // 横向滑动时不触发下拉刷新
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The header closes after two seconds even if the request is still running;
                // onCompleted and onError also close it.
                frame.postDelayed(() -> {
                    // 刷新完毕
                    if (frame != null) {
                        frame.refreshComplete();
                    }
                }, 2000L);

                getData();
            }
        });

        // Tapping the empty-state view retries the same load.
        vNoData.setOnClickListener(v -> getData());

        // This check runs before either listener is attached, so it triggers no load and isTimeUp
        // stays false, which means oldest first until the button is used.
        rbTime.setChecked(true);
        // A tap on an already checked time button toggles the direction and reloads; the tap that
        // checks it goes through the shared listener instead.
        rbTime.setOnClickListener(v -> {
            // For example, with the list newest first (isTimeUp true), a tap on the checked button
            // sets isTimeUp false, shows the up arrow and reloads oldest first. The next tap
            // reverses that.
            if (rbTime.isChecked() && !isTimeJustChecked) {
                if (isTimeUp) {
                    setEtRightIMG(true);
                    isTimeUp = false;
                } else {
                    isTimeUp = true;
                    setEtRightIMG(false);
                }
                getData();
            }
            isTimeJustChecked = false;
        });
        rbTime.setOnCheckedChangeListener(listener);
        rbHot.setOnCheckedChangeListener(listener);
    }

    /**
     * Switching buttons calls this for both the button being unchecked and the one being checked.
     * Only the checked one passes the isChecked test, so each switch reloads once.
     */
    private CompoundButton.OnCheckedChangeListener listener = (radioButton, isChecked) -> {
        if (isChecked) {
            switch (radioButton.getId()) {
                case R.id.rb_time:
                    // Choosing time order always restarts at newest first with the down arrow,
                    // whatever direction was used before.
                    setEtRightIMG(false);
                    isTimeUp = true;

                    isTime = true;
                    isTimeJustChecked = true;
                    break;
                case R.id.rb_hot:
                    isTime = false;
                    break;
                default:
                    break;
            }

            getData();
        }
    };

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
     * minimum size first; otherwise the arrow would have no size.
     */
    public void setEtRightIMG(boolean arrowUp) {
        Drawable drawable;
        if (arrowUp) {
            drawable = getResources().getDrawable(R.mipmap.icon_lecture_arrow_top);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_lecture_arrow_bottom);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rbTime.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void initData() {
        // Only onNext builds tabs. An empty or failed category list leaves the tab bar empty,
        // while the list still loads with typeId "-1".
        Subscription subscription = App.getmApi().audioTypeForApp(new HttpSubscriber<List<AudioTypeBean>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(List<AudioTypeBean> audioTypeBeans) {
                if (audioTypeBeans != null && !audioTypeBeans.isEmpty()) {
                    AudioTypeBean typeBean = new AudioTypeBean();
                    typeBean.id = "-1";
                    typeBean.name = "全部";
                    List<AudioTypeBean> list = new ArrayList<>();
                    list.add(typeBean);
                    list.addAll(audioTypeBeans);
                    // Index 0 is always the added "all" entry, so typeId becomes "-1" and a load
                    // starts. Null entries from the server get no tab.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            if (i == 0) {
                                typeId = list.get(i).id;
                                getData();
                            }

                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(list.get(i).name);
                            tab.setTag(list.get(i).id);

                            // TabLayout selects the first tab added to an empty bar. The selection
                            // listener is attached only after the loop, so building the tabs does
                            // not call onTabSelected.
                            tabLayout.addTab(tab);
                        }
                    }

                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            isTime = true;
                            // If rbTime was not checked, this check also runs the shared listener,
                            // which sets isTimeUp to true and starts its own load before the one
                            // below.
                            rbTime.setChecked(true);
                            // No click follows this check.
                            isTimeJustChecked = false;
                            clickTimes = null;

                            typeId = (String) tab.getTag();
                            getData();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }
        });
        addSubscription(subscription);

        // Loads with the current typeId at once, without waiting for the category request.
        getData();
    }

    private void getData() {
        loadingShow();

        // Time ordering sends no clickTimes value, and click ordering sends "1", as the last
        // argument of audioForAppList.
        if (isTime) {
            clickTimes = null;
        } else {
            clickTimes = "1";
        }

        Subscription subscription = App.getmApi().audioForAppList(new Subscriber<HttpResult<List<LawLectureHallListBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();

                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();

                ptrFrameLayout.refreshComplete();
                adapter.getDatas().clear();
                adapter.notifyDataSetChanged();
                vNoData.setVisibility(View.VISIBLE);
                Toa.showShort("网络状况不好，请稍后再试");
            }

            @Override
            public void onNext(HttpResult<List<LawLectureHallListBean>> response) {
                if (response != null) {
                    if (response.code == 0) {
                        if (response.data != null && !response.data.isEmpty()) {
                            if (isTime) {
                                // For example, with isTimeUp true, an item created later than
                                // another compares as smaller and so comes first. Dates are
                                // compared as milliseconds from DateUtils.specialStrToMillisecond.
                                Collections.sort(response.data, (o1, o2) -> (
                                        isTimeUp ? Long.compare(DateUtils.specialStrToMillisecond(o2.createTime), DateUtils.specialStrToMillisecond(o1.createTime)) :
                                                Long.compare(DateUtils.specialStrToMillisecond(o1.createTime), DateUtils.specialStrToMillisecond(o2.createTime))
                                ));
                            } else {
                                // Higher clickTimes come first; a null or non-numeric value counts
                                // as 0.
                                Collections.sort(response.data, (o1, o2) -> Integer.compare(clickCount(o2.clickTimes), clickCount(o1.clickTimes)));
                            }

                            vNoData.setVisibility(View.GONE);

                            // The adapter's own list is cleared and refilled rather than replaced,
                            // because the adapter keeps that list.
                            adapter.getDatas().clear();
                            adapter.getDatas().addAll(response.data);
                        } else {
                            adapter.getDatas().clear();

                            vNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.getDatas().clear();

                        vNoData.setVisibility(View.VISIBLE);
                        Toa.showShort("网络状况不好，请稍后再试");
                    }
                    // Each non-null response ends with a redraw. A null response leaves the
                    // current rows as they were.
                    adapter.notifyDataSetChanged();
                }
            }
        }, typeId, null, clickTimes);
        addSubscription(subscription);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, text and values beyond the int
     * range, and all of these fall back to 0. For example, "12" becomes 12, "abc" becomes 0 and
     * "99999999999" becomes 0.
     */
    private static int clickCount(String clickTimes) {
        try {
            return Integer.parseInt(clickTimes);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Binds item_audio_list rows from LawLectureHallListBean entries held in the list that getData
     * fills.
     */
    class LawLectureHallAdapter extends CommonAdapter<LawLectureHallListBean> {
        LawLectureHallAdapter() {
            super(LegalAudioListActivity.this, R.layout.item_audio_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, LawLectureHallListBean bean, int i) {
            ImageView vImg = holder.getView(R.id.img);

            TextView vTitle = holder.getView(R.id.tv_title);
            TextView vDes = holder.getView(R.id.tv_des);
            TextView vNumber = holder.getView(R.id.tv_number);
            CheckBox vCollect = holder.getView(R.id.cb_collect);
            TextView vTime = holder.getView(R.id.tv_time);
            if (bean != null) {
                GlideLoader.roundCorner(bean.coverUrl, LegalAudioListActivity.this, vImg, 8);

                vTitle.setText(StringUtil.checkStr(bean.title) ? bean.title : "");
                vDes.setText(StringUtil.checkStr(bean.describes) ? bean.describes : "");
                vNumber.setText(StringUtil.checkStr(bean.clickTimes) ? bean.clickTimes : "");
                vCollect.setChecked(bean.isCollection);
                vCollect.setText(bean.isCollection ? "已收藏" : "收藏");
                // The lambda captures isCollection as it was at bind time, and initCollectStatus
                // treats it as the state before the tap.
                vCollect.setOnClickListener(v -> initCollectStatus(bean.isCollection, vCollect, bean.id));
                vTime.setText(DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.createTime)));

                // A row tap first reports the click with audioClick. The content page opens only
                // if the server answers resp_code "0" and the bean has a non-empty contentUrl.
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
                        public void onNext(HttpResult response) {
                            if (response != null) {
                                if (response.resp_code.equals("0")) {

                                    if (StringUtil.checkStr(bean.contentUrl)) {
                                        WebViewActivity.startActivity(LegalAudioListActivity.this,
                                                bean.title, bean.contentUrl, bean.describes, true);
                                    }
                                } else {
                                    Toa.showShort(response.resp_msg);
                                }
                            }
                        }
                    }, bean.id);
                    addSubscription(subscription);
                });
            }
        }
    }

    @OnClick({R.id.fl_classify, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_classify:
                startActivity(AudioTypeListActivity.class);
                break;
            case R.id.fl_search:
                startActivity(AudioSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        getData();
    }

    /**
     * Sends the item id together with its previous collected state. On success the label switches
     * to the opposite of that state and the list reloads, so the rows are rebound from fresh
     * server data.
     */
    private void initCollectStatus(boolean isCollection, CheckBox vCollect, String id) {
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
                vCollect.setChecked(isCollection);
            }

            @Override
            public void onNext(HttpResult response) {
                if (response != null) {
                    if (response.resp_code.equals("0")) {
                        vCollect.setText(isCollection ? "收藏" : "已收藏");

                        getData();
                    } else {
                        // The label was never changed before the request, so a rejected request
                        // only needs the box reset and the server's message shown.
                        vCollect.setChecked(isCollection);
                        Toa.showShort(response.resp_msg);
                    }
                }
            }
        }, id, isCollection);
        addSubscription(subscription);
    }
}
