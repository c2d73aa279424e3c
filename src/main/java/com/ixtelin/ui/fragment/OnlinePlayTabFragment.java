/*
 * Hosts a ViewPager whose single page is a VideoPlayFragment titled "Show". Its tab indicator is
 * hidden but stays bound to the pager, so page changes are still reported to SessionAgent. The
 * view is built once per visible transition in initView. RECORD_AUDIO handling is declared with
 * PermissionsDispatcher annotations, and OnlinePlayTabFragmentPermissionsDispatcher routes the
 * permission results back to those methods. The HttpCallback methods only cancel finished
 * requests.
 */
package com.ixtelin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import agent.core.SessionAgent;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.PersonalLetterTabFragmentAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/***
 * 在线播放
 */

@RuntimePermissions
public class OnlinePlayTabFragment extends BaseFragment implements HttpCallback, View.OnClickListener {

    /**
     * Inflated once and reused across onCreateView calls.
     */
    private View rootView;
    private TabPageIndicator indicator;
    /**
     * Pages in tab order; a pager position is used directly as an index into this list.
     */
    private ArrayList<BaseFragment> fragmentsList;
    private ViewPager mPager;
    /**
     * Titles parallel to fragmentsList.
     */
    private String[] tabContent = null;
    private BCBaseActivity mActivity;


    /**
     * 初始换View
     */
    private void initView() {
        // The list and the titles are created only on the first call.
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<BaseFragment>();
        }
        fragmentsList.add(new VideoPlayFragment());

        if (tabContent == null) {
            tabContent = new String[]{"Show"};
        }

        indicator = (TabPageIndicator) rootView.findViewById(ViewIds.online_play_tab_indicator);
        // The child fragment manager makes the pages nested fragments owned by this fragment.
        PersonalLetterTabFragmentAdapter adapter = new PersonalLetterTabFragmentAdapter(getChildFragmentManager());
        adapter.setData(tabContent, fragmentsList);
        mPager = (ViewPager) rootView.findViewById(ViewIds.online_play_tab_pager);
        mPager.setAdapter(adapter);

        // The indicator is hidden yet still attached to the pager; its page-change listener below
        // is the one that reacts to swipes.
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(mPager, 0);

        View statusbarView = (View) rootView.findViewById(ViewIds.view_video_status_bar);
        StatusBarUtil.fitStatusBar(getActivity(), statusbarView);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Selecting page 0 calls onRefresh before the page is tracked.
                if (arg0 == 0) {
                    onRefresh();
                }
                SessionAgent.sendEvent(mActivity, "");
                // Bounds check before looking up the page fragment passed to
                // SessionAgent.trackPage.
                if (arg0 > -1 && arg0 < fragmentsList.size()) {
                    Fragment fragment = fragmentsList.get(arg0);
                    SessionAgent.trackPage(mActivity, fragment);
                }
            }
        });
    }

    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            initView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BCBaseActivity, or this cast throws.
        mActivity = (BCBaseActivity) getActivity();

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If the first inflation throws, inflation is tried once more, and a second failure
        // propagates.
        try {
            if (rootView == null) {
                rootView = inflater.inflate(LayoutIds.online_play_tab_layout, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(LayoutIds.online_play_tab_layout, container, false);
        }
        // Detaching is required because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResponeStart(String tag) {
    }

    @Override
    public void onLoading(String tag, long count, long current) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新数据
     */
    private void onRefresh() {
        // Looks up the current page by pager position, guarded against an index past the list.
        if (mPager != null && fragmentsList != null) {
            int selectIndex = mPager.getCurrentItem();
            if (selectIndex < fragmentsList.size()) {
                Fragment fragment = fragmentsList.get(selectIndex);
                if (fragment instanceof OnlinePlayFragment) {
                    OnlinePlayFragment onlinePlayFragment = (OnlinePlayFragment) fragment;
                } else if (fragment instanceof OnlinePrivateVideoFragment) {
                    OnlinePrivateVideoFragment onlinePrivateVideoFragment = (OnlinePrivateVideoFragment) fragment;
                }
            }
        }
    }

    /**
     * Gives the EventBus registration in onCreate a subscriber method for ScoreHolder events.
     */
    public void onEventMainThread(ScoreHolder holder) {
    }

    @Override
    public void onFailure(String tag, Throwable e, int errorNo, String msg) {
        ApiClient.getInstance().cancelRequestFor(this, tag);
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // A successful request is cancelled only while the activity is not finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            ApiClient.getInstance().cancelRequestFor(this, tag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so that request code 5 reaches needs, denied or neverAskAgain.
        OnlinePlayTabFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Runs once RECORD_AUDIO is granted;
     * OnlinePlayTabFragmentPermissionsDispatcher.needsWithPermissionCheck is the entry point.
     */
    @NeedsPermission("android.permission.RECORD_AUDIO")
    public void needs() {

    }

    @OnShowRationale("android.permission.RECORD_AUDIO")
    public void showRationale(PermissionRequest request) {
        // No rationale UI is shown; the permission request is made again at once.
        request.proceed();
    }

    @OnPermissionDenied("android.permission.RECORD_AUDIO")
    public void denied() {
        AppUtils.showShortToast(getString(StringRes.str_you_have_disabled_microphone) + "");
    }

    @OnNeverAskAgain("android.permission.RECORD_AUDIO")
    public void neverAskAgain() {

    }

    @Override
    public boolean isSaveState() {
        return false;
    }
}
