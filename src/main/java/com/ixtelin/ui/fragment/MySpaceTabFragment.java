/*
 * Shows the signed-in user's own profile screen: avatar, nickname, signature, VIP badge, counters
 * for notices, visitors, gifts and diamonds, and menu rows that open other screens. When the base
 * class reports a visibility change, the fragment binds its views once and asks ApiClient for the
 * profile, passing itself as the HttpCallback; onSuccess then copies the MyInfoResponse into the
 * views and rebinds the body section. The user field is shared state that several paths change:
 * the application's current user, each server response, the diamond broadcast and EventBus events.
 * onAttach must store the host activity before onCreateView inflates with it, and onCreate
 * registers the EventBus subscriber and broadcast receiver that onDestroy removes.
 */
package com.ixtelin.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import com.base.ui.fragment.BaseFragment;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CountHolder;
import com.ixtelin.holder.EmptyMarkerD;
import com.ixtelin.holder.EmptyMarkerE;
import com.ixtelin.holder.EmptyMarkerH;
import com.ixtelin.holder.FlagProvider;
import com.ixtelin.holder.ToggleState;
import com.ixtelin.holder.VisibleHolder;
import com.ixtelin.model.Advert;
import com.ixtelin.model.Image;
import com.ixtelin.model.User;
import com.ixtelin.model.response.MyInfoResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.GiftMeActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MyInformActivity;
import com.ixtelin.ui.activity.MyPhotoActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;
import com.ixtelin.ui.activity.RedWrapMyselfActivity;
import com.ixtelin.ui.activity.SettingActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.HexagonImageView;
import com.ixtelin.widget.ScrollViewExtend;
import com.ixtelin.widget.dialog.HeadAuditDialog;
import com.ixtelin.widget.dialog.UploadHeadGuideDialog;

import java.util.ArrayList;

/**
 * 新版我的主界面
 */

public class MySpaceTabFragment extends BaseFragment implements View.OnClickListener, ScrollViewExtend.ScrollViewListener, HttpCallback {
    /**
     * Profile being displayed. It is replaced on becoming visible, on each profile response and on
     * a ToggleState event, and its diamond and follow counts are changed in place by the receiver
     * and CountHolder events. While it is null, initBodyLayoutView returns without binding
     * anything.
     */
    private User user;
    /**
     * Host activity, cast to BCBaseActivity in onAttach and set only once. It is used for
     * inflation, dialogs and navigation, so a host of another type fails at the cast.
     */
    private BCBaseActivity mContext;
    private View rootView;
    private TextView mNickNameView;//昵称
    private TextView mTvSmallBell;//小红点
    private TextView mTvGiftsNum;//礼物数量
    private TextView mTvMeSignature;//个人签名

    private ScrollViewExtend scrollView;
    private LinearLayout mBodyLayout;

    private LinearLayout menuLinear;
    private ImageView iconsVipView;//vip标识
    private TextView tv_vip_end_time;//VIP到期时间
    private boolean isShowLoad = true;
    private RelativeLayout rvMyVisitor;
    private TextView tv_visitor_num;//访客数量
    private ImageView my_space_update_autograph_icon;
    private RelativeLayout my_space_head_rl;
    private TextView my_space_diamond_number_tv;

    private TextView tv_who_love_title;

    /**
     * Listens for "com.bc.UPDATE_DIAMOND" broadcasts, which onCreate registers on the host
     * activity. Nothing happens until user is set.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.bc.UPDATE_DIAMOND".equals(intent.getAction())) {
                if (user != null) {
                    // A broadcast without the extra yields 0, so it sets the diamond count to 0.
                    int count = intent.getIntExtra("diamondCount", 0);
                    // -1 asks for a fresh profile from the server instead of a count. Any other
                    // value is stored only in the model, and the diamond text changes on the next
                    // response.
                    if (count == -1) {//通话结束需要本地更新
                        AppLog.infoWithTag("Test", "通话结束，更新钻石");
                        isShowLoad = false;
                        getMyInfoData();
                    } else {
                        user.setDiamondCount(count);
                    }
                }
            }
        }
    };

    /**
     * Both branches bind views and send a profile request, so a request also goes out when hiding;
     * isVisible only decides whether user is reloaded from the application first.
     */
    @Override
    protected void onVisible(boolean isVisible) {
        if (isVisible) {
            user = BCApplication.getInstance().getCurrentUser();
            isShowLoad = true;
        } else {
            isShowLoad = false;
        }
        initView();
        getMyInfoData();

        // One-time flag: any stored value other than "1", including none at all, shows the upload
        // guide and then stores "1", so later visits skip it.
        if (!"1".equals(AppPreferences.getInstance().getShowUploadPhotoType())){
            uploadIconDialog();
            AppPreferences.getInstance().setShowUploadPhotoType("1");
        }

        // menuLinear is still null here if initView returned before rootView existed.
        mContext.setHeadMenuLinear(menuLinear);
    }

