/*
 * Supplies a ViewPager with pages from PagerInfo entries added in order through addPager, each
 * entry giving a title, a fragment instance and optional arguments. getItem returns the stored
 * instance rather than creating a new fragment. The bundle is attached only when it is non-null
 * and non-empty.
 */
package com.ixtelin.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfosFragmentAdapter extends FragmentPagerAdapter {

    private List<PagerInfo> infos = new ArrayList<>();

    public PersonalInfosFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        PagerInfo pagerInfo = infos.get(arg0);
        Fragment f = pagerInfo.fragment;
        // A null or empty bundle leaves the fragment's existing arguments untouched.
        if (pagerInfo.bundle != null && !pagerInfo.bundle.isEmpty()) {
            f.setArguments(pagerInfo.bundle);
        }

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return infos.get(position).title;
    }

    /**
     * Appends at the end, so a page's position equals its insertion order.
     */
    public void addPager(PagerInfo info) {
        infos.add(info);
    }

    public static class PagerInfo {

        private Bundle bundle;

        private String title;

        private Fragment fragment;

        public PagerInfo(String title, Fragment fragment, Bundle bundle) {
            this.title = title;
            this.fragment = fragment;
            this.bundle = bundle;
        }

    }

}
