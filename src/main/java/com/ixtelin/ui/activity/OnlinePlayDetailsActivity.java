/*
 * Shows the details of one posted item: its author, rating, tags, text, media grid, praise count
 * and comments. onCreate binds the views, hides the content area and requests the item by the ids
 * passed in the Intent. The HttpCallback methods route each response by its API path. The details
 * response fills the views through setViewData and stores the item in onlinePlayDatails. Later
 * praise and comment taps send their own requests, and their responses update the same stored
 * objects and views in place. Every request shows a loading dialog that a back press can use to
 * cancel that request.
 */
package com.ixtelin.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.ui.fragment.ActionBarFragment;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.widget.LoadingDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.holder.OnlinePlayerHolder;
import com.ixtelin.holder.ViewerHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.OnlinePlayComment;
import com.ixtelin.model.OnlinePlayMedia;
import com.ixtelin.model.OnlinePlayUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.OnlinePlayCommentRequest;
import com.ixtelin.model.request.OnlinePlayDetailsRequest;
import com.ixtelin.model.request.OnlinePlayPraiseRequest;
import com.ixtelin.model.response.OnlinePlayDetailsResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.adapter.BaseRecyclerAdapter;
import com.ixtelin.ui.adapter.OnlinePlayItemImageAdapter;
import com.ixtelin.ui.adapter.viewholder.listener.ItemListener;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StarBar;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.HotFixRecyclerView;
import com.ixtelin.widget.AutoChangeLinesViewGroup;
import com.ixtelin.widget.viewflow.OnlinePlayCommentMySelfLayout;
import com.ixtelin.widget.viewflow.OnlinePlayCommentOtherLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HTTP callback and click listener, so every request and every wired view reports
 * back to this instance and is told apart by API path or view id.
 */
public class OnlinePlayDetailsActivity extends BCBaseActivity implements HttpCallback, View.OnClickListener {

    /**
     * Image list handed to the large-image preview. It is cleared and rebuilt from the media list
     * on each image tap.
     */
    private List<Image> listImages;

    private LinearLayout ll_details_content;
    private RelativeLayout rv_head;
    private ImageView iv_head;
    private ImageView iv_online;
    private TextView tv_name;
    private ImageView iv_sex;
    private TextView tv_age;
    private TextView tv_time;
    private StarBar st_rating;
    private TextView tv_talkrate;
    private AutoChangeLinesViewGroup auto_tags_Layout;
    private TextView tv_content;
    private TextView tv_address;
    private HotFixRecyclerView grid_imageview;
    private ImageView iv_praise;
    private TextView tv_praise_count;
    private OnlinePlayCommentOtherLayout commentOtherLayout;
    private OnlinePlayCommentMySelfLayout commentMySelfLayout;
    private EditText et_comment_view;
    private TextView tv_comment_send;

    /**
     * Set only by setViewData after the details load. Sending a comment returns early while it is
     * null, so no comment can be sent before the item has loaded.
     */
    private OnlinePlayUser onlinePlayDatails; // 动态详细

    /**
     * Item whose count and state the next praise response adjusts. It is set on each praise tap
     * and cleared once a success or cancel result has been applied.
     */
    private OnlinePlayUser onlineUserPraise; // 点赞

    private static final int PAGE_SIZE = 100;
    private int pageNum = 1;
    private Handler handler = new Handler() {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_online_play_details_layout);
        // EventBus registration pairs with the unregister in onDestroy. onEventMainThread gives
        // the bus a subscriber method to find for this class.
        EventBus.getDefault().register(this);

