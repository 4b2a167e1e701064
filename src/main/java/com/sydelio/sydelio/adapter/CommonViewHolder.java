/*
 * Builds and recycles one list row per adapter position. A new row's view tree is inflated once,
 * the holder is stored as that view's tag, and the tag is read back when the list view hands the
 * same view in again. Child views are looked up once and cached by id. Chained setters then fill
 * the row.
 */
package com.sydelio.sydelio.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommonViewHolder {
    private int mPosition;
    /**
     * Cache of child views keyed by view id, so findViewById runs only once for each id on a row.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                             int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // The tag is what lets get() recover this holder from a recycled convertView.
        mConvertView.setTag(this);
    }

    // 拿到一个VH对象
    public static CommonViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position) {
        // A null convertView means there is no row to recycle, so a new one is inflated.
        if (null == convertView) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }

        // A recycled view is assumed to carry a CommonViewHolder tag; only its position is
        // refreshed, and the cached child views are kept.
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public int getPosition() {
        return mPosition;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        // Blank or placeholder text is shown as empty: null, "  " and "null" all become "", while
        // "abc" is kept.
        text = checkStr(text)?text:"";
        textView.setText(text);
        return this;
    }

    /**
     * Hiding uses GONE, so a hidden view also gives up its layout space.
     */
    public CommonViewHolder setVisible(int viewID, boolean visible) {
        View view = getView(viewID);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 检查String
     */
    public boolean checkStr(String str) {
        if (str == null) {
            return false;
        }
        if ("".equals(str.trim())) {
            return false;
        }
        if ("null".equals(str)) {
            return false;
        }
        return true;
    }
}