    /**
     * Asynchronous; the result comes back through onSuccess, which acts only on the
     * "/space/myInfo" url, or through onFailure.
     */
    private void getMyInfoData() {
        ApiClient.getInstance().getMyInfo(MyInfoResponse.class, this);
    }

    /**
     * Binding runs only once it can and only once: it needs rootView from onCreateView, and it
     * stops as soon as mBodyLayout has been found, so repeated onVisible calls do not rebind the
     * header. If the body layout id were missing, mBodyLayout stays null and the header is bound
     * again next time.
     */
    private void initView() {
        if (rootView == null) return;
        if (mBodyLayout != null) return;
        View statusBar = rootView.findViewById(ViewIds.view_myspace_status_bar);
        StatusBarUtil.fitStatusBar(getActivity(), statusBar);

//        头部导航栏
        menuLinear = rootView.findViewById(ViewIds.myspace_menu_view);
//        头部个人信息
        RelativeLayout rlt_my_tongzhi = rootView.findViewById(ViewIds.my_space_card_notices);
        mTvSmallBell = rootView.findViewById(ViewIds.tv_small_bell);//通知小红点
        iconsVipView = rootView.findViewById(ViewIds.icons_vip); //vip图标
        tv_vip_end_time = rootView.findViewById(ViewIds.tv_vip_end_time);    //vip到期时间
        ImageView icons_photo = rootView.findViewById(ViewIds.icons_photo);
        RelativeLayout lin_up_pic = rootView.findViewById(ViewIds.lin_up_pic);

        icons_photo.setOnClickListener(this);
        lin_up_pic.setOnClickListener(this);

        mNickNameView = rootView.findViewById(ViewIds.nick_name);//昵称
        mTvMeSignature = rootView.findViewById(ViewIds.tv_me_signature);//个人签名
        my_space_update_autograph_icon = rootView.findViewById(ViewIds.my_space_update_autograph_icon);

        my_space_diamond_number_tv = rootView.findViewById(ViewIds.my_space_diamond_number_tv);

        rlt_my_tongzhi.setOnClickListener(this);
        scrollView = rootView.findViewById(ViewIds.scrollView);

        mBodyLayout = rootView.findViewById(ViewIds.my_space_body_layout);
        // Returns early while user is null; onSuccess calls it again after storing the response
        // user.
        initBodyLayoutView();
    }

