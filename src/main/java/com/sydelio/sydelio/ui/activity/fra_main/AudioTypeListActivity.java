/*
 * Lists the audio categories in a grid, loaded once from the server when the screen starts.
 * Tapping a category name opens AudioSearchDetailActivity in category mode, with the category's id
 * and name and no search text.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.widget.TextView;

import butterknife.BindView;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.AudioTypeBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.StringUtil;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import rx.Subscription;

/**
 * 音频分类列表
 */
public class AudioTypeListActivity extends BaseActivity {
    @BindView(R.id.gridView)
    UnScrollGridView gridView;

    @Override
    protected void initUiAndListener() {
        setTitle("音频分类");
    }

    @Override
    protected void initData() {
        // HttpSubscriber hands onNext the unwrapped list; onFinished does nothing here.
        Subscription subscription = App.getmApi().audioTypeForApp(new HttpSubscriber<List<AudioTypeBean>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onNext(List<AudioTypeBean> types) {
                // A null or empty list leaves the grid without an adapter, so nothing is shown.
                if (types != null && !types.isEmpty()) {
                    AudioTypeAdapter adapter = new AudioTypeAdapter(types);
                    gridView.setAdapter(adapter);
                }
            }
        });
        addSubscription(subscription);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_audio_type_list;
    }

    /**
     * 音频分类Adapter
     */
    private class AudioTypeAdapter extends CommonAdapter<AudioTypeBean> {

        AudioTypeAdapter(List<AudioTypeBean> types) {
            super(AudioTypeListActivity.this, R.layout.item_doc_type_inner_list, types);
        }

        @Override
        protected void convert(ViewHolder holder, AudioTypeBean bean, int i) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            tvName.setText(StringUtil.checkStr(bean.name) ? bean.name : "");
            // Only the name text is clickable, not the whole cell.
            tvName.setOnClickListener(v -> AudioSearchDetailActivity.startActivity(AudioTypeListActivity.this, bean.id, bean.name, null));
        }
    }
}
