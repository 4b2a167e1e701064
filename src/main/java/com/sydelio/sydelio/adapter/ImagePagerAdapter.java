/*
 * A ViewPager adapter whose page count is fixed from the list size when it is built. Subclasses
 * create each page in initItem(), and the page object returned there must be the page's view
 * itself, because isViewFromObject compares by identity.
 */
package com.sydelio.sydelio.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * PagerAdapter，页卡由子类的 initItem 创建，destroyItem 不移除页卡
 */
public abstract class ImagePagerAdapter<T> extends PagerAdapter {
    /**
     * Taken once in the constructor; later changes to the list do not change the page count.
     */
    private int size;

    public ImagePagerAdapter(List<T> list) {
        this.size = list.size();
    }

    @Override
    public int getCount() {
        return size;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty, so views added for pages are never removed from the container when the pager
     * releases them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Must create the page for this position, add it to the container, and return that same view.
     */
    public abstract Object initItem(ViewGroup container, int position);


    @Override
    public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
        return initItem(container,position);
    }
}