    /**
     * Called from initView, after every profile response and on ToggleState, so each call looks
     * the views up again, replaces their listeners and reloads the avatar. Repeating it changes
     * nothing else.
     */
    private void initBodyLayoutView() {
        if (mBodyLayout == null || user == null) return;
        if (user != null) {
            setHeaderImage();

            RelativeLayout my_space_meun_member_rlt = rootView.findViewById(ViewIds.my_space_meun_member_rlt);
            my_space_meun_member_rlt.setOnClickListener(this);

            RelativeLayout my_space_meun_diamond_rlt = rootView.findViewById(ViewIds.my_space_meun_diamond_rlt);
            my_space_meun_diamond_rlt.setOnClickListener(this);
        }

        // onSuccess binds the inline advert before it calls this method, so the advert view is
        // used only after an earlier call has assigned it.
        mAdvertView = mBodyLayout.findViewById(ViewIds.my_info_advertise_iv);  //广告

        View my_space_body_bianji_view = mBodyLayout.findViewById(ViewIds.lin_me_my_bianji);
        my_space_body_bianji_view.setOnClickListener(this);

        View lin_me_my_who_love = mBodyLayout.findViewById(ViewIds.lin_me_my_who_love);
        tv_who_love_title = mBodyLayout.findViewById(ViewIds.tv_who_love_title);
        lin_me_my_who_love.setOnClickListener(this);

        // Some ids are looked up in rootView and others in mBodyLayout; each id must exist in the
        // hierarchy searched, because a null result makes the following setOnClickListener throw.
        rvMyVisitor = rootView.findViewById(ViewIds.my_space_card_visitors);//访客
        // Runs before tv_visitor_num is found, because it only touches rvMyVisitor.
        isShowVisitorArticle();
        tv_visitor_num = rootView.findViewById(ViewIds.tv_visitor_num);
        mTvGiftsNum = mBodyLayout.findViewById(ViewIds.tv_gifts_num);

        rvMyVisitor.setOnClickListener(this);

        View rv_discount = mBodyLayout.findViewById(ViewIds.rv_discount);//红包
        rv_discount.setOnClickListener(this);

        View my_space_card_gifts = rootView.findViewById(ViewIds.my_space_card_gifts);//礼物
        my_space_card_gifts.setOnClickListener(this);

        View my_space_body_renzheng_view = mBodyLayout.findViewById(ViewIds.lin_me_my_renzheng);//认证
        my_space_body_renzheng_view.setOnClickListener(this);

        View my_space_meun_setting_rlt = rootView.findViewById(ViewIds.my_space_meun_setting_rlt);//设置
        my_space_meun_setting_rlt.setOnClickListener(this);

    }

    /**
     * Both onAttach overloads assign mContext only while it is null, so the cast happens once even
     * if both are invoked.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (mContext == null){
            mContext = (BCBaseActivity) activity;
        }
    }

    @Override
    public void onResponeStart(String url) {
        "/space/myInfo".equals(url);
    }

    /**
     * Not filtered by url: any failed request clears the loading dialog and shows the server
     * message as a toast.
     */
    @Override
    public void onFailure(String url, Throwable cause, int errorCode, String errorMsg) {
        isShowLoad = true;
        mContext.dismissLoadingDialog();
        AppUtils.showShortToast(errorMsg);
    }

    @Override
    public void onLoading(String url, long bytesWritten, long totalSize) {

    }

