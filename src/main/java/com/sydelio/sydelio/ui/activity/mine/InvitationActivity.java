/*
 * Shows one invitation that is passed in as a serializable bean, refreshes it from the server by
 * the bean's id, and lets the user accept it while it is pending. initUiAndListener draws the
 * passed copy right away, so the screen is filled before the request returns. initData then
 * replaces bean with the server's copy and redraws. Accepting calls the server and, on code "0",
 * runs initData again so the status and the button update. Tapping the address opens a location
 * screen with the bean's meeting coordinates.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.InvitationListBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.rong.all.activity.LocationItemClickActivity;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.Toa;

import rx.Subscriber;

/**
 * 邀请函详情：邀请人、电话、时间、见面地点（点击查看定位）；未接受（status "0"）时可接受邀请
 */
public class InvitationActivity extends BaseActivity {
    private InvitationListBean bean;
    private TextView tvInviter;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvStatus;
    private TextView tvAccept;

    /**
     * The bean travels in the intent under "data", and initUiAndListener reads it back from there.
     */
    public static void startActivity(Activity activity, InvitationListBean bean) {
        Intent intent = new Intent(activity, InvitationActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("邀请函");
        bean = (InvitationListBean) getIntent().getSerializableExtra("data");
        tvInviter = findViewById(R.id.tv_inviter);
        tvPhone = findViewById(R.id.tv_phone);
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        tvStatus = findViewById(R.id.tv_status);
        tvAccept = findViewById(R.id.tv_accept);
        tvAddress.setOnClickListener(v -> {
            Intent intent = new Intent(this, LocationItemClickActivity.class);
            // bean is read at click time, so the coordinates come from the refreshed bean once it
            // has arrived.
            intent.putExtra("lat", bean.meetLat);
            intent.putExtra("lon", bean.meetLng);
            startActivity(intent);
        });
        tvAccept.setOnClickListener(v -> accept());
        show();
    }

    @Override
    protected void initData() {
        loadingShow();
        addSubscription(App.getmApi().getInvitationByInviteID(new HttpSubscriber<InvitationListBean>() {
            @Override
            public void onNext(InvitationListBean invitation) {
                if (invitation != null) {
                    // A null reply keeps the passed copy on screen.
                    bean = invitation;
                    show();
                }
            }

            @Override
            public void onFinished() {
                loadingDismiss();
            }
        }, String.valueOf(bean.id)));
    }

    private void show() {
        tvInviter.setText("邀请人：" + bean.createUser);
        tvPhone.setText("联系电话：" + bean.createMobile);
        // createTime is parsed by DateUtils.specialStrToMillisecond, then formatted again by
        // dateToString for display.
        tvTime.setText("邀请时间：" + DateUtils.dateToString(DateUtils.specialStrToMillisecond(bean.createTime)));
        tvAddress.setText("见面地点：" + bean.meetAddress);
        // Only status "0" counts as pending; any other value shows 已接受 and hides the accept
        // button.
        boolean pending = "0".equals(bean.status);
        tvStatus.setText(pending ? "未接受" : "已接受");
        tvAccept.setVisibility(pending ? View.VISIBLE : View.GONE);
    }

    private void accept() {
        loadingShow();
        addSubscription(App.getmApi().acceptInvite(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult != null) {
                    if ("0".equals(httpResult.resp_code)) {
                        // Reloads from the server instead of changing status locally, so the
                        // screen shows the server's state.
                        initData();
                    }
                    // The server message is shown whether the accept succeeded or not.
                    Toa.showShort(httpResult.resp_msg);
                }
            }
        }, String.valueOf(bean.id)));
    }
}
