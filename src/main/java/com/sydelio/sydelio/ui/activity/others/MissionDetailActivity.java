/*
 * Shows one order's detail: product name and type, order number, creation time, price, a progress
 * timeline and downloadable documents. startActivity passes the order id as an extra;
 * initUiAndListener reads it and attaches ProgressAdapter over the shared datas list; initData
 * then fetches the order by that id. The response fills the header, stores the project status in
 * statusId, appends progress steps to datas and builds a FileAdapter when files exist.
 * ProgressAdapter compares each step id with statusId to colour reached steps and set the
 * current-progress label, so statusId is written before the list is notified.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.CanUseBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.OrderDetailBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.activity.mine.MyFileActivity;
import com.sydelio.sydelio.utils.DateUtils;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.widget.ShowTipsChoiceDialog;
import com.sydelio.sydelio.widget.UnScrollListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * 任务详情
 */

public class MissionDetailActivity extends BaseActivity {

  @BindView(R.id.main_tv_right)
  TextView mainTvRight;
  @BindView(R.id.listView)
  ListView listView;
  /**
   * Order id from the launching intent; it is the only argument sent to orderDetailInfo.
   */
  private String id;
  /**
   * Backing list shared with ProgressAdapter: the adapter holds this same reference, so steps are
   * appended here in place and the adapter only needs a notify.
   */
  private List<OrderDetailBean.OrderProjectStatusListBean> datas;
  private ProgressAdapter adapter;
  @BindView(R.id.tv_liaison_lawyer)
  TextView tvLiaisonLawyer;
  @BindView(R.id.ll_file_msg)
  LinearLayout llFileMsg;
  @BindView(R.id.listViewFile)
  UnScrollListView listViewFile;
  @BindView(R.id.tv_product_name)
  TextView tvProductName;
  @BindView(R.id.tv_product_type)
  TextView tvProductType;
  @BindView(R.id.tv_order_number)
  TextView tvOrderNum;
  @BindView(R.id.tv_order_time)
  TextView tvOrderTime;
  @BindView(R.id.tv_order_price)
  TextView tvOrderPrice;
  @BindView(R.id.tv_present_progress)
  TextView tvPresentProgress;
  @BindView(R.id.tv_go_appraise)
  TextView tvGoAppraise;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  /**
   * Project status of the order; steps whose id is at most this value count as reached. Stays 0 if
   * the response carries no order.
   */
  private int statusId;

  public static void startActivity(Activity activity, String id){
    Intent i = new Intent(activity, MissionDetailActivity.class);
    i.putExtra("id",id);
    activity.startActivity(i);
  }

  @Override
  protected void initUiAndListener() {
    setTitle("任务详情");
    // getStringExtra gives null when the launcher supplied no "id" extra.
    id = getIntent().getStringExtra("id");
    datas = new ArrayList<>();
    // Must follow the datas assignment, because the adapter's constructor hands datas to its
    // superclass and would otherwise receive null.
    adapter = new ProgressAdapter();
    listView.setAdapter(adapter);
  }

  @Override
  protected void initData() {
    getData();
  }

  private void getData() {
    Subscription subscription = App.getmApi().orderDetailInfo(new HttpSubscriber<OrderDetailBean>() {
      @Override
      public void onFinished() {

      }

      @Override
      public void onNext(OrderDetailBean bean) {
        if (bean != null) {
          if (bean.order != null) {
            OrderDetailBean.OrderBean orderBean = bean.order;
            // 按订单状态设置底部按钮
            if (bean.orderProductList != null && !bean.orderProductList.isEmpty()) {
              // The bottom button is only touched when the order has products; statuses other than
              // "0" to "3" leave it as it was. For example, "2" shows "去评价", whose tap only shows
              // a not-yet-available toast.
              switch (orderBean.status) {
                case "0":
                  tvGoAppraise.setVisibility(View.VISIBLE);
                  tvGoAppraise.setText("去支付");
                  tvGoAppraise.setOnClickListener(null);
                  break;
                case "1":
                  tvGoAppraise.setVisibility(View.GONE);
                  tvGoAppraise.setOnClickListener(null);
                  break;
                case "2":
                  tvGoAppraise.setVisibility(View.VISIBLE);
                  tvGoAppraise.setText("去评价");
                  tvGoAppraise.setOnClickListener(v -> Toa.showShort("该功能暂未开放，敬请期待！"));
                  break;
                case "3":
                  tvGoAppraise.setVisibility(View.GONE);
                  tvGoAppraise.setOnClickListener(null);
                  break;
              }
            }
            // Date and time are separated by four spaces in the displayed text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            // Falls back to the product type name when the product name fails StringUtil.checkStr.
            tvProductName.setText(StringUtil.checkStr(orderBean.productName) ? orderBean.productName : orderBean.productTypeName);
            tvProductType.setText(StringUtil.checkStr(orderBean.productTypeName) ? orderBean.productTypeName : "");
            tvOrderNum.setText(StringUtil.checkStr(orderBean.transactionalNo) ? orderBean.transactionalNo : "");
            // createTime is converted to milliseconds by DateUtils, then formatted with the
            // pattern above.
            tvOrderTime.setText(format.format(new Date(DateUtils.specialStrToMillisecond(orderBean.createTime))));
            // "#.00" always prints two decimals but no required integer digit: 12.3 shows as
            // ¥12.30 and 0.5 as ¥.50.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            tvOrderPrice.setText("¥" + decimalFormat.format(orderBean.payableMoney));
            // Set here, before the progress list below is notified, so rows compare against this
            // order's status.
            statusId = orderBean.projectStatus;
          }
          if (bean.orderProjectStatusList != null && !bean.orderProjectStatusList.isEmpty()){
            datas.addAll(bean.orderProjectStatusList);
            // Stays unless a row drawn below is the current step.
            tvPresentProgress.setText("暂无进度");
            // Redraw runs ProgressAdapter.convert, which may overwrite the placeholder text just
            // set.
            adapter.notifyDataSetChanged();
          }
          // The files section is hidden whenever the list is null or empty.
          if (bean.orderFilesList != null && !bean.orderFilesList.isEmpty()) {
            llFileMsg.setVisibility(View.VISIBLE);
            FileAdapter fileAdapter = new FileAdapter(bean.orderFilesList);
            listViewFile.setAdapter(fileAdapter);
          } else {
            llFileMsg.setVisibility(View.GONE);
          }
        }
      }
    },id);
    addSubscription(subscription);
  }