    /**
     * The loading dialog is dismissed for every url, but only the profile response is applied.
     * Each view is null-checked, so a response that arrives before initView updates only the views
     * already bound.
     */
    @Override
    public void onSuccess(String url, Object obj) {
        mContext.dismissLoadingDialog();
        if ("/space/myInfo".equals(url)) {
            isShowLoad = true;
            if (obj instanceof MyInfoResponse) {
                MyInfoResponse result = (MyInfoResponse) obj;
                if (result == null) return;
                user = result.getUser();
                if (mNickNameView != null) {
                    String nikeName;
                    // A blank name state shows the nickname. Otherwise the pending name is shown
                    // with the under-review text after it, so name state "Anna" displays as "Anna"
                    // followed by that localized string.
                    if (InputUtils.isBlankText(user.getNameState())) {
                        nikeName = user.getNickName();
                    } else {
                        String audit = getString(StringRes.str_under_review_ing);
                        nikeName = user.getNameState() + audit;
                    }
                    mNickNameView.setText(nikeName);
                }
                if (mTvSmallBell != null) {
                    // Any non-zero unread count is shown as a number, so 3 shows "3"; 0 hides the
                    // dot.
                    if (result.getUnreadNoticeCount() != 0) {
                        mTvSmallBell.setVisibility(View.VISIBLE);
                        mTvSmallBell.setText(result.getUnreadNoticeCount() + "");
                    } else {
                        mTvSmallBell.setVisibility(View.GONE);
                    }
                }

                if (mTvMeSignature != null && my_space_update_autograph_icon != null) {
                    // The listeners are set on every response, and each call replaces the one
                    // before.
                    mTvMeSignature.setOnClickListener(this);
                    my_space_update_autograph_icon.setOnClickListener(this);
                    if (!InputUtils.isBlankText(user.getMonologue())) {
                        mTvMeSignature.setVisibility(View.VISIBLE);
                        my_space_update_autograph_icon.setVisibility(View.VISIBLE);
                        mTvMeSignature.setText(user.getMonologue());
                    } else {
                        mTvMeSignature.setVisibility(View.GONE);
                        my_space_update_autograph_icon.setVisibility(View.GONE);
                    }
                }
                if (iconsVipView != null && tv_vip_end_time != null) {
                    // Only 1 counts as VIP; any other value hides both the badge and the end time.
                    if (user.getIsVipUser() == 1) {//处于vip会员
                        iconsVipView.setVisibility(View.VISIBLE);
                        String vipEndTime = user.getVipEndTime();//vip结束时间
                        if (!InputUtils.isBlankText(vipEndTime)) {
                            // The end time is shown exactly as the server sent it.
                            tv_vip_end_time.setText(vipEndTime + "");
                            tv_vip_end_time.setVisibility(View.VISIBLE);
                        } else {
                            tv_vip_end_time.setVisibility(View.GONE);
                        }
                    } else {
                        iconsVipView.setVisibility(View.GONE);
                        tv_vip_end_time.setVisibility(View.GONE);
                    }
                }
                setVisitorCount(result.getVistMeNum());//访客
                setGiftCount(result.getReceiveGiftNum());//礼物

                // The diamond count comes from the response user, which overrides any value a
                // broadcast stored earlier.
                if (user != null) {
                    setDiamondCount(user.getDiamondCount());//钻石
                }
                Advert advert = result.getAdvert();
                if (advert != null) {
                    // With autoOpen 1 the advert goes into a one-element list with no target view
                    // and is handed to the host, which must be a HomeActivity or the cast throws.
                    // Otherwise it is bound inline.
                    if (advert.getAutoOpen() == 1) {//开屏广告
                        ArrayList<Advert> adverts = new ArrayList<>();
                        adverts.add(advert);
                        Advert.Tool.bindAdView(adverts, null, (int) mContext.getResources().getDimension(DimenRes.my_info_advertise_img_height), (HomeActivity) getActivity());
                    } else if (mAdvertView != null) {
                        Advert.Tool.bindAdView(advert, mAdvertView, (int) mContext.getResources().getDimension(DimenRes.my_info_advertise_img_height));

                        // The listener captures this response's advert, and the next response
                        // replaces it.
                        mAdvertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agent.core.SessionAgent.sendEvent(getActivity(), "advertisementIconClick");
                                Advert.Tool.execAdvert(advert, v, (HomeActivity) getActivity());
                            }
                        });
                        // The inline advert view is only ever made visible here, never hidden.
                        if (mAdvertView.getVisibility() != View.VISIBLE) {
                            mAdvertView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Rebinds the body now that user holds the response user.
                initBodyLayoutView();    //加载body其他数据
                // This server flag shows the upload guide on every response that sets it,
                // regardless of the one-time preference in onVisible.
                if (result.getUploadIconFlag() == 1) {
                    uploadIconDialog();
                }
            }
        }
    }

    /**
     * The full image url is preferred, and the thumbnail url is used when it is blank; if both are
     * blank the view keeps whatever it showed before. my_space_head_rl is shown only when the
     * image's main flag equals 10.
     */
    private void setHeaderImage() {
        HexagonImageView heaerImageView = rootView.findViewById(ViewIds.header_view);
        my_space_head_rl = rootView.findViewById(ViewIds.my_space_head_rl);
        heaerImageView.setOnClickListener(this);

        String imageUrl = "";
        Image image = user.getImage();
        if (image != null) {
            imageUrl = image.getImageUrl();
        }
        if (InputUtils.isBlankText(imageUrl) && image != null) {
            imageUrl = image.getThumbnailUrl();
        }
        if (!InputUtils.isBlankText(imageUrl)) {
            ImageLoader.getInstance().displayImage(mContext, heaerImageView, imageUrl);
        }


        if (user.getImage() != null && user.getImage().getIsMain() == 10) {
            my_space_head_rl.setVisibility(View.VISIBLE);
        } else {
            my_space_head_rl.setVisibility(View.GONE);
        }
    }

