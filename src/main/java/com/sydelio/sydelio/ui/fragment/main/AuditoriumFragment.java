/*
 * Runs the auditorium tab: an ad banner, a hot audio list and a hot lesson grid inside a
 * ScrollView with pull-to-refresh. getData sends three independent requests. Each one replaces its
 * list only when the response is non-empty, so an empty response keeps the old content. Data is
 * loaded in initData, on each pull and whenever the fragment is shown again, and hot audio alone
 * is reloaded on every resume after the first. Taps open course, web or list screens. A tap on an
 * audio row first records the click on the server and opens the content only if that call
 * succeeds.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AdResourcesBean;
import com.sydelio.sydelio.bean.HotAudioListBean;
import com.sydelio.sydelio.bean.HotLessonBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.SpecialWebViewActivity;
import com.sydelio.sydelio.ui.activity.WebViewActivity;
import com.sydelio.sydelio.ui.activity.fra_main.LectureListActivity;
import com.sydelio.sydelio.ui.activity.mine.CourseDetailActivity;
import com.sydelio.sydelio.ui.activity.mine.InviteFriendsActivity;
import com.sydelio.sydelio.ui.activity.others.LegalAudioListActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;
import com.sydelio.sydelio.utils.DensityUtils;
import com.sydelio.sydelio.utils.ScreenUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.sydelio.sydelio.widget.UnScrollListView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AuditoriumFragment extends BaseFragment {

    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.listView)
    UnScrollListView listView;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private List<HotAudioListBean> hotAudioList;
    private HotAudioAdapter hotAudioAdapter;
    private List<HotLessonBean> hotLessonList;
    private HotLessonAdapter hotLessonAdapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_main_auditorium;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected void initUI() {
        // Banner height is (screen width − 20dp) × 9 / 20 in integer pixels. For example, 1080px
        // wide at density 3 gives (1080 − 60) × 9 / 20 = 459px. Multiplying before dividing keeps
        // precision.
        banner.getLayoutParams().height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 20)) * 9 / 20;
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No request callback in getData ends the refresh, so this 2000 ms timer is what
                // closes the header.
                frame.postDelayed(() -> {
                    if (frame != null) {
                        frame.refreshComplete();
                    }
                }, 2000);
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Unlike the list base class, there is no switch here: a pull is allowed whenever
                // the content is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The lists exist before their adapters because each adapter keeps this same list
        // reference. Later clear/addAll calls change it in place and are then followed by
        // notifyDataSetChanged.
        hotAudioList = new ArrayList<>();
        hotAudioAdapter = new HotAudioAdapter();
        listView.setAdapter(hotAudioAdapter);
        hotLessonList = new ArrayList<>();
        hotLessonAdapter = new HotLessonAdapter();
        gridView.setAdapter(hotLessonAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            getData();
        }
    }

    /**
     * The first onResume is skipped because initData already loads hot audio at that point.
     */
    boolean isFirstLaunch=true;
    @Override
    public void onResume() {
        super.onResume();
        // On later resumes only hot audio is reloaded, with the same keep-on-empty rule used in
        // getData.
        if(isFirstLaunch)
            isFirstLaunch=false;
        else
            addSubscription(App.getmApi().hotAudio(new HttpSubscriber<List<HotAudioListBean>>() {
                @Override
                public void onNext(List<HotAudioListBean> dataList) {
                    if (dataList != null && !dataList.isEmpty()) {
                        hotAudioList.clear();
                        hotAudioList.addAll(dataList);
                        hotAudioAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {

                }
            }));
    }

    private void getData() {
        // The banner is configured and restarted only with a non-empty list, so a failed or empty
        // response leaves the current banner running.
        addSubscription(App.getmApi().adResources(new HttpSubscriber<List<AdResourcesBean>>() {
            @Override
            public void onNext(List<AdResourcesBean> list) {
                if (list != null && !list.isEmpty()) {
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(list);
                    banner.setDelayTime(3000);
                    banner.start();
                }
            }

            @Override
            public void onFinished() {

            }
        }));
        addSubscription(App.getmApi().hotAudio(new HttpSubscriber<List<HotAudioListBean>>() {
            @Override
            public void onNext(List<HotAudioListBean> dataList) {
                if (dataList != null && !dataList.isEmpty()) {
                    hotAudioList.clear();
                    hotAudioList.addAll(dataList);
                    hotAudioAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {

            }
        }));
        addSubscription(App.getmApi().bigHotLesson(new HttpSubscriber<List<HotLessonBean>>() {
            @Override
            public void onNext(List<HotLessonBean> dataList) {
                // An empty or null response keeps the grid's current lessons.
                if (dataList != null && !dataList.isEmpty()) {
                    if (hotLessonList.size() > 0)
                        hotLessonList.clear();
                    hotLessonList.addAll(dataList);
                    hotLessonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {

            }
        }));
    }

    @OnClick({R.id.fl_legal_audio, R.id.fl_lecture_offline, R.id.fl_hot_audio, R.id.fl_hot_lecture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_legal_audio:  // 法律有声
            case R.id.fl_hot_audio:  // 热播有声
                startActivity(LegalAudioListActivity.class);
                break;
            case R.id.fl_lecture_offline:  // 线下讲座
            case R.id.fl_hot_lecture:  // 热门讲座
                startActivity(LectureListActivity.class);
                break;
        }
    }

    /**
     * Binds each hot audio row; the fragment's hotAudioList is its backing data.
     */
    class HotAudioAdapter extends CommonAdapter<HotAudioListBean> {
        HotAudioAdapter() {
            super(activity, R.layout.item_auditorium_hot_audio, hotAudioList);
        }

        @Override
        protected void convert(ViewHolder holder, final HotAudioListBean bean, int position) {
            // Binding row 0, for example after a reload, puts the outer ScrollView back at the
            // top.
            if (position == 0)
                scrollView.scrollTo(0, 0);
            final ImageView imgThumb = (ImageView) holder.getView(R.id.img);
            final TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            final TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
            final TextView tvCount = (TextView) holder.getView(R.id.tv_count);
            if (bean != null) {
                GlideLoader.roundCorner(bean.coverUrl, AuditoriumFragment.this, imgThumb, 8);
                tvTitle.setText(StringUtil.checkStr(bean.title) ? bean.title : "");
                tvDescription.setText(StringUtil.checkStr(bean.describes) ? bean.describes : "");
                // The count is turned into a String, because setText(int) would treat the number
                // as a resource id.
                tvCount.setText(bean.clickTimes + "");
                holder.getConvertView().setOnClickListener(view -> {
                    // The loading indicator is dismissed in both onCompleted and onError, so it
                    // closes whether the call ends normally or with an error.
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
                        public void onNext(HttpResult httpResult) {
                            if (httpResult != null) {
                                // A code of "0" counts as success, and the web page opens only if
                                // contentUrl is non-empty. Any other code shows the server's
                                // message.
                                if (httpResult.resp_code.equals("0")) {
                                    if (StringUtil.checkStr(bean.contentUrl)) {
                                        WebViewActivity.startActivity(fraContext, bean.title, bean.contentUrl, bean.describes, true);
                                    }
                                } else {
                                    Toa.showShort(httpResult.resp_msg);
                                }
                            }
                        }
                    }, bean.id);
                    // The request is registered with addSubscription like the fragment's other
                    // calls.
                    addSubscription(subscription);
                });
            }
        }
    }

    private class HotLessonAdapter extends CommonAdapter<HotLessonBean> {
        HotLessonAdapter() {
            super(activity, R.layout.item_auditorium_hot_lesson, hotLessonList);
        }

        @Override
        protected void convert(ViewHolder holder, final HotLessonBean hotLessonBean, int position) {
            if (position == 0)
                scrollView.scrollTo(0, 0);
            final ImageView imgThumb = (ImageView) holder.getView(R.id.img);
            final ViewGroup.LayoutParams params = imgThumb.getLayoutParams();
            // Each thumbnail is a square of (screen width − 60dp) / 3. For example, 1080px at
            // density 3 gives (1080 − 180) / 3 = 300px per side.
            params.height = params.width = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 60)) / 3;
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            if (hotLessonBean != null) {
                GlideLoader.roundCorner(hotLessonBean.url, AuditoriumFragment.this, imgThumb, 8);
                tvTitle.setText(StringUtil.checkStr(hotLessonBean.title) ? hotLessonBean.title : "");
                // Only the image is clickable, and it passes the lesson id as a String.
                imgThumb.setOnClickListener(view -> CourseDetailActivity.startActivity(activity, hotLessonBean.id + ""));
            }
        }
    }

    /**
     * Banner image loader: the banner passes each list entry as path, which is why it is cast back
     * to AdResourcesBean.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            final AdResourcesBean adResourcesBean = (AdResourcesBean) path;
            GlideLoader.roundCorner(adResourcesBean.img_url, AuditoriumFragment.this, imageView, 8);
            imageView.setOnClickListener(view -> {
                // Checks run in order: resources_id opens course detail, otherwise activity_url
                // opens a web page, otherwise a name equal to the fixed text opens invite friends.
                // An entry matching none of these does nothing.
                if (StringUtil.checkStr(adResourcesBean.resources_id)) {
                    CourseDetailActivity.startActivity(activity, adResourcesBean.resources_id);
                } else if (StringUtil.checkStr(adResourcesBean.activity_url)) {
                    SpecialWebViewActivity.startActivity(fraContext, "法律资讯", adResourcesBean.activity_url, adResourcesBean.img_url, adResourcesBean.name, adResourcesBean.id);
                } else if (adResourcesBean.name.equals("邀请好友获取VIP")) {
                    startActivity(InviteFriendsActivity.class);
                }
            });
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }
}
