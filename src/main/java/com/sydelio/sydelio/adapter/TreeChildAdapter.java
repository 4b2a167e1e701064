package com.sydelio.sydelio.adapter;

import android.content.Context;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.TypeTreeBean;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Row adapter for child nodes of the document type tree; convert binds nothing yet, so rows keep
 * the layout defaults.
 */
public class TreeChildAdapter extends com.zhy.adapter.abslistview.CommonAdapter<TypeTreeBean.ChildrenBeanX> {

    private Context context;

    /**
     * Raw List parameter, so element types are not checked at compile time.
     */
    public TreeChildAdapter(Context context, List datas) {
        super(context, R.layout.item_doc_type_inner_list, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, TypeTreeBean.ChildrenBeanX item, int position) {

    }
}
