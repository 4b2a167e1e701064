/*
 * Shows one course's details, fetched by id. The static launcher puts the id in the "courseId"
 * extra, and initUiAndListener reads it back and strikes through the old-price text. initData then
 * sends one lesson-info request, and its result fills the image, title, owner, teacher, prices,
 * head count and text fields. The returned bean is kept in lessonBean, and the enroll button does
 * nothing until it is set, so enrolling works only after a load that returned a bean. The share
 * button opens a full-screen transparent dialog that closes when its touch area is tapped.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.LessonDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.others.LectureEnrollActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;

/**
 * Describe: 课程对外详情
 */
public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_price_present)
    TextView tvPricePresent;
    @BindView(R.id.tv_price_past)
    TextView tvPricePast;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.tv_teacher_detail)
    TextView tvTeacherDetail;
    @BindView(R.id.tv_teacher_intro)
    TextView tvTeacherIntro;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;

    private String courseId;
    private LessonDetailBean lessonBean;

    /**
     * The extra key "courseId" must match the key read back in initUiAndListener and in the enroll
     * branch.
     */
    public static void startActivity(Activity context, String courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void initUiAndListener() {

        // Read here, before initData runs getData, which passes this id to the request; a missing
        // extra leaves it null.
        courseId = getIntent().getStringExtra("courseId");

        // setFlags replaces every paint flag already set with the strike-through flag, so the
        // original price is drawn crossed out.
        tvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Shows the loading indicator, then subscribes to the lesson-info request for courseId through
     * addSubscription; onFinished hides the indicator again.
     */
    private void getData() {
        loadingShow();
        addSubscription(App.getmApi().getLessonInfo(new HttpSubscriber<LessonDetailBean>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(LessonDetailBean bean) {
                // A null bean leaves the views as laid out and lessonBean unset, which keeps the
                // enroll button inactive.
                if (bean != null) {
                    lessonBean = bean;
                    // Each field falls back to an empty string when checkStr rejects the value, so
                    // the fallback is used instead of that value.
                    String url = StringUtil.checkStr(bean.lessonInfo.url2) ? bean.lessonInfo.url2 : "";
                    GlideLoader.roundCorner(url, CourseDetailActivity.this, imageView, 8);
                    tvTitle.setText(StringUtil.checkStr(bean.lessonInfo.title) ? bean.lessonInfo.title : "");
                    tvOwner.setText(StringUtil.checkStr(bean.firmName) ? bean.firmName : "");
                    tvTeacher.setText("讲师： " + (StringUtil.checkStr(bean.lessonInfo.teacherName) ? bean.lessonInfo.teacherName : ""));
                    tvPricePast.setText("原价： " + StringUtil.priceFormat(bean.lessonInfo.price));
                    tvPricePresent.setText(StringUtil.priceFormat(bean.lessonInfo.priceNow));
                    // A usable count gets the "人" suffix, for example "12" becomes "12人";
                    // otherwise the field shows only "人".
                    tvPersonNumber.setText(StringUtil.checkStr(bean.people) ? bean.people + "人" : "人");
                    tvTeacherIntro.setText(StringUtil.checkStr(bean.lessonInfo.description) ? bean.lessonInfo.description : "");
                    tvCourseDetail.setText(StringUtil.checkStr(bean.lessonInfo.context)? bean.lessonInfo.context : "");
                }
            }
        }, courseId));

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_course_detail;
    }


    @OnClick({R.id.main_iv_left, R.id.tv_enroll, R.id.iv_share, R.id.iv_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_iv_left:
                finish();
                break;
            case R.id.tv_enroll:
                //报名
                if(null == lessonBean) break;
                // Passes the same intent extra that was used to request the course.
                LectureEnrollActivity.startActivity(this, getIntent().getStringExtra("courseId"));
                break;
            case R.id.iv_share:
                showShareWindow();
                break;
            case R.id.iv_consult:
                //咨询
                break;
        }
    }

    // 分享弹窗
    private Dialog shareDialog;
    /**
     * Builds a new dialog on each call and stores it in shareDialog so that the dismiss listener
     * can reach it.
     */
    private void showShareWindow() {

        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_course_detail_share, null);
        FrameLayout flTouchDismiss = rootView.findViewById(R.id.fl_touch_dismiss);
        // Cancelable, so the back key also closes the dialog.
        shareDialog = new Dialog(this, R.style.loading_dialog);
        shareDialog.setCancelable(true);
        Window window = shareDialog.getWindow();
        if (null != window) {
            // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so it is added only on API 19 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the
            // whole window, and the transparent background lets the screen behind show through.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.alpha_dialog);
            window.setBackgroundDrawableResource(R.color.transparent);

        }
        shareDialog.setContentView(rootView);


        // Tapping the touch-dismiss area closes the dialog; the isShowing check skips a dialog
        // that is already gone.
        flTouchDismiss.setOnClickListener(v -> {
            if (null != shareDialog && shareDialog.isShowing()) shareDialog.dismiss();
        });

        shareDialog.show();
    }
}
