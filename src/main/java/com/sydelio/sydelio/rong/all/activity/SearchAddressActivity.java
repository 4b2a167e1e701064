/*
 * Lets the user type a place name and pick one of the map SDK's suggestions, returning it to the
 * caller. Each text change in etSearch sends a suggestion request for the city passed as the
 * "data" extra. Results arrive in the listener field, which replaces the adapter's contents.
 * Tapping a suggestion that has a key sets result code 1001 with the chosen SuggestionInfo under
 * "data" and finishes. The search object is created in initUiAndListener and destroyed in
 * onDestroy.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.adapter.CommonAdapter;
import com.sydelio.sydelio.adapter.CommonViewHolder;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.KeyBoardUtils;
import com.sydelio.sydelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private SuggestionSearch suggestionSearch;
    private AddressAdapter adapter;
    /**
     * Only a non-empty result replaces the list, so an empty or missing one leaves the previous
     * suggestions on screen. adapter is set in initUiAndListener before the watcher that triggers
     * requests is attached.
     */
    private OnGetSuggestionResultListener listener = suggestionResult -> {
        List<SuggestionResult.SuggestionInfo> info = suggestionResult.getAllSuggestions();
        if (info != null && !info.isEmpty()) {
            adapter.clear();
            adapter.addAll(info);
        }
    };
    private String city;

    @Override
    protected void initUiAndListener() {
        city = getIntent().getStringExtra("data");
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        adapter = new AddressAdapter();
        adapter.bindData(list);
        listView.setAdapter(adapter);
        suggestionSearch = SuggestionSearch.newInstance();
        etSearch.addTextChangedListener(watcher);
        suggestionSearch.setOnGetSuggestionResultListener(listener);
        etSearch.requestFocus();
        KeyBoardUtils.openKeyboard(etSearch, this);
        tvCancel.setOnClickListener(v -> finish());
    }

    /**
     * Initialized with the activity, before initUiAndListener attaches it to etSearch.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires on every edit, including one that empties the box; citylimit(false) means
            // results are not restricted to city.
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(editable.toString()).citylimit(false));
        }

    };

    @Override
    protected int initContentView() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        KeyBoardUtils.closeKeyboard(this);
        super.onDestroy();
        // Releases the search object created in initUiAndListener.
        suggestionSearch.destroy();
    }

    private class AddressAdapter extends CommonAdapter<SuggestionResult.SuggestionInfo> {

        AddressAdapter() {
            super(R.layout.item_search_address, SearchAddressActivity.this);
        }

        @Override
        public void convert(CommonViewHolder holder, SuggestionResult.SuggestionInfo info) {
            TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
            // Entries without a key show no text and have no click handler, so they cannot be
            // chosen; a recycled row drops what an earlier entry set.
            if (info != null && StringUtil.checkStr(info.key)) {
                tvAddress.setText(info.key);
                tvAddress.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // SuggestionInfo is parcelable, so the caller reads it back from the "data"
                    // extra.
                    intent.putExtra("data", info);
                    // Callers must check for result code 1001 rather than RESULT_OK.
                    setResult(1001, intent);
                    finish();
                });
            } else {
                tvAddress.setText("");
                tvAddress.setOnClickListener(null);
            }
        }
    }
}
