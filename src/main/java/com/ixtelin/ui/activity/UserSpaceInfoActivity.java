/*
 * Shows another user's profile: it reads a UserBase summary from the intent, asks the server for
 * the full profile, and fills the header, photo row, videos, tags, private info and Q&A sections
 * once the reply arrives. Every server call reports back through the HttpCallback methods here,
 * which branch on the API name string and update shared fields such as userBaseSpace, albumFlag
 * and the follow and blacklist flags. userBaseSpace stays null until the /space/userInfo reply
 * arrives, so many actions check it first. Follow, unfollow and greeting results are posted on
 * EventBus. On each resume the VIP status is checked again, and on destroy the receiver is
 * unregistered and a follow stub request is sent.
 */
package com.ixtelin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import agent.core.SessionAgent;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.R;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.CountHolder;
import com.ixtelin.holder.LabeledFlag;
import com.ixtelin.holder.MessageState;
import com.ixtelin.model.Image;
import com.ixtelin.model.MyQa;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.UserTheirInfo;
import com.ixtelin.model.UserVideo;
import com.ixtelin.model.request.CanFollowRequest;
import com.ixtelin.model.request.CancelBlackListRequest;
import com.ixtelin.model.request.DragBlackListRequest;
import com.ixtelin.model.request.FollowRequest;
import com.ixtelin.model.request.ReportRequest;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.UserInfoRequest;
import com.ixtelin.model.response.CanFollowResponse;
import com.ixtelin.model.response.CancelBlackListResponse;
import com.ixtelin.model.response.DragBlackListResponse;
import com.ixtelin.model.response.FollowResponse;
import com.ixtelin.model.response.NextUsersResponse;
import com.ixtelin.model.response.ReportResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.ServiceConfigResponse;
import com.ixtelin.model.response.UserInfoResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.SpacePhotoAdapter;
import com.ixtelin.ui.adapter.SpaceVideoAdapter;
import com.ixtelin.util.AnalyticsHelper;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.util.StatusBarUtil;
import com.ixtelin.util.UserActionPopup;
import com.ixtelin.util.ViewAnimationHelper;
import com.ixtelin.widget.MyViewPager;
import com.ixtelin.widget.ReleaseThemeImageGridView;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.ReportPromptDialog;
import com.ixtelin.widget.AutoChangeLinesViewGroup;
import com.ixtelin.widget.viewflow.MyQALayout;
import com.ixtelin.widget.viewflow.PrivateInfoLayout;

import java.util.ArrayList;
import java.util.List;

public class UserSpaceInfoActivity extends BCBaseActivity implements View.OnClickListener, HttpCallback
{
    /**
     * Refers to this same activity; it is used as the Context for image loading, analytics events
     * and the service check.
     */
    private BCBaseActivity mContext;

    private BCApplication application;

    /**
     * The logged-in user, read from the application in onCreate; updatePayPageData writes its VIP
     * flag back when the server reports a different value.
     */
    private User currentUser;

    private LayoutInflater inflater;

    //可滑动内容的ScrollView
    private ScrollView scroll_view;

    private ImageView backView;

    private LinearLayout otherView;

    private TextView userPhotoCountView;

    private MyViewPager viewpager_space_info;

    private LinearLayout user_space_ll;

    private TextView user_space_info_tv;

    private TextView user_space_info_like;

    /**
     * Queue of users from a /space/nextUsers reply; doNext takes entries from the head, and
     * onDestroy clears it.
     */
    private ArrayList<User> nextUserArray;

    /**
     * Page the top pager opens on; it is 0 when initView applies it.
     */
    private int currentImagePosition = 0;

    private ViewPageImageAdapter viewPageImageAdapter;

    private ImageView im_user_info_photo_icon;

    private LinearLayout ll_private_photo;
    private ReleaseThemeImageGridView fg_space_private_photo;
    private TextView tv_photo_permission;

    private ImageView userHeadView, userSexView, userVideoIconView, userIdentityIconView;

    private TextView userNameView, userAgeView, userReligionView, userWorkView, userCreditView,
            userMonologueView;

    private RelativeLayout ll_normal_bottom;
    private ImageView im_user_space_send_msg, im_user_space_hi_msg;

    private ImageView vipImageView;

    private LinearLayout ll_video;
    private ReleaseThemeImageGridView grid_space_video;

    /**
     * Combined list given to the private photo grid, with the user's public images first and then
     * the private ones; setUserBaseInfo rebuilds it on each call.
     */
    private List<Image> privatePhotos;

    private LinearLayout ll_user_space_age;

    /**
     * Backing list of the top image pager; ViewPageImageAdapter reads its size and items directly.
     */
    private List<Image> listImage = new ArrayList<Image>();

    private RelativeLayout rl_user_info_photo;

    /**
     * Index of the last selected pager page, used to build the "n/total" counter.
     */
    private int curIndex = 0;

    private MyQALayout my_qa_layout;

    private SpaceVideoAdapter spaceVideoAdapter;
    private SpacePhotoAdapter privatePhotoAdapter;

    private LinearLayout ll_tags_user_space_view;
    private AutoChangeLinesViewGroup tags_user_space_view;
    private PrivateInfoLayout privateInfoLayout;
    /**
     * Summary passed in the "userBase" intent extra. Its id drives the first profile request and
     * is the fallback target for sayHello, and its greeted flag is copied onto the fetched
     * profile.
     */
    private UserBase userBase;

