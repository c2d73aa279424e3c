/*
 * Shows the gifts the current user has sent in a grid, with a count header and a tappable error
 * text. Each time the base fragment reports it visible, initView binds the views, makes a new
 * empty adapter and requests "/gift/getSendGifts". The API client then calls onResponeStart,
 * onSuccess or onFailure, which open or close the host activity's loading dialog and set the
 * dataLoading flag. Whether the adapter already holds items decides between a short toast that
 * keeps the old list and the full error view shown by sendHandlerMsg. A nonzero count is also
 * posted on the EventBus as a CountEvent.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CountEvent;
import com.ixtelin.model.MyGift;
import com.ixtelin.model.response.GetSendGiftsResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.GiftSendListAdapter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftSendFragment extends BaseFragment implements HttpCallback, PullRefreshListView.OnXListViewListener, View.OnClickListener {
    /**
     * Keeps the inflater from onCreateView so onVisible can pass it on to initView.
     */
    private LayoutInflater inflater = null;
    private View view;
    private TextView net_error;
    /**
     * The only code sendHandlerMsg handles; any other value does nothing there.
     */
    private static final int LOAD_ERROR = 0x1;
    /**
     * Set true in onResponeStart and cleared on every finish path; no shown code reads it.
     */
    private boolean dataLoading = false;
    private List<MyGift> myGifts;
    private GiftSendListAdapter giftSendListAdapter;
    private BCBaseActivity mActivity;
    private LinearLayout ll_des;
    private TextView tv_gift_title, tv_gift_count;
    private GridView gift_send_list;
    
    /**
     * Bound to the thread that creates the fragment; it handles no messages and is only used to
     * post delayed refresh reloads.
     */
    private Handler handler = new Handler() {
        
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The cast requires the host to be a BCBaseActivity, whose loading dialog this fragment
        // shows, dismisses and hooks.
        mActivity = (BCBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        
        // The root view is inflated once and reused; if an earlier container still holds it, it is
        // detached first, because a view can have only one parent.
        if (view == null)
            view = inflater.inflate(LayoutIds.gift_send_layout, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);

        return view;
    }
    
    private void initView(LayoutInflater inflater, View view) {
        ll_des = (LinearLayout) view.findViewById(ViewIds.ll_des);
        tv_gift_title = (TextView) view.findViewById(ViewIds.tv_gift_send_title);
        tv_gift_count = (TextView) view.findViewById(ViewIds.tv_gift_send_count);
        tv_gift_title.setText(getString(StringRes.str_current_number_of_gifts_given)+"");
        
        net_error = (TextView) view.findViewById(ViewIds.tv_gift_send_error);
        net_error.setOnClickListener(this);
        
        gift_send_list = (GridView) view.findViewById(ViewIds.lv_gift_send_list);
        // A new list and adapter are made on each call, so every visible event starts empty and
        // isHaveData stays false until a reply fills the grid.
        myGifts = new ArrayList<MyGift>();
        giftSendListAdapter = new GiftSendListAdapter(this, myGifts, this.getActivity());
        gift_send_list.setAdapter(giftSendListAdapter);
        gift_send_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            }
        });
        
        // All three areas start hidden; onSuccess or sendHandlerMsg later reveals the one that
        // applies.
        ll_des.setVisibility(View.GONE);
        gift_send_list.setVisibility(View.GONE);
        net_error.setVisibility(View.GONE);
        
        getSendGifts();
    }

    @Override
    public void onRefresh() {
        AppLog.infoWithTag("Test", "onRefresh");
        // When AppUtils.isWithinInterval(1000) returns true the refresh is dropped; otherwise the
        // reload runs one second later through handler.
        if (!AppUtils.isWithinInterval(1000)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSendGifts();
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {

    }
    
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
        
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        dataLoading = false;
        if ("/gift/getSendGifts".equals(apiName)) {
            GetSendGiftsResponse response = (GetSendGiftsResponse) object;
            
            // A null reply is handled like a failure: a toast if items are still shown, else the
            // error view.
            if (response == null) {
                if (isHaveData()) {
                    AppUtils.showShortToast(getString(StringRes.str_network_b)+"");
                    onRefreshFinish();
                } else {
                    sendHandlerMsg(LOAD_ERROR);
                }
                return;
            }
            onRefreshFinish();
            int count = response.getCount();
            // Example: count 5 sets the header to "x 5" and posts CountEvent(2, 5); count 0 shows
            // str_not_have and leaves the grid as it was.
            if (count != 0) {
                tv_gift_count.setText("x " + count);
                EventBus.getDefault().post(new CountEvent(2, count));
                List<MyGift> myGiftsTemp = response.getList();
                if (myGiftsTemp != null && myGiftsTemp.size() != 0) {

                    AppLog.infoWithTag("Test", "myGiftsTemp.size:"+myGiftsTemp.size());

                    // The adapter's items are replaced, not appended to, so repeated loads never
                    // duplicate gifts.
                    giftSendListAdapter.clearMyGifts();
                    giftSendListAdapter.setMyGifts(myGiftsTemp);
                    gift_send_list.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    giftSendListAdapter.notifyDataSetChanged();
                } else {
                    if (isHaveData()) {
                        AppUtils.showShortToast(getString(StringRes.str_network_b)+"");
                    } else {
                        sendHandlerMsg(LOAD_ERROR);
                    }
                }
            } else {
                tv_gift_count.setText(getString(StringRes.str_not_have)+"");
            }
        
        }
    }

    @Override
    public void onFailure(String apiName, Throwable ex, int status,
            String errorContent) {
        // The dialog is closed before the api check, so it closes for every failed request.
        mActivity.dismissLoadingDialog();
        dataLoading = false;
        
        if ("/gift/getSendGifts".equals(apiName)) {
            if (isHaveData()) {
                AppUtils.showShortToast(getString(StringRes.str_network_b)+"");
                onRefreshFinish();
            } else {
                sendHandlerMsg(LOAD_ERROR);
            }
        } 

    }

    @Override
    public void onResponeStart(final String apiName) {

        // The dialog is shown only for this api while the grid is empty; reloads over existing
        // items run without it.
        if ("/gift/getSendGifts".equals(apiName) && !isHaveData()) {
            mActivity.showLoadingDialog("");
        }
        dataLoading = true;

        // Pressing back on the dialog cancels this fragment's request for the same api name.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(GiftSendFragment.this, apiName);
                }
            });
        }
    }
    
    private void onRefreshFinish() {
        dataLoading = false;
        mActivity.dismissLoadingDialog();
    }
    
    /**
     * True only when the adapter exists and holds at least one item.
     */
    private boolean isHaveData() {
        if (giftSendListAdapter == null || giftSendListAdapter.getCount() == 0) {
            return false;
        } else {
            return true;
        }
    }
    
    private void sendHandlerMsg(int what) {
        
        switch (what) {
        case LOAD_ERROR:
            AppLog.infoWithTag("Test", "LOAD_ERROR");
            gift_send_list.setVisibility(View.GONE);
            ll_des.setVisibility(View.GONE);
            net_error.setVisibility(View.VISIBLE);
            
            onRefreshFinish();
            break;
        }
    }

    /**
     * Each visible event rebinds the views and reloads; hidden events do nothing.
     */
    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            initView(inflater, view);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the error text retries, unless AppUtils.isWithinInterval(1500) returns true.
        if (view.getId() == ViewIds.tv_gift_send_error) {
            if (!AppUtils.isWithinInterval(1500)) {
                getSendGifts();
            }
        }
    }

    @Override
    public boolean isSaveState() {
        return false;
    }
    
    /**
     * The reply is parsed as GetSendGiftsResponse and comes back through this fragment's
     * HttpCallback methods.
     */
    private void getSendGifts() {
        ApiClient.getInstance().getSendGifts(GetSendGiftsResponse.class, this);
    }
}
