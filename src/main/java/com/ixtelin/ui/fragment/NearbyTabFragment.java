/*
 * Hosts the nearby screen as a ViewPager with a tab indicator, whose single page is a
 * NearbyRecyclerFragment. When the fragment becomes visible, initView finds the views and builds
 * the page list and tab title the first time. initData then attaches a new pager adapter over them
 * through the child fragment manager. Page selections are reported as analytics events through
 * SessionAgent, and the fragment receives ScoreHolder and VisibleHolder events from EventBus
 * between onCreate and onDestroy.
 */
package com.ixtelin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.ui.fragment.BaseFragment;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.holder.VisibleHolder;
import com.ixtelin.ui.adapter.PersonalLetterTabFragmentAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

import agent.core.SessionAgent;

public class NearbyTabFragment extends BaseFragment {

    private View rootView;
    private ViewPager mPager;
    private TabPageIndicator indicator;
    private TextView actionBarFragment;
    private String[] tabContent = null;
    private ArrayList<BaseFragment> fragmentsList;

    int height = 0;

    private boolean isCloseMenu = false;

    private void initView() {
        actionBarFragment = (TextView) rootView.findViewById(ViewIds.id_topview);
        actionBarFragment.setText(StringRes.str_nearby_title);
        mPager = (ViewPager) rootView.findViewById(ViewIds.pager);
        indicator = (TabPageIndicator) rootView.findViewById(ViewIds.indicator);

        // The child fragment is created once and the list is kept across calls, so repeated
        // visibility reuses the same page.
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<BaseFragment>();
            NearbyRecyclerFragment mNearbyFragment = new NearbyRecyclerFragment();
            fragmentsList.add(mNearbyFragment);
        }

        if (tabContent == null) {
            tabContent = new String[1];
            // The only tab title uses the same string resource as the top bar.
            tabContent[0] = getResources().getString(StringRes.str_nearby_title);
        }

        initData();
    }

    public void initData() {
        // A new adapter is created on every call, but it receives the cached title array and page
        // list, so the same child fragment instance is shown again.
        PersonalLetterTabFragmentAdapter fragmentAdapter = new PersonalLetterTabFragmentAdapter(
                getChildFragmentManager());
        fragmentAdapter.setData(tabContent, fragmentsList);
        mPager.setAdapter(fragmentAdapter);
        // The off-screen limit equals the page count, so every page in the list stays alive while
        // swiping.
        mPager.setOffscreenPageLimit(fragmentsList.size());
        indicator.setViewPager(mPager);

        View divider_layout = rootView.findViewById(ViewIds.view_nearby_status_bar);
        StatusBarUtil.fitStatusBar(getActivity(), divider_layout);

        // The listener is set on the indicator rather than on the pager, so page changes arrive
        // through the indicator.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                switch (index) {
                    case 0:
                        handlerTab3NewCount(index);
                        break;
                    case 1:
                        handlerTab3NewCount(index);
                        break;
                    default:
                        break;
                }

                // The index is mapped to an event name: 0 gives "nearbyFragmentTab", and an index
                // with no case sends an empty name.
                String event = "";
                switch (index) {
                    case 0:
                        event = "nearbyFragmentTab";
                        break;
                    case 1:
                        event = "newThingFragmentTab";
                        break;
                    case 2:
                        event = "myTweetFragmentTab";
                        break;
                    default:
                        break;
                }
                // Sent on every page selection, with the hosting activity as the context.
                SessionAgent.sendEvent(getActivity(), event);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    private void handlerTab3NewCount(int index) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the cached-view check or the inflation throws, the stack trace is printed and
        // inflation is tried once more; a second failure propagates to the caller.
        try {
            if (rootView == null) {
                rootView = inflater.inflate(LayoutIds.nearby_tab_layout, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(LayoutIds.nearby_tab_layout, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisible(boolean visible) {
        // Runs on every change to visible, so the views are looked up and the pager adapter is
        // rebuilt each time.
        if (visible) {
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /************
     * 自定义事件
     **************/
    public void onEventMainThread(ScoreHolder msg) {
        // Acts only on score 4, and only once the pager and page list exist; the current pager
        // index is range-checked against the list before it is used.
        if (msg.getScore() == 4 && mPager != null && fragmentsList != null) {
            int currentItem = mPager.getCurrentItem();
            if (currentItem > -1 && currentItem < fragmentsList.size()) {
                Fragment fragment = fragmentsList.get(currentItem);
                if (fragment instanceof NearbyRecyclerFragment) {
                    NearbyRecyclerFragment tempFragment = ((NearbyRecyclerFragment) fragment);
                }
            }
        }
    }

    public void onEventMainThread(VisibleHolder visible) {
        // A null holder or a false value leaves the flag unchanged.
        if (visible != null && visible.getVisible()) {
            isCloseMenu = visible.getVisible();
        }
    }


}
