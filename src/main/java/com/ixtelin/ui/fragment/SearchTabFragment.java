/*
 * Shows a paged list of users who match the current user's saved match criteria, fetched from
 * "/search/searchUser" and shown inside the host HomeActivity. loadDataFromServer asks for server
 * pages of firstDataSize (100) rows. handleData appends each page to listSearch. setData2List and
 * laodData then move slices of pageSize (10) rows into adapterList, which MyListAdapter renders;
 * when every fetched row is shown and the server reports more, the next server page is requested.
 * A scroll listener switches between the in-list header menu and a pinned top menu, and row
 * buttons send greeting, follow and unfollow requests that update each Search in place. EventBus
 * handlers, live from onCreate until onDestroy, reload criteria, scroll to top or mark a row as
 * greeted.
 */
package com.ixtelin.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader2;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.model.Area;
import com.ixtelin.model.Image;
import com.ixtelin.model.MatcherInfo;
import com.ixtelin.model.Search;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.SearchUserRequest;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.SearchUserResponse;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.ScoreHolder;
import com.ixtelin.holder.FlagProvider;
import com.ixtelin.holder.VisibleHolder;
import com.ixtelin.holder.MessageState;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.util.AnimationHelper;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.profile.ProfileOptionCache;
import agent.core.SessionAgent;

import java.util.ArrayList;

/**
 * Acts as the click listener for the error text, as the HttpCallback for its own search requests,
 * and as the pull-refresh and load-more listener of the list.
 */
