/*
 * Shows a charm leaderboard for one gender at a time: a podium of the top three entries and a list
 * of all entries, with tabs that switch between the girls' list (code 1) and the boys' list (code
 * 0). onCreate reads the user's gender and binds the views, then initData requests the girls'
 * list. Every request goes through meInform, and its reply arrives in onSuccess or onFailure,
 * because this activity is the HttpCallback. isGril holds the list on screen and is compared with
 * mGender to decide who sees the ranking-detail button and who may open a profile.
 */
package com.ixtelin.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.base.http.HttpCallback;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.AppConfig;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.model.request.GetCharmRequest;
import com.ixtelin.model.response.GetCharmResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.CharmAdapter;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.dialog.CharmHintVipDialog;
import com.ixtelin.widget.dialog.CharmPaiDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 魅力榜
 */

public class CharmActivity extends BCBaseActivity  implements View.OnClickListener, HttpCallback {
    //电池
    private ImageView mImgCharmLeft;
    /**
     * Tab that selects the girls' list (isGril = 1); it turns bold and the vw_girl underline shows
     * while it is active.
     */
    private TextView mTvCharmFrDay;
    /**
     * Tab that selects the boys' list (isGril = 0); it turns bold and the vw_boy underline shows
     * while it is active.
     */
    private TextView mTvCharmFrWeek;
    /**
     * Shown or hidden by taps on mImgCharmHint through mHintClick, and hidden again when the text
     * itself is tapped.
     */
    private TextView mTvCharmHint;//钻石卖魅力值提示
    private ImageView mImgCharmHint;//电池提示
    /**
     * Visible only while the list on screen matches the user's gender; tapping it opens
     * CharmPaiDialog with mySort and todayAddScore.
     */
    private ImageView mImgCharmMePai;//魅力值提升特权
    private RecyclerView mRvCharm;

    //位置排序
    private ImageView mImgHeadTwo;
    private TextView mTvTwoCredit;//信誉值
    private TextView mTvTwoName;
    private ImageView mImgHeadOne;
    private TextView mTvOneCredit;//信誉值
    private TextView mTvOneName;
    private ImageView mImgHeadThree;
    private TextView mTvThreeCredit;//信誉值
    private TextView mTvThreeName;
    /**
     * Shows the second-place score (charmView2), even though it sits beside the "one" and "three"
     * score views.
     */
    private TextView charm_new_diamonds_tv;//钻石元气值
    /**
     * Shows the first-place score (charmView1).
     */
    private TextView charm_new_one_tv;//钻石元气值
    private TextView charm_new_three_tv;//钻石元气值

    //下划线
    private View vw_girl;
    private View vw_boy;

    private RelativeLayout rv_charm_data;//数据不为空

    /**
     * Sex codes sent in GetCharmRequest; isGril and mGender are compared using the same 1/0
     * values.
     */
    private int mBoy = 0;
    private int mGirl = 1;
    /**
     * Both are overwritten by each successful list reply and are read only when the ranking-detail
     * dialog opens.
     */
    private int mySort;//自己所在的排名
    private int todayAddScore;//今天增加的魅力值

    /**
     * Podium entries for first, second and third place. onSuccess resets them to null before
     * filling them, so a slot stays null when the list has fewer entries. The click listeners and
     * the delayed tip read these fields when they run, not when they were set.
     */
    private GetCharmResponse.CharmView charmView1=new GetCharmResponse.CharmView();;
    private GetCharmResponse.CharmView charmView2=new GetCharmResponse.CharmView();;
    private GetCharmResponse.CharmView charmView3=new GetCharmResponse.CharmView();;


    private int mGender;//当前用户的性别
    /**
     * Gender code of the list on screen; it starts at 1 to match the first request made in
     * initData.
     */
    private int isGril=1;//女神榜
    /**
     * True while the hint text is visible.
     */
    private boolean mHintClick =false;//电池提示板状态

    private CharmAdapter charmAdapter;

    /**
     * Created lazily on the first reply that asks for the VIP tip; it queues the delayed tip
     * runnables so onDestroy can drop them.
     */
    private Handler autoOpenTimer;

