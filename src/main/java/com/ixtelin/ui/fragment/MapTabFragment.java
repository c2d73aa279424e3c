/*
 * Hosts the map tab as a ViewPager with one MapUserFragment page titled from str_nearby_title,
 * under a hidden tab indicator. On each visible event initView builds a new pager adapter over the
 * kept fragment list and titles, then onVisible hands the menu layout to the host activity. It
 * registers on the EventBus for ScoreHolder events, and its API callbacks cancel the request for
 * the api name they report.
 */
package com.ixtelin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.ui.fragment.BaseFragment;
import com.base.http.HttpCallback;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.PersonalLetterTabFragmentAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * @ClassName: MapTabFragment
 * @Descrption: 地图
 */
public class MapTabFragment extends BaseFragment implements HttpCallback, View.OnClickListener {
    private BCBaseActivity mActivity;
    private View rootView;
    private TabPageIndicator indicator;
    private ViewPager mPager;
    private String[] tabContent = null;
    private ArrayList<BaseFragment> fragmentsList;
    private LinearLayout menuLinear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BCBaseActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // If the first inflation throws, the trace is printed and inflation is tried once more; a
        // second failure propagates.
        try {
            if (rootView == null)
                rootView = inflater.inflate(LayoutIds.map_user_tab_layout, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(LayoutIds.map_user_tab_layout, container, false);
        }
        // The kept root view is detached from any earlier container, since a view can have only
        // one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    private void initView() {
        // fragmentsList survives repeated visible events, so the MapUserFragment is added to it
        // only once.
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<>();
        }

        if (fragmentsList.isEmpty()) {
            fragmentsList.add(new MapUserFragment());
        }

        // Titles are built once, one entry matching the single fragment in fragmentsList.
        if (tabContent == null) {
            tabContent = new String[]{getResources().getString(StringRes.str_nearby_title)};
        }
        menuLinear = (LinearLayout) rootView.findViewById(ViewIds.map_tab_menu_view);
        indicator = (TabPageIndicator) rootView.findViewById(ViewIds.map_play_tab_indicator);
        // Pages are child fragments of this tab because the adapter uses the child fragment
        // manager; a new adapter is made on each visible event.
        PersonalLetterTabFragmentAdapter viewPagerAdapter = new PersonalLetterTabFragmentAdapter(getChildFragmentManager());
        viewPagerAdapter.setData(tabContent, fragmentsList);
        mPager = (ViewPager) rootView.findViewById(ViewIds.map_tab_pager);
        mPager.setAdapter(viewPagerAdapter);
        // The indicator is hidden but still bound to the pager, so its page listener keeps firing.
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(mPager, 1);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Selecting the first page calls onRefresh.
                if (arg0 == 0) {
                    onRefresh();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void onRefresh() {

        // The bounds check keeps get from running past the end of fragmentsList when the pager's
        // current item exceeds it.
        if (mPager != null && fragmentsList != null) {
            int item = mPager.getCurrentItem();
            if (item < fragmentsList.size()) {
                Fragment fragment = fragmentsList.get(item);
                if (fragment instanceof MapUserFragment) {
                    MapUserFragment mf = ((MapUserFragment) fragment);
                }
            }
        }
    }

    public void onEventMainThread(ScoreHolder holder) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // The request is cancelled only while the host activity exists and is not finishing.
        Activity activity = mActivity;
        if (activity != null && !activity.isFinishing()) {
            ApiClient.getInstance().cancelRequestFor(this, apiName);
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            initView();
        }
        // Runs for hidden events too; before the first visible event menuLinear is still null and
        // null is passed.
        mActivity.setHeadMenuLinear(menuLinear);
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
