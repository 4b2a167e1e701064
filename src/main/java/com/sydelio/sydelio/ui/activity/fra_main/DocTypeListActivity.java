/*
 * Loads the whole document type tree in one request when the screen starts and shows it in a
 * ListView. Each first-level type shows its name with its children in a grid built by
 * TreeChildAdapter. The loading dialog opens before the request and is closed in onFinished.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.adapter.TreeChildAdapter;
import com.sydelio.sydelio.bean.TypeTreeBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文书分类: the document type tree, one header per first-level type with its sub-types in a grid;
 * a sub-type opens its documents in DocSearchDetailActivity.
 */
public class DocTypeListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    @Override
    protected int initContentView() {
        return R.layout.activity_doc_type_list;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("文书分类");
    }

    @Override
    protected void initData() {
        loadingShow();
        addSubscription(App.getmApi().findAllTreesDocumentType(new HttpSubscriber<List<TypeTreeBean>>() {
            @Override
            public void onFinished() {
                loadingDismiss();
            }

            @Override
            public void onNext(List<TypeTreeBean> types) {
                // A null or empty tree leaves the list with no adapter, so the screen stays blank
                // and shows no empty-state view.
                if (types != null && !types.isEmpty()) {
                    listView.setAdapter(new TypeAdapter(types));
                }
            }
        }));
    }

    /**
     * 一级分类Adapter
     */
    private class TypeAdapter extends CommonAdapter<TypeTreeBean> {

        TypeAdapter(List<TypeTreeBean> types) {
            // The list from the reply is used directly as the adapter's data.
            super(DocTypeListActivity.this, R.layout.item_doc_type_list, types);
        }

        @Override
        protected void convert(ViewHolder holder, TypeTreeBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            UnScrollGridView gridView = holder.getView(R.id.gridView);
            tvName.setText(StringUtil.checkStr(bean.typeName) ? bean.typeName : "");
            // A null children list is replaced with an empty one, so TreeChildAdapter always
            // receives a list; a new grid adapter is made on every bind.
            gridView.setAdapter(new TreeChildAdapter(DocTypeListActivity.this, bean.children != null ? bean.children : new ArrayList<>()));
        }
    }
}
