/*
 * Provides a paged list screen that subclasses complete by supplying an adapter, a layout style
 * and a getData() fetch. initUI sets up the RecyclerView, wrapped in a LoadMoreWrapper when
 * load-more is on, and a pull-to-refresh frame. A pull sets page back to 1 and marks the next
 * result as a replacement, while load-more raises page and fetches again. Subclasses pass each
 * page's items to onLoadResult and call onLoadFinish when a request ends, so page, total and
 * isRefresh are state shared between these callbacks and the subclass fetch.
 */
package com.sydelio.sydelio.ui.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydelio.sydelio.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Description：列表Fragment
 */

public abstract class BaseListFragment<T> extends BaseFragment {

    @BindView(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    FrameLayout vNoData;
    @BindView(R.id.navigation)
    FrameLayout navigation;

    /**
     * Created in initUI, so getAdapter and onLoadResult rely on initUI having run first.
     */
    private CommonAdapter<T> adapter;
    /**
     * Only assigned when hasLoadMore() is true during initUI; onLoadResult asks hasLoadMore()
     * again, so it must return the same answer every time.
     */
    private LoadMoreWrapper<CommonAdapter<T>> loadMoreWrapper;
    /**
     * 1-based page number that subclasses read in getData to build the request.
     */
    protected int page = 1;
    /**
     * Last page number, with 0 meaning not yet known. For example, with total 3, load-more fetches
     * pages 2 and 3 and then stops at page 3.
     */
    protected int total = 0;
    /**
     * Set by pull-to-refresh so that the next non-empty result clears the old items before
     * appending.
     */
    private boolean isRefresh = false;
    /**
     * The first load-more callback is ignored without changing page, while initData has already
     * requested page 1.
     */
    private boolean isFirstRefresh = true;

    /**
     * 相对于Activity的布局文件
     */
    @Override
    public int initContentView() {
        return R.layout.layout_base_list;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    protected void initUI() {
        // Subclass hook that runs before the layout style and adapter are applied; it does nothing
        // by default.
        setHeader(recyclerView);
        navigation.setVisibility(View.GONE);
        setRecyclerViewStyle(recyclerView);
        adapter = setupAdapter();
        if (hasLoadMore()) {
            loadMoreWrapper = new LoadMoreWrapper<>(adapter);
            // The inflated view is used as the wrapper's footer row, and its ll_loading child is
            // shown or hidden per callback.
            View loadMoreView = getLayoutInflater().inflate(R.layout.item_list_loadmore, null);
            FrameLayout loadingView = (FrameLayout) loadMoreView.findViewById(R.id.ll_loading);
            loadMoreWrapper.setLoadMoreView(loadMoreView);
            loadMoreWrapper.setOnLoadMoreListener(() -> {
                if (isFirstRefresh) {
                    isFirstRefresh = false;
                    return;
                }
                // total == 0 allows loading with no known limit; with page 2 and total 3, page
                // becomes 3 and is fetched.
                if (total == 0 || page < total) {
                    loadingView.setVisibility(View.VISIBLE);
                    // page is raised before getData so the subclass requests the new page.
                    page++;
                    getData();
                } else {
                    loadingView.setVisibility(View.GONE);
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
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Closes the refresh header after 2000 ms even if onLoadFinish is never called.
                frame.postDelayed(() -> {
                    if (frame != null) {
                        frame.refreshComplete();
                    }
                }, 2000);
                // Both flags are set before getData so that the result replaces the list instead
                // of appending to page 1 items.
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the subclass enables refresh and the content is
                // scrolled to its top.
                return hasRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Tapping the empty view fetches the current page again without resetting page.
        vNoData.setOnClickListener(v -> getData());
    }

    public CommonAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    protected void initData() {
        this.page = 1;
        getData();
    }

    /**
     * 获取列表接口数据
     */
    protected abstract void getData();

    /**
     * Consulted on every pull gesture, not just once.
     */
    protected abstract boolean hasRefresh();

    protected void setHeader(RecyclerView view) {
    }

    /**
     * 设置列表布局形式
     */
    protected abstract void setRecyclerViewStyle(RecyclerView recyclerView);

    /**
     * 创建适配器对象
     */
    protected abstract CommonAdapter<T> setupAdapter();

    /**
     * Read in initUI and again on each onLoadResult call.
     */
    protected abstract boolean hasLoadMore();

    /**
     * An empty page 1 clears the list and shows the empty view; an empty later page keeps the
     * shown items, steps page back and makes it the last page, so load-more stops there.
     */
    protected void onLoadResult(List<T> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            if (page == 1) {
                vNoData.setVisibility(View.VISIBLE);
                adapter.getDatas().clear();
            } else {
                // For example, page 3 empty gives page 2 and total 2, so the next load-more finds
                // page < total false and hides the spinner.
                page--;  // 如果下一页没数据，则停留在当前页
                total = page;
            }
        } else {
            // The list is cleared only after a pull, so ordinary load-more pages are appended to
            // the items already shown.
            if (isRefresh) {
                adapter.getDatas().clear();
                isRefresh = false;
            }
            vNoData.setVisibility(View.GONE);
            adapter.getDatas().addAll(dataList);
        }
        // With load-more on, the wrapper is notified so the footer row and the items refresh
        // together.
        if (hasLoadMore()) {
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Subclasses call this when a request ends so the refresh header closes before the 2000 ms
     * fallback.
     */
    protected void onLoadFinish() {
        ptrFrameLayout.refreshComplete();
    }
}