    private float newItemWidth;
    private float newItemHeight;

    /**
     * Full profile from the server. It is null until the first successful /space/userInfo reply
     * and is replaced when doNext moves to another user.
     */
    private User userBaseSpace;//个人信息
    /**
     * Intent extra, 0 when absent; it is sent with the profile request, and the value 4 makes the
     * send-message button close the page.
     */
    private int whereType;

    /**
     * Set from the profile reply and overwritten by the VIP check in updatePayPageData.
     */
    private int albumFlag;/* 私密相册查看权限，1为有权限 */

    /**
     * True only between a greeting sent from this screen and its reply or failure, so a successful
     * reply raises the app-wide message count once.
     */
    private boolean isOnClickBtnSayHello = false;
    /**
     * Counts /space/nextUsers replies; the first reply only stores the list, and later replies
     * also move to the next user.
     */
    private int pageNextNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setIsInitViewShowMenu(false);// 去掉侧滑效果
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_space_info_layout);

        mContext = this;

        SessionAgent.sendSimpleEvent(mContext, "toUserInfo");

        application=BCApplication.getInstance();
        currentUser=application.getCurrentUser();
        // May be null when the extra is missing, in which case getSpaceUserInfo sends no request
        // and the page stays unfilled.
        userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        whereType = getIntent().getIntExtra("whereType", 0);
        StatusBarUtil.setup(this);

        // Views must be looked up before the request is sent, because the reply handlers write
        // straight into them.
        initView();
        getSpaceUserInfo();

        // Registered here and unregistered in onDestroy.
        IntentFilter giftFilter = new IntentFilter();
        giftFilter.addAction("com.base.GFIT_DIALOG");
        registerReceiver(giftReceiver, giftFilter);
    }

    /**
     * Acts only when the action matches the gift-dialog action and the "userBase" extra holds a
     * User instance.
     */
    private BroadcastReceiver giftReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.base.GFIT_DIALOG".equals(intent.getAction())&&intent!=null){
                if(intent.hasExtra("userBase")&&intent.getSerializableExtra("userBase")!=null){
                    if(intent.getSerializableExtra("userBase") instanceof User){
                        User userBase=(User)intent.getSerializableExtra("userBase");

                    }
                }

            }
        }
    };

    /**
     * Requests the full profile for the summary's id, with 0 and whereType as the other arguments;
     * the reply arrives in onSuccess under "/space/userInfo".
     */
    private void getSpaceUserInfo()
    {
        if (userBase != null)
        {
            UserInfoRequest request = new UserInfoRequest(userBase.getId(), 0, whereType);
            ApiClient.getInstance().getUserInfo(request, UserInfoResponse.class, this);
        }
    }

    /**
     * Looks up views, attaches click listeners and sets up the grids' adapters. The private photo
     * and video sections start hidden and are shown by setUserBaseInfo only when there is data for
     * them.
     */
    private void initView()
    {
        scroll_view = (ScrollView) findViewById(R.id.scroll_view_user_space);
        backView = (ImageView) findViewById(R.id.iv_user_space_back);
        otherView = (LinearLayout) findViewById(R.id.iv_user_space_other);
        user_space_info_tv = (TextView) findViewById(R.id.user_space_info_tv);
        user_space_ll = (LinearLayout)findViewById(R.id.user_space_ll);
        user_space_info_like = (TextView) findViewById(R.id.user_space_info_like);
        user_space_info_tv.setOnClickListener(this);
        backView.setOnClickListener(this);
        otherView.setOnClickListener(this);

        userPhotoCountView = (TextView) findViewById(R.id.tv_user_space_photo_count);
        viewpager_space_info = (MyViewPager) findViewById(R.id.viewpager_user_space_info);
        viewPageImageAdapter = new ViewPageImageAdapter();
        viewpager_space_info.setAdapter(viewPageImageAdapter);
        viewpager_space_info.setCurrentItem(currentImagePosition);

        ll_private_photo = (LinearLayout) findViewById(R.id.ll_user_space_private_photo);
        fg_space_private_photo = (ReleaseThemeImageGridView) findViewById(R.id.fg_space_private_photo);
        tv_photo_permission = (TextView) findViewById(R.id.tv_user_space_photo_permission);
        ll_private_photo.setVisibility(View.GONE);

        userHeadView = (ImageView) findViewById(R.id.iv_user_space_head_big);
        userNameView = (TextView) findViewById(R.id.tv_user_space_name);
        vipImageView = (ImageView) findViewById(R.id.iv_user_space_vip_icon);
        ll_user_space_age = (LinearLayout) findViewById(R.id.ll_user_space_age);
        userSexView = (ImageView) findViewById(R.id.iv_user_space_sex);
        userAgeView = (TextView) findViewById(R.id.tv_user_space_age);
        userReligionView = (TextView) findViewById(R.id.tv_user_space_religion);
        userWorkView = (TextView) findViewById(R.id.tv_user_space_work);
        userCreditView = (TextView) findViewById(R.id.tv_user_space_credit);
        userVideoIconView = (ImageView) findViewById(R.id.iv_user_space_video_icon);
        userIdentityIconView = (ImageView) findViewById(R.id.iv_user_space_identity_icon);
        userMonologueView = (TextView) findViewById(R.id.tv_user_space_monologue);
        privateInfoLayout = (PrivateInfoLayout) findViewById(R.id.user_space_private_info_layout);

        my_qa_layout = (MyQALayout) findViewById(R.id.my_qa_layout);

        ll_normal_bottom = (RelativeLayout) findViewById(R.id.rl_normal_bottom);

        im_user_space_send_msg = (ImageView)findViewById(R.id.im_user_space_send_msg);
        im_user_space_hi_msg = (ImageView)findViewById(R.id.im_user_space_hi_msg);
        im_user_info_photo_icon = (ImageView)findViewById(R.id.im_user_info_photo_icon);
        rl_user_info_photo = (RelativeLayout)findViewById(R.id.rl_user_info_photo);
        rl_user_info_photo.setOnClickListener(this);
        im_user_space_send_msg.setOnClickListener(this);
        im_user_space_hi_msg.setOnClickListener(this);

        grid_space_video = (ReleaseThemeImageGridView) findViewById(R.id.grid_user_space_video);
        ll_video = (LinearLayout) findViewById(R.id.ll_user_space_video);
        ll_video.setVisibility(View.GONE);

        // Each adapter is created only if absent, so the same instance is kept for later setData
        // calls.
        if (spaceVideoAdapter == null)
        {
            spaceVideoAdapter = new SpaceVideoAdapter(this);
        }
        grid_space_video.setAdapter(spaceVideoAdapter);

        // Reads the clicked video from the view holder in the tag; if the cast or lookup fails,
        // video stays null and the click is ignored.
        grid_space_video.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                UserVideo video = null;
                try
                {
                    final SpaceVideoAdapter.ViewHolder holder = (SpaceVideoAdapter.ViewHolder) view.getTag();
                    video = holder.video;
                }
                catch (Exception e)
                {}

                if (video == null)
                {
                    return;
                }

                // The video URL is passed as both arguments.
                jumpPlayVedio(video.getVideoUrl(), video.getVideoUrl());
            }
        });

        if (privatePhotoAdapter == null)
        {
            privatePhotoAdapter = new SpacePhotoAdapter(UserSpaceInfoActivity.this);
        }
        // The adapter is given the logged-in user as well as the photos.
        privatePhotoAdapter.setMyInfo(currentUser);
        fg_space_private_photo.setAdapter(privatePhotoAdapter);
        fg_space_private_photo
                .setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                                                    Image image = null;
                                                    try
                                                    {
                                                        final SpacePhotoAdapter.ViewHolder holder = (SpacePhotoAdapter.ViewHolder) view.getTag();
                                                        image = holder.image;
                                                        }catch (Exception e)
                                                    {}

                                                    if (image == null)
                                                    {
                                                        return;
                                                    }
                                                    // With album permission (albumFlag 1) the preview
                                                    // opens at the clicked position over the adapter's
                                                    // photo list; otherwise an intercept event is logged
                                                    // and the purchase page opens with arguments 0 and
                                                    // 14.
                                                    if (albumFlag == 1)
                                                    {
                                                        jumpBigImagePreview(position, privatePhotoAdapter.getPhotos());
                                                    } else
                                                    {
                                                        StatisticsManager.getInstance().onEvent("HomePhotoIntercept");

                                                        jumpBuyService(0, 14);
                                                    }
                                                }
                                            });

        ll_tags_user_space_view = (LinearLayout) findViewById(R.id.ll_tags_user_space_view);
        tags_user_space_view = (AutoChangeLinesViewGroup) findViewById(R.id.tags_user_space_view);
        inflater = this.getLayoutInflater();
    }

    /**
     * Fills every section of the page from one profile. It is called for the first load and again
     * by doNext for each next user, so each section resets or hides its old content; a null user
     * changes nothing.
     */
    private void setUserBaseInfo(final User user)
    {

        if (user != null)
        {
            // The follow label is read from userBaseSpace; both callers pass that same object as
            // user.
            setFollow(userBaseSpace);

            user_space_ll.setVisibility(View.VISIBLE);
            ViewAnimationHelper.getInstance().startPulse(im_user_info_photo_icon);

            // Photos are copied into privatePhotos and the user's own lists are then cleared. For
            // example 3 public and 2 private images give 5 entries, but a second call on the same
            // User object would find both lists empty.
            List<Image> images = user.getListImage();
            if (privatePhotos == null)
            {
                privatePhotos = new ArrayList<Image>();
            }
            if (privatePhotos != null && privatePhotos.size() != 0)
            {
                privatePhotos.clear();
            }
            if (images != null && images.size() != 0)
            {
                privatePhotos.addAll(images);
                images.clear();
            }

            List<Image> privates = user.getPrivatePhotos();
            if (privates != null && privates.size() != 0)
            {
                privatePhotos.addAll(privates);
                privates.clear();
            }
            if (privatePhotoAdapter == null)
            {
                privatePhotoAdapter = new SpacePhotoAdapter(UserSpaceInfoActivity.this);
            }
            privatePhotoAdapter.clearData();

            if (privatePhotos != null && privatePhotos.size() != 0)
            {
                // Lays the photos out in one row: one column per photo and a width of dp_80
                // (rounded) times the count, so 5 photos give 5 columns and a width of 5 × dp_80.
                ViewGroup.LayoutParams params = fg_space_private_photo.getLayoutParams();
                params.width = Math.round(getResources().getDimension(R.dimen.dp_80))
                        * privatePhotos.size();
                fg_space_private_photo.setLayoutParams(params);
                fg_space_private_photo.setNumColumns(privatePhotos.size());

                // albumFlag goes with the data so the adapter can show photos as locked or open,
                // and the caption is picked by the same flag.
                privatePhotoAdapter.setData(privatePhotos, albumFlag);
                privatePhotoAdapter.notifyDataSetChanged();
                if (albumFlag == 1)
                {
                    tv_photo_permission.setText(getString(R.string.str_userspace_a));
                } else
                {
                    tv_photo_permission.setText(getString(R.string.str_userspace_b));
                }
                ll_private_photo.setVisibility(View.VISIBLE);
            } else
            {
                ll_private_photo.setVisibility(View.GONE);
            }
            Image image = user.getImage();
            if (image != null)
            {
                if (userHeadView != null)
                {
                    String imageUrl = image.getImageUrl();
                    ImageLoader.getInstance().displayImage(mContext, userHeadView, imageUrl);
                }
            }
            String nickName = user.getNickName();
            if (!InputUtils.isBlankText(nickName))
            {
                userNameView.setText(nickName);
            }
            // A vipStatus of 1 shows the badge and tints the name; any other value hides the badge
            // and uses the plain color.
            if (user.getVipStatus() == 1)
            {
                vipImageView.setVisibility(View.VISIBLE);
                userNameView.setTextColor(getResources().getColor(R.color.color_eb415d));
            } else
            {
                vipImageView.setVisibility(View.GONE);
                userNameView.setTextColor(getResources().getColor(R.color.color_3d3d3d));
            }
            ll_user_space_age.setVisibility(View.VISIBLE);
            // Gender 0 gets the boy icon; every other value gets the girl icon.
            if (user.getGender() == 0)
            {
                userSexView.setBackgroundResource(R.drawable.yh_boy_icon);
            } else
            {
                userSexView.setBackgroundResource(R.drawable.yh_girl_icon);
            }
            // The age is joined to a string so setText gets text; an int passed alone would be
            // taken as a string resource id.
            userAgeView.setText("" + user.getAge());

            AppLog.info("个人资料页宗教=="+user.getiLikeType());
            // Type "1", "2" or "3" sets the religion label. Any other value leaves the label's
            // earlier text in place, and the row is made visible in every branch.
            if(user.getiLikeType().equals("1")){
                user_space_info_like.setText("Religion · Hinduism");
                user_space_ll.setVisibility(View.VISIBLE);
            }else if(user.getiLikeType().equals("2")){
                user_space_info_like.setText("Religion · Islam");
                user_space_ll.setVisibility(View.VISIBLE);
            }else if(user.getiLikeType().equals("3")){
                user_space_info_like.setText("Religion · Christianity");
                user_space_ll.setVisibility(View.VISIBLE);
            }else{
                user_space_ll.setVisibility(View.VISIBLE);
            }

            // Placeholder shown when the monologue is blank.
            String unSetStr = getString(R.string.str_is_not_set) + "";
            String Monologue = user.getMonologue();
            if (!InputUtils.isBlankText(Monologue))
            {
                userMonologueView.setText(Monologue);
            } else
            {
                userMonologueView.setText(unSetStr);
            }
            // A user already greeted gets the button that opens the chat; otherwise the greeting
            // button is shown.
            if (user.isSayHello())
            {
                im_user_space_send_msg.setVisibility(View.GONE);
                im_user_space_hi_msg.setVisibility(View.VISIBLE);
            } else
            {
                im_user_space_send_msg.setVisibility(View.VISIBLE);
                im_user_space_hi_msg.setVisibility(View.GONE);
            }
            if (spaceVideoAdapter == null)
            {
                spaceVideoAdapter = new SpaceVideoAdapter(UserSpaceInfoActivity.this);
            }
            // Cleared before new data so a profile without videos does not keep the previous
            // profile's list.
            spaceVideoAdapter.clearData();
            List<UserVideo> videos = user.getVideoViews();
            if (videos != null && videos.size() != 0)
            {
                spaceVideoAdapter.setData(videos, 1);
                spaceVideoAdapter.notifyDataSetChanged();
                ll_video.setVisibility(View.VISIBLE);
            } else
            {
                ll_video.setVisibility(View.GONE);
            }
            if (inflater == null)
            {
                inflater = this.getLayoutInflater();
            }
            setInfoTags(inflater, user.getListHobby());

            // Info entries go to the layout when present; the layout is hidden when the list is
            // null or empty.
            if (privateInfoLayout != null)
            {
                List<UserTheirInfo> theirInfos = user.getTheirInfoViews();
                if (theirInfos != null && theirInfos.size() != 0)
                {
                    privateInfoLayout.setInfos(this, theirInfos);
                    privateInfoLayout.setOnSeeClickListener(new PrivateInfoLayout.OnSeeClickListener()
                    {

                        @Override
                        public void onSeeClick(UserTheirInfo info)
                        {
                        }
                    });
                } else
                {
                    privateInfoLayout.setVisibility(View.GONE);
                }

            }
            setMyQaData(user.getAnswerViews());

            // Posted so the scroll runs on the view's queue after the current content changes have
            // been handled, bringing the refilled page back to its top.
            scroll_view.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // 滚动到顶部
                    scroll_view.smoothScrollTo(0, 0);
                }
            });
            ll_normal_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the Q&A block for a null or empty list; otherwise shows it and hands over the answers.
     */
    private void setMyQaData(List<MyQa> answerViews)
    {
        if (answerViews == null || answerViews.size() == 0)
        {
            my_qa_layout.setVisibility(View.GONE);
        } else
        {
            my_qa_layout.setVisibility(View.VISIBLE);
            my_qa_layout.setData(mContext, answerViews);
        }
    }

    /**
     * isFollow 1 shows the unfollow text and any other value the follow text; the label is made
     * visible the first time a profile is shown.
     */
    private void setFollow(final User user)
    {
        if (user != null)
        {
            String followStr = "";
            if (user.getIsFollow() == 1)
            {
                followStr+= getString(R.string.str_unfriended);
            } else
            {
                followStr += getString(R.string.str_attention);
            }
            user_space_info_tv.setText(followStr);
            if (user_space_info_tv.getVisibility()==View.GONE){
                user_space_info_tv.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Called from onDestroy. It sends a follow stub request for the loaded user, and the reply
     * comes back through this activity's callbacks.
     */
    public void exitUserSpace()
    {
        if (userBaseSpace != null)
        {
            ApiClient.getInstance().followStub(
                    new FollowRequest(userBaseSpace.getId()), ReturnMsgResponse.class,
                    UserSpaceInfoActivity.this);
        }
    }

    /**
     * Greets the loaded user, or the intent's summary user if the profile has not arrived yet. It
     * sends type 3 and marks the greeting as started from this screen.
     */
    private void sayHello()
    {
        String id = "";
        if (userBaseSpace == null)
        {
            id = userBase.getId();
        } else
        {
            id = userBaseSpace.getId();
        }
        isOnClickBtnSayHello = true;
        SayHelloRequest request = new SayHelloRequest(id, 3,
                (BCApplication.getInstance().getMsgCount() + 1));
        ApiClient.getInstance().sayHello(request, SayHelloResponse.class, this);

        AnalyticsHelper.trackEvent(this, "Client_Common_Hi", "Source", "user_information");

    }

    // 设置已打招呼
    private void setSayHelloedState()
    {
        // Marks the loaded user as greeted and swaps the buttons, then posts a MessageState with
        // the user's id and the intent's "position" extra (-1 when absent) so other screens can
        // update that entry.
        if (userBaseSpace != null)
        {
            userBaseSpace.setSayHello(true);
        } else
        {
            return;
        }
        if (userBaseSpace.isSayHello())
        {
            im_user_space_send_msg.setVisibility(View.GONE);
            im_user_space_hi_msg.setVisibility(View.VISIBLE);

            MessageState messageState = new MessageState(true, userBaseSpace.getId(),
                    getIntent().getIntExtra("position", -1));
            EventBus.getDefault().post(messageState);
        } else
        {
            im_user_space_send_msg.setVisibility(View.VISIBLE);
            im_user_space_send_msg.setBackgroundResource(R.drawable.video_sayhello_icon);
        }
    }

    /**
     * Toggles the follow state: a followed user (isFollow 1) gets a /space/canFollow request,
     * anyone else a /space/follow request. onSuccess updates the label once the reply arrives.
     */
    public void setAttentionRequest()
    {
        if (userBaseSpace == null)
        {
            return;
        }

        if (userBaseSpace.getIsFollow() == 1)
        {
            SessionAgent.sendEvent(mContext, "unAttentionOppositeSideClick");
            CanFollowRequest request = new CanFollowRequest(userBaseSpace.getId());
            ApiClient.getInstance().canFollow(request, CanFollowResponse.class, this);
        } else
        {
            SessionAgent.sendEvent(mContext, "attentionOppositeSideClick");
            FollowRequest request = new FollowRequest(userBaseSpace.getId());
            ApiClient.getInstance().follow(request, FollowResponse.class, this);
        }
    }

    /**
     * Sends a report with the given type and text for the loaded user; a successful reply shows
     * the report prompt dialog.
     */
    public void getReport(int type, String reportInfo)
    {
        if (userBaseSpace != null)
        {
            ReportRequest request = new ReportRequest(userBaseSpace.getId(), type, reportInfo);
            ApiClient.getInstance().report(request, ReportResponse.class, this);
        }
    }

    /**
     * Asks for confirmation, then either lifts or applies the block depending on the current
     * isBlackList flag. The flag is set from the reply in onSuccess, not when the dialog is
     * confirmed.
     */
    public void getDragBlackList()
    {
        if (userBaseSpace != null && userBaseSpace.getIsBlackList() == 1)
        {
            SessionAgent.sendEvent(mContext, "unDragBlackBtnClick");

            CommonDialogFragment.newInstance(
                    2,
                    new String[] { getString(R.string.str_pull_black_cancel_dialog_title),
                            getString(R.string.str_pull_black_cancel_dialog_message),
                            getString(R.string.str_pull_black_cancel_dilaog_suer)

                    }, new CommonDialogFragment.DialogActionListener()
                    {

                        @Override
                        public void onClickOk()
                        {
                            // userBaseSpace is checked again because it is read when OK is
                            // pressed, not when the dialog was opened.
                            if (userBaseSpace != null)
                            {
                                CancelBlackListRequest request = new CancelBlackListRequest(
                                        userBaseSpace.getId());
                                ApiClient.getInstance().cancelBlackList(request,
                                        CancelBlackListResponse.class, UserSpaceInfoActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal()
                        {}
                    }).show(getSupportFragmentManager(), "dialog");

        } else
        {
            SessionAgent.sendEvent(mContext, "dragBlackBtnClick");

            CommonDialogFragment.newInstance(2,
                    new String[] { getString(R.string.str_pull_black_dialog_title),
                            getString(R.string.str_pull_black_dialog_message),
                            getString(R.string.str_pull_black_dilaog_suer) },
                    new CommonDialogFragment.DialogActionListener()
                    {

                        @Override
                        public void onClickOk()
                        {
                            if (userBaseSpace != null)
                            {
                                DragBlackListRequest request = new DragBlackListRequest(
                                        userBaseSpace.getId());
                                ApiClient.getInstance().dragBlackList(request,
                                        DragBlackListResponse.class, UserSpaceInfoActivity.this);
                            }
                        }

                        @Override
                        public void onClickCancal()
                        {}
                    }).show(getSupportFragmentManager(), "dialog");

        }
    }

    /**
     * Pager over listImage with one inflated page per image; tapping a page opens the full-screen
     * preview at that index.
     */
    public class ViewPageImageAdapter extends PagerAdapter
    {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return (listImage != null ? listImage.size() : 0);
        }

        public Image getItem(int position)
        {
            // Returns null for positions past the end, and instantiateItem then leaves that page
            // blank.
            if (listImage == null || position >= listImage.size())
            {
                return null;
            }

            return listImage.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position)
        {
            View item = View.inflate(mContext, R.layout.user_space_images_item_layout, null);
            ImageView image = (ImageView) item
                    .findViewById(R.id.iv_user_space_images_item_image);
            ImageView play = (ImageView) item
                    .findViewById(R.id.iv_user_space_info_images_item_play);
            Image bean = getItem(position);
            if (bean != null)
            {
                String imageUrl = bean.getImageUrl();
                if (!InputUtils.isBlankText(imageUrl))
                {
                    ImageLoader.getInstance().displayImage(UserSpaceInfoActivity.this, image, imageUrl);
                }
                if (image != null)
                {
                    image.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            // position is the final parameter captured when the page was built, so
                            // it is the index this page was created for.
                            jumpBigImagePreview(position, listImage);
                        }
                    });
                }
            }
            ((ViewPager) view).addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }

        @Override
        public void finishUpdate(ViewGroup view)
        {}

        @Override
        public int getItemPosition(Object object)
        {

            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so changes to listImage always show.
            return POSITION_NONE;
        }
    }

    /**
     * Old tag views are removed first so a reload does not add tags twice; the section is hidden
     * when the hobby list is null or empty.
     */
    private void setInfoTags(LayoutInflater inflater, List<String> list)
    {
        tags_user_space_view.removeAllViews();
        if (list != null && list.size() != 0)
        {

            for (int i = 0; i < list.size(); i++)
            {
                View linearText = inflater.inflate(
                        R.layout.user_space_tag_item, null);
                TextView tv_user_info_tag = (TextView) linearText
                        .findViewById(R.id.tv_user_space_tag);
                tv_user_info_tag.setText(list.get(i));
                tags_user_space_view.addView(linearText);
            }
            ll_tags_user_space_view.setVisibility(View.VISIBLE);
        } else
        {
            ll_tags_user_space_view.setVisibility(View.GONE);
        }

    }

    private void updatePayPageData()
    {
        // Asks for the service config. If the server's VIP value differs from the cached user's,
        // it stores the new value and pushes it to both grids; for example cached 0 and server 1
        // sets albumFlag to 1, so private photo taps open the preview.
        mContext.judgeServiceByType(0, 0, false, new Response.Listener<ServiceConfigResponse>()
        {

            @Override
            public void onResponse(ServiceConfigResponse response)
            {
                if (currentUser == null || response == null)
                    return;
                int isVipUser = currentUser.getIsVipUser();
                int isVip = response.getIsVip();
                if (isVipUser != isVip)
                {
                    currentUser.setIsVipUser(isVip);
                    BCApplication.getInstance().setUser(currentUser);
                    spaceVideoAdapter.setIsPayState(isVip);
                    spaceVideoAdapter.notifyDataSetChanged();
                    albumFlag = isVip;
                    privatePhotoAdapter.setAlbumFlag(isVip);
                    privatePhotoAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Sends each click to its action by view id.
     */
    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.iv_user_space_other)
        {
            UserActionPopup.showUserMenu(this, v, userBaseSpace);
        } else if (viewId == R.id.iv_user_space_back)
        {
            finish();
        }
        // 发消息
        else if (viewId == R.id.im_user_space_send_msg)
        {
            if (userBaseSpace != null)
            {
                // From entry point 4 the send button only closes this page; any other entry point
                // sends a greeting.
                if (4 == whereType)
                {

                    finish();
                } else
                {
                    sayHello();
                    AnalyticsHelper.trackEvent(this, "Client_Chating","Souce", "user_information");
                }
            }
        }
        // 发消息
        else if (viewId == R.id.im_user_space_hi_msg)
        {
            if (userBaseSpace != null)
            {
                jumpMessagePage(userBaseSpace);
            }
        }
        else if(viewId == R.id.rl_user_info_photo){
            // Starts a video chat request with the loaded user and the values 2 and 2.
            videoChatLaunchApply(userBaseSpace, 2, 2);
        }
        else if(viewId == R.id.user_space_info_tv){
            setAttentionRequest();
        }

    }

    /**
     * Shows a "current/total" counter only when there is more than one image, starting at "1/N".
     * For example with 4 images, selecting page index 2 shows "3/4"; with 0 or 1 image the counter
     * is hidden.
     */
    public void setImagesSizeView(final int imagesSize)
    {
        if (imagesSize > 1)
        {

            userPhotoCountView.setVisibility(View.VISIBLE);
            userPhotoCountView.setText("1" + "/" + imagesSize);

            viewpager_space_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int i, float v, int i1)
                {

                }

                @Override
                public void onPageSelected(int i)
                {
                    curIndex = i;
                    userPhotoCountView.setText((curIndex + 1) + "/" + imagesSize);
                }

                @Override
                public void onPageScrollStateChanged(int i)
                {

                }
            });

        } else
        {
            userPhotoCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // After the base teardown it drops the next-user queue, unregisters the receiver and sends
        // the exit request.
        super.onDestroy();
        if (nextUserArray != null)
        {
            nextUserArray.clear();
            nextUserArray = null;
        }
        if (giftReceiver!=null){
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the call is wrapped and the field is cleared afterwards.
            try {
                unregisterReceiver(giftReceiver);
                giftReceiver=null;
            }catch (Exception e){

            }

        }


        exitUserSpace();
    }

    private void setFollowNum(String isFollow)
    {
        
        
    }

    /**
     * Shows a loading dialog for the upload, follow, unfollow, greeting and profile requests.
     */
    @Override
    public void onResponeStart(final String apiName)
    {
        if ("/photo/uploadImg".equals(apiName))
        {
            showLoadingDialog("");
        } else if ("/space/follow".equals(apiName))
        {
            showLoadingDialog("");
        } else if ("/space/canFollow".equals(apiName))
        {
            showLoadingDialog("");
        } else if ("/msg/sayHello".equals(apiName))
        {
            showLoadingDialog("");
        } else if ("/space/userInfo".equals(apiName))
        {
            showLoadingDialog("");
        }

        // Whatever loading dialog is current gets a back-press listener that cancels the request
        // for this apiName.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (null != loadingDialog)
        {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener()
            {

                @Override
                public void onBackCancel(DialogInterface dialog)
                {
                    ApiClient.getInstance().cancelRequestFor(UserSpaceInfoActivity.this, apiName);
                }
            });

        }
    }

    @Override
    public void onSuccess(String apiName, Object object)
    {
        // The dialog is dismissed both here and again at the end of the method, so every branch
        // below closes it.
        dismissLoadingDialog();
        if ("/space/userInfo".equals(apiName))
        {
            if (object instanceof UserInfoResponse)
            {
                UserInfoResponse infoResponse = (UserInfoResponse) object;
                if (infoResponse != null)
                {
                    albumFlag = infoResponse.getAlbumFlag();
                    User userBase = infoResponse.getUser();
                    if (userBase != null)
                    {
                        userBaseSpace = userBase;
                        // The greeted flag comes from the intent's summary, not from the fetched
                        // profile.
                        userBaseSpace.setSayHello(this.userBase.isSayHello());
                        setUserBaseInfo(userBaseSpace);
                    }
                }
            }
        } else if ("/space/report".equals(apiName))
        {
            if (object instanceof ReportResponse)
            {
                ReportPromptDialog dialog = new ReportPromptDialog();
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        } else if ("/space/dragBlackList".equals(apiName))
        {
            if (object instanceof DragBlackListResponse)
            {
                DragBlackListResponse response = (DragBlackListResponse) object;
                AppUtils.showShortToast((response.getIsSucceed() == 1) ? ""
                        + getString(R.string.str_shielding_success) : ""
                        + getString(R.string.str_shielding_fail));
                // The local blacklist flag follows the reply: 1 when the block succeeded, 0 when
                // it failed.
                if (response.getIsSucceed() == 1)
                {
                    userBaseSpace.setIsBlackList(1);
                } else
                {
                    userBaseSpace.setIsBlackList(0);
                }
            }
        } else if ("/space/cancelBlackList".equals(apiName))
        {
            CancelBlackListResponse response = (CancelBlackListResponse) object;
            AppUtils.showShortToast((response.getIsSucceed() == 1) ? ""
                    + getString(R.string.str_shielding_cancle_suc) : ""
                    + getString(R.string.str_shielding_cancle_fail));
            // On success the user is no longer blocked (0); on failure the flag is set back to 1.
            if (response.getIsSucceed() == 1)
            {
                userBaseSpace.setIsBlackList(0);
            } else
            {
                userBaseSpace.setIsBlackList(1);
            }
        }else if ("/msg/sayHello".equals(apiName)) {
            if (object instanceof SayHelloResponse) {
                SayHelloResponse response = (SayHelloResponse) object;
                if (response == null) {
                    AppLog.infoWithTag("Test", "打招呼失败");
                    AppUtils.showShortToast("" + getString(R.string.str_sayhello_error));
                    dismissLoadingDialog();
                    return;
                }
                // isSucceed 0 still marks the user as greeted and shows the server's message; 1
                // shows the standard success toast.
                if (response.getIsSucceed() == 0) {
                    AppUtils.showShortToast(response.getMsg());
                    setSayHelloedState();
                    dismissLoadingDialog();
                    return;
                } else if (response.getIsSucceed() == 1) {
                    StatisticsManager.getInstance().onEvent("HomeClickSayHello");
                    // The app-wide message count rises only for greetings started from this
                    // screen, matching the count plus one sent with the request.
                    if (isOnClickBtnSayHello) {
                        BCApplication.getInstance().setMsgCount(BCApplication.getInstance().getMsgCount() + 1);
                    }
                    AppUtils.showShortToast(getString(R.string.str_sayed_hello_message));
                    setSayHelloedState();
                }
                isOnClickBtnSayHello = false;
            } else {
                AppUtils.showShortToast("" + getString(R.string.str_sayhello_error));
            }
        }else if("/space/canFollow".equals(apiName)){
            if(object!=null&&object instanceof CanFollowResponse){
                CanFollowResponse response=(CanFollowResponse)object;
                // A successful unfollow sets isFollow to 0, refreshes the label, and posts
                // CountHolder(0) and a LabeledFlag of false for this user.
                if(response.getIsSucceed()==1){
                    if(userBaseSpace!=null){
                        userBaseSpace.setIsFollow(0);
                        setFollowNum("0");
                        setFollow(userBaseSpace);
                    }
                    EventBus.getDefault().post(new CountHolder(0));
                    EventBus.getDefault().post(new LabeledFlag(userBaseSpace.getId(), false));
                    
                }
                AppUtils.showShortToast(response.getMsg());
            }
        }else if("/space/follow".equals(apiName)){
            if(object instanceof FollowResponse){
                FollowResponse response=(FollowResponse)object;
                // A successful follow sets isFollow to 1, refreshes the label, and posts a
                // LabeledFlag of true and CountHolder(1).
                if(response.getIsSucceed()==1){
                    if(userBaseSpace!=null){
                        setFollowNum("1");
                        userBaseSpace.setIsFollow(1);
                        setFollow(userBaseSpace);
                    }
                    EventBus.getDefault().post(new LabeledFlag(userBaseSpace.getId(), true));
                    EventBus.getDefault().post(new CountHolder(1));
                }
                AppUtils.showShortToast(response.getMsg());
            }
        }else if("/space/nextUsers".equals(apiName)){
            if(object instanceof NextUsersResponse){
                NextUsersResponse response=(NextUsersResponse)object;
                if(response!=null){
                    nextUserArray = response.getListUser();
                    // The first reply only stores the queue; from the second reply on, the page
                    // moves at once to the head of the new list.
                    if (pageNextNum != 1)
                    {
                        doNext();
                    }
                    pageNextNum++;
                }
                
            }
        }
        
        dismissLoadingDialog();

    }

    /**
     * Takes the head of the queue and shows it. A null entry is skipped by recursing while entries
     * remain, so [null, A] removes null and then shows A; an empty queue changes nothing.
     */
    private void doNext()
    {
        User nextUser = null;
        if (nextUserArray != null && nextUserArray.size() > 0)
        {
            nextUser = nextUserArray.get(0);
            nextUserArray.remove(0);

            if (nextUser != null)
            {
                userBaseSpace = nextUser;
                setUserBaseInfo(userBaseSpace);
            } else
            {
                if (nextUserArray.size() > 0)
                {
                    doNext();
                }
            }
        }
    }

    /**
     * A non-blank server message is shown as is; otherwise a fixed message is chosen by API, and a
     * failed greeting also clears the in-progress flag.
     */
    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg)
    {
        if (!InputUtils.isBlankText(strMsg))
        {
            AppUtils.showShortToast(strMsg);
        } else
        {
            if ("/msg/sayHello".equals(apiName))
            {
                AppUtils.showShortToast(""+getString(R.string.str_sayhello_error));
                isOnClickBtnSayHello = false;
            }else if("/space/follow".equals(apiName))
            {
                AppUtils.showShortToast(""+getString(R.string.str_focus_failure));
            }else if("/space/canFollow".equals(apiName)){
                AppUtils.showShortToast(""+getString(R.string.str_unfollow_failed));
            }else if ("/space/userInfo".equals(apiName))
            {
                AppUtils.showShortToast(""+getString(R.string.str_network_b));
            }

        }
        dismissLoadingDialog();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The VIP check runs on every resume, including on return from other screens.
        updatePayPageData();
        
    }

    /**
     * Progress updates are not used here.
     */
    @Override
    public void onLoading(String apiName, long count, long current)
    {}
}
