/*
 * Shows one lecture sign-up record passed in by the caller and lets the user copy its address. The
 * static startActivity puts the bean in the Intent under "data", and initUiAndListener reads it
 * back from that key before any view is filled, so every field shown depends on that extra being
 * present. The views are assigned to the package-visible fields below by
 * LectureDetailActivity_ViewBinding.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.LectureSignDetailBean;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;

/**
 * Description:讲堂报名详情页
 */
public class LectureDetailActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.main_tv_right)
    TextView mainTvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Record being displayed. It is set once in initUiAndListener and read again later by the
     * copy-address click handler.
     */
    private LectureSignDetailBean bean;

    @Override
    protected int initContentView() {
        return R.layout.activity_lecture_detail;
    }

    @Override
    protected void initData() {

    }


    /**
     * The key "data" must match the one read in initUiAndListener. The bean travels as a
     * Serializable extra because it is read back with getSerializableExtra.
     */
    public static void startActivity(Activity activity, LectureSignDetailBean bean) {
        Intent intent = new Intent(activity, LectureDetailActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }


    @Override
    protected void initUiAndListener() {
        setTitle("报名详情");
        bean = (LectureSignDetailBean) getIntent().getSerializableExtra("data");

        mainTvRight.setVisibility(View.VISIBLE);
        mainTvRight.setText("复制地址");
        // The right-hand title-bar text is reused as a copy button. It copies bean.address as
        // plain text, not the fallback text that may be displayed.
        mainTvRight.setOnClickListener(v -> {
            //复制地址到粘贴板
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("addressMsg", bean.address);
            cm.setPrimaryClip(mClipData);
            Toa.showShort("地址信息已复制到粘贴板");
        });

        GlideLoader.load(bean.url2, this, imageView);
        tvName.setText(StringUtil.checkStr(bean.title) ? bean.title : "");
        tvCompanyName.setText(StringUtil.checkStr(bean.firmName) ? bean.firmName : "");
        tvSignTime.setText(DateUtils.dateToymdhmString(DateUtils.specialStrToMillisecond(bean.createTime)));
        // An address that fails checkStr is replaced by a fixed address string, for display only.
        tvAddress.setText(StringUtil.checkStr(bean.address) ? bean.address : "示例市示例区示例路示例大厦100室");
        tvNumber.setText(StringUtil.checkStr(bean.signUpNo) ? bean.signUpNo : "");
        // The end time is formatted as hour and minute only, so the line reads as start date and
        // time, a dash, then the end clock time.
        tvStartTime.setText(DateUtils.dateToymdhmString(DateUtils.specialStrToMillisecond(bean.startTime)) + " - " + DateUtils.dateToHourMinString(DateUtils.specialStrToMillisecond(bean.endTime)));
        tvPrice.setText("¥ " + StringUtil.priceFormat(bean.priceNow));
    }


}