    /**
     * A positive count is shown as text; 0 or a negative count hides the view.
     */
    private void setVisitorCount(int count) {
        if (tv_visitor_num != null) {
            if (count > 0) {
                tv_visitor_num.setVisibility(View.VISIBLE);
                tv_visitor_num.setText("" + count);
            } else {
                tv_visitor_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param count 礼物数量
     */
    private void setGiftCount(int count) {
        if (mTvGiftsNum != null) {
            if (count > 0) {
                mTvGiftsNum.setVisibility(View.VISIBLE);
                mTvGiftsNum.setText(count + "");
            } else {
                mTvGiftsNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param count 钻石数量
     */
    private void setDiamondCount(int count) {
        // Unlike the visitor and gift counters, this is never hidden, so a count of 0 is shown as
        // "0".
        if (my_space_diamond_number_tv != null) {
            my_space_diamond_number_tv.setText(String.valueOf(count));
        }
    }

    /**
     * Mode 0 hides the visitor card and mode 1 shows it; any other mode leaves its visibility
     * unchanged.
     */
    private void isShowVisitorArticle() {
        int count = BCApplication.getInstance().getAdapterMode();
        AppLog.info("约聊显示几个tab共用访客==" + count);
        if (rvMyVisitor != null) {
            if (count == 0) {
                rvMyVisitor.setVisibility(View.GONE);
            } else if (count == 1) {
                rvMyVisitor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates with mContext, so onAttach must already have run. A freshly inflated view with a
     * null root has no parent, so the removal only acts if that ever changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(mContext, LayoutIds.my_space_v2_new_layout, null);
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onScrollChanged(ScrollViewExtend scroller, int x, int y, int oldx, int oldy) {

    }

    /**
     * Registration makes the onEventMainThread methods receive events and the receiver get diamond
     * broadcasts; onDestroy undoes both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bc.UPDATE_DIAMOND");
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Unregistering the receiver can throw, for example if it was never registered, and this is
     * swallowed. Setting the field to null stops a second call from trying again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mReceiver != null) {
            try {
                getActivity().unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }
    }

    public void onEventMainThread(VisibleHolder holder) {
        if (holder != null) {
            holder.getVisible();
        }
    }

    public void onEventMainThread(FlagProvider holder) {
        if (holder != null) {
            holder.getFlag();
        }
    }

    public void onEventMainThread(EmptyMarkerD marker) {

    }

    /**
     * When the flag is set, this requests a new profile, shows the audit dialog with the event
     * text if enabled, then rebinds from the application's current user. The asynchronous response
     * later overwrites that user through onSuccess.
     */
    public void onEventMainThread(ToggleState holder) {
        if (holder != null) {
            boolean flag = holder.getFlag();
            if (flag) {
                getMyInfoData();
                if (holder.getEnabled()) {
                    HeadAuditDialog headAuditDialog = HeadAuditDialog.newInstance(holder.getText());
                    headAuditDialog.setOnYesClickListener(new HeadAuditDialog.OnYesClickListener() {
                        @Override
                        public void onYesOnclick() {

                        }
                    });
                    headAuditDialog.showDialog(getChildFragmentManager(), mContext, "upHeadCommitDialog");
                }
                user = BCApplication.getInstance().getCurrentUser();
                initBodyLayoutView();
            }
        }
    }

    /**
     * Count 1 adds one follow and any other value removes one, so with 5 follows an event of 1
     * gives 6 and an event of 0 gives 4. Only the model changes; nothing here is redrawn.
     */
    public void onEventMainThread(CountHolder holder) {//关注、取消关注
        if (holder != null) {
            if (user != null) {
                long auditiingFollowNum = holder.getCount();
                if (auditiingFollowNum == 1) {
                    user.setFollowNum(user.getFollowNum() + 1);
                } else {
                    user.setFollowNum(user.getFollowNum() - 1);
                }
            }
        }
    }

    public void onEventMainThread(EmptyMarkerH emptyMarkerH) {
    }

    /**
     * Sends the same profile request as getMyInfoData, so the screen refreshes through onSuccess.
     */
    public void onEventMainThread(EmptyMarkerE emptyMarkerE) {
        if (emptyMarkerE != null) {
            ApiClient.getInstance().getMyInfo(MyInfoResponse.class, this);
        }
    }

    /**
     * The cast runs only when the context is an Activity and mContext is still unset.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            if (mContext == null){
                mContext = (BCBaseActivity) context;
            }
        }
    }

    /**
     * Inline advert view, assigned in initBodyLayoutView; onSuccess binds an inline advert only
     * once it is non-null.
     */
    private View mAdvertView;//广告
    /**
     * Dispatches on view id, and several ids share a destination: header_view and icons_photo both
     * open the avatar upload, while lin_me_my_bianji, tv_me_signature and
     * my_space_update_autograph_icon all open the profile editor.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.header_view) {//修改个人头像
            mContext.jumpUpHeadActivity();
        } else if (id == ViewIds.icons_photo) {//修改个人头像
            mContext.jumpUpHeadActivity();
        } else if (id == ViewIds.my_space_meun_diamond_rlt) {//钻石
            agent.core.SessionAgent.sendEvent(mContext, "clickMyDiamond");
            mContext.showPayDiamondDialog("6");
        } else if (id == ViewIds.my_space_meun_member_rlt) {//至尊会员
            StatisticsManager.getInstance().onEvent("MyClickVip");
            int type = 0;
            // The service check is asynchronous; a null result leaves the user on this screen, and
            // otherwise the purchase screen opens with the returned VIP state.
            mContext.judgeServiceByType(type, 0, false, new Response.Listener<ServiceConfigResponse>() {
                @Override
                public void onResponse(ServiceConfigResponse result) {
                    if (result != null) {
                        mContext.jumpBuyService(result.getIsVip(), 5);
                    }
                }
            });
        } else if (id == ViewIds.my_space_meun_setting_rlt) {//设置
            agent.core.SessionAgent.sendEvent(mContext, "settingBtnClick");
            startActivity(new Intent(mContext, SettingActivity.class));
        }  else if (id == ViewIds.lin_me_my_renzheng) {//认证
            mContext.jumpAuthentication();
        } else if (id == ViewIds.my_space_card_visitors) {//访客
            mContext.jumpVisitorMeActivity();
        }else if (id == ViewIds.rv_discount) {//优惠券
            startActivity(new Intent(getActivity(), RedWrapMyselfActivity.class));
        } else if (id == ViewIds.my_space_card_gifts) {//礼物
            startActivity(new Intent(getActivity(), GiftMeActivity.class));
        } else if (id == ViewIds.lin_me_my_who_love) {
        } else if (id == ViewIds.lin_me_my_bianji || id == ViewIds.tv_me_signature) {//编辑资料
            agent.core.SessionAgent.sendEvent(getActivity(), "perfectInfoClick");
            startActivity(new Intent(getActivity(), PerfectInformationToLetter.class));
        } else if (id == ViewIds.my_space_card_notices) {//通知
            startActivity(new Intent(getActivity(), MyInformActivity.class));
        } else if (id == ViewIds.lin_up_pic) {//相册
            startActivity(new Intent(getActivity(), MyPhotoActivity.class));
        }else if (id == ViewIds.my_space_update_autograph_icon) {//修改签名
            agent.core.SessionAgent.sendEvent(getActivity(), "perfectInfoClick");
            startActivity(new Intent(getActivity(), PerfectInformationToLetter.class));
        }
    }


    /**
     * 弹出上传头像引导dialog
     */
    private void uploadIconDialog() {
        // A new dialog is created on each call and shown under the tag "guideDialog". The upload
        // button opens the avatar upload screen, and closing does nothing more.
        UploadHeadGuideDialog uploadHeadGuideDialog = UploadHeadGuideDialog.newInstance();
        uploadHeadGuideDialog.setListener(new UploadHeadGuideDialog.UploadGuideListener() {
            @Override
            public void onUploadClick() {
                mContext.jumpUpHeadActivity();
            }

            @Override
            public void onCloseClick() {
            }
        });
        uploadHeadGuideDialog.show(mContext.getSupportFragmentManager(), "guideDialog");
    }

}
