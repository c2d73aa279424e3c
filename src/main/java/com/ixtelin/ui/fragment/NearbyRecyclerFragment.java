/*
 * Shows a vertically scrolling list of nearby users, fetched page by page from
 * "/nearby/getNearbyUser" using the location held by BCApplication. Each time the fragment becomes
 * visible, initView rebuilds the adapter and the refresh handlers and requests page 1.
 * Pull-to-refresh resets to page 1, and load-more moves pageNum forward. The fragment is its own
 * HttpCallback, so onResponeStart, onSuccess and onFailure choose between filling the adapter,
 * showing a toast, or replacing the list with the tappable hint text. pageNum is shared by the
 * request code and the callbacks, which step it back when a later page fails or comes back empty.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.widget.LoadingDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.MessageState;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.request.GetNearbyUserRequest;
import com.ixtelin.model.response.GetNearbyUserResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.NearbyListAdapter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NearbyRecyclerFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    /**
     * Current 1-based page number; the callbacks read it to decide whether page 1 replaces the
     * list, and they roll it back by one when a page after the first fails or is empty.
     */
    private int pageNum;

    /**
     * Rows requested per page; a response with fewer rows than this counts as the last page and
     * turns load-more off.
     */
    private final int PAGE_SIZE = 30;

    private LayoutInflater inflater = null;

    private BCBaseActivity mActivity;

    private View view;
    private RecyclerView recycler_view;
    private RefreshLayout srl_refresh_view;
    private TextView tv_hint;
    private NearbyListAdapter adapter;
    private static final int LOAD_ERROR = 1;
    private static final int LOAD_EMPTY = 2;

    public NearbyRecyclerFragment() {
        pageNum = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BCBaseActivity, since the loading dialog and
        // user-space navigation go through it.
        mActivity = (BCBaseActivity) getActivity();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated root is cached in the field and reused when the view is created again.
        if (view == null) {
            view = inflater.inflate(LayoutIds.nearby_fragment_layout, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            // Runs on every change to visible, so each time a new adapter is built, the listeners
            // are reset and page 1 is requested again.
            initView(inflater, view);
        }
    }

    private void initView(LayoutInflater inflater, View view) {

        tv_hint = (TextView) view.findViewById(ViewIds.tv_nearby_hint);
        tv_hint.setOnClickListener(this);
        recycler_view = (RecyclerView) view.findViewById(ViewIds.recycler_view_nearby);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new NearbyListAdapter(mActivity);
        recycler_view.setAdapter(adapter);
        adapter.setOnNearbyItemClickListener(new NearbyListAdapter.NearbyItemClickListener() {
            @Override
            public void onClickItem(NearbyUser nearbyUser) {
                // A row with no user or no base user data does nothing when clicked.
                if (nearbyUser != null && nearbyUser.getUserBase() != null) {
                    mActivity.jumpUserSpace(nearbyUser.getUserBase(), 1);
                }
            }
        });

        srl_refresh_view = (RefreshLayout) view.findViewById(ViewIds.sr_nearby_layout);
        srl_refresh_view.setRefreshHeader(new MaterialHeader(mActivity));
        srl_refresh_view.setRefreshFooter(new BallPulseFooter(mActivity));
        srl_refresh_view.setEnableAutoLoadMore(true);
        srl_refresh_view.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新
                pageNum = 1;
                getNearbyPersonLists(pageNum);
                // The refresh animation is told to finish after 100 ms without waiting for the
                // response; onLoadFinish closes it again when the callback arrives.
                refreshLayout.finishRefresh(100);
            }
        });

        srl_refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                pageNum++;
                // pageNum was increased just before this request; if that page fails or comes back
                // empty, the callbacks decrement it, so the next pull asks for the same page again
                // (page 2 empty leaves pageNum at 1, and the next load-more asks for 2).
                getNearbyPersonLists(pageNum);
                refreshLayout.finishLoadMore(100);
            }
        });

        // Both the list and the hint start hidden until the first response decides which one to
        // show.
        recycler_view.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        pageNum = 1;
        getNearbyPersonLists(pageNum);
    }

    /**
     * 获取附近的人
     * @param pageNum
     */
    private void getNearbyPersonLists(int pageNum) {
        // The location is read when the request is built, so each page uses whatever BCApplication
        // holds at that moment.
        LocationInfo locationInfo = BCApplication.getInstance().getLocation();
        GetNearbyUserRequest request = new GetNearbyUserRequest(pageNum, PAGE_SIZE,
                locationInfo);
        ApiClient.getInstance().getNearbyUser(request, GetNearbyUserResponse.class, this);
    }

    private boolean isHaveData() {
        // Returns false before initView has created the adapter and when the adapter has no rows;
        // callers use it to choose between a toast (rows already shown) and the full-screen hint.
        if (adapter == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        return true;
    }

    private void onLoadFinish() {
        // Closes the activity's loading dialog and stops both the refresh and load-more
        // animations, so whichever indicator started does not keep spinning.
        mActivity.dismissLoadingDialog();

        if (srl_refresh_view != null) {
            srl_refresh_view.finishRefresh();
            srl_refresh_view.finishLoadMore();
        }
    }

    private void sendHandlerMsg(int what) {
        // Updates the views directly rather than posting a message. LOAD_ERROR shows the retry
        // hint; LOAD_EMPTY shows the no-data hint and also disables load-more.
        switch (what) {
            case LOAD_ERROR:
                AppLog.infoWithTag("Test", "LOAD_ERROR");
                recycler_view.setVisibility(View.GONE);
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("" + getString(StringRes.str_net_error_try_again));
                onLoadFinish();
                break;
            case LOAD_EMPTY:
                AppLog.infoWithTag("Test", "LOAD_EMPTY");
                recycler_view.setVisibility(View.GONE);
                tv_hint.setText("" + getString(StringRes.str_no_data));
                tv_hint.setVisibility(View.VISIBLE);
                srl_refresh_view.setEnableLoadMore(false);
                onLoadFinish();
                break;
        }
    }

    /****
     * 将未知类型的list根据每组的size切分，这里size不能小于1
     *
     * @param list 被切分的list
     * @param size 每组的size
     * @return 切分后的二维list。
     * **/
    private <T> ArrayList<ArrayList<T>> splitList(ArrayList<T> list, int size) {
        if (list == null) {
            return null;
        }
        int listSize = list.size();
        int page = (listSize + (size - 1)) / size;
        ArrayList<ArrayList<T>> listArray = new ArrayList<ArrayList<T>>();
        for (int i = 0; i < page; i++) {
            ArrayList<T> subList = new ArrayList<T>();
            for (int j = 0; j < listSize; j++) {
                int pageIndex = ((j + 1) + (size - 1)) / size;
                if (pageIndex == (i + 1)) {
                    subList.add(list.get(j));
                }

                if ((j + 1) == ((j + 1) * size)) {
                    break;
                }
            }
            listArray.add(subList);
        }
        return listArray;
    }

    @Override
    public void onClick(View v) {
        // Tapping the hint reloads page 1, which gives a retry after an error or an empty result.
        if (v.getId() == ViewIds.tv_nearby_hint) {
            // The reload runs only when AppUtils.isWithinInterval(1500) returns false, so repeated
            // taps pass through that 1500 ms check.
            if (!AppUtils.isWithinInterval(1500)) {
                pageNum = 1;
                getNearbyPersonLists(pageNum);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests for this callback are cancelled before the EventBus registration from
        // onCreate is removed.
        ApiClient.getInstance().cancelByCallback(this);
        EventBus.getDefault().unregister(this);
    }

    /************
     * 自定义事件
     **************/
    public void onEventMainThread(Object msg) {
        if (msg instanceof MessageState) {
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // The blocking loading dialog appears only while no rows are shown; a refresh over
        // existing rows relies on the pull indicators instead.
        if ("/nearby/getNearbyUser".equals(apiName)) {
            if (!isHaveData()) {
                mActivity.showLoadingDialog("");
            }
        }
        // The dialog is fetched whatever the api name; pressing back while it shows cancels this
        // fragment's request for that api name.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(NearbyRecyclerFragment.this, apiName);
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long total, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        // The indicators are stopped first, so every branch below, including the early returns,
        // leaves them closed.
        onLoadFinish();

        if ("/nearby/getNearbyUser".equals(apiName)) { // 获取附近的人
            if (obj != null) {
                GetNearbyUserResponse response = (GetNearbyUserResponse) obj;
                if (response == null) {// 请求失败
                    if (isHaveData()) {
                        AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                    } else {
                        sendHandlerMsg(LOAD_ERROR);
                    }
                    return;
                }

                // Page 1 clears the adapter first, so a refresh replaces the rows; later pages are
                // passed to setDatas without clearing.
                if (pageNum == 1) {
                    adapter.clearDatas();
                }

                List<NearbyUser> listName = response.getListUser();
                // An empty page while rows are already shown means there is no more data, so
                // load-more is turned off, a toast is shown and the list stays as it is.
                if (listName == null || listName.size() == 0) { // 空数据
                    if (isHaveData()) {
                        srl_refresh_view.setEnableLoadMore(false);
                        AppUtils.showShortToast("" + getString(StringRes.str_no_data));
                    } else {
                        sendHandlerMsg(LOAD_EMPTY);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                    }
                } else { // 有数据

                    adapter.setDatas(listName);
                    adapter.notifyDataSetChanged();

                    recycler_view.setVisibility(View.VISIBLE);
                    tv_hint.setVisibility(View.GONE);

                    // 判断是否有更多数据
                    if (listName.size() < PAGE_SIZE) {
                        srl_refresh_view.setEnableLoadMore(false);
                    } else {
                        srl_refresh_view.setEnableLoadMore(true);
                    }
                }
            } else {
                //请求失败
                if (pageNum > 1) {
                    pageNum--;
                }
                sendHandlerMsg(LOAD_ERROR);
            }
        }
        // Once the result is handled, cancelRequestFor is called with this callback and the api
        // name; onFailure ends the same way.
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String msg) {
        // The client's error message is shown first. For the nearby api, either a second network
        // toast or the retry hint follows, depending on whether rows are already shown.
        mActivity.dismissLoadingDialog();
        AppUtils.showShortToast(msg);
        if ("/nearby/getNearbyUser".equals(apiName)) {// 获取附近的人

            if (isHaveData()) {
                AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                onLoadFinish();
            } else {
                sendHandlerMsg(LOAD_ERROR);
            }
            // A failed later page is rolled back, so a failed page 3 leaves pageNum at 2.
            if (pageNum > 1) {
                pageNum--;
            }

        }
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

}
