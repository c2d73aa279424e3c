/*
 * Feeds a RecyclerView with one header row followed by one card per Yuanfen entry, so position 0
 * binds the banner header and every later position p binds listYuanfen.get(p - 1). Callers empty
 * and append data through clearData and setData, neither of which calls a notify method, so the
 * caller has to notify the RecyclerView afterwards. Each card shows exactly one of three action
 * buttons, chosen by the member's button type. The say-hello button routes its click back to this
 * adapter's own onClick. That sends a request and, when it finishes, updates the member's sayHello
 * flag and rebinds all rows. HomeActivity supplies navigation, the loading dialog and strings.
 */
package com.ixtelin.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import agent.core.SessionAgent;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.Yuanfen;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.util.AnalyticsHelper;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.StatisticsManager;
import com.ixtelin.widget.viewflow.YuanFenHotBannerLayout;

import java.util.ArrayList;
import java.util.List;

public class YuanFenRlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Created empty in the constructor and never reassigned afterwards, so the null checks
     * elsewhere always find a list. setData appends to it and clearData empties it in place.
     */
    private List<Yuanfen> listYuanfen;//接口请求回来的初始
    /**
     * One value per entry in listYuanfen, rebuilt in full on every setData call. Each value is
     * AppUtils.getRandomInt(100,250) plus 400.
     */
    private List<Integer> heights;
    /**
     * setData appends to this list and clearData empties it. The header binding only checks
     * whether it is empty.
     */
    private List<UserBase> hotDriverViewList;// banner

    private HomeActivity activity;
    /**
     * View type returned for position 0. Every other position gets RecyclerView's default type of
     * 0, so onCreateViewHolder sends any type other than 1001 to the card layout.
     */
    private static final int TYPE_HEAD = 1001; // 头部类型

    /**
     * The fields are still null when the constructor runs, so both checks pass and both lists
     * start empty.
     */
    public YuanFenRlvAdapter(HomeActivity activity) {
        this.activity = activity;
        if (listYuanfen==null) {
            listYuanfen=new ArrayList<Yuanfen>();
        }
        if (hotDriverViewList==null) {
            hotDriverViewList=new ArrayList<UserBase>();
        }
    }

    /**
     * 生成随机高度
     */
    private void getRandomHeight(int size){
        // Replaces the list rather than appending, so its size always equals the argument. For
        // example, setData with 20 new entries on top of 10 existing ones gives 30 heights, all
        // freshly drawn.
        heights=new ArrayList<Integer>();
        for (int i = 0; i <size ; i++) {
            heights.add(AppUtils.getRandomInt(100,250)+400);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row. With 10 entries there are 11 rows: the header at 0 and
        // the entries at 1..10. With no entries the header still shows as a single row.
        return listYuanfen != null ? listYuanfen.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
        {
            return TYPE_HEAD;
        }
        return super.getItemViewType(position);
    }

    /**
     * Empties both lists in place. The RecyclerView keeps its old item count until the caller
     * notifies it.
     */
    public void clearData() {
        if (listYuanfen != null) {
            listYuanfen.clear();
        }
        if (hotDriverViewList != null) {
            hotDriverViewList.clear();
        }
    }

    /**
     * Appends to the current data instead of replacing it, so call clearData first to start over.
     * A null dri adds nothing but still regenerates heights for the existing entries. A null
     * listhots is skipped.
     */
    public void setData(List<Yuanfen> dri,List<UserBase> listhots) {
        if (listYuanfen != null) {
            if (dri != null) {
                listYuanfen.addAll(dri);
            }
            /**
             * 获取列表高度
             */
            getRandomHeight(listYuanfen.size());
        }
        if (hotDriverViewList != null && listhots != null) {
            hotDriverViewList.addAll(listhots);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder made for the row's view type, not
        // on the position.
        if (holder instanceof MyHeaderHolder){
            MyHeaderHolder myHeaderHolder = (MyHeaderHolder)holder;
            if (myHeaderHolder.hotBannerLayout != null) {
                // The banner is set to GONE when the hot list has entries and the banner is
                // currently visible. In every other case its visibility is left as it was.
                if (hotDriverViewList != null && hotDriverViewList.size() != 0 && myHeaderHolder.hotBannerLayout.getVisibility() == View.VISIBLE)
                {
                    myHeaderHolder.hotBannerLayout.setVisibility(View.GONE);
                }
            }
        }else if (holder instanceof MyViewHolder){
            final MyViewHolder myViewHolder= (MyViewHolder) holder;
            // Subtracting 1 skips the header row: position 1 reads index 0, and the last position
            // reads the last entry.
            final Yuanfen yuanfen = listYuanfen.get(position-1);
            if (yuanfen != null) {
                final UserBase member = yuanfen.getUserBase();

                if (member != null) {
                    // Stored under the ViewIds.member_obj key. A keyed tag is separate from the
                    // plain tag that setTag(Object) uses.
                    myViewHolder.itemLayout.setTag(ViewIds.member_obj, member);
                    // Each bind installs a new listener, which replaces the one left over from
                    // whatever member a recycled holder showed before.
                    myViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // member is final and was already checked before the listener was
                            // made, so this test always passes.
                            if (member != null) {
                                StatisticsManager.getInstance().onEvent("HomeClickUserInfo");
                                activity.jumpUserSpace(member, 0);
                            }
                        }
                    });
                    // A blank full-size URL falls back to the thumbnail URL. A missing Image
                    // object passes a null URL to the loader in the else branch.
                    Image image = member.getImage();
                    if (image != null) {
                        String url = image.getImageUrl();
                        if (InputUtils.isBlankText(url)) {
                            url = image.getThumbnailUrl();
                        }
                        // Only the exact query fragment for a 500x500 size is rewritten to
                        // 260x260; other URLs pass through unchanged. If both image and thumbnail
                        // URL are null the URL is passed on as null.
                        if (url != null) {
                            url = url.replace("&w=500&h=500", "&w=260&h=260");
                        }
                        ImageLoader.getInstance().displayImage(activity, myViewHolder.headView, url, 8);
                    } else {
                        ImageLoader.getInstance().displayImage(activity, myViewHolder.headView, null, 8);
                    }
                    // Gender 0 selects yh_boy_icon; any other value, including unknown ones,
                    // selects remen_girl_icon.
                    if (member.getGender() == 0) {
                        myViewHolder.sex.setBackgroundResource(DrawableIds.yh_boy_icon);
                    } else {
                        myViewHolder.sex.setBackgroundResource(DrawableIds.remen_girl_icon);
                    }
                    // Concatenating "" turns the int into a String, so setText(CharSequence) is
                    // called. setText(int) would treat the age as a string resource id.
                    myViewHolder.age.setText(member.getAge() + "");

                    //显示hot标志
                    if (member.getLevel() == 15) {
                        // The icon appears only when the level is exactly 15. Both branches set
                        // visibility explicitly, so a recycled card never keeps the previous
                        // member's icon state. The same pattern applies to the online indicator
                        // below.
                        myViewHolder.img_yuanfen_hot_icon.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.img_yuanfen_hot_icon.setVisibility(View.GONE);
                    }
                    //昵称
                    myViewHolder.tv_nick.setText(member.getNickName());
                    //显示在线
                    if (member.getOnlineState() == 1) {
                        myViewHolder.yf_green.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.yf_green.setVisibility(View.GONE);
                    }
                    //距离
                    String dis = member.getDistance();
                    // A blank distance hides the view. Otherwise the text is parsed with
                    // Html.fromHtml, so markup in the server string is rendered as styling rather
                    // than shown literally.
                    if (InputUtils.isBlankText(dis)) {
                        myViewHolder.distance.setVisibility(View.GONE);
                    } else {
                        myViewHolder.distance.setVisibility(View.VISIBLE);
                        myViewHolder.distance.setText((Html.fromHtml(dis)));
                    }
                    // Type 2 selects say-hello, 3 private message and 4 voice chat. Any other
                    // value, for example 0, falls back to say-hello as well.
                    int type = member.getBtnType();
                    if (type == 2)//sayhi
                    {
                        showSayHelloBtn(myViewHolder.sayHelloIcon, myViewHolder.sendMsgIcon, myViewHolder.voiceIcon, member);
                    } else if (type == 3)//私信
                    {
                        showChatBtn(myViewHolder.sayHelloIcon, myViewHolder.sendMsgIcon, myViewHolder.voiceIcon, member);
                    } else if (type == 4)//语聊
                    {
                        showVoiceChatBtn(myViewHolder.sayHelloIcon, myViewHolder.sendMsgIcon, myViewHolder.voiceIcon, member);
                    } else {
                        showSayHelloBtn(myViewHolder.sayHelloIcon, myViewHolder.sendMsgIcon, myViewHolder.voiceIcon, member);
                    }
                    // Records which member this holder currently shows, overwritten on every bind.
                    myViewHolder.userBase = member;
                }
            }
        }

    }

    /**
     * Shows only the message icon; a click opens the message page for this member. All three show
     * helpers set all three icons' visibility, so exactly one button is visible after any of them
     * runs.
     */
    private void showChatBtn(ImageView sayHelloIcon, ImageView sendMsgIcon, ImageView voiceIcon, final UserBase member) {
        sendMsgIcon.setTag(member);
        sendMsgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.jumpMessagePage(member);
            }
        });
        sayHelloIcon.setVisibility(View.GONE);
        sendMsgIcon.setVisibility(View.VISIBLE);
        voiceIcon.setVisibility(View.GONE);
    }

    /**
     * A member already greeted gets the same message button as showChatBtn. Otherwise the
     * say-hello icon is shown with the adapter itself as its listener.
     */
    private void showSayHelloBtn(ImageView sayHelloIcon, ImageView sendMsgIcon, ImageView voiceIcon, final UserBase member) {
        //sayhello
        if (member.isSayHello()) {
            sendMsgIcon.setTag(member);
            sendMsgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.jumpMessagePage(member);
                }
            });
            sayHelloIcon.setVisibility(View.GONE);
            sendMsgIcon.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
        } else {
            // onClick reads this plain tag back and ignores any click whose tag is not a UserBase,
            // so the tag must be the member.
            sayHelloIcon.setTag(member);
            sayHelloIcon.setOnClickListener(this);
            sayHelloIcon.setVisibility(View.VISIBLE);
            sendMsgIcon.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the voice icon; a click starts the activity's video-chat apply flow with
     * arguments 2 and 1.
     */
    private void showVoiceChatBtn(ImageView sayHelloIcon, ImageView sendMsgIcon, ImageView voiceIcon, final UserBase member) {
        voiceIcon.setTag(member);
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.videoChatLaunchApply(member, 2/*语聊*/, 1);
            }
        });
        sayHelloIcon.setVisibility(View.GONE);
        sendMsgIcon.setVisibility(View.GONE);
        voiceIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every child view of a card once at creation, so onBindViewHolder only assigns
     * values.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView sex;
        private ImageView headView;
        private ImageView sayHelloIcon;
        private ImageView sendMsgIcon;
        private ImageView voiceIcon;
        private TextView distance;
        private TextView age;
        private TextView tv_nick;
        private RelativeLayout itemLayout; // 增加一个矩形布局，用于点击事件
        private LinearLayout yf_green;
        private ImageView img_yuanfen_hot_icon;
        public UserBase userBase;
        private MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.yf_grid_item_layout_1);
            headView = itemView.findViewById(ViewIds.iv_grid_item_layout_1);
            sayHelloIcon = itemView.findViewById(ViewIds.iv_grid_item_sayhello_icon_1);
            sendMsgIcon = itemView.findViewById(ViewIds.iv_grid_item_sendmsg_icon_1);
            voiceIcon = itemView.findViewById(ViewIds.iv_grid_item_voice_icon_1);
            sex = itemView.findViewById(ViewIds.yf_grid_item_sex_1);
            age = itemView.findViewById(ViewIds.yf_grid_item_age_1);
            distance = itemView.findViewById(ViewIds.yf_grid_item_distance_1);
            tv_nick = itemView.findViewById(ViewIds.tv_grid_item_nick_1);
            yf_green =  itemView.findViewById(ViewIds.yf_grid_item_green_1);
            img_yuanfen_hot_icon=itemView.findViewById(ViewIds.img_yuanfen_hot_icon);

        }
    }

    /**
     * The session event is sent on every click, before any check, including clicks on members
     * already greeted.
     */
    @Override
    public void onClick(View v) {
        SessionAgent.sendEvent(activity, "sayHello");
        //sayhello click
        Object tag = v.getTag();
        if (tag != null) {
            if (tag instanceof UserBase) {
                final UserBase member = (UserBase) tag;
                // A member already marked as greeted only gets a toast and no request is sent.
                if (!member.isSayHello()) {
                    //发起请求
                    final String memberId = member.getId();
                    // Each callback compares the path with "/msg/sayHello" and acts only on that
                    // path.
                    ApiClient.getInstance().sayHello(new SayHelloRequest(memberId, 1), SayHelloResponse.class,new HttpCallback() {
                        @Override
                        public void onResponeStart(String url) {
                            if ("/msg/sayHello".equals(url)) {
                                // The dialog opened here is closed in onSuccess before the path
                                // check, and in onFailure only inside the path check.
                                activity.showLoadingDialog("");
                            }
                        }

                        @Override
                        public void onLoading(String url, long count, long current) {
                        }

                        @Override
                        public void onSuccess(String url, Object data) {
                            activity.dismissLoadingDialog();
                            if ("/msg/sayHello".equals(url)) {
                                if ((data instanceof SayHelloResponse) && data != null) {
                                    SayHelloResponse sayHelloResponse = (SayHelloResponse) data;
                                    if (sayHelloResponse == null) {
                                        AppUtils.showShortToast(activity.getString(StringRes.str_sayhello_error));
                                        return;
                                    }
                                    String msg = sayHelloResponse.getMsg();
                                    // isSucceed 1 marks the member as greeted and shows a success
                                    // toast. isSucceed 0 keeps the flag false and shows the server
                                    // message. Any other value changes nothing but still refreshes
                                    // the list.
                                    if (sayHelloResponse.getIsSucceed() == 1) {
                                        StatisticsManager.getInstance().onEvent("HomeClickSayHello");
                                        member.setSayHello(true);
                                        AppUtils.showShortToastResource(StringRes.str_sayhello_b);
                                        AnalyticsHelper.trackEvent(activity, "Client_Common_Hi", "Source","hot");

                                    } else if (sayHelloResponse.getIsSucceed() == 0) {
                                        member.setSayHello(false);
                                        AppUtils.showShortToast(msg);
                                    }
                                    // Rebinds every row, so this member's card goes back through
                                    // showSayHelloBtn and now shows the message icon instead of
                                    // the say-hello icon.
                                    notifyDataSetChanged();
                                } else {
                                    AppUtils.showShortToast(activity.getString(StringRes.str_sayhello_error));
                                    return;
                                }
                            }

                        }

                        @Override
                        public void onFailure(String reqUrl, Throwable error, int errorCode, String msg) {

                            if ("/msg/sayHello".equals(reqUrl)) {
                                // Clears the flag after a failed request, so the say-hello button
                                // stays available for another try.
                                member.setSayHello(false);
                                notifyDataSetChanged();
                                activity.dismissLoadingDialog();
                                if (!InputUtils.isBlankText(msg)) {
                                    AppUtils.showShortToast(msg);
                                }
                            }
                        }
                    });

                } else {

                    AppUtils.showShortToast(activity.getString(StringRes.str_sayhello_b));
                    return;
                }
            }
        }
    }
    /**
     * View.inflate with a null root ignores the layout_* attributes on the layout's root view.
     * That applies to both the header and the card layouts.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View headerView = View.inflate(parent.getContext(), LayoutIds.itme_hot_head_layout, null);
            MyHeaderHolder headViewHolder = new MyHeaderHolder(headerView);
            return headViewHolder;
        } else {
            View view=View.inflate(parent.getContext(), LayoutIds.yuanfen_grid_three_item, null);
            MyViewHolder myViewHolder=new MyViewHolder(view);
            return myViewHolder;
        }
    }

    /**
     * 热门头部
     */
    private static class MyHeaderHolder extends RecyclerView.ViewHolder{
        /**
         * 热门—BANNER
         */
        private YuanFenHotBannerLayout hotBannerLayout;
        /**
         * The banner lookup can return null if the header layout lacks that id, which is why
         * onBindViewHolder checks it before use.
         */
        private MyHeaderHolder(View itemView) {
            super(itemView);
            hotBannerLayout = itemView.findViewById(ViewIds.yuanfen_hot_banner_layout);
        }
    }
}
