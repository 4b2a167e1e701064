/*
 * Shows a two-column grid of documents in tabs, one tab per document type, fetched ten at a time.
 * initData loads the types first. The first type, and each tab selected later, resets paging and
 * calls getData, whose response handler adds items to the list the adapter draws. Pull-to-refresh,
 * reaching the load-more footer and tapping the empty view all reuse getData, steered by the
 * shared page, total and isRefresh fields. The two header buttons open the type list and search
 * screens.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.DocumentDetailBean;
import com.sydelio.sydelio.bean.DocumentTypeBean;
import com.sydelio.sydelio.bean.DocumentWaterMarkBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.activity.fra_main.DocTypeListActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocumentDetailActivity;
import com.sydelio.sydelio.ui.activity.fra_main.DocumentSearchActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DocumentFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    FrameLayout vNoData;
    /**
     * Backing list handed to the adapter when it is built; items added here appear once the
     * wrapper is notified.
     */
    private List<DocumentDetailBean> datas;
    private DocumentAdapter adapter;
    private LoadMoreWrapper<DocumentAdapter> loadMoreWrapper;
    /**
     * Set by pull-to-refresh so the next non-empty response replaces the list instead of adding to
     * it; cleared when that happens or when the request fails.
     */
    private boolean isRefresh = false;
    /**
     * Makes the first load-more callback a no-op, so only later callbacks fetch a further page.
     */
    private boolean isFirstRefresh = true;
    /**
     * One-based page most recently requested; the page size is fixed at 10 in getData.
     */
    private int page = 1;
    /**
     * Page count derived from the server's item count, 0 until a response arrives, and -1 once an
     * empty page follows loaded items, which makes page >= total true and stops further loads.
     */
    private int total = 0;
    private String typeId;

    @Override
    public int initContentView() {
        return R.layout.fragment_main_document;
    }

    @Override
    public void getBundle(Bundle extras) {

    }

    @Override
    protected void initUI() {
        datas = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new DocumentAdapter();

        loadMoreWrapper = new LoadMoreWrapper<DocumentAdapter>(adapter);
        View loadMoreView = getLayoutInflater().inflate(R.layout.item_list_loadmore, null);
        FrameLayout llLoading = (FrameLayout) loadMoreView.findViewById(R.id.ll_loading);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            if (vNoData.getVisibility() == View.VISIBLE) return;
            if (isFirstRefresh) {
                isFirstRefresh = false;
                return;
            }
            // With total 3 and page 3 the footer hides and no request is sent; total 0 means no
            // response yet, so loading goes on.
            if (total != 0 && page >= total) {
                llLoading.setVisibility(View.GONE);
                return;
            }
            llLoading.setVisibility(View.VISIBLE);
            // page is stepped back in the response handler when the new page turns out empty or
            // the request fails.
            page += 1;
            getData();
        });
        recyclerView.setAdapter(loadMoreWrapper);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the refresh animation after two seconds even if the request has not
                // finished.
                frame.postDelayed(() -> {
                    if (frame != null) frame.refreshComplete();
                }, 2000);
                isRefresh = true;
                page = 1;
                DocumentFragment.this.getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Tapping the empty-state view asks again for the current page and type.
        vNoData.setOnClickListener(v -> getData());
    }

    @Override
    protected void initData() {
        getTitlesData();
    }

    private void getData() {
        loadingShow();
        addSubscription(App.getmApi().documentDetail(new Subscriber<HttpResult<List<DocumentDetailBean>>>() {
            @Override
            public void onCompleted() {
                ptrFrameLayout.refreshComplete();
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                ptrFrameLayout.refreshComplete();
                loadingDismiss();
                // A failed refresh keeps the shown pages, and a failed load-more steps back so the
                // same page is asked for again.
                if (isRefresh) {
                    isRefresh = false;
                    // Derives page from the items still shown, rounding up: 23 items gives (23 +
                    // 9) / 10 = 3, and an empty list gives 1.
                    page = Math.max(1, (datas.size() + 9) / 10);
                } else if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNext(HttpResult<List<DocumentDetailBean>> result) {
                if (result == null) return;
                // Only code 0 is handled; any other code leaves the list and page as they were.
                if (result.code == 0) {
                    // Rounds the item count up to whole pages of 10: a count of 25 gives 3, and a
                    // count of 30 also gives 3.
                    total = result.count % 10 == 0 ? result.count / 10 : result.count / 10 + 1;
                    List<DocumentDetailBean> data = result.data;
                    if (data != null && !data.isEmpty()) {
                        if (isRefresh) {
                            // The old items are cleared only once new ones are in hand, so a
                            // refresh that returns nothing keeps them.
                            adapter.getDatas().clear();
                            isRefresh = false;
                        }
                        vNoData.setVisibility(View.GONE);
                        datas.addAll(data);
                    } else {
                        // An empty first result shows the empty view; an empty later page marks
                        // the end by setting total to -1.
                        if (datas.size() == 0) {
                            vNoData.setVisibility(View.VISIBLE);
                        } else {
                            vNoData.setVisibility(View.GONE);
                            total = -1;
                        }
                        if (page > 1) page--;
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                }
            }
        }, 10, page, typeId, null));
    }

    private void getTitlesData() {
        loadingShow();
        addSubscription(App.getmApi().getDocumentType(new HttpSubscriber<List<DocumentTypeBean>>() {
            @Override
            public void onFinished() {
                // With a type loaded, its document request ends the loading indicator; with no
                // type or a failed request nothing else does.
                if (typeId == null) loadingDismiss();
            }

            @Override
            public void onNext(List<DocumentTypeBean> list) {
                if (list == null || list.isEmpty()) return;
                // Only index 0 starts a document request, and only if that entry is non-null;
                // every non-null entry becomes a tab tagged with its id.
                for (int i = 0; i < list.size(); i++) {
                    DocumentTypeBean bean = list.get(i);
                    if (bean != null) {
                        if (i == 0) {
                            page = 1;
                            typeId = bean.id;
                            getData();
                        }
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(bean.type_name);
                        tab.setTag(bean.id);
                        tabLayout.addTab(tab);
                    }
                }
                // Registered after the tabs are added, so selecting the first tab during addTab
                // does not send a second request on top of the one above.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Empties and redraws the grid before fetching, so items of the previous
                        // type are not shown while the new type loads.
                        datas.clear();
                        loadMoreWrapper.notifyDataSetChanged();
                        page = 1;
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
        }, "1"));
    }

    @OnClick({R.id.fl_classify, R.id.fl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_classify:
                startActivity(DocTypeListActivity.class);
                break;
            case R.id.fl_search:
                startActivity(DocumentSearchActivity.class);
                break;
        }
    }

    /**
     * Binds each row from a DocumentDetailBean in the shared list.
     */
    private class DocumentAdapter extends CommonAdapter<DocumentDetailBean> {

        DocumentAdapter() {
            super(activity, R.layout.item_document_detail_list, datas);
        }

        @Override
        protected void convert(ViewHolder holder, DocumentDetailBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvPricePast = holder.getView(R.id.tv_price_past);
            ImageView img = holder.getView(R.id.img);
            TextView tvPricePresent = holder.getView(R.id.tv_price_present);
            tvName.setText(StringUtil.checkStr(bean.document_name) ? bean.document_name : "");
            // A zero sale price shows as ¥0 and hides the old price; any other goes through
            // StringUtil.priceFormat, and the display price is then shown struck through.
            tvPricePresent.setText("¥" + (bean.sale_price == 0 ? "0" : StringUtil.priceFormat(bean.sale_price)));
            tvPricePast.setText(bean.sale_price != 0 ? "¥" + bean.display_price : "");
            tvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // small_watermark holds a JSON array whose first entry's url becomes the thumbnail;
            // the bundled placeholder is used when the field, the array or that url is empty.
            if (StringUtil.checkStr(bean.small_watermark)) {
                Gson gson = new Gson();
                List<DocumentWaterMarkBean> watermarks = gson.fromJson(bean.small_watermark, new TypeToken<List<DocumentWaterMarkBean>>() {
                }.getType());
                if (watermarks == null || watermarks.size() <= 0 || !StringUtil.checkStr(watermarks.get(0).url)) {
                    GlideLoader.load(R.mipmap.bac_document_list_item, DocumentFragment.this, img);
                } else {
                    GlideLoader.load(watermarks.get(0).url, DocumentFragment.this, img);
                }
            } else {
                GlideLoader.load(R.mipmap.bac_document_list_item, DocumentFragment.this, img);
            }
            // Each row opens the detail screen for its own bean.
            holder.getConvertView().setOnClickListener(v -> DocumentDetailActivity.startActivity(activity, bean));
        }
    }
}
