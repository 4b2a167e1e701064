/*
 * A base list adapter for an AdapterView: it holds a list of items, tells the view to redraw
 * whenever that list changes, and builds each row through CommonViewHolder. A subclass only
 * supplies convert(), which fills one recycled row from one item. bindData() must come first:
 * until a list is bound, the add, clear and remove calls do nothing and the row count is zero.
 */
package com.sydelio.sydelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stores the bound list by reference, so changes made here also change the caller's list, and the
 * caller's own changes show up after the next refresh.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int layoutId;
    private List<T> mDatas;

    public CommonAdapter(int layoutId, Context context) {
        this.layoutId = layoutId;
        mContext = context;
    }

    /**
     * Replaces the whole data set; passing null makes getCount() return 0 and turns the later
     * mutators into no-ops.
     */
    public void bindData(List<T> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the bound list rather than replacing it, so the list must accept additions; when
     * nothing is bound yet, the new items are dropped silently.
     */
    public void addAll(List<T> data) {
        if (mDatas != null) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first element equal to data, as List.remove(Object) does; the contains
     * check skips the refresh when no element matches.
     */
    public void remove(T data) {
        if (mDatas != null && mDatas.contains(data)) {
            mDatas.remove(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 将单项数据绑定到对应的视图
     */
    public abstract void convert(CommonViewHolder helper, T data);

    @Override
    public int getCount() {
        // Null and empty lists both count as zero rows, so getView is never asked for a position
        // in an unbound list.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (mDatas != null) {
            return mDatas.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return mDatas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row held in convertView when the list view passes one, then lets the subclass
     * fill it for this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, mDatas.get(position));
        return viewHolder.getConvertView();
    }
}
