/*
 * Plays a timed nearby-search sequence, then shows nearby users in a two-column grid, or a dimmed
 * panel with a purchase button for non-SVIP users. On each visible event initView binds the views,
 * starts a ripple, two flicker animations and a counter loop in mHandler that rewrites two texts
 * every 500 ms from random numbers. At 5000 ms the first stage is hidden and isSvipMapNearby picks
 * the final layout from isVipUser. The "/nearby/getNearbyUser" reply fills the grid, and tapping
 * an item opens a NearbyUserDialog. After the buy button or an EmptyMarkerE event, onResume
 * re-checks VIP status through the host activity and applies the layout again.
 */
package com.ixtelin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.model.Image;
import com.ixtelin.model.LocationInfo;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.GetNearbyUserRequest;
import com.ixtelin.model.response.GetNearbyUserResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.MapNearbyGridAdapter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.RippleBackground;
import com.ixtelin.widget.dialog.NearbyUserDialog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 附近九宫格查看
 */
public class MapNearbyGridFragment extends BaseFragment implements View.OnClickListener, HttpCallback {
    private LayoutInflater inflater = null;
    private BCBaseActivity mActivity;
    private View view;
    private RippleBackground mRipplrMapNearby;
    private ImageView mImgMapNearbyHead;
    private TextView mTvMapNearbySvipBtn;
    private RecyclerView mRvMapNearby;
    private RelativeLayout mRlOneMapNearby;
    private LinearLayout mLlTwoMapNearby;
    private RelativeLayout mRlThreeMapNearby;
    private TextView mTvMapNearyRandomOne;
    private TextView mTvMapNearyRandomTwo;
    private ImageView mImgMapNearbyFlickerOne;
    private ImageView mImgMapNearbyFlickerTwo;
    private View mVwMapNearbyBg;
    /**
     * Counts counter ticks; the loop runs while it is 0 to 5, so six ticks, then stops.
     */
    private int mTime = 0;
    private static final int ONE_WHAT = 0;
    /**
     * 1 selects the VIP layout and 0 the purchase layout; any other value leaves the views as they
     * are.
     */
    private int isVipUser;//是否是SVIP用户
    /**
     * Set by the buy button or an EmptyMarkerE event and cleared by the next onResume, which
     * re-checks VIP status once per trigger.
     */
    private boolean isResume = false;
    /**
     * Running total written into both counter texts.
     */
    private int mNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BCBaseActivity) getActivity();

        // Registers onEventMainThread(EmptyMarkerE); onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        
        if (view == null)
            view = inflater.inflate(LayoutIds.map_nearby_layout, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);

        return view;
    }
    
    private void initView(LayoutInflater inflater, View view) {
        mRipplrMapNearby = (RippleBackground) view.findViewById(ViewIds.ripplr_map_nearby);
        mImgMapNearbyHead = (ImageView) view.findViewById(ViewIds.img_map_nearby_head);
        mImgMapNearbyHead = (ImageView) view.findViewById(ViewIds.img_map_nearby_head);
        mTvMapNearbySvipBtn = (TextView) view.findViewById(ViewIds.tv_map_nearby_svip_btn);
        mRvMapNearby = (RecyclerView) view.findViewById(ViewIds.rv_map_nearby);
        mRlOneMapNearby = (RelativeLayout) view.findViewById(ViewIds.rl_one_map_nearby);
        mLlTwoMapNearby = (LinearLayout) view.findViewById(ViewIds.ll_two_map_nearby);
        mRlThreeMapNearby = (RelativeLayout) view.findViewById(ViewIds.rl_three_map_nearby);
        mTvMapNearyRandomOne = (TextView) view.findViewById(ViewIds.tv_map_neary_random_one);
        mTvMapNearyRandomTwo = (TextView) view.findViewById(ViewIds.tv_map_neary_random_two);
        mImgMapNearbyFlickerOne = (ImageView) view.findViewById(ViewIds.img_map_nearby_flicker_one);
        mImgMapNearbyFlickerTwo = (ImageView) view.findViewById(ViewIds.img_map_nearby_flicker_two);
        mVwMapNearbyBg = view.findViewById(ViewIds.vw_map_nearby_bg);

        mTvMapNearbySvipBtn.setOnClickListener(this);
        // getInfo must run before the 5000 ms task, which reads the isVipUser it sets.
        getInfo();
        // Timeline: flicker one at 0 ms, first counter tick and flicker two at 500 ms, both
        // flickers hidden at 3500 ms, final stage at 5000 ms; the six counter ticks end at 3000
        // ms.
        mHandler.sendEmptyMessageDelayed(ONE_WHAT, 500);
        mImgMapNearbyFlickerOne.setVisibility(View.VISIBLE);
        setFlickerAnimation(mImgMapNearbyFlickerOne);
        mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {
               mImgMapNearbyFlickerTwo.setVisibility(View.VISIBLE);
                setFlickerAnimation(mImgMapNearbyFlickerTwo);
           }
        },500);
        mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {
                mImgMapNearbyFlickerOne.setVisibility(View.GONE);
                mImgMapNearbyFlickerTwo.setVisibility(View.GONE);
           }
        },500 + 3000);

        mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //第一阶段隐藏
                    mRlOneMapNearby.setVisibility(View.GONE);
                    mRipplrMapNearby.setVisibility(View.GONE);
                    mVwMapNearbyBg.setVisibility(View.GONE);
                    //第三阶段
                    isSvipMapNearby(isVipUser);
                }
        },5000);

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRvMapNearby.setLayoutManager(layoutManager);
        if (mRipplrMapNearby != null) {
            mRipplrMapNearby.startRippleAnimation();
        }

        getMapNearbyData();
    }


    /**
     * Reads isVipUser and the head thumbnail from the current user; with no user both keep their
     * defaults and no image is loaded.
     */
    private void getInfo() {
        UserBase userBase = BCApplication.getInstance().getCurrentUser();
        if (userBase != null) {
            isVipUser = userBase.getIsVipUser();
            Image headImage = userBase.getImage();
            if (headImage != null) {
                String headUrl = headImage.getThumbnailUrl();
                if (!InputUtils.isBlankText(headUrl)) {
                    ImageLoader.getInstance().displayImage(mActivity, mImgMapNearbyHead, headUrl);
                }
            }
        }
    }

    /**
     * On each ONE_WHAT while mTime is at most 5, adds getRandom(200, 350) to mNum as long as mNum
     * is under 1800, picks getRandom(220, 500) for the second text, writes both texts and queues
     * the next tick 500 ms later. Example: adds of 300 each give 300, 600 up to 1800 on the sixth
     * tick.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ONE_WHAT && mTime <= 5) {
                // "###" formats the whole number without grouping, so Integer.parseInt can read it
                // back.
                DecimalFormat df = new DecimalFormat("###");
                Math.random();
                String strRandomPeriod = df.format(getRandom(200, 350));
                if (mNum < 1800) {
                    mNum = mNum + Integer.parseInt(strRandomPeriod);
                }
                Math.random();
                String strRandom = df.format(getRandom(220, 500));
                mTvMapNearyRandomOne.setText(mNum + " people have been found，picking out users you may be interested in...");
                mTvMapNearyRandomTwo.setText("There are currently " + mNum +" female users found within 5 kilometers of you \n And help you identify the " +strRandom+ " people who are most likely to date you");
                mTime ++;
                mHandler.sendEmptyMessageDelayed(ONE_WHAT, 500);
            }
        }
    };

    //定义一个取随机数的方法，此方法调用1次0-1的随机数，方法可明确范围
    public static int getRandom(int min,int max){
        // Math.random() is in [0, 1) and the cast truncates, so the result runs from min to max
        // minus one, e.g. getRandom(200, 350) gives 200 to 349.
        return (int) (Math.random() * (max - min) + min);
    }
    /**
     * 判断是否是vip用户
     *
     */
    private void isSvipMapNearby(int isVipUser) {
        // VIP: hide the purchase panel, use the plain background and show the grid. Non-VIP:
        // dimmed background and purchase panel, with the grid's visibility unchanged.
        if(isVipUser == 1){
            if(mLlTwoMapNearby != null && mRlThreeMapNearby != null && mRvMapNearby != null){
                mLlTwoMapNearby.setVisibility(View.GONE);
                mRlThreeMapNearby.setBackgroundResource(ColorRes.default_activity_bg);
                mRvMapNearby.setVisibility(View.VISIBLE);
            }
        }else if(isVipUser == 0){
            if(mRlThreeMapNearby != null && mLlTwoMapNearby != null){
                mRlThreeMapNearby.setBackgroundResource(DrawableIds.map_near_dim);
                mLlTwoMapNearby.setVisibility(View.VISIBLE);
            }
        }
    }

    //瀑光效果
    private void setFlickerAnimation(ImageView mImgMapNearbyFlicker) {
        // Fades alpha from 1.0 to 0.4 over 1 s and back, REVERSE with repeat count 3 giving four 1
        // s passes.
        Animation anim = new AlphaAnimation(1.0f, 0.4f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(3);
        mImgMapNearbyFlicker.setAnimation(anim);
    }

    /**
     * Any non-null event marks that VIP status must be re-checked on the next resume.
     */
    public void onEventMainThread(EmptyMarkerE emptyMarkerE) {
        if (emptyMarkerE != null) {
            this.isResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service config reply's isVip value is applied through isSvipMapNearby; the flag is
        // cleared at once so a later resume does not check again.
        if (isResume) {
            if (mActivity != null) {
                mActivity.judgeServiceByType(0, 0, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse response) {
                        int isVip = response.getIsVip();
                        isSvipMapNearby(isVip);
                    }
                });
            }
            isResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
        
    }
    
    @Override
    public void onDestroy() {
        // Drops pending counter ticks and delayed stage tasks so none of them touch the views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Exceptions from unregistering are ignored.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_map_nearby_svip_btn) {//点击开通svip
            StatisticsManager.getInstance().onEvent("NearbyVipIntercept");
            isResume = true;
            // isResume is set before leaving, so returning from the purchase screen re-checks VIP
            // status.
            mActivity.jumpBuyService(0, 27);
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
            String strMsg) {
        // Every failed api shows the message text as a toast.
        AppUtils.showShortToast(strMsg);
    }

    @Override
    public void onResponeStart(String apiName) {
        
    }

    private void getMapNearbyData(){
        LocationInfo myLocation = BCApplication.getInstance().getLocation();
        // The request carries the application's current location with both numeric arguments 0.
        GetNearbyUserRequest request = new GetNearbyUserRequest(0, 0, myLocation);
        ApiClient.getInstance().getNearbyUser(request, GetNearbyUserResponse.class, this);
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        if ("/nearby/getNearbyUser".equals(apiName)) {
            GetNearbyUserResponse response = (GetNearbyUserResponse) object;
            // A null reply or empty list leaves the grid without an adapter.
            if(response != null){
                List<NearbyUser> listUser = response.getListUser();
                if (listUser != null && !listUser.isEmpty()) {
                    MapNearbyGridAdapter mapNearbyGridAdapter = new MapNearbyGridAdapter(mActivity, listUser);
                    mapNearbyGridAdapter.setOnItemClickLintent(new MapNearbyGridAdapter.OnItemClickLintent() {
                        @Override
                        public void onSetSuccess(NearbyUser nearbyUser) {
                            NearbyUserDialog nearbyUserDialog = NearbyUserDialog.newInstance(nearbyUser);
                            nearbyUserDialog.setListener(new NearbyUserDialog.UserDialogListener() {

                                @Override
                                public void onClickHead(UserBase user) {
                                    if (user != null) {
                                        mActivity.jumpUserSpace(user, -1);
                                    }
                                }

                                @Override
                                public void onClickVoiceChat(UserBase user) {
                                    if (user != null) {
                                        mActivity.videoChatLaunchApply(user, 2, 13);
                                    }
                                }

                                @Override
                                public void onClickSayHello(UserBase user) {
                                    if (user != null) {
                                        mActivity.jumpMessagePage(user);
                                    }
                                }
                            });
                            // The dialog's buttons open the user's space, a voice chat request or
                            // the message page, each only for a non-null user.
                            nearbyUserDialog.show(getActivity().getSupportFragmentManager(), "mapUserDialog");
                        }
                    });
                    mRvMapNearby.setAdapter(mapNearbyGridAdapter);
                }
            }

        }
        // Runs for every api name, after any grid update.
        ApiClient.getInstance().cancelRequestFor(this, apiName);
    }
    
    @Override
    protected void onVisible(boolean visible) {
        // Each visible event runs initView again, restarting the animations and reloading; hidden
        // events do nothing.
        if (visible) {
            initView(inflater, view);
        }
    }

    @Override
    public boolean isSaveState() {
        return false;
    }
}
