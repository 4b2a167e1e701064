/*
 * Shows a service-evaluation screen for one admonition record, identified by the "id" extra.
 * Loading starts by fetching the admonition record and then the rating dimensions and tags. The
 * first three dimension names label the three star rows, and each tag becomes a checkbox inflated
 * into the fluid layout. Two shared listeners write the radio choice and the star ratings into the
 * evaluate and score fields. The commit click reads those fields and the checked tag boxes, builds
 * a JSON body and posts it, then hides the commit button when the server answers with code "0".
 */
package com.sydelio.sydelio.ui.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fynn.fluidlayout.FluidLayout;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AdmonitionAppraiseBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.widget.RatingBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ServiceAppraiseActivity extends BaseActivity {


    @BindView(R.id.fluidLayout)
    FluidLayout fluidLayout;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rbv1)
    RatingBarView rbv1;
    @BindView(R.id.rbv2)
    RatingBarView rbv2;
    @BindView(R.id.rbv3)
    RatingBarView rbv3;
    @BindView(R.id.tv_star1)
    TextView tvStar1;
    @BindView(R.id.tv_star2)
    TextView tvStar2;
    @BindView(R.id.tv_star3)
    TextView tvStar3;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * These defaults of 3 are what gets submitted for any star bar or radio group the user never
     * touches.
     */
    int score1 = 3, score2 = 3, score3 = 3, evaluate = 3;
    private String id;
    private AdmonitionAppraiseBean bean;
    /**
     * Maps each tag id to its checkbox. It stays null until the dimensions answer arrives, and the
     * commit guard relies on that.
     */
    private Map<Integer, CheckBox> map;

    /**
     * Puts the record id under the "id" extra, which initUiAndListener reads back and initData
     * passes to admonitionInfo.
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ServiceAppraiseActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_service_appraise;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("服务评价");
        id = getIntent().getStringExtra("id");
        // All three bars share one listener that dispatches on view id. A bar whose id is not
        // rbv1, rbv2 or rbv3 changes no score.
        rbv1.setOnRatingBarChangeListener(ratingBarChangeListener);
        rbv2.setOnRatingBarChangeListener(ratingBarChangeListener);
        rbv3.setOnRatingBarChangeListener(ratingBarChangeListener);
        // The three radio buttons likewise share one listener keyed by view id.
        rb1.setOnCheckedChangeListener(onCheckedChangeListener);
        rb2.setOnCheckedChangeListener(onCheckedChangeListener);
        rb3.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void initData() {
        loadingShow();
        // The evaluate request starts once this answer is stored; each request dismisses the
        // loading indicator on its own when it finishes.
        addSubscription(App.getmApi().admonitionInfo(new HttpSubscriber<AdmonitionAppraiseBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(AdmonitionAppraiseBean bean) {
                // A null answer leaves bean null, so the tags request never runs and commit stays
                // a no-op.
                if (bean != null) {
                    ServiceAppraiseActivity.this.bean = bean;
                    getEvaluateInfo();
                }
            }
        }, id));
    }

    // Writes into the bean that admonitionInfo stored, so it is only sent from that answer.
    private void getEvaluateInfo() {
        addSubscription(App.getmApi().getEvaluateInfo(new HttpSubscriber<AdmonitionAppraiseBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(AdmonitionAppraiseBean bean) {
                if (bean != null) {
                    // Copies dimensions and tags into the stored bean so the commit handler reads
                    // everything from one object.
                    ServiceAppraiseActivity.this.bean.dimensions = bean.dimensions;
                    ServiceAppraiseActivity.this.bean.tags = bean.tags;
                    List<AdmonitionAppraiseBean.DimensionsBean> dimensions = bean.dimensions;
                    // Assumes at least three dimensions, since fewer would throw
                    // IndexOutOfBoundsException. Any dimension past the third is neither labelled
                    // nor submitted.
                    tvStar1.setText(dimensions.get(0).name);
                    tvStar2.setText(dimensions.get(1).name);
                    tvStar3.setText(dimensions.get(2).name);
                    List<AdmonitionAppraiseBean.TagsBean> tags = bean.tags;
                    LayoutInflater inflater = getLayoutInflater();
                    // The map is created even when there are no tags, so commit can still proceed
                    // and send an empty tag array.
                    map = new HashMap<>();
                    if (tags != null && !tags.isEmpty()) {
                        for (int i = 0; i < tags.size(); i++) {
                            View view = inflater.inflate(R.layout.item_service_appriase_tips, null, false);
                            CheckBox checkBox = view.findViewById(R.id.checkbox);
                            checkBox.setText(tags.get(i).content);
                            fluidLayout.addView(view);
                            // With duplicate tag ids the later checkbox replaces the earlier one
                            // in the map. The earlier box still shows, but its state is never
                            // sent.
                            map.put(tags.get(i).id, checkBox);
                        }
                    }

                }
            }
        }));
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Reads both the admonition data and the dimensions, so a click before both requests
        // have returned does nothing.
        if (bean == null || bean.dimensions == null || map == null) return;
        loadingShow();
        JSONObject submitObject = new JSONObject();
        try {
            // The evaluated-person fields all come from the admonition part of the bean, and type
            // is always sent as 0.
            submitObject.put("typeId", bean.admonition.sessionId);
            submitObject.put("type", 0);
            submitObject.put("evaluate", evaluate);
            submitObject.put("customerId", SharePreferenceUtil.getId(ServiceAppraiseActivity.this));//顾客id
            submitObject.put("customerName", SharePreferenceUtil.getNickname(ServiceAppraiseActivity.this));//顾客名称
            submitObject.put("evaluatedType", bean.admonition.createType);//被评价人类型
            submitObject.put("evaluatedName", bean.admonition.createUser);//被评价人名称
            submitObject.put("evaluatedId", bean.admonition.createId);//被评价人id
            // Holds one entry per dimension, pairing the dimension id with the score from the
            // matching star bar in order: dimension 0 with rbv1, 1 with rbv2, 2 with rbv3.
            JSONArray dimensionjsonArray = new JSONArray();
            JSONObject object1 = new JSONObject();
            object1.put("dimensionId", bean.dimensions.get(0).id);
            object1.put("score", score1);
            JSONObject object2 = new JSONObject();
            object2.put("dimensionId", bean.dimensions.get(1).id);
            object2.put("score", score2);

            JSONObject object3 = new JSONObject();
            object3.put("dimensionId", bean.dimensions.get(2).id);
            object3.put("score", score3);
            dimensionjsonArray.put(object1);
            dimensionjsonArray.put(object2);
            dimensionjsonArray.put(object3);
            submitObject.put("evaluateAndDimensions", dimensionjsonArray);//分数
            JSONArray tagjsonArray = new JSONArray();
            // HashMap order is unspecified, so tag order in the array need not match display
            // order. Only checked boxes are added, so with none checked the array is empty.
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                Integer key = (Integer) it.next();
                if (map.get(key).isChecked()) {
                    JSONObject object = new JSONObject();
                    object.put("tagId", key);
                    tagjsonArray.put(object);
                }
            }
            submitObject.put("evaluateAndTags", tagjsonArray);//评价标签
            // When the serialized body fails checkStr no request is made, so the loading indicator
            // has to be dismissed here.
            if (StringUtil.checkStr(submitObject.toString())) {
                addSubscription(App.getmApi().toEvaluate(new Subscriber<HttpResult>() {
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
                    public void onNext(HttpResult baseRespose) {

                        // The toast and the success check run only when resp_msg passes checkStr.
                        // Code "0" hides the commit button, so a successful evaluation cannot be
                        // sent again from this screen.
                        if (StringUtil.checkStr(baseRespose.resp_msg)) {
                            Toa.showShort(baseRespose.resp_msg);
                            if (baseRespose.resp_code.equals("0")) {
                                tvCommit.setVisibility(View.GONE);
                            }
                        }
                    }
                }, submitObject));
            } else {
                loadingDismiss();
            }
        } catch (JSONException e) {
            // A failed put abandons the submission and only clears the loading indicator.
            loadingDismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to the button that becomes checked and ignores unchecking events, so evaluate
     * holds the last checked choice: rb1 gives 1, rb2 gives 2, rb3 gives 3.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (compoundButton, isChecked) -> {
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.rb1:
                    evaluate = 1;
                    break;
                case R.id.rb2:
                    evaluate = 2;
                    break;
                case R.id.rb3:
                    evaluate = 3;
                    break;
            }
        }
    };

    private RatingBarView.OnRatingBarChangeListener ratingBarChangeListener = new RatingBarView.OnRatingBarChangeListener() {
        @Override
        public void onRatingChange(RatingBarView ratingBar, float rating, boolean fromUser) {
            // fromUser is not checked, so programmatic rating changes also update the scores. The
            // int cast truncates, so a rating of 3.5 is stored as 3.
            switch (ratingBar.getId()) {
                case R.id.rbv1:
                    score1 = (int) rating;
                    break;
                case R.id.rbv2:
                    score2 = (int) rating;
                    break;
                case R.id.rbv3:
                    score3 = (int) rating;
                    break;
            }
        }
    };

}
