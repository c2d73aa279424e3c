/*
 * Shows the list of users who viewed the current user's profile in a photo grid, with their total
 * count and a VIP prompt. onCreate sets up the views and then asks the ApiClient for one page of
 * visitors, with this activity as the callback. The request lifecycle then drives the screen:
 * onResponeStart shows a loading dialog, and onSuccess or onFailure fills the grid or an
 * empty-state text and closes the dialog. Taps on the VIP bar or on a visitor first ask
 * judgeServiceByType for the user's VIP state. Only a VIP tap on a visitor opens that visitor's
 * space; every other case goes to jumpBuyService.
 */
package com.ixtelin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import agent.core.SessionAgent;

import com.android.volley.Response;

import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.SeeMe;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetSeeMeListRequest;
import com.ixtelin.model.response.GetSeeMeListResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.VisitorMeNewAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.StatisticsManager;

import java.util.ArrayList;

public class VisitorMeActivity extends BCBaseActivity implements HttpCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.visitor_me_v2);
        // Registered here and unregistered in onDestroy, so the pair must stay matched.
        EventBus.getDefault().register(this);

        // Must be read before initView, which uses the user's gender to pick the description text.
        currentUser = BCApplication.getInstance().getCurrentUser();
        initActionBarView();
        initView();

        // The request is sent only after initView, because every response path touches the grid,
        // the empty view and the adapter created there.
        ApiClient.getInstance().getSeeMeList(new GetSeeMeListRequest(pageNum, pageSize), GetSeeMeListResponse.class, this);
    }

    @Override
    protected boolean canShowHeadMenu() {
        UserBase userBase = BCApplication.getInstance().getCurrentUser();
        // the gender check has no effect; the head menu is never shown here
        if (userBase != null && userBase.getGender() == 1) {
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The single list request sends page 1 with a size of 9. pageNum is not changed in this class,
     * so onResponeStart shows the dialog for this request.
     */
    private int pageNum = 1;
    private int pageSize = 9;
    private TextView tv_visit_me_count;
    private TextView emptyView;
    private VisitorMeNewAdapter visitorMeAdapter;
    private GridView fg_visit_me_photo;
    private LinearLayout ll_visit_me_vip;

    /**
     * Set by the last grid tap and read later by the asynchronous VIP check, so the visitor that
     * is opened is whichever was tapped most recently.
     */
    private SeeMe seeMe;

    private void initActionBarView() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setRightVisibility(View.GONE);
        actionBarFragment.setTitle(getText(StringRes.str_vist_me_title).toString());
        // The back button logs a "btnBack" session event before closing the screen.
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View view) {
                SessionAgent.sendEvent(mContext, "btnBack");
                finish();
            }
        });
    }

    private User currentUser;
    private TextView tv_name;
    private TextView tv_des;

    private void initView() {
        tv_visit_me_count = findViewById(ViewIds.tv_visit_me_count);
        ll_visit_me_vip = (LinearLayout) findViewById(ViewIds.ll_visit_me_vip);
        ll_visit_me_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this bar and a grid tap check service 6, but here the result goes straight
                // to jumpBuyService whatever the VIP state.
                judgeServiceByType(0, 6, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse model) {
                        int isVip = model.getIsVip();
                        jumpBuyService(isVip, 6);
                    }
                });
            }
        });
        emptyView = (TextView) findViewById(ViewIds.tv_visit_me_empty);
        tv_name = (TextView) findViewById(ViewIds.tv_visit_me_name);
        tv_des = (TextView) findViewById(ViewIds.tv_visit_me_des);
        tv_name.setText(getString(StringRes.str_vistor_a));
        // Gender 0 selects the "boy" wording, and any other value selects the "girl" wording.
        if (currentUser.getGender() == 0) {
            tv_des.setText("" + getString(StringRes.str_see_your_profile_recently_boy));
        } else {
            tv_des.setText("" + getString(StringRes.str_see_your_profile_recently_girl));
        }

        fg_visit_me_photo = (GridView) findViewById(ViewIds.fg_visit_me_photo);
        // The adapter is created once and kept, so onSuccess can refill it with clear and setData.
        if (visitorMeAdapter == null) {
            visitorMeAdapter = new VisitorMeNewAdapter(this);
        }
        fg_visit_me_photo.setAdapter(visitorMeAdapter);
        fg_visit_me_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The visitor is read from the tapped cell's ViewHolder tag, and any exception
                // from reading it is swallowed. If no visitor has been read yet, the tap is
                // dropped below.
                try {
                    VisitorMeNewAdapter.ViewHolder holder = (VisitorMeNewAdapter.ViewHolder) view.getTag();
                    seeMe = holder.seeMe;
                } catch (Exception e) {
                }
                if (seeMe == null) {
                    return;
                }
                SessionAgent.sendEvent(mContext, "listItemClick");
                judgeServiceByType(0, 6, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse model) {
                        int isVip = model.getIsVip();
                        // A VIP user (isVip 1) gets the adapter switched to paid state and redrawn
                        // before the visitor's space is opened with source 7. Any other value logs
                        // an intercept event and sends the user to the purchase flow.
                        if (isVip == 1) {
                            visitorMeAdapter.setIsPayState(1);
                            visitorMeAdapter.notifyDataSetChanged();
                            jumpUserSpace(seeMe.getUserBase(), 7);
                        } else {
                            StatisticsManager.getInstance().onEvent("MyVisitorIntercept");
                            jumpBuyService(isVip, 6);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onFailure(String path, Throwable arg1, int code, String msg) {
        // A server message is preferred for the toast. Only a blank message falls back to the
        // generic network string.
        if (!InputUtils.isBlankText(msg))
            AppUtils.showShortToast(msg);
        else
            AppUtils.showShortToast("" + getString(StringRes.str_network_b));
        // A failure replaces the grid with the empty view showing the network text, and the dialog
        // is closed in every case.
        if (fg_visit_me_photo != null)
            fg_visit_me_photo.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setText("" + getString(StringRes.str_network_b));
            emptyView.setVisibility(View.VISIBLE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onLoading(String path, long totalSize, long current) {

    }

    @Override
    public void onResponeStart(String path) {
        if (pageNum == 1)
            showLoadingDialog("");
    }

    @Override
    public void onSuccess(String path, Object obj) {
        // A missing or unexpected result only closes the dialog and leaves the views as they were.
        if (obj == null || !(obj instanceof GetSeeMeListResponse)) {
            dismissLoadingDialog();
            return;
        }
        GetSeeMeListResponse response = (GetSeeMeListResponse) obj;
        if (response == null) {
            if (fg_visit_me_photo != null)
                fg_visit_me_photo.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setText("" + getString(StringRes.str_go_to_the_predestination_page));
                emptyView.setVisibility(View.VISIBLE);
            }
            dismissLoadingDialog();
            return;
        }
        // The count is set before the list is checked, so it also shows when no entries came back.
        // For example, a totalCount of 12 with 9 entries shows "12" above a nine-cell grid.
        tv_visit_me_count.setText(String.valueOf(response.getTotalCount()));
        ArrayList<SeeMe> listSeeMe = response.getListSeeMe();
        if (listSeeMe == null || listSeeMe.size() == 0) {
            if (fg_visit_me_photo != null)
                fg_visit_me_photo.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setText("" + getString(StringRes.str_go_to_the_predestination_page));
                emptyView.setVisibility(View.VISIBLE);
            }
            dismissLoadingDialog();
            return;
        }

        // The old entries are cleared first, so the grid holds only this response. Pay state comes
        // from the stored user's VIP flag, and then the grid is redrawn and made visible.
        visitorMeAdapter.clear();
        visitorMeAdapter.setIsPayState(currentUser.getIsVipUser());
        visitorMeAdapter.setData(response.getListSeeMe());
        visitorMeAdapter.notifyDataSetChanged();
        if (fg_visit_me_photo != null)
            fg_visit_me_photo.setVisibility(View.VISIBLE);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        dismissLoadingDialog();

    }
}
