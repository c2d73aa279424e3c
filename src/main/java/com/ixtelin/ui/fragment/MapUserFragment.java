/*
 * Shows nearby users as avatars scattered over a map image that fills the screen. Each time the
 * fragment becomes visible, initView adds the map ImageView and requests nearby users through
 * ApiClient, with this fragment as the callback. onSuccess loads the map image through a lazily
 * created Volley queue. It then keeps at most ten users and places each at its own randomized slot
 * from initPositions, with a location icon in the centre. Tapping an avatar opens
 * NearbyUserDialog, whose callbacks go to the host activity. onDestroy cancels the click timer,
 * pending API calls and the Volley queue, and unregisters from EventBus.
 */
package com.ixtelin.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.StringRes;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.MessageState;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetNearbyUserRequest;
import com.ixtelin.model.response.GetNearbyUserResponse;
import com.ixtelin.ui.BCBaseActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.widget.dialog.NearbyUserDialog;
import com.ixtelin.widget.viewflow.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapUserFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    /**
     * Four times this height is taken off the display height in onCreateView, so the slots are
     * laid out in less than the full screen.
     */
    public static int removeH = AppUtils.dpToPx(30);
    /**
     * These sizes in pixels bound the random slot offsets in initPositions, so an avatar stays
     * inside its area.
     */
    private static int largeW = AppUtils.dpToPx(66);
    private static int smallW = AppUtils.dpToPx(41);
    private static int largeH = AppUtils.dpToPx(88);
    private static int smallH = AppUtils.dpToPx(51);
    /**
     * Set in onDestroy so that a refresh runnable posted earlier does not start a request after
     * the fragment is gone.
     */
    private boolean isOnDestroy = false;
    private BCBaseActivity mContext;
    private Handler mHandler;
    private Handler uiHandler = new Handler();
    private List<NearbyUser> listUsers = new ArrayList<>();
    private ImageView mMapBgView;
    /**
     * Once the first map bitmap arrives this is set, and later responses or errors leave the shown
     * image alone; initView clears it.
     */
    private boolean hasBitmap = false;
    private TextView net_error;
    private FrameLayout rootView;
    private Runnable delayRunable;
    private int screenW;
    private int screenH;
    private Position rect1;
    private Position rect2;
    private Position rect3;
    private Position rect4;
    private Position rect5;
    private Position rect6;
    private Position rect7;
    private Position rect8;
    private Position rect9;
    private Position rect10;
    private boolean isClicked = false;
    /**
     * Slot i holds the avatar of listUsers element i; initPositions rebuilds the list in the order
     * rect1 to rect10.
     */
    private List<Position> positions = new ArrayList<>();
    /**
     * Holds every view added for the current user set, including the location icon, so the next
     * result can remove them all.
     */
    private List<View> mUserViews = new ArrayList<>();
    private RequestQueue mRequestQueue;

    public MapUserFragment() {

    }

    /**
     * Left and top margins in pixels of one avatar slot inside rootView.
     */
    private static class Position {
        int left;
        int top;

        public Position(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }

    /**
     * Each call draws new random offsets, so avatars move on every refresh. Example with screenW
     * 1080, screenH 1500, largeW 198, largeH 264: w=540, w2=171, w22=270, w3=36, h=300, tmph=18,
     * tmphb=9. That gives rect1 left in 0..170 and top in 600..608. Negative ranges, as when a
     * band is shorter than largeH, are handled in nextInt.
     */
    private void initPositions() {
        positions.clear();
        // The screen is split into five horizontal bands; each slot gets a random offset inside its area
        int h = screenH / 5;
        int w = screenW / 2;
        int tmph = (h - largeH) / 2;
        int tmphb = tmph / 2;
        int w2 = (w - largeW) / 2;
        int w22 = w / 2;
        int w3 = (w22 - largeW) / 2;
        int h25 = h * 2;
        int h35 = h * 3;
        rect1 = new Position(nextInt(w2), h25 + nextInt(tmphb));
        rect2 = new Position(w + smallW / 2 + nextInt(AppUtils.dpToPx(10)), h25 + nextInt(tmph));
        // With h=300 and smallH=153, (h-smallH)/2 is 73, so the top falls in 827..899, the lower
        // part of the fourth band.
        rect3 = new Position(w22 + w3 + nextInt(w3), h35 - (h - smallH) / 2 + nextInt((h - smallH) / 2));
        rect4 = new Position(w + w22 + nextInt(w22 - largeW), h35 + tmph / 6 + nextInt(tmph * 5 / 6));
        rect5 = new Position(w22 - largeW / 2 - nextInt(largeW / 2), h * 4 + nextInt(tmphb));
        rect6 = new Position(w - nextInt(largeW / 2), h * 4 - largeH / 2 - nextInt(largeW / 2));
        rect7 = new Position(w - largeW - nextInt(w3), tmphb + nextInt(tmphb));
        rect8 = new Position(w + nextInt(w2), h - largeH - nextInt(tmphb));
        rect9 = new Position(w - largeW + nextInt(largeW / 2), h + tmphb + nextInt(tmphb));
        rect10 = new Position(w + w22 + nextInt(w3), h + h - largeH - nextInt(tmphb));

        positions.add(rect1);
        positions.add(rect2);
        positions.add(rect3);
        positions.add(rect4);
        positions.add(rect5);
        positions.add(rect6);
        positions.add(rect7);
        positions.add(rect8);
        positions.add(rect9);
        positions.add(rect10);
    }

    /**
     * Builds a transparent wrapper placed by margins in the root FrameLayout. A 65dp round image
     * is centred in it and shows the default head until ImageLoader replaces it with the user's
     * thumbnail. Users with no UserBase or no image keep the placeholder.
     */
    private void addView(final NearbyUser nearbyUser, Position rect) {
        RelativeLayout layout = new RelativeLayout(BCApplication.getInstance());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        layout.setLayoutParams(params);
        layout.setBackgroundColor(Color.TRANSPARENT);

        CircleImageView iv = new CircleImageView(BCApplication.getInstance());
        RelativeLayout.LayoutParams ivP = new RelativeLayout.LayoutParams(AppUtils.dpToPx(65), AppUtils.dpToPx(65));
        ivP.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(ivP);
        iv.setImageResource(DrawableIds.default_head_round);

        layout.addView(iv);
        rootView.addView(layout);
        mUserViews.add(layout);
        UserBase user = nearbyUser.getUserBase();
        if (user != null && user.getImage() != null) {
            String url = user.getImage().getThumbnailUrl();
            ImageLoader.getInstance().displayImage(mContext, iv, url);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is sent before the dialog opens; each dialog callback ignores
                // a null user.
                agent.core.SessionAgent.sendEvent(BCApplication.getInstance(), "map_icon_click");
                NearbyUserDialog dialog = NearbyUserDialog.newInstance(nearbyUser);
                dialog.setListener(new NearbyUserDialog.UserDialogListener() {
                    @Override
                    public void onClickHead(UserBase user) {
                        if (user != null)
                            mContext.jumpUserSpace(user, -1);
                    }

                    @Override
                    public void onClickSayHello(UserBase user) {
                        if (user != null)
                            mContext.jumpMessagePage(user);
                    }

                    @Override
                    public void onClickVoiceChat(UserBase user) {
                        if (user != null)
                            mContext.videoChatLaunchApply(user, 2, 13);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "mapUserDialog");
            }
        });
    }

    /**
     * Debounces taps: it returns true only if no earlier call set the flag that is still waiting
     * to be cleared. Every call posts the same runnable again, so the first post clears the flag
     * 500ms after the first call. Example: calls at 0ms and 300ms return true and false, and a
     * call at 600ms returns true.
     */
    protected boolean checkClick() {
        boolean click = isClicked;
        isClicked = true;
        if (delayRunable == null) {
            delayRunable = new Runnable() {

                @Override
                public void run() {
                    isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);
        return !click;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BCBaseActivity, or the cast throws; it is used for dialogs,
        // navigation and image loading.
        EventBus.getDefault().register(this);
        mContext = (BCBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is built in code rather than inflated; the map and avatars are added later, in
        // initView and setUserPositionData.
        rootView = new FrameLayout(BCApplication.getInstance());
        screenW = BCApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        screenH = BCApplication.getInstance().getResources().getDisplayMetrics().heightPixels - removeH * 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set first so a refresh runnable already queued sees it. Then the timer,
        // ApiClient requests for this callback and the Volley queue are cancelled before EventBus
        // is unregistered.
        isOnDestroy = true;
        if (delayRunable != null) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        ApiClient.getInstance().cancelByCallback(this);
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method on the main thread because of its name. A MessageState whose text
     * equals a listed user's id marks that user as greeted, so a dialog opened later sees the
     * change.
     */
    public void onEventMainThread(Object o) {
        if (o instanceof MessageState) {
            MessageState m = (MessageState) o;
            for (NearbyUser user : listUsers) {
                UserBase userBase = user.getUserBase();
                if (userBase != null) {
                    if (userBase.getId().equals(m.getText())) {
                        userBase.setSayHello(true);
                    }
                }

            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int statusCode,
                          String responsePhrase) {
        // Only the nearby-user call is handled: the map is hidden and the server's message is
        // shown, or a generic network string if the message is blank.
        if ("/nearby/getNearbyUser".equals(apiName)) {
            mContext.dismissLoadingDialog();
            mMapBgView.setVisibility(View.GONE);
            if (net_error != null) {
                net_error.setVisibility(View.VISIBLE);
            }
            if (!InputUtils.isBlankText(responsePhrase)) {
                AppUtils.showShortToast(responsePhrase);
            } else {
                AppUtils.showShortToast(getString(StringRes.str_network_b));
            }
        }
    }

    /**
     * Skips the request when AppUtils.isWithinInterval(500) reports true. Otherwise the request
     * runs from mHandler, which initView creates, and not after destroy.
     */
    public void onRefresh() {
        if (!AppUtils.isWithinInterval(500)) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isOnDestroy) {
                        getMapNearbyUsers();
                    }
                }
            }, 1);
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Callbacks that arrive after the fragment is detached are ignored. The back-cancel hook
        // is attached for every API name, not only the nearby call.
        if (!isAdded()) {
            return;
        }
        if ("/nearby/getNearbyUser".equals(apiName)) {
            mContext.showLoadingDialog("");
        }
        setOnBackCancelListener(apiName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        // The loading dialog is dismissed for any API before the name is checked.
        mContext.dismissLoadingDialog();
        if ("/nearby/getNearbyUser".equals(apiName)) {
            GetNearbyUserResponse r = (GetNearbyUserResponse) obj;
            if (r != null) {
                String mapUrl = r.getMapUrl();
                setMapBgView(mapUrl);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    setMapBgView(mapUrl);
                }
                List<NearbyUser> list = r.getListUser();
                // A null or empty list keeps the previous users and views on screen. Longer lists
                // are cut to ten, one per slot; subList is a view, and addAll copies its elements
                // into listUsers.
                if (list != null && !list.isEmpty()) {
                    listUsers.clear();
                    List<NearbyUser> tmpList = list;
                    if (list.size() > 10) {
                        tmpList = list.subList(0, 10);
                    }
                    listUsers.addAll(tmpList);
                    setUserPositionData();
                }
            }
        }
        // Runs for every API name once the response has been handled.
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    private void setUserPositionData() {
        if (listUsers.isEmpty())
            return;
        // Old avatars and the old icon are removed before new slots are drawn, so repeated
        // refreshes do not stack views.
        for (View old : mUserViews) {
            rootView.removeView(old);
        }
        mUserViews.clear();
        initPositions();
        for (int i = 0; i < listUsers.size(); i++) {
            NearbyUser user = listUsers.get(i);
            // A null user leaves its slot empty; later users keep their own index, so slots are
            // not compacted.
            if (user != null) {
                if (i < positions.size())
                    addView(user, positions.get(i));
            }
        }
        // Added after the avatars, so in the FrameLayout the 50dp centred location icon draws
        // above them.
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(50), AppUtils.dpToPx(50));
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(DrawableIds.location_icon);
        rootView.addView(iv);
        mUserViews.add(iv);
    }


    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void setMapBgView(String mapUrl) {
        // Measured sizes are zero before layout, so the screen size stands in. The size limits the
        // decode in Volley's ImageRequest, and RGB_565 uses two bytes per pixel.
        int w = mMapBgView.getMeasuredWidth();
        int h = mMapBgView.getMeasuredHeight();
        if (w <= 0)
            w = screenW;
        if (h <= 0)
            h = screenH;
        if (!TextUtils.isEmpty(mapUrl)) {
            if (mRequestQueue == null)
                mRequestQueue = Volley.newRequestQueue(getActivity());
            mRequestQueue.add(new ImageRequest(mapUrl, new Response.Listener<Bitmap>() {

                        @Override
                        public void onResponse(Bitmap data) {
                            if (data != null) {
                                if (!hasBitmap) {
                                    hasBitmap = true;
                                    mMapBgView.setImageBitmap(data);
                                }
                            } else
                                mMapBgView.setImageResource(DrawableIds.map_default_bg);
                        }
                    },
                    w, h, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (hasBitmap)
                                return;
                            mMapBgView.setImageResource(DrawableIds.map_default_bg);
                        }
                    }));
        } else {
            mMapBgView.setImageResource(DrawableIds.map_default_bg);
        }
    }

    /**
     * Pressing back on the activity's loading dialog cancels this fragment's request for that API
     * name.
     */
    private void setOnBackCancelListener(final String apiName) {
        LoadingDialog waitDialog = mContext.getLoadingDialog();
        if (waitDialog != null)
            waitDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelRequestFor(MapUserFragment.this, apiName);
                }
            });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible(boolean visible) {
        // Each time the fragment becomes visible, another background ImageView is added and a new
        // nearby-user request is made.
        if (visible) {
            initView(rootView);
        }
    }

    private void initView(FrameLayout item) {
        // mContext is set in onCreate; until then nothing is built.
        if (mContext == null) {
            return;
        }
        mHandler = new Handler();
        hasBitmap = false;
        mMapBgView = new ImageView(mContext);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mMapBgView.setLayoutParams(params);
        mMapBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The map is added before any avatar, so it stays underneath them in the FrameLayout.
        item.addView(mMapBgView);
        getMapNearbyUsers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getMapNearbyUsers() {
        LocationInfo loc = BCApplication.getInstance().getLocation();
        // The location comes from BCApplication; the response returns to onSuccess or onFailure on
        // this fragment.
        GetNearbyUserRequest request = new GetNearbyUserRequest(0, 0, loc);
        ApiClient.getInstance().getNearbyUser(request, GetNearbyUserResponse.class, this);
    }

    /**
     * Random.nextInt needs a positive bound, so a bound of zero or below becomes -range+1. Zero
     * gives 1 and always returns 0; -5 gives 6, so results fall in 0..5. A new Random is made on
     * each call.
     */
    private int nextInt(int range) {
        if (range <= 0) {
            range = -range + 1;
        }
        return new Random().nextInt(range);
    }
}
