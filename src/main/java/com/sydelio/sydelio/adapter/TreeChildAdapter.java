package com.sydelio.sydelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.TypeTreeBean;
import com.sydelio.sydelio.ui.activity.fra_main.DocSearchDetailActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Row adapter for child nodes of the document type tree: each cell shows the type's name, and a tap
 * opens that type's documents.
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
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(StringUtil.checkStr(item.typeName) ? item.typeName : "");
        tvName.setOnClickListener(v -> DocSearchDetailActivity.startActivity((Activity) context, item.id, item.typeName, null));
    }
}
