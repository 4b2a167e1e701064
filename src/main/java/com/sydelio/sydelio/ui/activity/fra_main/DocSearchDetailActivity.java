/*
 * Lists documents from the documentDetail API in a two-column grid with a load-more footer.
 * Results are filtered by typeId or by name, both taken first from the intent and later from the
 * search box. Every request goes through getData and the shared page and total fields: initData
 * loads page 1, the load-more listener moves to the next page while pages remain, and the search
 * button starts again at page 1 by name only. Each search keyword is also added to a
 * comma-separated preference string by initKeyArray.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.DocumentDetailBean;
import com.sydelio.sydelio.bean.DocumentWaterMarkBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.KeyBoardUtils;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.utils.Toa;
import com.sydelio.sydelio.utils.img.GlideLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 文书搜索结果: the documents of one type (typeId) or found by name (name), ten a page; a tap opens
 * DocumentDetailActivity. Each search is also recorded in the document keyword history.
 */
public class DocSearchDetailActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    FrameLayout noData;
    /**
     * These fields are read by getData on every request, so changing them changes what the next
     * page fetches.
     */
    public String typeId, typeName, name;
    private DocumentAdapter adapter;
    private LoadMoreWrapper<DocumentAdapter> loadMoreWrapper;
    /**
     * page counts from 1; total is the page count from the latest successful reply, and is 0
     * before any reply.
     */
    private int page = 1;
    private int total = 0;

    /**
     * @param context  启动页面
     * @param typeId   类型ID(为空时为名称搜索)
     * @param typeName 类型名称(名称搜索时为空)
     * @param name     名称(搜索栏)
     */
    public static void startActivity(Activity context, String typeId, String typeName, String name) {
        Intent intent = new Intent(context, DocSearchDetailActivity.class);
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
        //从分类进来的，默认显示分类名称
        if (StringUtil.checkStr(typeId) && StringUtil.checkStr(typeName)) {
            etSearch.setText(typeName);
        }
        if (StringUtil.checkStr(name)) {
            etSearch.setText(name);
        }
        adapter = new DocumentAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        View loadMoreView = getLayoutInflater().inflate(R.layout.item_list_loadmore, null);
        FrameLayout llLoading = loadMoreView.findViewById(R.id.ll_loading);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            // With 25 results total is 3, so at page 3 the footer is hidden and nothing more
            // loads. While total is still 0, every load-more call stops here.
            if (page >= total) {
                llLoading.setVisibility(View.GONE);
                return;
            }
            llLoading.setVisibility(View.VISIBLE);
            // page moves forward before the request so that getData sends the new page number.
            page++;
            getData();
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_doc_search_detail;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Loads one page for the current typeId and name; page 1 replaces the list, later pages add to it.
     */
    private void getData() {
        loadingShow();
        addSubscription(App.getmApi().documentDetail(new Subscriber<HttpResult<List<DocumentDetailBean>>>() {
            @Override
            public void onCompleted() {
                loadingDismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDismiss();
            }

            @Override
            public void onNext(HttpResult<List<DocumentDetailBean>> result) {
                if (result == null) return;
                if (result.code == 0) {
                    // Rounds the count up to pages of 10: 25 gives 2 and remainder 5, so 3 pages;
                    // 20 gives exactly 2; 0 gives 0.
                    total = result.count % 10 == 0 ? result.count / 10 : result.count / 10 + 1;
                    // Page 1 replaces the list, so a new search never shows rows from the previous
                    // one; later pages append.
                    if (page == 1) adapter.getDatas().clear();
                    if (result.data != null) adapter.getDatas().addAll(result.data);
                    noData.setVisibility(adapter.getDatas().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any non-zero code empties the list and shows the empty state, whatever page
                    // was asked for.
                    adapter.getDatas().clear();
                    noData.setVisibility(View.VISIBLE);
                    Toa.showShort("网络状况不好，请稍后再试");
                }
                // The wrapper is notified rather than the inner adapter, because the wrapper owns
                // the row positions, including the footer.
                loadMoreWrapper.notifyDataSetChanged();
            }
        }, 10, page, typeId, name));
    }

    /**
     * Starts a fresh name search; the type is dropped, so the request is filtered by name only.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String keyWord = etSearch.getText().toString().trim();
        // The braces mark where each stored keyword starts and ends, so the "," + keyWord lookup
        // in initKeyArray cannot match a longer keyword that only begins with this one.
        initKeyArray("{" + keyWord + "}");
        typeId = null;
        typeName = null;
        name = keyWord;
        // Going back to page 1 makes onNext clear the old results before adding the new ones.
        page = 1;
        KeyBoardUtils.closeKeyboard(this);
        getData();
    }

    /**
     * 新增搜索关键字(最新的在前)
     *
     * @param keyWord 需新增的关键字
     */
    public void initKeyArray(String keyWord) {
        // With "{a},{b},{c}" stored, adding "{b}" removes ",{b}" and gives "{b},{a},{c}"; adding
        // "{d}" gives "{d},{a},{b},{c}"; adding "{a}" leaves the string as it is. With nothing
        // stored, the keyword is saved alone.
        String strKeyWord = SharePreferenceUtil.getDocSearchKeyWord(this);
        if (StringUtil.checkStr(strKeyWord)) {
            if (strKeyWord.contains("," + keyWord)) {//防止关键字重复
                String tempStr = strKeyWord.replace("," + keyWord, "");
                // If nothing is left after the removal, the keyword is stored on its own with no
                // trailing comma.
                keyWord = StringUtil.checkStr(tempStr) ? keyWord + "," + tempStr : keyWord;
            } else if (!strKeyWord.startsWith(keyWord)) {
                keyWord = keyWord + "," + strKeyWord;
            } else {
                // The keyword is already first in the list, so the stored string is kept
                // unchanged.
                keyWord = strKeyWord;
            }
        }
        SharePreferenceUtil.saveDocSearchKeyWord(this, keyWord);
    }

    /**
     * The adapter starts with an empty list, which getData then fills and clears through
     * getDatas().
     */
    private class DocumentAdapter extends CommonAdapter<DocumentDetailBean> {

        DocumentAdapter() {
            super(DocSearchDetailActivity.this, R.layout.item_document_detail_list, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, DocumentDetailBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvPricePast = holder.getView(R.id.tv_price_past);
            ImageView img = holder.getView(R.id.img);
            TextView tvPricePresent = holder.getView(R.id.tv_price_present);
            tvName.setText(StringUtil.checkStr(bean.document_name) ? bean.document_name : "");
            // When sale_price is 0 the row shows "¥0" and no old price; otherwise it shows the
            // formatted sale price and the display price, which is struck through.
            tvPricePresent.setText("¥" + (bean.sale_price == 0 ? "0" : StringUtil.priceFormat(bean.sale_price)));
            tvPricePast.setText(bean.sale_price != 0 ? "¥" + bean.display_price : "");
            // The strike-through flag is set on every bind, even when the text is empty.
            tvPricePast.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // small_watermark holds a JSON array; the first entry's url is used as the thumbnail,
            // otherwise the default mipmap image is shown.
            List<DocumentWaterMarkBean> watermarks = StringUtil.checkStr(bean.small_watermark)
                    ? new Gson().fromJson(bean.small_watermark, new TypeToken<List<DocumentWaterMarkBean>>() {
            }.getType()) : null;
            if (watermarks != null && !watermarks.isEmpty() && StringUtil.checkStr(watermarks.get(0).url)) {
                GlideLoader.load(watermarks.get(0).url, DocSearchDetailActivity.this, img);
            } else {
                GlideLoader.load(R.mipmap.bac_document_list_item, DocSearchDetailActivity.this, img);
            }
            // The listener is set again on every bind, so a recycled row opens the document it
            // currently shows.
            holder.getConvertView().setOnClickListener(v -> DocumentDetailActivity.startActivity(DocSearchDetailActivity.this, bean));
        }
    }
}
