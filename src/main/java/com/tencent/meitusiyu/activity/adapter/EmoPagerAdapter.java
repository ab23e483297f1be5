/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself:
 * it is added to the pager when instantiated and removed when destroyed. When the adapter is
 * registered as a page-change listener, it also records the index of the selected page.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EmoPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private int currentPage = 0;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show through.
     */
    private List pages = new ArrayList();

    public EmoPagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return (view == obj);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // With an empty list there is nothing to remove, and get would throw.
        if (pages.size() > 0) {
            ((ViewPager)arg0).removeView((View)pages.get(arg1));
        }
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // With no pages, null is returned and nothing is added to the pager.
        if (pages.size() <= 0) {
            return null;
        }
        ((ViewPager)arg0).addView((View)pages.get(arg1), 0);
        return pages.get(arg1);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Holds the last selected page index.
        currentPage = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