public class SearchTabFragment extends BaseFragment implements View.OnClickListener, HttpCallback,
        TowHeadRefreshListView.XListViewListener {

    /**
     * Read from BCApplication in onCreate and again on each FlagProvider event; it is only used as
     * the source of matcher.
     */
    private User user;
    /**
     * Set in onCreateView by casting getActivity(), so the fragment must be hosted by a
     * HomeActivity or that cast throws ClassCastException.
     */
    private HomeActivity mContext;
    private TowHeadRefreshListView searchList;// 担当搜索结果的ListView
    /**
     * Set in setTitleTopView from the action bar height; the scroll listener shows the pinned menu
     * only once getScrollY() reaches this value.
     */
    private int height1;// 标题栏高度

    /**
     * Stays true until the first successful search response, so onVisible keeps triggering the
     * first load on every show while earlier attempts fail, and onResponeStart shows the loading
     * dialog during it.
     */
    private boolean isFirstLoad = true;

    private TextView net_error;

    /**
     * Last search response; setData2List reads its total count and page number, so before any
     * response arrives it is null and setData2List loads nothing.
     */
    private SearchUserResponse response;

    /**
     * Rows requested per server call; with pageSize 10, one server page of 100 rows feeds ten
     * local pages before another request is needed.
     */
    private int firstDataSize = 100;
    /**
     * Next local page to reveal, 1-based; reset to 1 by refreshSearchData and advanced by
     * laodData, and initRequestParam also sends it as the server page number.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by refreshSearchData and consumed by handleData, which then clears both lists before
     * appending; while true, onResponeStart skips the dialog unless this is the first load.
     */
    private boolean isRefresh = false;
    /**
     * Search criteria sent with every request; a clone of the user's MatcherInfo when clone
     * succeeds, otherwise the user's own instance.
     */
    private MatcherInfo matcher = new MatcherInfo();
    /**
     * True after a successful search with no rows, so a tap on net_error only hides the message;
     * false after a failure, so a tap retries the search.
     */
    private boolean isSearchNoData = false;
    /**
     * Tracks whether emptyfooterView is attached, so laodData adds it at most once;
     * refreshSearchData removes the footer and clears this flag.
     */
    private boolean isAddPaddingBottomVie = false;

    /**
     * Inflated lazily in laodData the first time every row on the server has been shown.
     */
    private View emptyfooterView;// 无更多数据

    /**
     * Menu inside the list header; menuTopLinear below is the copy pinned above the list once the
     * header has scrolled away.
     */
    private LinearLayout menuLinear;// listview中头试图
    private LinearLayout menuTopLinear;// listview中头试图在顶部时

    private MyListAdapter adapter;

    /**
     * Pixel change in the first child's top that a gesture must exceed before the scroll listener
     * shows or hides the pinned menu.
     */
    private static int OFFESTY = 20;// 虚拟阈值20个像素点（手势相应区域，手势滑动距离一般要大于一个阈值的距离）

    private boolean isShowDialog = false;
    /**
     * Root view cached across onCreateView calls so that it is inflated only once.
     */
    View view = null;
    private boolean isOpenSearchMatcher = false;

    /**
     * First visible position recorded each time scrolling comes to rest.
     */
    private int scrollPos = -1;// listview要滚动的位置

    /**
     * Every row fetched from the server across all server pages so far; adapterList is the prefix
     * of it revealed page by page, and the adapter reads only adapterList.
     */
    private ArrayList<Search> listSearch = new ArrayList<Search>();// 从服务端获取的数据
    private ArrayList<Search> adapterList = new ArrayList<Search>();// 数据适配器的数据

    // 资料选项数据
    private ProfileOptionCache aahlDataPool;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the criteria and registers with EventBus; registration here pairs with unregister
        // in onDestroy, so the onEventMainThread handlers run only between the two.
        super.onCreate(savedInstanceState);
        user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            // A failed clone falls back to the shared instance; when getMatcherInfo() returns
            // null, the resulting exception also lands in this catch and matcher becomes null.
            try {
                matcher = user.getMatcherInfo().clone();
            } catch (Exception e) {
                matcher = user.getMatcherInfo();
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // HomeActivity supplies the loading dialog, the header menus and user-space navigation
        // used throughout the fragment.
        mContext = (HomeActivity) getActivity();
        aahlDataPool = ProfileOptionCache.getInstance(mContext);
        // The root is inflated only on the first call; initView still runs on every call, so the
        // adapter and header view are rebuilt each time while adapterList and listSearch, being
        // fields, keep their rows.
        if (null == view) {
            view = inflater.inflate(LayoutIds.search_fragment_layout, container, false);
        }
        // A view that still has a parent cannot be added to another one (Android throws
        // IllegalStateException), so the cached root is detached from the old container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        initView(view);
        return view;
    }

    @Override
    public void onBackPressed() {
        // Also runs from onVisible(false); after the base handling it shows net_error whenever the
        // list holds no rows.
        super.onBackPressed();
        if (adapter == null || adapter.getCount() < 1) {
            net_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // searchList must be found before setTitleTopView, which attaches the header to it, and
        // the adapter must exist before initListview sets it on the list.
        menuTopLinear = (LinearLayout) view.findViewById(ViewIds.top_dynamic_menu_view);
        searchList = (TowHeadRefreshListView) view.findViewById(ViewIds.search_fragment_layout_result);

        setTitleTopView();

        net_error = (TextView) view.findViewById(ViewIds.search_fragment_net_error_tv);

        net_error.setOnClickListener(this);
        adapter = new MyListAdapter();
        initListview();
    }

    /**
     * 初始化ListView
     */
    private void initListview() {
        // Load-more starts disabled; laodData turns it on only when more rows are available
        // locally or on the server.
        searchList.setPullRefreshEnable(true);
        searchList.setAdapter(adapter);
        searchList.setPullLoadEnable(false);
        searchList.setPullLoadFooterView(false);
        // The floating-menu scroll listener is installed only when the activity's version value
        // exceeds 16; otherwise onVisible pins menuTopLinear permanently.
        if (mContext.version > 16) {
            searchList.setOnScrollListener(new AbsListView.OnScrollListener() {

                // startScroll and endScroll are the absolute top offsets of the first child at the
                // start and at the latest point of a gesture; startItem is the first visible
                // position the measurement began on.
                private int startScroll;
                private int endScroll;
                private int scrollTop;
                private int startItem;

                /**
                 * 第一个可见条目的位置
                 * @param firstVisibleItem
                 * @param visibleItemCount
                 */
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 先默认从0开始刷新（先默认向下滑动）1
                    if (startItem != firstVisibleItem) {
                        startScroll = 0;
                        endScroll = 0;
                    }
                    // 只有当有数据的时候才可变换，listview第一个position为0（有数据的）
                    if (view.getChildAt(0) != null) {
                        if (startScroll == 0) {
                            startScroll = Math.abs(view.getChildAt(0).getTop());
                        }
                        endScroll = Math.abs(view.getChildAt(0).getTop());
                    } else {
                        // 没有数据的时候设置默认的startItem
                        startItem = firstVisibleItem;
                        return;
                    }
                    // 向下滑动
                    if (endScroll - startScroll > OFFESTY && menuTopLinear.getVisibility() == View.GONE
                            && getScrollY() >= height1) {
                        menuTopLinear.setVisibility(View.VISIBLE);
                        searchList.setPullRefreshEnable(false);
                        mContext.setHeadMenuTopViewLinear(menuTopLinear);
                    }
                    // 向上滑动
                    else if (endScroll - startScroll < -OFFESTY && menuTopLinear.getVisibility() == View.VISIBLE
                            && firstVisibleItem <= 1 && getScrollY() < height1 + 10) {
                        menuTopLinear.setVisibility(View.GONE);
                        mContext.setHeadMenuLinear(menuLinear);
                    } else {
                        // 要满足限制条件才可以修改之前的startItem
                        startItem = firstVisibleItem;
                        return;
                    }
                }

                /**
                 *
                 * 滚动结束时调用
                 * @param scrollState 滚动状态
                 */
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // At rest, a list exactly at its top (position 0, top 0) hides the pinned
                    // menu, hands the header menu back to the activity and re-enables
                    // pull-refresh; the baselines are then reset so the next gesture measures from
                    // its own start.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        scrollPos = searchList.getFirstVisiblePosition();
                        if (adapter != null && adapter.getCount() > 0) {
                            View c = searchList.getChildAt(0);
                            // scrollTop keeps its previous value when the adapter is empty.
                            scrollTop = c == null ? 0 : c.getTop();
                        }
                        if (scrollPos == 0 && scrollTop == 0) {
                            menuTopLinear.setVisibility(View.GONE);
                            mContext.setHeadMenuLinear(menuLinear);
                            searchList.setPullRefreshEnable(true);
                        }
                        // 重置
                        startScroll = 0;
                        endScroll = 0;
                    }
                }
            });
        }

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent.getAdapter() with the raw position rather than
                // from adapterList directly, and a null item is ignored.
                Search search = (Search) parent.getAdapter().getItem(position);
                if (search != null) {
                    UserBase userBase = search.getUserBase();
                    // The int greeting flag is copied into the UserBase as a boolean before
                    // opening that user's space.
                    if (search.getIsSayHello() == 1) {
                        userBase.setSayHello(true);
                    } else {
                        userBase.setSayHello(false);
                    }
                    mContext.jumpUserSpace(userBase, 5);
                }
            }

        });
        searchList.setXListViewListener(this);
    }

    /**
     * 计算listview已滚动的距离
     *
     * @return
     */
    public int getScrollY() {
        // Estimates the scrolled distance as first visible position times the first child's height
        // minus that child's top, which assumes rows of equal height. Example: position 3, height
        // 200 and top -50 give 650; an empty list gives 0.
        View c = searchList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = searchList.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * ListView头试图
     */
    private void setTitleTopView() {
        // Builds the list header holding the title and menuLinear, reads height1, and attaches the
        // header as the list's top view.
        View mHeadView = View.inflate(getActivity(), LayoutIds.search_top_head_view, null);

        TextView id_topview = (TextView) mHeadView.findViewById(ViewIds.id_topview);
        id_topview.setText(StringRes.str_search_title);
        menuLinear = (LinearLayout) mHeadView.findViewById(ViewIds.dynamic_menu_view);
        height1 = (int) getResources().getDimension(DimenRes.action_bar_height);

        searchList.setTopView(mHeadView);
    }

    /**
     * 初始化搜索条件
     */
    private SearchUserRequest initRequestParam() {
        // Only reached through loadDataFromServer, which runs on the first load or right after
        // pageNum is reset to 1; later server pages are requested in setData2List with the
        // response's page number instead.
        return new SearchUserRequest(matcher, pageNum, firstDataSize);
    }

    @Override
    public void onRefresh() {
        // When AppUtils.isWithinInterval(1000L) reports true, the refresh is dropped and the
        // header is stopped at once; otherwise the reload is posted with a 1 ms delay so it runs
        // after the current callback returns.
        if (!AppUtils.isWithinInterval(1000L)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshSearchData();
                }
            }, 1);
        } else {
            searchList.stopRefresh();
        }
    }

    /**
     * 刷新邻居数据
     */
    private void refreshSearchData() {
        // Drops the "no more" footer and resets paging; the old rows stay on screen until
        // handleData clears them when the response arrives.
        if (emptyfooterView != null && searchList != null) {
            searchList.removeFooterView(emptyfooterView);
            isAddPaddingBottomVie = false;
        }
        pageNum = 1;
        isRefresh = true;
        loadDataFromServer();
    }

    @Override
    public void onLoadMore() {
        // 防止滚动刷新
        if (!AppUtils.isWithinInterval(1000L)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataFromLocal();
                }
            }, 1);
        } else {
            searchList.stopLoadMore();
        }
    }

    /**
     * 从服务端请求加载邻居数据
     */
    private void loadDataFromServer() {
        ApiClient.getInstance().searchUser(initRequestParam(), SearchUserResponse.class, this);
    }

    /**
     * 从本地加载数据
     */
    private void loadDataFromLocal() {
        setData2List();
    }

    @Override
    public void onResponeStart(String apiName) {
        if ("/search/searchUser".equals(apiName)) {
            // The dialog is shown for every search start except a refresh that happens after the
            // first successful load.
            if (!isRefresh) {
                mContext.showLoadingDialog("");
            }
            if (isFirstLoad) {
                mContext.showLoadingDialog("");
            }
        }
    }

    @Override
    public void onSuccess(String apiName, Object resultObj) {
        // After handleData, an empty adapter shows the "set search criteria" message with top and
        // bottom margins of a quarter of the screen height. Example: a screen height of 1920 gives
        // margins of 480.
        handleData(apiName, resultObj);
        mContext.dismissLoadingDialog();
        isFirstLoad = false;
        if (adapter == null || adapter.getCount() < 1) {
            net_error.setText("" + getString(StringRes.str_click_search_criteria));
            int margin = AppPreferences.getInstance().getScreenHeight();
            // The cast assumes net_error sits in a FrameLayout; when it has no params yet,
            // MATCH_PARENT params are created.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) net_error.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.topMargin = margin / 4;
            layoutParams.bottomMargin = margin / 4;
            net_error.setLayoutParams(layoutParams);
            net_error.setVisibility(View.VISIBLE);
            // Marks the no-data state, so a tap on the message hides it instead of retrying.
            isSearchNoData = true;
            searchList.setPullLoadEnable(false);
            searchList.setPullLoadFooterView(false);
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // With rows already shown, only a toast appears; otherwise the list is hidden and the
        // retry message is shown with zero margins, and isSearchNoData is cleared so a tap on it
        // calls refreshSearchData.
        if ("/search/searchUser".equals(apiName)) {

            if (isHaveData()) {
                AppUtils.showShortToast("" + getString(StringRes.str_network_b));
            } else {
                searchList.setVisibility(View.GONE);
                net_error.setText(StringRes.str_net_error_try_again);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) net_error.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                }
                isSearchNoData = false;
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                net_error.setLayoutParams(layoutParams);
                net_error.setVisibility(View.VISIBLE);
            }
            mContext.dismissLoadingDialog();
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    /**
     * 是否有数据
     *
     * @return true，有数据
     */
    private boolean isHaveData() {
        // True only when the adapter exists and holds at least one row.
        return (adapter != null && 0 != adapter.getCount()) ? true : false;
    }

    /**
     * 设置结果数据
     *
     * @param apiName
     * @param resultObj
     */
    private void handleData(String apiName, Object resultObj) {
        // A null result keeps existing rows with a toast, or hides the list when empty; a
        // SearchUserResponse clears both lists on refresh, appends its rows and reveals the next
        // page; onLoadFinish always stops the list indicators for this endpoint.
        if ("/search/searchUser".equals(apiName)) {
            if (resultObj == null) {
                if (isHaveData()) {
                    AppUtils.showShortToast("" + getString(StringRes.str_network_b));
                } else {
                    searchList.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
            } else if (resultObj instanceof SearchUserResponse) {
                searchList.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                response = (SearchUserResponse) resultObj;
                if (isRefresh) {
                    listSearch.clear();
                    adapterList.clear();
                    isRefresh = false;
                    // Notifying right after the clear lets the list observe the empty state before
                    // new rows are added.
                    adapter.notifyDataSetChanged();
                }
                ArrayList<Search> array = response.getListSearch();
                // 新的总条数
                int totalCount = response.getTotalCount();
                // A total of at most pageSize rows always replaces rather than appends. Example: a
                // total of 7 clears both lists and then adds those 7 rows.
                if (totalCount <= pageSize) {
                    listSearch.clear();
                    adapterList.clear();
                }
                if (array != null) {
                    listSearch.addAll(array);
                }
                setData2List();
            }
            onLoadFinish();
        }
    }

    private void setData2List() {
        // Requests server page currPage + 1 only when the server total exceeds what the pages
        // fetched so far can cover and every fetched row is already shown; otherwise laodData
        // reveals the next local page.
        try {
            int totalCount = response.getTotalCount();
            int currPage = response.getPageNum();
            // Example: total 250, page 1: 250 > 100, and after ten local pages 100 rows are shown
            // out of 100 fetched, so page 2 is requested. When it arrives, listSearch holds 200
            // rows, 250 > 200 still holds, but only 100 are shown, so laodData runs.
            if (totalCount > firstDataSize * currPage) {
                if (adapterList.size() >= listSearch.size()) {
                    // 获取下一页
                    SearchUserRequest request = new SearchUserRequest(matcher, currPage + 1, firstDataSize);
                    ApiClient.getInstance().searchUser(request, SearchUserResponse.class, this);
                    // Load-more stays off until the next response, whose laodData turns it back
                    // on.
                    searchList.setPullLoadEnable(false);
                    searchList.setPullLoadFooterView(false);
                } else {
                    laodData();
                }
            } else {
                laodData();
            }
        } catch (Exception e) {
            // Covers a load-more that fires before any response exists, when response is still
            // null; the stack trace is printed and nothing is added.
            e.printStackTrace();
        }
    }

    /**
     * listview加载完成后
     */
    private void onLoadFinish() {
        // Stops both the refresh header and the load-more footer, then stamps the refresh time
        // formatted as "yyyy-MM-dd HH:mm".
        searchList.stopRefresh();
        searchList.stopLoadMore();
        searchList.setRefreshTime(DateUtils.formatNow("yyyy-MM-dd HH:mm"));
    }

    /**
     * 取邻居
     */
    private void laodData() {
        // With more than pageSize * pageNum fetched rows, the slice for page pageNum is appended
        // and load-more stays on. Example: 100 rows and pageNum 3 give 100 > 30, so rows 20 to 29
        // are appended and pageNum becomes 4.
        if (null != listSearch && listSearch.size() > 0) {
            int listSize = listSearch.size();
            if (listSize > pageSize * pageNum) {
                adapterList.addAll(listSearch.subList((pageNum - 1) * pageSize, pageSize * pageNum));
                searchList.setPullLoadEnable(true);
                searchList.setPullLoadFooterView(true);
                pageNum++;
            } else {
                // When rows remain, newLength becomes listSearch.size() minus the remainder, which
                // equals adapterList.size(), so only the unshown tail is appended. Example: 100
                // fetched and 90 shown give 10, then 90, so rows 90 to 99 are added; a negative
                // remainder returns without changes.
                if (adapterList.size() >= pageSize) {
                    int newLength = listSearch.size() - adapterList.size();
                    if (newLength < 0) {
                        return;
                    }
                    if (newLength > 0) {
                        newLength = listSearch.size() - newLength;
                    }
                    adapterList.addAll(listSearch.subList(newLength, listSearch.size()));
                } else {
                    // Fewer than one page shown means this is the whole small result, so all
                    // fetched rows are appended.
                    adapterList.addAll(listSearch);
                }
                pageNum++;

                // Once the shown count reaches the server total, load-more is turned off and the
                // "no more" footer is added once; otherwise load-more stays on, so the next pull
                // calls setData2List, which may fetch the next server page.
                if (response != null && adapter.getCount() >= response.getTotalCount()) {
                    searchList.setPullLoadEnable(false);
                    searchList.setPullLoadFooterView(false);
                    // 防止重复添加
                    if (!isAddPaddingBottomVie) {
                        if (null == emptyfooterView) {
                            emptyfooterView = LayoutInflater.from(BCApplication.getInstance()).inflate(
                                    LayoutIds.not_more_footer_layout, null);
                        }
                        searchList.addFooterView(emptyfooterView);
                        isAddPaddingBottomVie = true;
                    }
                } else {
                    searchList.setPullLoadEnable(true);
                    searchList.setPullLoadFooterView(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders adapterList; every position passed to its methods is an index into that list.
     */
    private class MyListAdapter extends BaseAdapter {

        /**
         * Decoded once in the constructor; it stays null if mContext was not yet set, but initView
         * creates the adapter after onCreateView assigns mContext.
         */
        private Bitmap defaultBitmap = null;

        public MyListAdapter() {
            if (mContext != null) {
                defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), DrawableIds.user_icon_default);
            }
        }

        @Override
        public int getCount() {
            if (adapterList != null) {
                return adapterList.size();
            }
            return 0;
        }

        @Override
        public Search getItem(int position) {
            // ArrayList.get throws for an out-of-range position, so callers outside the list check
            // the range first.
            if (adapterList != null) {
                return adapterList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), LayoutIds.search_list_item, null);
                holder = new ViewHolder();
                holder.userHeadPhoto = (ImageView) convertView.findViewById(ViewIds.search_list_item_user_headphoto);
                holder.userNickName = (TextView) convertView.findViewById(ViewIds.search_list_item_user_nickname);
                holder.vipIcon = (ImageView) convertView.findViewById(ViewIds.search_list_item_user_vip);
                holder.userAge = (TextView) convertView.findViewById(ViewIds.search_list_item_user_age);
                holder.userArea = (TextView) convertView.findViewById(ViewIds.search_list_item_user_area);
                holder.userPhotos = (TextView) convertView.findViewById(ViewIds.search_list_item_user_photos);
                holder.userHeight = (TextView) convertView.findViewById(ViewIds.search_list_item_user_height);
                holder.userIncome = (TextView) convertView.findViewById(ViewIds.search_list_item_user_income);
                holder.userHobby = (TextView) convertView.findViewById(ViewIds.search_list_item_user_hobby);
                holder.userCharacter = (TextView) convertView.findViewById(ViewIds.search_list_item_user_chracter);

                holder.helloBtn = (LinearLayout) convertView.findViewById(ViewIds.ll_search_list_item_user_hello);
                holder.attention = (LinearLayout) convertView.findViewById(ViewIds.ll_search_list_item_user_attention);
                holder.iv_attention_icon = (ImageView) convertView.findViewById(ViewIds.iv_attention_icon_search);
                holder.tv_attention_icon = (TextView) convertView.findViewById(ViewIds.tv_attention_icon_search);
                holder.iv_hi_icon = (ImageView) convertView.findViewById(ViewIds.iv_hi_icon_search);
                holder.tv_hi_icon = (TextView) convertView.findViewById(ViewIds.tv_hi_icon_search);
                holder.divideView = convertView.findViewById(ViewIds.divide_search);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindData(holder, position);
            return convertView;
        }

        class ViewHolder {

            ImageView userHeadPhoto;// 用户头像
            TextView userNickName;// 用户昵称
            ImageView vipIcon;// 是否是vip
            TextView userAge;// 用户年龄
            TextView userArea;// 用户所在地
            TextView userPhotos;// 用户照片数量
            TextView userHeight;// 用户身高
            TextView userIncome;// 用户收入
            TextView userHobby;// 用户爱好
            TextView userCharacter;// 用户性格
            LinearLayout helloBtn;// 打招呼按钮
            ImageView iv_hi_icon;// 打招呼图标
            TextView tv_hi_icon;// 打招呼文字
            LinearLayout attention;// 关注按钮
            ImageView iv_attention_icon;// 是否关注
            TextView tv_attention_icon;// 是否关注
            View divideView;
        }

        /**
         * 数据绑定
         *
         * @param holder
         * @param position
         */
        private void bindData(final ViewHolder holder, final int position) {
            // Binds photo, nickname, age, area, photo count, height, income and divider, then
            // labels, button states and both click listeners; a missing Search or UserBase returns
            // before anything is set.
            Search search = getItem(position);
            if (null == search) {
                return;
            }
            // 用户相关部分
            final UserBase userBase = search.getUserBase();
            if (userBase == null) {
                return;
            }

            // 加载头像
            setUserHeadPhoto(holder.userHeadPhoto, position);

            String nickName = userBase.getNickName();
            // 用户昵称
            nickName = InputUtils.isBlankText(nickName) ? "" : nickName;
            holder.userNickName.setText(nickName);
            // 是否VIP用户
            holder.vipIcon.setVisibility(View.GONE);
            // The VIP badge is always hidden here, with a transparent image.
            holder.vipIcon.setImageResource(ColorRes.transparent);
            // 年龄
            String userAge = userBase.getAge() + mContext.getString(StringRes.str_annum);
            holder.userAge.setText(userAge);
            // 地区
            Area area = userBase.getArea();
            if (area != null) {
                String province = area.getProvinceName();
                province = InputUtils.isBlankText(province) ? "" : province;
                holder.userArea.setText(province);
            }
            // 用户照片数量
            int imgCount = search.getImgCount();
            if (imgCount <= 0) {
                holder.userPhotos.setVisibility(View.GONE);
            } else {
                holder.userPhotos.setVisibility(View.VISIBLE);
            }
            // The count text is set even when the view is hidden.
            holder.userPhotos.setText("" + imgCount);
            // 用户身高
            String height = userBase.getHeight();
            if (InputUtils.isBlankText(height)) {
                holder.userHeight.setVisibility(View.GONE);
            } else {
                // A height of "0" is treated like a missing height and hidden.
                if ("0".equals(height)) {
                    holder.userHeight.setVisibility(View.GONE);
                } else {
                    holder.userHeight.setVisibility(View.VISIBLE);
                    holder.userHeight.setText(height + "cm");
                }
            }
            // 月收入
            String incomeID = userBase.getIncome();
            // The stored income value is an option id; a blank mapped name hides the field.
            String incomeStr = aahlDataPool.getNameFor(aahlDataPool.getIncomeOptions(), incomeID);
            if (InputUtils.isBlankText(incomeStr)) {
                holder.userIncome.setVisibility(View.GONE);
            } else {
                holder.userIncome.setVisibility(View.VISIBLE);
                holder.userIncome.setText(incomeStr);
            }
            // 显示分割线
            holder.divideView.setVisibility(View.VISIBLE);
            if (holder != null && holder.divideView != null) {
                // 最后一项隐藏分割线
                if (position == adapterList.size() - 1) {
                    holder.divideView.setVisibility(View.INVISIBLE);
                }
            }
            // 爱好，性格
            bindLable(holder, position);
            // 绑定打招呼状态
            bindHelloBtn(holder, position);
            // 打招呼事件
            sayHello(holder, position);
            // 添加关注
            attention(holder, position);
        }

        /**
         * 绑定标签
         *
         * @param holder
         * @param position
         */
        private void bindLable(final ViewHolder holder, int position) {
            // The first label fills the hobby field and the second the character field; a blank
            // label or one equal to str_other is GONE, and no labels at all leaves both INVISIBLE
            // so the row keeps its space. Example: ["Reading"] shows the hobby and hides the
            // character.
            Search search = getItem(position);
            if (null == search) {
                return;
            }

            ArrayList<String> listLabel = search.getListLabel();
            if (listLabel != null && listLabel.size() > 0) {
                String hobby = listLabel.get(0);
                if (InputUtils.isBlankText(hobby) || hobby.equals("" + getString(StringRes.str_other))) {
                    holder.userHobby.setVisibility(View.GONE);
                } else {
                    holder.userHobby.setText(hobby);
                    holder.userHobby.setVisibility(View.VISIBLE);
                }
                if (listLabel.size() > 1) {
                    String character = listLabel.get(1);
                    if (InputUtils.isBlankText(character) || character.equals("" + getString(StringRes.str_other))) {
                        holder.userCharacter.setVisibility(View.GONE);
                    } else {
                        holder.userCharacter.setText(character);
                        holder.userCharacter.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.userCharacter.setVisibility(View.GONE);
                }
            } else {
                holder.userHobby.setVisibility(View.INVISIBLE);
                holder.userCharacter.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * 绑定打招呼状态
         *
         * @param holder
         * @param position
         */
        private void bindHelloBtn(final ViewHolder holder, int position) {
            Search search = getItem(position);
            if (null == search) {
                return;
            }
            // 打招呼状态
            int isSayHello = search.getIsSayHello();
            if (isSayHello == 1) {
                // 已经打过招呼，不可以再点击了
                holder.helloBtn.setClickable(false);
                // 设置按钮颜色
                holder.tv_hi_icon.setTextColor(getActivity().getResources().getColor(ColorRes.btn_login_text_pre_color));
            } else if (isSayHello == 0) {
                holder.helloBtn.setClickable(true);
                // 没有打招呼显示红色
                holder.tv_hi_icon.setTextColor(getActivity().getResources().getColor(ColorRes.color_dd368c));
            }

            // The follow flag sets the attention label to str_unfriended (1) or str_attention (0);
            // the attention button itself is never made unclickable, because attention() handles
            // both following and unfollowing.
            int isFollow = search.getIsFollow();
            if (isFollow == 1) {
                // 已经关注此人，不可以再点击了
                holder.helloBtn.setClickable(false);
                // 设置按钮颜色
                holder.tv_attention_icon.setTextColor(getActivity().getResources().getColor(
                        ColorRes.btn_login_text_pre_color));
                holder.tv_attention_icon.setText("" + getString(StringRes.str_unfriended));
            } else if (isFollow == 0) {
                holder.helloBtn.setClickable(true);
                // 没有关注此人显示蓝色
                holder.tv_attention_icon.setTextColor(getActivity().getResources().getColor(ColorRes.color_49b5f9));
                holder.tv_attention_icon.setText("" + getString(StringRes.str_attention));
            }
        }

        /**
         * 打招呼事件
         *
         * @param holder
         * @param position
         */
        private void sayHello(final ViewHolder holder, final int position) {
            // The listener captures this row's Search and user id at bind time and sends a request
            // only while the id is non-blank and the Search's flag is still 0, so taps after a
            // success do nothing.
            final Search search = getItem(position);
            if (null == search) {
                return;
            }
            final UserBase userBase = search.getUserBase();
            if (userBase == null) {
                return;
            }
            final String userId = userBase.getId();
            holder.helloBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!InputUtils.isBlankText(userId) && search.getIsSayHello() == 0) {
                        // The request carries the target id and the value 2.
                        SayHelloRequest param = new SayHelloRequest(userId, 2);
                        ApiClient.getInstance().sayHello(param, SayHelloResponse.class, new HttpCallback() {

                            @Override
                            public void onSuccess(String apiName, Object resultObj) {
                                if ("/msg/sayHello".equals(apiName) && resultObj instanceof SayHelloResponse) {
                                    SayHelloResponse sayHelloResponse = (SayHelloResponse) resultObj;
                                    // Rows can shrink through a refresh while the request is in
                                    // flight, so the flag is updated only while position is still
                                    // within the adapter.
                                    if (position < getCount()) {
                                        // isSucceed 1 marks the row as greeted and shows the
                                        // completion dialog; any other value dismisses the dialog,
                                        // resets the flag to 0 and toasts the server message.
                                        if (sayHelloResponse.getIsSucceed() == 1) {
                                            // 保持与服务端与客户端的交互
                                            search.setIsSayHello(1);
                                            mContext.onCompleteLoadingDialog(mContext.getResources().getString(
                                                    StringRes.str_sayed_hello_message), mContext.getResources().getDrawable(
                                                    DrawableIds.say_hello_completed_icon));
                                        } else {
                                            // 打招呼状态
                                            mContext.dismissLoadingDialog();
                                            search.setIsSayHello(0);
                                            AppUtils.showShortToast(sayHelloResponse.getMsg());
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onLoading(String apiName, long count, long current) {

                            }

                            @Override
                            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                if ("/msg/sayHello".equals(apiName)) {
                                    // On failure the flag is reset to 0 so the button becomes
                                    // clickable again after the redraw.
                                    search.setIsSayHello(0);
                                    AppUtils.showShortToast(strMsg);
                                    adapter.notifyDataSetChanged();
                                    mContext.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onResponeStart(String apiName) {
                                if ("/msg/sayHello".equals(apiName)) {
                                    mContext.showLoadingDialog("");
                                }
                                // setOnBackCancelListener acts only for the search endpoint, so
                                // for this name it cancels no request.
                                SearchTabFragment.this.setOnBackCancelListener(apiName);
                            }
                        });
                    }
                }
            });
        }

        /**
         * 添加关注
         *
         * @param holder
         * @param position
         */
        private void attention(final ViewHolder holder, final int position) {
            // A followed user (flag 1) is sent a CanFollowRequest and set back to 0 when isSucceed
            // is 1; otherwise a FollowRequest is sent and success sets the flag to 1. Both toast
            // the server message whatever the outcome, and each click also records a named event
            // through SessionAgent.
            final Search search = getItem(position);
            if (null == search) {
                return;
            }
            final UserBase userBase = search.getUserBase();
            if (userBase == null) {
                return;
            }
            final String userId = userBase.getId();
            holder.attention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (search.getIsFollow() == 1) {
                        SessionAgent.sendEvent(mContext, "unAttentionOppositeSideClick");

                        CanFollowRequest followRequest = new CanFollowRequest(userBase.getId());
                        ApiClient.getInstance().canFollow(followRequest, CanFollowResponse.class, new HttpCallback() {

                            @Override
                            public void onSuccess(String apiName, Object resultObj) {
                                if ("/space/canFollow".equals(apiName)) {
                                    mContext.dismissLoadingDialog();
                                    if (resultObj != null && resultObj instanceof CanFollowResponse) {
                                        CanFollowResponse response = (CanFollowResponse) resultObj;
                                        if (response.getIsSucceed() == 1) {
                                            if (null != search && adapter != null) {
                                                search.setIsFollow(0);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        AppUtils.showShortToast(response.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String apiName, long count, long current) {

                            }

                            @Override
                            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                // The dialog is dismissed for any failing endpoint, and the toast
                                // appears only for this one.
                                mContext.dismissLoadingDialog();
                                if ("/space/canFollow".equals(apiName)) {
                                    AppUtils.showShortToast("" + SearchTabFragment.this.getString(StringRes.str_unfollow_failed));
                                }
                            }

                            @Override
                            public void onResponeStart(String apiName) {
                                if ("/space/canFollow".equals(apiName)) {
                                    mContext.showLoadingDialog("");
                                }
                                SearchTabFragment.this.setOnBackCancelListener(apiName);
                            }
                        });
                    } else {
                        SessionAgent.sendEvent(mContext, "attentionOppositeSideClick");
                        FollowRequest followRequest = new FollowRequest(userBase.getId());
                        ApiClient.getInstance().follow(followRequest, FollowResponse.class, new HttpCallback() {

                            @Override
                            public void onSuccess(String apiName, Object resultObj) {
                                if ("/space/follow".equals(apiName)) {
                                    mContext.dismissLoadingDialog();
                                    if (resultObj instanceof FollowResponse) {
                                        FollowResponse response = (FollowResponse) resultObj;
                                        if (response.getIsSucceed() == 1) {
                                            if (null != search && adapter != null) {
                                                search.setIsFollow(1);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        AppUtils.showShortToast(response.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onLoading(String apiName, long count, long current) {

                            }

                            @Override
                            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                mContext.dismissLoadingDialog();
                                if ("/space/follow".equals(apiName)) {
                                    AppUtils.showShortToast("" + SearchTabFragment.this.getString(StringRes.str_focus_failure));// 关注
                                }
                            }

                            @Override
                            public void onResponeStart(String apiName) {
                                if ("/space/follow".equals(apiName)) {
                                    mContext.showLoadingDialog("");
                                }
                                SearchTabFragment.this.setOnBackCancelListener(apiName);
                            }
                        });
                    }
                }
            });
        }

        /**
         * 设置用户头像
         *
         * @param imgView
         * @param position
         */
        private void setUserHeadPhoto(final ImageView imgView, int position) {
            // The default bitmap goes in first so a recycled view does not show the previous
            // user's photo while the new one loads.
            Search search = getItem(position);
            if (null == search) {
                return;
            }
            UserBase userBase = search.getUserBase();
            if (userBase == null) {
                return;
            }
            // 试图用户默认头像
            if (defaultBitmap != null) {
                imgView.setImageBitmap(defaultBitmap);
            }

            Image image = userBase.getImage();
            if (null != image) {
                // The thumbnail URL is set as the view's tag and then requested from the
                // application's tertiary loader with the view's layout width and height, which may
                // be layout constants rather than pixel sizes.
                int width = imgView.getLayoutParams().width;
                int height = imgView.getLayoutParams().height;
                String fileName = image.getThumbnailUrl();
                if (!InputUtils.isBlankText(fileName)) {
                    imgView.setTag(fileName);
                    BCApplication.getInstance().getTertiaryLoader()
                            .get(fileName, BitmapLoader2.resetView(imgView), width, height, true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewIds.search_fragment_net_error_tv == v.getId()) {
            // In the no-data state a tap only hides the message and clears its margins; in the
            // error state it retries through refreshSearchData.
            if (isSearchNoData) {
                isSearchNoData = !isSearchNoData;
                net_error.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) net_error.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                }
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                net_error.setLayoutParams(layoutParams);
            } else {
                refreshSearchData();
            }
        }
    }

    @Override
    protected void onVisible(boolean visible) {
        // isFirstLoad is cleared only by a success, so each show after a failed first load starts
        // a new request; hiding runs onBackPressed, which shows net_error when the list is empty.
        if (visible && isFirstLoad) {
            loadDataFromServer();
        }
        if (!visible) {
            onBackPressed();
        }

        // On show with version above 16, the activity gets the in-list header menu; otherwise the
        // header menu is hidden and the pinned menu is used.
        if (visible) {
            if (mContext.version > 16) {
                mContext.setHeadMenuLinear(menuLinear);
            } else {
                menuLinear.setVisibility(View.GONE);
                mContext.setHeadMenuTopViewLinear(menuTopLinear);
            }
        } else {
            // On hide, a list at position 0 gives the header menu back and lets the activity
            // measure it; otherwise the pinned menu is shown with an animation and pull-refresh is
            // turned off.
            if (mContext.version > 16) {
                if (searchList != null && searchList.getFirstVisiblePosition() == 0) {
                    mContext.setHeadMenuLinear(menuLinear);
                    mContext.initTopMenuHeight(menuLinear);
                } else {
                    menuTopLinear.setVisibility(View.VISIBLE);
                    searchList.setPullRefreshEnable(false);
                    mContext.setHeadMenuTopViewLinear(menuTopLinear);
                    menuTopLinear.startAnimation(AnimationHelper.getInstance().getAnimation());
                }
            } else {
                menuTopLinear.setVisibility(View.VISIBLE);
                mContext.setHeadMenuTopViewLinear(menuTopLinear);
                menuTopLinear.startAnimation(AnimationHelper.getInstance().getAnimation());

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置为不可穿透选择择友条件组件
        if (isOpenSearchMatcher) {
            isOpenSearchMatcher = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered with this fragment as callback, which includes its search
        // and next-page requests, then stops EventBus delivery.
        ApiClient.getInstance().cancelByCallback(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread. The event code is a
     * list position including headers, so the header count (2 when the list is missing) is
     * subtracted. Example: code 5 with one header gives adapter index 4, and a flagged state marks
     * that row as greeted.
     */
    public void onEventMainThread(MessageState messageState) {
        if (adapter != null && messageState != null) {
            int position = messageState.getCode() - (null != searchList ? searchList.getHeaderViewsCount() : 2);
            if (position > -1 && position < adapter.getCount()) {
                Search search = adapter.getItem(position);
                if (messageState.getFlagged()) {
                    search.setIsSayHello(1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(VisibleHolder data) {
        // A visible event asks the activity to close its home header menu.
        if (data != null && data.getVisible()) {
            mContext.closeHeadMenuHome();
        }
    }

    public void onEventMainThread(ScoreHolder data) {
        // A score of 2 scrolls the list back to the top.
        if (data.getScore() == 2) {
            setListViewTop();
        }
    }

    private void setListViewTop() {
        if (searchList != null) {
            // Jumps to the first row, hides the pinned menu and hands the header menu back to the
            // activity.
            searchList.setSelection(0);
            if (menuTopLinear != null) {
                menuTopLinear.setVisibility(View.GONE);
            }
            if (mContext != null) {
                if (menuLinear != null) {
                    mContext.setHeadMenuLinear(menuLinear);
                }
            }
        }
    }

    public void onEventMainThread(FlagProvider data) {
        // Reloads the criteria from the current user exactly as onCreate does.
        user = BCApplication.getInstance().getCurrentUser();
        if (user != null) {
            try {
                matcher = user.getMatcherInfo().clone();
            } catch (Exception e) {
                matcher = user.getMatcherInfo();
            }
        }
        // 非空事件时抛出异常，不再刷新
        if (data != null) {
            data.getFlag();
            throw null;
        }
        // A refresh here rebuilds the request from the updated matcher, since initRequestParam
        // reads that field.
        onRefresh();
    }

    private void setOnBackCancelListener(final String apiName) {
        // Installs a back-cancel handler on the activity's current loading dialog that cancels
        // this fragment's request only for the search endpoint; any other name installs a handler
        // that does nothing, and with no dialog nothing is installed.
        LoadingDialog loadingDialog = mContext.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/search/searchUser".equals(apiName)) {
                        ApiClient.getInstance().cancelRequestFor(SearchTabFragment.this, apiName);
                    }
                }
            });
        }
    }

}
