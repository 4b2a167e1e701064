/*
 * Hosts a two-page tab screen: a ViewPager with a state-saving pager adapter over two child
 * fragments, a TabLayout that takes its labels from the adapter's page titles, and a search icon
 * that opens SearchActivity. initUI fills the titles and fragments lists before it sets the
 * adapter, because the adapter reads both lists on every call.
 */
package com.sydelio.sydelio.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.rong.all.fragment.ConsultListFragment;
import com.sydelio.sydelio.rong.all.fragment.ZGConversationListFragment;
import com.sydelio.sydelio.ui.activity.others.SearchActivity;
import com.sydelio.sydelio.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * titles and fragments are index-aligned, so entry i of titles labels the page that shows
     * entry i of fragments; both lists must grow together.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_consult;
    }

    @Override
    protected void initUI() {
        titles = new ArrayList<>();
        titles.add("当前消息");
        titles.add("咨询列表");
        fragments = new ArrayList<>();
        fragments.add(new ZGConversationListFragment());
        fragments.add(new ConsultListFragment());
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // to the activity's.
        viewpager.setAdapter(new ConsultAdapter(getChildFragmentManager()));
        // The tabs are built from the adapter's getCount and getPageTitle, so the two titles
        // become the tab labels.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        startActivity(SearchActivity.class);
    }

    private class ConsultAdapter extends FragmentStatePagerAdapter {

        ConsultAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments, so titles needs at least as many entries or
            // getPageTitle throws for the extra pages.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
