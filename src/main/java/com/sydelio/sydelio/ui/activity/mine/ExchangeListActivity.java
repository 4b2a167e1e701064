/*
 * Shows exchange records as four tabs ("可使用", "待支付", "已使用", "已失效") over a ViewPager.
 * initUiAndListener builds the title list and creates one ExchangeListFragment per title. It then
 * sets an adapter that serves fragments and titles by the same index and links the TabLayout to
 * the pager. No data is loaded here.
 */
package com.sydelio.sydelio.ui.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.ui.fragment.ExchangeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:兑换记录
 */
public class ExchangeListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void initUiAndListener() {
        setTitle("兑换记录");
        titles = new ArrayList<>();
        titles.add("可使用");
        titles.add("待支付");
        titles.add("已使用");
        titles.add("已失效");
        fragments = new ArrayList<>();

        // One fragment per title keeps both lists the same length, which the adapter relies on:
        // getCount comes from fragments while getPageTitle indexes titles.
        for (int i =0;i < titles.size();i++){
            fragments.add(new ExchangeListFragment());

        }
        viewpager.setAdapter(new ExchangeListAdapter(getSupportFragmentManager()));
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_exchange_list;
    }

    /**
     * Maps a page position to the fragment and the title at that same index in the two lists.
     */
    private class ExchangeListAdapter extends FragmentStatePagerAdapter {

         ExchangeListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