    /**
     * Converts a leaderboard entry into a User for jumpUserSpace, using the icon URL as both the
     * full image and the thumbnail; a null entry gives null. Example: userId 42 becomes id "42".
     */
    private User changeUser(GetCharmResponse.CharmView charmView) {
        if (charmView != null) {
            User user = new User();
            user.setId(String.valueOf(charmView.getUserId()));
            user.setNickName(charmView.getNickName());
            Image head = new Image();
            head.setImageUrl(charmView.getIconUrl());
            head.setThumbnailUrl(charmView.getIconUrl());
            user.setImage(head);
            return user;
        }
        return null;
    }


    /**
     * Must run after initView, since it uses mRvCharm and mImgCharmMePai. The first request is for
     * the girls' list, so the button shows only when mGender equals isGril's starting value of 1.
     */
    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvCharm.setLayoutManager(manager);

        meInform(mGirl);
        if(isGril==mGender){
            mImgCharmMePai.setVisibility(View.VISIBLE);
        }else {
            mImgCharmMePai.setVisibility(View.GONE);
        }
    }

    /**
     * Every view is looked up before any listener is attached; list rows go through the same VIP
     * check as the podium heads.
     */
    private void initView() {
        mImgCharmLeft = (ImageView)findViewById(ViewIds.img_charm_left);
        mTvCharmFrDay = (TextView)findViewById(ViewIds.tv_charm_fr_day);
        mTvCharmFrWeek = (TextView)findViewById(ViewIds.tv_charm_fr_week);
        mTvCharmHint = (TextView)findViewById(ViewIds.tv_charm_hint);
        mImgCharmHint=(ImageView) findViewById(ViewIds.img_charm_hint);
        mImgCharmMePai=(ImageView) findViewById(ViewIds.img_charm_me_pai);
        mRvCharm = (RecyclerView)findViewById(ViewIds.rv_charm);
        mImgHeadTwo = (ImageView) findViewById(ViewIds.img_head_two);
        mTvTwoCredit = (TextView)findViewById(ViewIds.tv_two_credit);
        mTvTwoName = (TextView)findViewById(ViewIds.tv_two_name);
        mImgHeadOne = (ImageView) findViewById(ViewIds.img_head_one);
        mTvOneCredit = (TextView)findViewById(ViewIds.tv_one_credit);
        mTvOneName = (TextView)findViewById(ViewIds.tv_one_name);
        mImgHeadThree = (ImageView) findViewById(ViewIds.img_head_three);
        mTvThreeCredit = (TextView)findViewById(ViewIds.tv_three_credit);
        mTvThreeName = (TextView)findViewById(ViewIds.tv_three_name);

        charm_new_diamonds_tv=(TextView) findViewById(ViewIds.charm_new_diamonds_tv);//元气值
        charm_new_one_tv=(TextView) findViewById(ViewIds.charm_new_one_tv);//元气值
        charm_new_three_tv=(TextView) findViewById(ViewIds.charm_new_three_tv);//元气值

        vw_girl = findViewById(ViewIds.vw_girl);
        vw_boy = findViewById(ViewIds.vw_boy);

        mTvCharmFrDay.setOnClickListener(this);
        mTvCharmFrWeek.setOnClickListener(this);
        mImgCharmLeft.setOnClickListener(this);
        mImgCharmMePai.setOnClickListener(this);
        mImgCharmHint.setOnClickListener(this);
        mTvCharmHint.setOnClickListener(this);


        // The adapter starts empty; onSuccess fills it through setData.
        charmAdapter=new CharmAdapter(this);
        mRvCharm.setAdapter(charmAdapter);
        charmAdapter.setOnItemClickLintent(new CharmAdapter.OnItemClickLintent() {
            @Override
            public void onIdClick(GetCharmResponse.CharmView charm) {
            getVipIntercept(charm);
            }
        });


    }

    /**
     * Sends the list request with sex code 0 or 1. The loading dialog appears in onResponeStart
     * and closes in onSuccess or onFailure.
     */
    private void meInform(int sex){
        GetCharmRequest getCharmRequest = new GetCharmRequest(sex);
        ApiClient.getInstance().getCharmList(getCharmRequest, GetCharmResponse.class, this);
    }

    /**
     * 普通用户和VIP点击头像的处理
     */
    public void getVipIntercept(final GetCharmResponse.CharmView charm) {
        // The service-config reply decides the outcome. A VIP viewing the opposite sex's list
        // (isGril differs from mGender) with a non-null entry opens that user's space. Any other
        // VIP case shows the opposite-sex-only toast. A non-VIP is sent to the purchase page and
        // the ranking-detail button is hidden. A null reply does nothing. Example: a VIP with
        // mGender 0 who taps an entry on the girls' list (isGril 1) opens the profile.
        judgeServiceByType(0, 28, false, new Response.Listener<ServiceConfigResponse>() {
            @Override
            public void onResponse(ServiceConfigResponse data) {
                if (data != null) {
                    if (data.getIsVip() == 1) {
                        //vip
                        if(isGril!=mGender){
                            //异性
                            if (charm!=null) {
                                jumpUserSpace(changeUser(charm), -1);
                                return;
                            }
                        }
                        AppUtils.showShortToast(""+getString(StringRes.str_opposite_sex_can_be_viewed));
                    } else {
                        //普通用户
                        jumpBuyService(0, 28);
                        mImgCharmMePai.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab branch sets isGril first, then the button visibility by comparing with mGender,
        // then the bold and underline state, and requests its list last, so onSuccess sees the new
        // isGril when it picks the default heads.
        if (v.getId() == ViewIds.tv_charm_fr_day) {//女神榜
            isGril=1;
            if(1==mGender){
                mImgCharmMePai.setVisibility(View.VISIBLE);
            }else {
                mImgCharmMePai.setVisibility(View.GONE);
            }
            mTvCharmFrDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvCharmFrWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vw_girl.setVisibility(View.VISIBLE);
            vw_boy.setVisibility(View.GONE);
            meInform(mGirl);
        } else if (v.getId() == ViewIds.tv_charm_fr_week) {//男神榜
            isGril=0;
            if(0==mGender){
                mImgCharmMePai.setVisibility(View.VISIBLE);
            }else {
                mImgCharmMePai.setVisibility(View.GONE);
            }
            mTvCharmFrWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvCharmFrDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vw_girl.setVisibility(View.GONE);
            vw_boy.setVisibility(View.VISIBLE);
            meInform(mBoy);
        } else if (v.getId() == ViewIds.img_charm_left) {//返回键
            finish();
        } else if (v.getId() == ViewIds.img_charm_me_pai) {//谁给我排名
            // mySort and todayAddScore come from the last successful reply; before any reply both
            // are 0.
            final CharmPaiDialog paiDialog = CharmPaiDialog.newInstance(mySort,todayAddScore);
            // The "yes" action closes the dialog and opens the charm rules page; "no" does
            // nothing.
            paiDialog.setListener(new CharmPaiDialog.PaiActionListener() {
                @Override
                public void onYesOnclick() {
                    paiDialog.dismiss();
                    //跳转到魅力值详情
                    showWebViewActivity(AppConfig.charmRulesUrl
                            , "" + getString(StringRes.str_how_increase_charisma));
                }

                @Override
                public void onNoOnclick() {

                }
            });
            paiDialog.showDialog(getSupportFragmentManager(), mContext, "charmMePaiDialog");
        } else if (v.getId() == ViewIds.img_charm_hint) {//电池
            // A tap on the icon flips the hint text; a tap on the text itself (next branch) always
            // hides it.
            if (mHintClick) {
                mHintClick = false;
                mTvCharmHint.setVisibility(View.GONE);
            } else {
                mHintClick = true;
                mTvCharmHint.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == ViewIds.tv_charm_hint) {
            mHintClick = false;
            mTvCharmHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.charm_activity_new_layout);
        // The gender must be read before initData, which compares it with isGril.
        mGender = AppPreferences.getInstance().getTagGender();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending runnable, so a queued VIP tip cannot show after the
        // activity is gone.
        if (autoOpenTimer != null) {
            autoOpenTimer.removeCallbacksAndMessages(null);
            autoOpenTimer = null;
        }
    }


    //网络请求的回调
    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
        Log.i("魅力榜请求失败=====", strMsg);
        // Closes the dialog opened by onResponeStart, so a failed request does not leave it on
        // screen.
        dismissLoadingDialog();
        AppUtils.showShortToast(strMsg);
    }

    @Override
    public void onResponeStart(String url) {
        showLoadingDialog("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a leaderboard event each time the screen comes to the front.
        AnalyticsHelper.trackEvent(CharmActivity.this,
                "Client_Hot_Leaderboard");
    }

    @Override
    public void onSuccess(String url, Object returnObj) {
        // The dialog closes before the url check, so replies for any url close it.
        dismissLoadingDialog();
        //获得魅力值数据
        if ("/charm/getCharmList".equals(url)) {
            if (returnObj instanceof GetCharmResponse) {
                GetCharmResponse getCharmResponse = (GetCharmResponse) returnObj;
                if (getCharmResponse == null) {
                    return;
                }
                // These are stored before the list check, so they update even when the list is
                // empty.
                mySort=getCharmResponse.getMySort();
                todayAddScore=getCharmResponse.getTodayAddScore();
                AppLog.info("魅力榜是否弹出提示充值vip"+getCharmResponse.getIsShowVipTip());
                //列表
                List<GetCharmResponse.CharmView> charmViews = getCharmResponse.getCharmViews();
                if (charmViews!=null&&charmViews.size()>=1) {
                    //数据不为空
                    charmView1=null;
                    charmView2=null;
                    charmView3=null;
                    if (charmViews.size() >= 3) {//三个及以上
                        charmView1 = charmViews.get(0);
                        charmView2 = charmViews.get(1);
                        charmView3 = charmViews.get(2);
                    } else if (charmViews.size() == 2) {//两个
                        charmView1 = charmViews.get(0);
                        charmView2 = charmViews.get(1);
                    }else if(charmViews.size()==1){
                        charmView1 = charmViews.get(0);
                    }

                    // A filled slot loads the avatar, binds a click to the VIP check, shows the
                    // name and score, and shows the high-credit badge only when getIsHighCredit()
                    // is 1. An empty slot shows the default head for the current list gender and
                    // hides the name and badge.
                    if (charmView1!=null) {
                        ImageLoader.getInstance().displayImage(CharmActivity.this, mImgHeadOne, charmView1.getIconUrl());
                        // The listener reads charmView1 on click, so it follows whatever the
                        // latest reply stored there.
                        mImgHeadOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getVipIntercept(charmView1);
                            }
                        });
                        mTvOneName.setVisibility(View.VISIBLE);
                        mTvOneName.setText(charmView1.getNickName());
                        charm_new_one_tv.setText(String.valueOf(charmView1.getCharmScore()));//元气值
                        mTvOneCredit.setVisibility(View.GONE);
                        if (charmView1.getIsHighCredit() == 1) {
                            //高信誉
                            mTvOneCredit.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (isGril==1) {
                            mImgHeadOne.setImageResource(DrawableIds.icon_head_girl);
                        }else {
                            mImgHeadOne.setImageResource(DrawableIds.icon_head_man);
                        }
                        mTvOneName.setVisibility(View.GONE);
                        mTvOneCredit.setVisibility(View.GONE);
                    }

                    // Same pattern as first place, but the score goes to charm_new_diamonds_tv.
                    if (charmView2!=null) {
                        ImageLoader.getInstance().displayImage(CharmActivity.this, mImgHeadTwo, charmView2.getIconUrl());
                        mImgHeadTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getVipIntercept(charmView2);
                            }
                        });
                        mTvTwoName.setVisibility(View.VISIBLE);
                        mTvTwoName.setText(charmView2.getNickName());
                        charm_new_diamonds_tv.setText(String.valueOf(charmView2.getCharmScore()));//元气值
                        mTvTwoCredit.setVisibility(View.GONE);
                        if (charmView2.getIsHighCredit() == 1) {
                            //高信誉
                            mTvTwoCredit.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (isGril==1) {
                            mImgHeadTwo.setImageResource(DrawableIds.icon_head_girl);
                        }else {
                            mImgHeadTwo.setImageResource(DrawableIds.icon_head_man);
                        }
                        mTvTwoName.setVisibility(View.GONE);
                        mTvTwoCredit.setVisibility(View.GONE);
                    }

                    // Same pattern as first place, with the score in charm_new_three_tv.
                    if (charmView3!=null) {
                        ImageLoader.getInstance().displayImage(CharmActivity.this, mImgHeadThree, charmView3.getIconUrl());
                        mImgHeadThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getVipIntercept(charmView3);
                            }
                        });
                        mTvThreeName.setVisibility(View.VISIBLE);
                        mTvThreeName.setText(charmView3.getNickName());
                        charm_new_three_tv.setText(String.valueOf(charmView3.getCharmScore()));//元气值
                        mTvThreeCredit.setVisibility(View.GONE);
                        if (charmView3.getIsHighCredit() == 1) {
                            //高信誉
                            mTvThreeCredit.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (isGril==1) {
                            mImgHeadThree.setImageResource(DrawableIds.icon_head_girl);
                        }else {
                            mImgHeadThree.setImageResource(DrawableIds.icon_head_man);
                        }
                        mTvThreeName.setVisibility(View.GONE);
                        mTvThreeCredit.setVisibility(View.GONE);
                    }
                    // The adapter receives the full list, including the three podium entries.
                    charmAdapter.setData(charmViews);

                    // Each reply with the flag set posts another tip 3000 ms later, and tips
                    // already queued are not removed. The runnable reads the podium fields when it
                    // runs, so it shows the entries stored by the latest reply.
                    if (getCharmResponse.getIsShowVipTip()==1) {//弹窗不为0
                        if (autoOpenTimer == null) {
                            autoOpenTimer = new Handler();
                        }
                        autoOpenTimer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final CharmHintVipDialog charmHintVipDialog = new CharmHintVipDialog();
                                charmHintVipDialog.setCharmData(CharmActivity.this, charmView1, charmView2, charmView3);
                                charmHintVipDialog.setListener(new  CharmHintVipDialog.YesClickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        // The tip's confirm action opens the purchase page with
                                        // type 23, while the profile check uses 28.
                                        jumpBuyService(0, 23);
                                        charmHintVipDialog.dismiss();
                                    }
                                });
                                charmHintVipDialog.show(getSupportFragmentManager(), "charmHintVipDialog");
                                // The field is kept after showing, so onDestroy can still cancel
                                // any tip that is still queued.
                            }
                        }, 3000L);
                    }
                }else {
                    // A null or empty list shows a toast and clears the podium and adapter.
                    charmView1=null;
                    charmView2=null;
                    charmView3=null;
                    if (isGril==1) {
                        mImgHeadOne.setImageResource(DrawableIds.icon_head_girl);
                        mImgHeadTwo.setImageResource(DrawableIds.icon_head_girl);
                        mImgHeadThree.setImageResource(DrawableIds.icon_head_girl);
                    }else {
                        mImgHeadOne.setImageResource(DrawableIds.icon_head_man);
                        mImgHeadTwo.setImageResource(DrawableIds.icon_head_man);
                        mImgHeadThree.setImageResource(DrawableIds.icon_head_man);
                    }
                    mTvOneName.setVisibility(View.GONE);
                    mTvOneCredit.setVisibility(View.GONE);
                    mTvTwoName.setVisibility(View.GONE);
                    mTvTwoCredit.setVisibility(View.GONE);
                    mTvThreeName.setVisibility(View.GONE);
                    mTvThreeCredit.setVisibility(View.GONE);
                    // An empty list, not null, is passed so the adapter clears its rows.
                    charmAdapter.setData(new ArrayList<GetCharmResponse.CharmView>());
                    AppUtils.showShortToast(""+getString(StringRes.str_no_binding_data_for_now));
                }
            }
        }

    }



    @Override
    public void onLoading(String url, long loadProgress, long count) {

    }

}