  @Override
  protected int initContentView() {
    return R.layout.activity_mission_detail;
  }

  /**
   * One row per document, showing its name with a download action.
   */
  class FileAdapter extends CommonAdapter<OrderDetailBean.OrderFlieListBean> {

    FileAdapter(List<OrderDetailBean.OrderFlieListBean> mDatas) {
      super(MissionDetailActivity.this, R.layout.item_mission_file_list, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.OrderFlieListBean bean, int position) {
      TextView tvName = (TextView) holder.getView(R.id.tv_name);
      TextView tvDownload = (TextView) holder.getView(R.id.tv_download);
      // Rows lacking a bean, name or URL get neither text nor a click listener here.
      if (bean != null && StringUtil.checkStr(bean.file_name) && StringUtil.checkStr(bean.file_url)) {
        // Display name is file_name plus the document type suffix taken from the URL.
        tvName.setText(bean.file_name + StringUtil.getDocumentType(bean.file_url));

        tvDownload.setOnClickListener(v -> {
          // The local file is looked up by the trimmed displayed name inside the document download
          // directory, so the row text also decides which file is checked.
          File fileDownloadPath = new File(Constants.getDocumentDownloadPath(), tvName.getText().toString().trim());
          // A missing or zero-length file counts as not yet saved and triggers a docCanUse
          // request; otherwise the dialog opens at once.
          if (!fileDownloadPath.exists() || fileDownloadPath.length() <= 0) {
            // The loading indicator is dismissed in both onCompleted and onError.
            loadingShow();
            Subscription subscribe = App.getmApi().docCanUse(new rx.Subscriber<HttpResult<CanUseBean>>() {
              @Override
              public void onCompleted() {
                loadingDismiss();
              }

              @Override
              public void onError(Throwable e) {
                loadingDismiss();
              }

              @Override
              public void onNext(HttpResult<CanUseBean> canUseBeanHttpResult) {
                if (null != canUseBeanHttpResult) {
                  // Only resp_code "0" offers the dialog leading to MyFileActivity; any other code
                  // shows a failure toast, and a null result does nothing.
                  if (canUseBeanHttpResult.resp_code.equals("0")) {
                    ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(MissionDetailActivity.this);
                    dialog.setYesListener(view -> {
                      dialog.dismiss();
                      MissionDetailActivity.this.startActivity(MyFileActivity.class);
                    });
                    dialog.showConfimDialog("提示", "文书已保存至我的文件，前往查看！", "确定", "取消");
                  } else {
                    Toa.showShort("下载失败，请重试！");
                  }
                }
              }
            },bean.file_id+"");
            addSubscription(subscribe);
          } else {
            // File already present locally: no request, same dialog as a successful check.
            ShowTipsChoiceDialog dialog = new ShowTipsChoiceDialog(MissionDetailActivity.this);
            dialog.setYesListener(view -> {
              dialog.dismiss();
              MissionDetailActivity.this.startActivity(MyFileActivity.class);
            });
            dialog.showConfimDialog("提示", "文书已保存至我的文件，前往查看！", "确定", "取消");

          }
        });
      }
    }
  }

  /**
   * Draws the progress timeline from datas, using statusId to split reached from pending steps.
   */
  private class ProgressAdapter extends CommonAdapter<OrderDetailBean.OrderProjectStatusListBean> {
    ProgressAdapter() {
      super(MissionDetailActivity.this, R.layout.item_mission_detail_progress_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.OrderProjectStatusListBean step, int position) {
      // Each time row 0 is bound, the outer ScrollView is reset to its top.
      if (position == 0) {
        scrollView.scrollTo(0, 0);
      }
      View viewStatus = holder.getView(R.id.view_status);
      View viewLine = holder.getView(R.id.view_line);
      TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
      TextView tvTime = (TextView) holder.getView(R.id.tv_time);

      // The connector line is hidden only on the last row; with four steps that is position 3.
      viewLine.setVisibility(position == datas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
      tvStatus.setText(step.name);
      // With statusId 3, steps 1, 2 and 3 are blue, only step 3 shows its time row and sets the
      // label, and step 4 is grey.
      if (step.id <= statusId) {
        viewStatus.setBackground(getResources().getDrawable(R.drawable.bac_blue_corner_7_shape));
        tvStatus.setTextColor(getResources().getColor(R.color.blue_7798e5));
        tvTime.setVisibility(step.id == statusId ? View.VISIBLE : View.GONE);
        // Only the current step writes this text, so the order rows are drawn in does not matter.
        if (step.id == statusId) tvPresentProgress.setText("当前进度：" + step.name);
      } else {
        // Pending step: outlined marker, grey text, no time row.
        viewStatus.setBackground(getResources().getDrawable(R.drawable.bac_white_corner_7_stroke_blue_shape));
        tvStatus.setTextColor(getResources().getColor(R.color.text_gray_999));
        tvTime.setVisibility(View.GONE);
      }
    }
  }
}
