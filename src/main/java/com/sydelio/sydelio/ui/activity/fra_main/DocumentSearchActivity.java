/*
 * Runs a document search screen that keeps past keywords in shared preferences as one comma-joined
 * string and shows them as tappable tags. initKeyArray merges an optional new keyword into the
 * stored string and saves it, and initFluidLayout renders whatever string it returns. Screen setup
 * and onResume both pass null, which only re-reads the history. The search button wraps the typed
 * text in braces before storing it, then opens DocSearchDetailActivity with the bare text. Tapping
 * a tag fills the box and clicks search, so it goes through that same path.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fynn.fluidlayout.FluidLayout;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

public class DocumentSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.fluidLayout)
    FluidLayout fluidLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    protected int initContentView() {
        return R.layout.activity_document_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUiAndListener() {
        initFluidLayout(initKeyArray(null));
    }

    /**
     * 初始化缓存中的搜索关键字
     *
     * @param keyWord 用户输入的关键字
     */
    public String initKeyArray(String keyWord) {
        String keyStr;//逗号拼接的搜索关键字字符
        keyStr = SharePreferenceUtil.getDocSearchKeyWord(this);

        // A repeated keyword moves to the front. For stored "{b},{a}" and keyword "{a}", the
        // ",{a}" match is removed, leaving "{b}", and the result is "{a},{b}". Because of the
        // braces, ",{a}" cannot match inside ",{ab}".
        if (StringUtil.checkStr(keyWord)) {
            if (StringUtil.checkStr(keyStr)) {
                if (keyStr.contains("," + keyWord)) {
                    String replaceStr = keyStr.replace("," + keyWord, "");
                    // The remainder is empty only when the stored string was exactly the comma
                    // plus the keyword, so the keyword alone becomes the history.
                    if (StringUtil.checkStr(replaceStr)) {
                        keyStr = keyWord + "," + replaceStr;
                    } else {
                        keyStr = keyWord;
                    }
                } else if (keyStr.startsWith(keyWord)) {

                } else {
                    keyStr = keyWord + "," + keyStr;
                }
            } else {
                keyStr = keyWord;
            }

        }
        // Saved even when keyWord is null, which writes back the value just read.
        SharePreferenceUtil.saveDocSearchKeyWord(this, keyStr);
        return keyStr;
    }

    /**
     * 展示标签布局
     */
    public void initFluidLayout(String keyStr) {
        if (StringUtil.checkStr(keyStr)) {
            String[] keyArray;
            // Splitting can yield empty segments, for example from a leading comma; the check
            // below skips them.
            if (keyStr.contains(",")) {
                keyArray = keyStr.split(",");
            } else {
                keyArray = new String[]{keyStr};
            }
            tvHistory.setVisibility(View.GONE);
            fluidLayout.setVisibility(View.VISIBLE);
            // Cleared first because this runs on every resume and every search; without it, tags
            // would be appended again each time.
            fluidLayout.removeAllViews();
            for (String key : keyArray) {
                if (StringUtil.checkStr(key)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_search_history_fluid, null);
                    TextView tv = view.findViewById(R.id.tv);
                    // Braces are stored only for matching, so they are stripped for display.
                    tv.setText(key.replace("{", "").replace("}", ""));
                    view.setOnClickListener(v -> {
                        etSearch.setText(key.replace("{", "").replace("}", ""));
                        // Goes through onViewClicked's search case, so a tag tap also moves that
                        // keyword to the front of the history.
                        tvSearch.performClick();
                    });
                    fluidLayout.addView(view);
                }
            }
        } else {
            tvHistory.setVisibility(View.VISIBLE);
            fluidLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initFluidLayout(initKeyArray(null));
    }


    @OnClick({R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // After the empty string is saved, initKeyArray(null) reads it back, and the empty
                // branch shows tvHistory and hides the tags.
                SharePreferenceUtil.saveDocSearchKeyWord(this, "");
                initFluidLayout(initKeyArray(null));
                break;
            case R.id.tv_search:
                String search = etSearch.getText().toString().trim();
                // Stores the braced form for history matching, while the results screen gets the
                // unbraced text.
                initFluidLayout(initKeyArray("{" + search + "}"));
                DocSearchDetailActivity.startActivity(this, null, null, search);

        }
    }
}
