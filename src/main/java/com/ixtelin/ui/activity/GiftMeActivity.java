/*
 * Hosts two swipeable tabs, one fragment for gifts received and one for gifts sent, below a titled
 * action bar with a back button. onCreate registers on the default EventBus, inflates the layout,
 * then sets up the title and the pager; onDestroy unregisters. CountEvent messages update the
 * received count (type 1) or the given count (type 2) on the tab bar.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.BaseFragment;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.holder.CountEvent;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.ixtelin.ui.fragment.GiftReceiveFragment;
import com.ixtelin.ui.fragment.GiftSendFragment;
import de.greenrobot.event.EventBus;
import com.ixtelin.widget.MyTabLinearLayout;
import com.ixtelin.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 我的礼物
 */

public class GiftMeActivity extends BCBaseActivity {

    private ActionBarFragment actionBarFragment;

    private MyTabLinearLayout myTabLinearLayout;
    private TabPageIndicator mIndicator;
    private ViewPager mPage;
    private PersonalLetterTabFragmentAdapter mAdapter;
    private String[] tabContent = null;
    private ArrayList<BaseFragment> fragmentsList;

    private LinearLayout mCommentBar;

    public LinearLayout getmCommentBar() {
        return mCommentBar;
    }

    /**
     * 初始化标题以及事件
     */
    private void initTitle() {
        // The action bar is a fragment declared in the layout, so it can be found only after
        // setContentView.
        FragmentManager fm = getSupportFragmentManager();
        actionBarFragment = (ActionBarFragment) fm
                .findFragmentById(ViewIds.action_bar_fragment);
        // The back button reports a "btnBack" event, then finishes.
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View view) {
                agent.core.SessionAgent.sendEvent(mContext, "btnBack");
                finish();
            }
        });
        actionBarFragment.setTitle(""+getString(StringRes.str_gift_title));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Runs once per creation; the fragment list is appended to, so another call would add two
        // more pages.
        myTabLinearLayout = (MyTabLinearLayout) findViewById(ViewIds.gifts_my_top_tab_lin);
        mIndicator = (TabPageIndicator) findViewById(ViewIds.indicator);
        mPage = (ViewPager) findViewById(ViewIds.pager);

        if (tabContent == null) {
            tabContent = new String[]{
                    ""+getString(StringRes.str_gifts_received),
                    ""+getString(StringRes.str_gift_from_someone)};
        }
        if (fragmentsList == null) {
            fragmentsList = new ArrayList<BaseFragment>();
        }
        GiftReceiveFragment giftReceiveFragment = new GiftReceiveFragment();
        fragmentsList.add(giftReceiveFragment);

        GiftSendFragment giftSendFragment = new GiftSendFragment();
        fragmentsList.add(giftSendFragment);

        // Titles and fragments are paired by index: received first, sent second.
        mAdapter = new PersonalLetterTabFragmentAdapter(getSupportFragmentManager());
        mAdapter.setData(tabContent, fragmentsList);
        // A limit equal to the page count (2) keeps both fragments alive while swiping.
        mPage.setOffscreenPageLimit(fragmentsList.size());
        mPage.setAdapter(mAdapter);
        myTabLinearLayout.bindPager(this,mPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist; onEventMainThread checks for a null tab
        // bar.
        EventBus.getDefault().register(this);
        setContentView(LayoutIds.gift_me_activity_layout);
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted CountEvent; types other than 1 and 2
     * are ignored.
     */
    public void onEventMainThread(CountEvent countEvent) {
        if (countEvent != null) {
            if (countEvent.getType() == 1) {
                if (myTabLinearLayout!=null) {
                    myTabLinearLayout.setReceivedDataCount(countEvent.getCount());
                }
            } else if (countEvent.getType() == 2) {
                if (myTabLinearLayout!=null) {
                    myTabLinearLayout.setGivenDataCount(countEvent.getCount());
                }
            }
        }
    }
}
