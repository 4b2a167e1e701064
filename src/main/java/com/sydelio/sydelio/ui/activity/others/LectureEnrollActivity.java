/*
 * Loads one lecture by its course id, shows its cover, title and teacher, and lists its bookable
 * time slots grouped into one tab per calendar day, letting the user sign up for a slot.
 * initListData fetches the lesson, rebuilds the single-page cover pager, then buckets timeList
 * entries into timeListMap under formatted date strings. Those strings are kept sorted in titles;
 * EnrollPagerAdapter turns each one into a tab page whose RecyclerView is driven by
 * EnrollDetailAdapter. Tapping an open slot posts a sign-up request, reloads the lesson, and,
 * depending on the stored company binding status, goes to payment at the discounted price or
 * offers a dialog to bind a company or pay full price.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.LectureEnrollInfoBean;
import com.sydelio.sydelio.bean.LessonDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.mine.BindBusinessActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.DensityUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;

/**
 * 讲座报名的页面
 */
public class LectureEnrollActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPager2)
    ViewPager viewPager2;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_lecture_name)
    TextView tvLectureName;
    @BindView(R.id.tv_lecture_author)
    TextView tvLectureAuthor;

    /**
     * Latest lesson loaded by initListData; the cover adapter, the price shown in each row and the
     * sign-up request all read it, so it is assigned before any adapter is created.
     */
    LessonDetailBean lessonDetailBean; // 课程信息
    private LecturePagerAdapter lecturePagerAdapter;
    private EnrollPagerAdapter enrollPagerAdapter;
    private String courseId;
    /**
     * Distinct day strings sorted ascending; a tab's position indexes this list, and the same
     * string is the key into timeListMap for that tab's slots.
     */
    private List<String> titles;
    /**
     * Each key is a day string from titles; its list holds, in timeList order, every slot whose
     * start time formats to that day.
     */
    private Map<String, List<LessonDetailBean.TimeListBean>> timeListMap; // 用来保存讲座日期数据

    /**
     * The course id travels as the "courseId" extra and is read back in initUiAndListener before
     * any load.
     */
    public static void startActivity(Activity context, String courseId) {
        Intent intent = new Intent(context, LectureEnrollActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_lecture_enroll;
    }

    /**
     * Cleared by initListData; while it is still true onResume does not load, so the first load
     * comes only from initData.
     */
    boolean isFirstIn = true;

    @Override
    protected void initUiAndListener() {
        setTitle("讲座报名");
        // Must be set before initListData runs, since it is the only argument of the lesson
        // request.
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void initData() {
        initListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first load, each return to the foreground fetches the lesson again so slot
        // statuses are refreshed.
        if (!isFirstIn) {
            initListData();
        }
    }

    final void initListData() {
        // Cleared before the request is sent, so any later onResume reloads even if this request
        // is still running.
        isFirstIn = false;
        loadingShow();
        // The subscription is registered through addSubscription; the loading indicator is hidden
        // in onFinished.
        addSubscription(App.getmApi().getLessonInfo(new HttpSubscriber<LessonDetailBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(LessonDetailBean data) {
                // A null response leaves every view and adapter as it was.
                if (data != null) {
                    lessonDetailBean = data;
                    tvLectureName.setText(data.lessonInfo.title);
                    tvLectureAuthor.setText("讲师 " + data.lessonInfo.teacherName);

                    // Every load builds fresh adapters, replacing the ones from an earlier load.
                    lecturePagerAdapter = new LecturePagerAdapter();
                    viewPager.setPageMargin(DensityUtils.dp2px(LectureEnrollActivity.this, 20));
                    viewPager.setOffscreenPageLimit(5);
                    viewPager.setAdapter(lecturePagerAdapter);
                    viewPager.setPageTransformer(true, new ScaleInTransformer(new AlphaPageTransformer()));

                    // 初始化讲座报名列表数据
                    titles = new ArrayList<>();
                    List<LessonDetailBean.TimeListBean> timeList = data.timeList;
                    // With a missing or empty timeList, titles stays empty and the tab pager keeps
                    // whatever adapter an earlier load set, if any.
                    if (timeList != null && !timeList.isEmpty()) {
                        for (LessonDetailBean.TimeListBean timeBean : timeList) {
                            // Start time string to milliseconds to day string; the same two-step
                            // conversion is repeated when filling the buckets so the keys match
                            // exactly.
                            String dateStr = DateUtils.dateToString(DateUtils.specialStrToMillisecond(timeBean.startTime));
                            titles.add(dateStr);
                        }
                        // The set drops repeated days but loses their order, which is why titles
                        // is rebuilt from it and then sorted; for example, three slots on two days
                        // give two titles and two empty buckets.
                        Set<String> removeDuplicate = new HashSet<>(titles);
                        timeListMap = new HashMap<>();
                        titles = new ArrayList<>();
                        for (String date: removeDuplicate) {
                            titles.add(date);
                            timeListMap.put(date, new ArrayList<>());
                        }

                        // The comparator parses each title with the yyyy-MM-dd pattern and
                        // compares the resulting times; if either title fails to parse it returns
                        // 0 and treats the pair as equal.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Collections.sort(titles, (o1, o2) -> {
                            long millisecond1;
                            long millisecond2;
                            try {
                                millisecond1 = sdf.parse(o1).getTime();
                                millisecond2 = sdf.parse(o2).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 0;
                            }
                            return Long.compare(millisecond1, millisecond2);
                        });
                        // Second pass over timeList: each slot's day string is compared with every
                        // distinct day and the slot is appended to the bucket that matches.
                        for (LessonDetailBean.TimeListBean timeBean : timeList) {
                            String dateStr = DateUtils.dateToString(DateUtils.specialStrToMillisecond(timeBean.startTime));
                            for (String date: removeDuplicate) {
                                if (dateStr.equals(date)) {
                                    timeListMap.get(date).add(timeBean);
                                }
                            }
                        }

                        enrollPagerAdapter = new EnrollPagerAdapter();
                        // The tabs are tied to viewPager2 first, then the adapter is set; the tab
                        // labels come from getPageTitle.
                        tabLayout.setupWithViewPager(viewPager2);
                        viewPager2.setAdapter(enrollPagerAdapter);
                    }
                }
            }
        }, courseId));
    }

    /**
     * 讲座封面的适配器
     */
    private class LecturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page: the lecture cover.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(LectureEnrollActivity.this).inflate(R.layout.item_img_lecture_enroll_pager, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            // Reads the cover URL from lessonDetailBean when the page is created, with a corner
            // radius of 8.
            GlideLoader.roundCorner(lessonDetailBean.lessonInfo.url3, LectureEnrollActivity.this, imageView, 8);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 讲座报名的日期选择列表适配器
     */
    private class EnrollPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per distinct day in titles.
            return titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(LectureEnrollActivity.this).inflate(R.layout.layout_base_list, null);
            View navigation = view.findViewById(R.id.navigation);
            // The shared list layout's navigation area is hidden on these pages.
            navigation.setVisibility(View.GONE);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setItemViewCacheSize(8);
            // Position to day string to that day's slot list, which the row adapter then renders.
            List<LessonDetailBean.TimeListBean> data = timeListMap.get(titles.get(position));
            EnrollDetailAdapter adapter = new EnrollDetailAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(LectureEnrollActivity.this));
            recyclerView.setAdapter(adapter);
            PtrClassicFrameLayout ptrFrameLayout = view.findViewById(R.id.ptrFrameLayout);
            ptrFrameLayout.setLastUpdateTimeRelateObject(LectureEnrollActivity.this);
            ptrFrameLayout.disableWhenHorizontalMove(true);
            // Pull-down is allowed only when the list is scrolled to its top; a refresh just
            // closes the header after 1500 ms and fetches nothing.
            ptrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    frame.postDelayed(() -> {
                        if (frame != null) {
                            frame.refreshComplete();
                        }
                    }, 1500);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are created and removed as the pager needs them, so every page rebuilds its
            // list from timeListMap.
            container.removeView((View) object);
        }
    }

    /**
     * 报名时间的RecyclerView适配器
     */
    class EnrollDetailAdapter extends CommonAdapter<LessonDetailBean.TimeListBean> {

        /**
         * Rows use item_lecture_detail_list and are bound from the given day's slots.
         */
        EnrollDetailAdapter(List<LessonDetailBean.TimeListBean> datas) {
            super(LectureEnrollActivity.this, R.layout.item_lecture_detail_list, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, LessonDetailBean.TimeListBean item, int position) {
            TextView tvTime = viewHolder.getView(R.id.tv_time);
            TextView tvMoney = viewHolder.getView(R.id.tv_money);
            TextView tvLectureStatus = viewHolder.getView(R.id.tv_lecture_status);

            // Both ends of the slot are converted through milliseconds to clock times and shown
            // joined by a dash.
            String startTime = DateUtils.dateToHourMinString(DateUtils.specialStrToMillisecond(item.startTime));
            String endTime = DateUtils.dateToHourMinString(DateUtils.specialStrToMillisecond(item.endTime));
            tvTime.setText(startTime + "-" + endTime);
            // A binding status of "1" shows the discounted priceNow; any other status shows the
            // regular price.
            String bindingStatus = SharePreferenceUtil.getBindingStatus(LectureEnrollActivity.this);
            tvMoney.setText("¥" + (bindingStatus.equals("1") ?
                    StringUtil.priceFormat(lessonDetailBean.lessonInfo.priceNow) : StringUtil.priceFormat(lessonDetailBean.lessonInfo.price)));

            // Status "0" shows 报名 and "3" shows 待支付, and both get a click listener; "1" shows 停售
            // and "2" shows 已报名, and both clear it so rows reused for those slots are not
            // clickable.
            switch (item.status) {
                case "0":
                case "3":
                    tvLectureStatus.setText(item.status.equals("0") ? "报名" : "待支付");
                    tvLectureStatus.setTextColor(getResources().getColor(R.color.white_color));
                    tvLectureStatus.setBackground(getResources().getDrawable(R.drawable.bac_blue_corner_4dp_shape));
                    // Builds the sign-up request from the stored user profile, the slot id and the
                    // lesson data, serialized with Gson.
                    tvLectureStatus.setOnClickListener(v -> {
                        // 创建报名
                        Map<String, Object> params = new HashMap<>();
                        params.put("createId", SharePreferenceUtil.getId(LectureEnrollActivity.this));
                        params.put("createType", "cus"); // 操作端口
                        params.put("createUser", SharePreferenceUtil.getNickname(LectureEnrollActivity.this)); // 操作人姓名
                        params.put("customerMobile", SharePreferenceUtil.getMobile(LectureEnrollActivity.this)); // 用户手机号
                        // The amount sent is always priceNow, whatever the binding status.
                        params.put("payableMoney", lessonDetailBean.lessonInfo.priceNow); // 支付金额
                        // Company id and name are added only when the stored values pass
                        // StringUtil.checkStr.
                        if (StringUtil.checkStr(SharePreferenceUtil.getCompanyId(LectureEnrollActivity.this))) {
                            params.put("tenantId", SharePreferenceUtil.getCompanyId(LectureEnrollActivity.this)); // 企业id
                        }
                        if (StringUtil.checkStr(SharePreferenceUtil.getCompanyName(LectureEnrollActivity.this))) {
                            params.put("tenantName", SharePreferenceUtil.getCompanyName(LectureEnrollActivity.this)); // 企业名称
                        }
                        params.put("timeId", item.id);
                        params.put("url", lessonDetailBean.lessonInfo.url3);
                        String json = new Gson().toJson(params);
                        loadingShow();
                        Subscription subscription = App.getmApi().lessonSign(new HttpSubscriber<LectureEnrollInfoBean>() {
                            @Override
                            public void onFinished() {
                                loadingDismiss();
                            }

                            @Override
                            public void onNext(LectureEnrollInfoBean data) {
                                if (data != null) {
                                    // 刷新讲座信息
                                    initListData();

                                    data.status = 2;
                                    tvLectureStatus.setText("已报名");
                                    tvLectureStatus.setTextColor(getResources().getColor(R.color.bac_gray_ccc));
                                    tvLectureStatus.setBackground(getResources().getDrawable(R.drawable.bac_white_corners_4_stroke_gray_shape));
                                    tvLectureStatus.setOnClickListener(null);
                                    // Uses the binding status read when the row was bound. "1"
                                    // goes straight to payment at priceNow; "-1", "2" and "0" open
                                    // the choice dialog; any other value opens nothing.
                                    switch (bindingStatus) {
                                        case "1":
                                            // 跳转到支付页面进行支付
                                            LecturePayActivity.startActivity(LectureEnrollActivity.this, lessonDetailBean.lessonInfo.title, lessonDetailBean.lessonInfo.priceNow,
                                                    data.signUpNo);
                                            break;
                                        case "-1":
                                        case "2":
                                        case "0":
                                            // 显示选择弹框，前往绑定企业或原价购买
                                            ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(LectureEnrollActivity.this);
                                            // Confirm: status "0" only shows a toast; other
                                            // statuses open BindBusinessActivity with the status
                                            // and stored company id, then close this screen.
                                            dialog.setYesListener(v1 -> {
                                                dialog.dismiss();
                                                if (bindingStatus.equals("0")) {
                                                    Toa.showShort("企业绑定信息正在审核中，请耐心等候！");
                                                } else {
                                                    // 跳转到绑定企业页面
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("bindingStatus", bindingStatus);
                                                    bundle.putString("id", SharePreferenceUtil.getCompanyId(LectureEnrollActivity.this));
                                                    startActivity(BindBusinessActivity.class, bundle);
                                                    finish();
                                                }
                                            });
                                            // Decline: goes to payment at the regular price with
                                            // the same sign-up number.
                                            dialog.setNoListener(v12 -> {
                                                dialog.dismiss();
                                                // 跳转到支付页面进行支付
                                                LecturePayActivity.startActivity(LectureEnrollActivity.this, lessonDetailBean.lessonInfo.title, lessonDetailBean.lessonInfo.price,
                                                        data.signUpNo);
                                            });
                                            // The dialog text quotes the discounted price the user
                                            // would get after binding a company.
                                            dialog.showConfimDialog("友情提示", "您当前还未绑定企业，绑定企业后报名讲座可享受（" + StringUtil.priceFormat(lessonDetailBean.lessonInfo.priceNow)
                                                    + "元）的折扣价，是否前往绑定企业？", "前往绑定", "原价购买");
                                            break;
                                    }
                                }
                            }
                        }, json);
                        addSubscription(subscription);
                    });
                    break;
                // Not for sale: gray label, no click action.
                case "1":
                    tvLectureStatus.setText("停售");
                    tvLectureStatus.setTextColor(getResources().getColor(R.color.bac_gray_ccc));
                    tvLectureStatus.setBackground(getResources().getDrawable(R.drawable.bac_white_corners_4_stroke_gray_shape));
                    tvLectureStatus.setOnClickListener(null);
                    break;
                // Already signed up: same gray style as 停售, no click action.
                case "2":
                    tvLectureStatus.setText("已报名");
                    tvLectureStatus.setTextColor(getResources().getColor(R.color.bac_gray_ccc));
                    tvLectureStatus.setBackground(getResources().getDrawable(R.drawable.bac_white_corners_4_stroke_gray_shape));
                    tvLectureStatus.setOnClickListener(null);
                    break;

            }
        }
    }

}