        // 拿到标题栏
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);

        // The back arrow only finishes the activity; no result is set.
        actionBarFragment.setLeftImage(DrawableIds.btn_back_selector, new ActionBarFragment.LeftClickListener() {
            @Override
            public void onClick(View v) {
                // 结束当前界面
                finish();
            }
        });

        listImages = new ArrayList<Image>();

        // 拿到数据
        String trendsId = getIntent().getStringExtra("trendsId");
        String publishUserId = getIntent().getStringExtra("publishUserId");
        String strTitle = getIntent().getStringExtra("nickName");
        // 设置标题文字
        actionBarFragment.setTitle(strTitle);

        ll_details_content = (LinearLayout) findViewById(ViewIds.ll_online_play_details_content);
        // Kept hidden until setViewData has bound the data, so half-filled views are not shown
        // while loading.
        ll_details_content.setVisibility(View.GONE);

        // 头部视图
        rv_head = (RelativeLayout) findViewById(ViewIds.rv_online_play_details_head);
        iv_head = (ImageView) findViewById(ViewIds.iv_online_play_details_head);
        iv_online = (ImageView) findViewById(ViewIds.iv_online_play_details_online);
        tv_name = (TextView) findViewById(ViewIds.tv_online_play_details_name);
        iv_sex = (ImageView) findViewById(ViewIds.iv_online_play_details_sex);
        tv_age = (TextView) findViewById(ViewIds.tv_online_play_details_age);
        tv_time = (TextView) findViewById(ViewIds.tv_online_play_details_time);
        st_rating = (StarBar) findViewById(ViewIds.rb_online_play_details_star);
        tv_talkrate = (TextView) findViewById(ViewIds.tv_online_play_details_talkrate);
        // 标签
        auto_tags_Layout = (AutoChangeLinesViewGroup) findViewById(ViewIds.auto_tags_online_play_details);
        // 动态内容
        tv_content = (TextView) findViewById(ViewIds.tv_online_play_details_content);

        // 图片网格视图
        grid_imageview = (HotFixRecyclerView) findViewById(ViewIds.grid_view_online_play_details);

        // 地址
        tv_address = (TextView) findViewById(ViewIds.tv_online_play_details_address);

        // 点赞人数
        iv_praise = (ImageView) findViewById(ViewIds.iv_online_play_details_praise);
        tv_praise_count = (TextView) findViewById(ViewIds.tv_online_play_details_praise_count);

        // 评论
        commentOtherLayout = (OnlinePlayCommentOtherLayout) findViewById(ViewIds.online_play_details_comment_other);
        commentMySelfLayout = (OnlinePlayCommentMySelfLayout) findViewById(ViewIds.online_play_details_comment_self);

        // 评论输入
        et_comment_view = (EditText) findViewById(ViewIds.et_online_play_details_comment);
        tv_comment_send = (TextView) findViewById(ViewIds.tv_online_play_details_comment_send);
        // Only the send button is wired here. The head and praise views get their listeners in
        // setViewData, once there is data to put in their tags.
        tv_comment_send.setOnClickListener(this);

        // Sends the details request. The result arrives in onSuccess or onFailure, after
        // onResponeStart has shown the loading dialog.
        getOnlinPlayDetailsData(trendsId, publishUserId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so that destroying the activity always
        // finishes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Subscriber for ViewerHolder events, delivered on the main thread. The body does nothing with
     * them.
     */
    public void onEventMainThread(final ViewerHolder holder) {
    }

    @Override
    public void onClick(View v) {
        // Each branch reads data that setViewData stored in the clicked view's tag, or from the
        // loaded item.
        int id = v.getId();
        if (id == ViewIds.rv_online_play_details_head) {
            UserBase userBase = (UserBase) v.getTag();
            jumpUserSpace(userBase, -1);
        } else if (id == ViewIds.iv_online_play_details_praise) {
            OnlinePlayUser onlinePlayUser = (OnlinePlayUser) v.getTag();
            // Stored before the null checks, so the praise response later adjusts exactly this
            // object, which is the same instance shown on screen.
            onlineUserPraise = onlinePlayUser;
            if (onlinePlayUser == null) {
                return;
            }
            if (onlinePlayUser == null) {
                return;
            }
            final UserBase user = onlinePlayUser.getUserView();
            if (user == null) {
                return;
            }
            // 动态点赞统计
            StatisticsManager.getInstance().onEvent("DynamicClickLike");
            // Sends the post id together with the id of the post's author.
            trendPraise(onlineUserPraise.getId(), user.getId());
        } else if (id == ViewIds.tv_online_play_details_comment_send) {
            // The text is trimmed, and blank input returns without sending or any message.
            String strContent = et_comment_view.getText().toString().trim();
            if (InputUtils.isBlankText(strContent)) {
                return; // 内容为空
            }
            if (onlinePlayDatails == null) {
                return;
            }
            UserBase userBase = onlinePlayDatails.getUserView();
            if (userBase == null) {
                return;
            }
            // 评论
            sendComment(onlinePlayDatails.getId(), userBase.getId(), strContent);
        }
    }

    // 设置标签
    private void setInfoTags(LayoutInflater inflater, List<String> allLabel, AutoChangeLinesViewGroup autoLayout) {
        // 移除字段
        autoLayout.removeAllViews();

        // A null or empty label list hides the whole group after removing any old labels.
        if (allLabel == null || allLabel.size() == 0) {
            autoLayout.setVisibility(View.GONE);
            return;
        }

        // 添加
        for (int i = 0; i < allLabel.size(); i++) {
            // 不像 listview 自动帮去加载上面文件, 需要多组装一部分
            View view = inflater.inflate(LayoutIds.online_play_tag_item, null);
            TextView tv_lab = (TextView) view.findViewById(ViewIds.tv_text_tag);
            String strLabel = allLabel.get(i);
            tv_lab.setText(strLabel);

            // One inflated tag view per label, in list order. The group then handles the line
            // wrapping.
            autoLayout.addView(view);
        }

        // The container itself takes no focus or clicks, so taps on the tag area do nothing.
        autoLayout.setFocusable(false);
        autoLayout.setClickable(false);
        autoLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Redraws the praise count and icon from the given item, then broadcasts it so other EventBus
     * subscribers can update their copy.
     */
    private void setPraiseState(OnlinePlayUser onlinePlayUser) {
        if (onlinePlayUser == null) {
            return;
        }
        // 显示点赞人数
        int praise = onlinePlayUser.getPraiseCount();
        // Counts above 999 are capped for display. For example, 1234 shows "999+", while 999 shows
        // "999".
        if (praise > 999) {
            tv_praise_count.setText("999+");
        } else {
            tv_praise_count.setText("" + praise);
        }
        // 点赞状态
        if (onlinePlayUser.getIsPraise() == 1) {
            // An isPraise value of 1 means the current user has praised the item; any other value
            // shows the plain icon.
            iv_praise.setBackgroundResource(DrawableIds.online_play_icon_praise_per);
        } else {
            iv_praise.setBackgroundResource(DrawableIds.online_play_icon_praise);
        }

        // Posted on every redraw, including the first bind from setViewData and each praise
        // result.
        EventBus.getDefault().post(new OnlinePlayerHolder(onlinePlayUser));

    }

    // 设置数据
    private void setViewData(final OnlinePlayUser onlinePlayUser) {
        // A null item leaves the content area hidden.
        if (onlinePlayUser == null) {
            return;
        }
        // Stored first so that comment sending has its post and author ids.
        onlinePlayDatails = onlinePlayUser;

        UserBase user = onlinePlayUser.getUserView();
        if (user != null) {
            // 名字
            tv_name.setText(user.getNickName());
            // 头像
            ImageLoader.getInstance().displayImage(this, iv_head, user.getImage().getThumbnailUrl());
            // 性别
            if (user.getGender() == 0) {
                // Gender 0 gets the boy icon, and every other value gets the girl icon.
                iv_sex.setBackgroundResource(DrawableIds.yh_boy_icon); // 男
            } else {
                iv_sex.setBackgroundResource(DrawableIds.yh_girl_icon); // 女
            }
            // 年龄
            tv_age.setText("" + user.getAge());
            // 在线状态
            if (user.getOnlineState() == 1) {
                iv_online.setVisibility(View.VISIBLE);
            } else {
                iv_online.setVisibility(View.GONE);
            }
            // 赋值
            rv_head.setTag(user);
            rv_head.setOnClickListener(this);
        }
        // 时间
        tv_time.setText(onlinePlayUser.getPublishTime());
        // 星级
        st_rating.setStarMark(onlinePlayUser.getScoreInt());
        // 语聊频率
        tv_talkrate.setText(onlinePlayUser.getCallRate());

        // 获取标签
        List<String> tags = onlinePlayUser.getTags();
        // Rebuilds the tag group, which hides itself when there are no tags.
        setInfoTags(getLayoutInflater(), tags, auto_tags_Layout);

        // 动态文字
        String contentUser = onlinePlayUser.getTrendsName();
        if (InputUtils.isBlankText(contentUser)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(contentUser); // 内容
            tv_content.setVisibility(View.VISIBLE);
        }
        tv_address.setText(onlinePlayUser.getProvinceName()); // 地址
        // 点赞点击事件
        iv_praise.setTag(onlinePlayUser);
        iv_praise.setOnClickListener(this);
        setPraiseState(onlinePlayUser);

        // 图片/视频 获取和设置
        final List<OnlinePlayMedia> arrayList = onlinePlayUser.getTrendsMediaViews();
        // With no media the grid is hidden. Otherwise it is sized from the media count and given a
        // fresh adapter on each bind.
        if (grid_imageview != null) {
            if (arrayList == null || arrayList.size() == 0) {
                grid_imageview.setVisibility(View.GONE);
            } else {
                grid_imageview.setVisibility(View.VISIBLE);
                setOnlinePlayRecyclerView(grid_imageview, arrayList.size(),true);
                // 定义适配器
                BaseRecyclerAdapter adapter = new OnlinePlayItemImageAdapter(arrayList,true);
                // Scrolling is stopped before the adapter is replaced.
                grid_imageview.stopScroll();
                grid_imageview.setAdapter(adapter);
                adapter.setOnItemListener(new ItemListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Trends type 0 opens the image preview at the tapped position, type 1
                        // plays a video, and any other type does nothing.
                        int trendsType = onlinePlayUser.getTrendsType();
                        if (trendsType == 0) {
                            // 图片
                            if (listImages != null) {
                                // Cleared first so that repeated taps do not add duplicate images.
                                listImages.clear();
                            }
                            for (OnlinePlayMedia media : arrayList) {
                                Image image = new Image();
                                image.setId(media.getMediaId());
                                image.setImageUrl(media.getImageUrl());
                                // The media's image URL is used for both the full image and the
                                // thumbnail.
                                image.setThumbnailUrl(media.getImageUrl());
                                listImages.add(image);
                            }
                            jumpBigImagePreview(position, listImages);
                        } else if (trendsType == 1) {
                            // 视频
                            try {
                                // Video posts always play the first media entry, whatever position
                                // was tapped. Any exception is swallowed.
                                OnlinePlayMedia media = arrayList.get(0);
                                jumpPlayVedio(media.getVideoUrl(), media.getImageUrl());
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        }
        // 显示内容
        ll_details_content.setVisibility(View.VISIBLE);
    }

    /**
     * 获取在线动态详情
     */
    private void getOnlinPlayDetailsData(String trendsId, String publishUserId) {
        // Posts to the /trends/getTrendsById path, which onSuccess, onFailure and onResponeStart
        // match by name.
        OnlinePlayDetailsRequest request = new OnlinePlayDetailsRequest(trendsId, publishUserId);
        ApiClient.getInstance().getTrendsById(request, OnlinePlayDetailsResponse.class, this);
    }

    /**
     * 点赞
     */
    private void trendPraise(String trendsId, String userId) {
        OnlinePlayPraiseRequest request = new OnlinePlayPraiseRequest(trendsId, userId);
        // The response tells whether this call praised or un-praised, so one call toggles the
        // praise state.
        ApiClient.getInstance().praiseTrends(request, ReturnMsgResponse.class, this);
    }

    /**
     * 评论
     */
    private void sendComment(String trendsId, String publishUserId, String contentAdd) {
        OnlinePlayCommentRequest request = new OnlinePlayCommentRequest(trendsId, publishUserId, contentAdd);
        // The result codes 1, 2 and 3 are handled in the commentTrends branch of onSuccess.
        ApiClient.getInstance().commentTrends(request, ReturnMsgResponse.class, this);
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {

        // Responses are routed by API path string. An unknown path only dismisses the dialog.
        if ("/trends/getTrendsById".equals(apiName)) {

            if (object != null && object instanceof OnlinePlayDetailsResponse) {
                OnlinePlayDetailsResponse response = (OnlinePlayDetailsResponse) object;
                if (response != null) {

                    // 显示头/体/尾内容
                    setViewData(response.getTrendsView());

                    // 动态评论显示
                    BCApplication.getInstance().setOnlinePlayComments((List<OnlinePlayComment>)null);
                    // The application-wide comment list is reset to null before each load and set
                    // again only when this item has comments, so an earlier item's comments do not
                    // remain.
                    List<OnlinePlayComment> listComments = response.getTrendsCommentList();
                    // A null or empty list leaves the comments layout untouched.
                    if (listComments != null && listComments.size() != 0 && commentOtherLayout != null) {
                        if (listComments != null && listComments.size() != 0) {
                            BCApplication.getInstance().setOnlinePlayComments(listComments);
                            commentOtherLayout.setComments(this, listComments);
                        } else {
                            commentOtherLayout.setVisibility(View.GONE);
                        }
                    }
                    // 定义用户自己动态评论
                    List<OnlinePlayComment> arrayList = response.getMyTrendsCommentList();
                    // The user's own comments follow the same rule, so an empty list leaves that
                    // layout as it is.
                    if (arrayList != null && arrayList.size() != 0 && commentMySelfLayout != null) {
                        if (arrayList != null && arrayList.size() != 0) {
                            commentMySelfLayout.setComments(this, arrayList);
                        } else {
                            commentMySelfLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if ("/trends/praiseTrends".equals(apiName)) {
            // A result of 1 means praised and 2 means praise cancelled. The server message is
            // shown as a toast for any result.
            if (object instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) object;
                int isSucceed = response.getIsSucceed();
                if (isSucceed == 1) {
                    // 点赞成功
                    if (onlineUserPraise != null) {
                        // 直接增加
                        int praise = onlineUserPraise.getPraiseCount();
                        praise += 1;
                        onlineUserPraise.setPraiseCount(praise);
                        onlineUserPraise.setIsPraise(1);
                        setPraiseState(onlineUserPraise);
                        // Cleared so that a repeated response cannot change the count twice.
                        onlineUserPraise = null;
                    }
                } else if (isSucceed == 2) {
                    // 取消点赞
                    if (onlineUserPraise != null) {
                        // 直接减少数量
                        // 显示点赞人数
                        int praise = onlineUserPraise.getPraiseCount();
                        // A cancel never makes the count negative. For example, 0 stays 0 and 3
                        // becomes 2.
                        if (praise <= 0) {
                            onlineUserPraise.setPraiseCount(0);
                        } else {
                            onlineUserPraise.setPraiseCount(praise - 1);
                        }
                        onlineUserPraise.setIsPraise(0);
                        setPraiseState(onlineUserPraise);
                        onlineUserPraise = null;
                    }
                }
                // The toast is shown even when onlineUserPraise was already null.
                AppUtils.showShortToast(response.getMsg());
            }
        } else if ("/trends/commentTrends".equals(apiName)) {
            if (object != null && object instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) object;
                if (response != null) {
                    AppUtils.showShortToast(response.getMsg());
                    int isSucceed = response.getIsSucceed();
                    // A result of 1 appends the comment locally. A result of 2 sends the user to
                    // the purchase screen, and 3 opens the pay dialog; any other result shows only
                    // the toast.
                    if (isSucceed == 1) {
                        // 留言成功
                        if (commentMySelfLayout != null) {
                            String contentAdd = et_comment_view.getText().toString().trim();

                            OnlinePlayComment playComment = new OnlinePlayComment();

                            // The local entry takes the device's current time as HH:mm, the input
                            // text and the current user, instead of server data.
                            playComment.setAddTime(DateUtils.formatNow("HH:mm"));
                            playComment.setComment(contentAdd);
                            playComment.setUserView(BCApplication.getInstance().getCurrentUser());

                            // Appended only to the user's own comments layout; the
                            // application-wide comment list is not changed.
                            commentMySelfLayout.addComment(this, playComment);
                            // 隐藏输入
                            com.ixtelin.util.AppUtils.hideKeyboard(et_comment_view);
                            // 清空输入内容
                            et_comment_view.setText("");
                        }
                    } else if (isSucceed == 2) {
                        // 付费vip
                        // 付费vip权限拦截
                        StatisticsManager.getInstance().onEvent("DynamicComVipIntercept");
                        jumpBuyService(0, 18);
                    } else if (isSucceed == 3) {
                        // 付费金币
                        showPayDiamondDialog("9");
                    }
                }
            }
        }
        // Runs after every branch, so the dialog from onResponeStart always closes on success.
        dismissLoadingDialog();

    }

    @Override
    public void onFailure(String apiName, Throwable error, int statusCode, String strMsg) {
        // The dialog always closes on failure, but only a failed details load shows a network
        // toast. Failed praise and comment requests fail silently.
        dismissLoadingDialog();
        if ("/trends/getTrendsById".equals(apiName)) {
            AppUtils.showShortToast("" + getString(StringRes.str_network_b));
        }
    }

    @Override
    public void onResponeStart(final String apiName) {
        // All three known API paths show the same loading dialog.
        if ("/trends/getTrendsById".equals(apiName)) {
            showLoadingDialog("");
        } else if ("/trends/praiseTrends".equals(apiName)) {
            showLoadingDialog("");
        } else if ("/trends/commentTrends".equals(apiName)) {
            showLoadingDialog("");
        }

        // The back-cancel listener is attached to whichever dialog is current, and it captures
        // this request's apiName.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    // Cancels only requests this activity made for that API path.
                    ApiClient.getInstance().cancelRequestFor(OnlinePlayDetailsActivity.this, apiName);
                }
            });
        }

    }

}
