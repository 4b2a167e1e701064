/*
 * Screen for starting an audio search. It keeps a comma-separated history of past keywords in
 * shared preferences and shows them as tappable chips. Each search wraps the keyword in braces and
 * moves it to the front of the stored history through initKeyArray. It then redraws the chips with
 * initFluidLayout and opens AudioSearchDetailActivity with the bare keyword. Tapping a chip fills
 * the box and replays the search button.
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

public class AudioSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fluidLayout)
    FluidLayout fluidLayout;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    protected void initUiAndListener() {
        // Passing null saves the history back unchanged and returns it, so the chips show what was
        // stored before.
        initFluidLayout(initKeyArray(null));
    }

    /**
     * 初始化搜索关键字数组
     *
     * @param keyWord 需新增的关键字
     */
    public String initKeyArray(String keyWord) {
        String strKeyWord = SharePreferenceUtil.getAudioSearchKeyWord(this);//获取历史关键字字符串
        // A null keyword, or one checkStr rejects, adds nothing; the stored string is saved and
        // returned as it is.
        if (!StringUtil.checkStr(keyWord)) {
            keyWord = strKeyWord;
        } else if (StringUtil.checkStr(strKeyWord)) {//字符串不为空
            // Entries are brace-wrapped, so this matches a whole earlier entry and not the start
            // of a longer one. For example, stored "{b},{a}" with new "{a}" gives tempStr "{b}"
            // and the result "{a},{b}".
            if (strKeyWord.contains("," + keyWord)) {//防止关键字重复
                String tempStr = strKeyWord.replace("," + keyWord, "");
                if (StringUtil.checkStr(tempStr)) {
                    keyWord = keyWord + "," + tempStr;
                }
            } else if (!strKeyWord.startsWith(keyWord)) {
                // A new keyword goes in front: "{c}" on "{b},{a}" becomes "{c},{b},{a}".
                keyWord = keyWord + "," + strKeyWord;
            } else {
                // The keyword already leads the list, so the list keeps its order.
                keyWord = strKeyWord;
            }
        }
        // Saved even when unchanged, so the returned string is the one now stored.
        SharePreferenceUtil.saveAudioSearchKeyWord(this, keyWord);
        return keyWord;
    }

    /**
     * 初始化历史搜索词组件
     */
    public void initFluidLayout(String keyWord) {
        if (StringUtil.checkStr(keyWord)) {
            String[] keyArray;
            // A single entry has no comma and becomes a one-element array.
            if (keyWord.contains(",")) {
                keyArray = keyWord.split(",");//历史关键字
            } else {
                keyArray = new String[]{keyWord};//历史关键字
            }
            // The empty-history hint and the chip container swap visibility. Old chips are removed
            // before rebuilding so that entries are not doubled.
            tvHistory.setVisibility(View.GONE);
            fluidLayout.setVisibility(View.VISIBLE);
            fluidLayout.removeAllViews();
            for (String str : keyArray) {
                if (StringUtil.checkStr(str)) {
                    // Braces are stripped from both the chip label and the text put back in the
                    // search box.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_search_history_fluid, null);
                    ((TextView) view.findViewById(R.id.tv)).setText(str.replace("{", "").replace("}", ""));
                    view.setOnClickListener(v -> {
                        etSearch.setText(str.replace("{", "").replace("}", ""));
                        // Runs the bound tv_search handler, which saves the keyword again and
                        // opens the detail screen.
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
        // Redraws on return so that searches saved by the detail screen, which writes the same
        // preference, appear here.
        initFluidLayout(initKeyArray(null));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_document_search;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_search, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                String keyWord = etSearch.getText().toString().trim();
                // Braces are added only for the stored history; the detail screen gets the trimmed
                // text.
                initFluidLayout(initKeyArray("{" + keyWord + "}"));
                AudioSearchDetailActivity.startActivity(this, null, null, keyWord);
                break;
            case R.id.iv_clear:
                // Clearing writes an empty history, and reading it back then hides the chips and
                // shows the hint.
                SharePreferenceUtil.saveAudioSearchKeyWord(this, "");
                initFluidLayout(initKeyArray(null));
                break;
        }
    }
}
