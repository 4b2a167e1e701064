/*
 * Base for activities that show a pull-to-refresh list whose items arrive page by page. Subclasses
 * build the adapter and fetch data in getData, reading the shared page counter. Fetched items come
 * back through onLoadResult, which replaces the list on a refresh and appends otherwise, and
 * onLoadFinish collapses the refresh header. Pulling down, reaching the load-more footer and
 * tapping the no-data view all lead into getData.
 */
package com.sydelio.sydelio.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    FrameLayout vNoData;
    /**
     * One-based page to fetch next: reset to 1 by initData and by refresh, raised by load-more,
     * and lowered again when a later page comes back empty.
     */
    protected int page = 1;
    /**
     * Last page number, where 0 means unknown and load-more keeps asking; onLoadResult sets it
     * when a later page is empty, and subclasses may set it too.
     */
    protected int total = 0;
    /**
     * Marks that the next non-empty result replaces the shown items instead of appending to them;
     * it is cleared once used.
     */
    private boolean isRefresh = false;
    private boolean isFirstRefresh = true;

    private CommonAdapter<T> adapter;
    private LoadMoreWrapper<CommonAdapter<T>> loadMoreWrapper;

    protected abstract void getData();

    /**
     * No-op hook, called before setRecyclerViewStyle and before any adapter is attached to the
     * list.
     */
    protected void setHeader(RecyclerView recyclerView) {

    }

    @Override
    protected int initContentView() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initUiAndListener() {
        adapter = setupAdapter();
        setHeader(recyclerView);
        setRecyclerViewStyle(recyclerView);
        if (hasLoadMore()) {
            loadMoreWrapper = new LoadMoreWrapper<>(adapter);
            View view = getLayoutInflater().inflate(R.layout.item_list_loadmore, null);
            FrameLayout mLLLoading = view.findViewById(R.id.ll_loading);
            loadMoreWrapper.setLoadMoreView(view);

            loadMoreWrapper.setOnLoadMoreListener(() -> {
                // The first trigger comes with the initial load, which initData already handles
                if (isFirstRefresh) {
                    isFirstRefresh = false;
                    return;
                }
                // Example: with total 0 it always fetches; with total 3 and page 2 it fetches page
                // 3; at page 3 it only hides the footer.
                if (total == 0 || page < total) {
                    mLLLoading.setVisibility(View.VISIBLE);
                    page++;
                    getData();
                } else {
                    mLLLoading.setVisibility(View.GONE);
                }
            });
            recyclerView.setAdapter(loadMoreWrapper);
        } else {
            recyclerView.setAdapter(adapter);
        }

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Fallback that collapses the header after 2 seconds even if onLoadFinish is never
                // called; the null check covers views already cleared by unbind.
                ptrFrameLayout.postDelayed(() -> {
                    if (ptrFrameLayout != null)
                        ptrFrameLayout.refreshComplete();
                }, 2_000);
                // The flag and the page reset must come before getData so the result clears old
                // items and starts again from page 1.
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Refresh starts only if the subclass enables it and the content is scrolled to
                // its top.
                return hasRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // A tap retries the current page without resetting the page counter.
        vNoData.setOnClickListener(v -> getData());
    }

    public CommonAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void initData() {
        page = 1;
        getData();
    }

    protected void onLoadResult(List<T> datas) {
        // On an empty result for page 1 the list is cleared and the no-data view shown. On a later
        // page the shown items stay, the increment is undone and that page becomes the last one,
        // so load-more stops there.
        if (datas == null || datas.isEmpty()) {
            if (page == 1) {
                vNoData.setVisibility(View.VISIBLE);
                adapter.getDatas().clear();
            } else {
                // Example: page 3 returns empty, so page goes back to 2 and total becomes 2. On
                // the next trigger page < total fails and the footer is hidden.
                page--;
                total = page;
            }
        } else {
            if (isRefresh) {
                adapter.getDatas().clear();
                isRefresh = false;
            }
            vNoData.setVisibility(View.GONE);
            adapter.getDatas().addAll(datas);
        }
        // When the wrapper is attached, notifying it also refreshes the footer row along with the
        // items.
        if (hasLoadMore()) {
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onLoadFinish() {
        ptrFrameLayout.refreshComplete();
    }

    protected abstract void setRecyclerViewStyle(RecyclerView mRecyclerView);

    protected abstract CommonAdapter<T> setupAdapter();

    protected abstract boolean hasLoadMore();

    protected abstract boolean hasRefresh();
}
