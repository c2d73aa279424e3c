/*
 * Adapts a RecyclerView list of nearby users. onBindViewHolder fills each row from the
 * NearbyUser's UserBase with the avatar, nickname, online badge, gender-styled age tag, distance
 * and monologue; distance and monologue are hidden when blank. It then starts the voice-icon
 * animations and binds the hello and voice buttons. bindHelloBtn picks the hello icon and action
 * from userBase.isSayHello: an already greeted user opens the message page, and otherwise sayHello
 * sends a greeting through ApiClient. sayHello updates the flag on the shared UserBase and
 * re-binds the button only while the holder still shows that user. Row taps go to an optional
 * NearbyItemClickListener. setDatas appends without notifying, while clearDatas notifies.
 */
package com.ixtelin.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.AppUtils;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Image;
import com.ixtelin.model.NearbyUser;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.ViewAnimationHelper;
import com.ixtelin.widget.RippleBackground;

import java.util.ArrayList;
import java.util.List;

/**  
 * @Title: NearbyListAdapter.java
 * @Package com.ixtelin.ui.adapter
 */
public class NearbyListAdapter extends RecyclerView.Adapter<NearbyListAdapter.MyViewhorder> {

    /**
     * Rows in display order; onBindViewHolder reads them by adapter position.
     */
    private List<NearbyUser>       dataList;

    private BCBaseActivity         mActivity;

    /**
     * May be null, in which case row taps do nothing.
     */
    private NearbyItemClickListener listener;

    public NearbyListAdapter(BCBaseActivity activity) {
        this.mActivity = activity;
        dataList = new ArrayList<NearbyUser>();
    }

    /**
     * 打招呼
     */
    private void sayHello(final UserBase userBase, final MyViewhorder holder) {
        // A request is sent only for a user not yet greeted. A greeted user, or a null userBase,
        // gets the same str_sayhello_b toast instead.
        if (userBase != null && mActivity != null) {
            if (!userBase.isSayHello()) {
                // 判断是否已经打招呼
                String targetId = userBase.getId();
                // The loading dialog is shown in onResponeStart and dismissed in both onFailure
                // and onSuccess, so each outcome closes it.
                ApiClient.getInstance().sayHello(new SayHelloRequest(targetId, 9), SayHelloResponse.class,
                        new HttpCallback() {
                            @Override
                            public void onLoading(String action, long count, long current) {

                            }

                            @Override
                            public void onFailure(String action, Throwable e, int errorNo, String strMsg) {
                                mActivity.dismissLoadingDialog();
                                // On failure the flag is cleared and the whole list is refreshed,
                                // so the button redraws with the greeting action; a non-blank
                                // error message is toasted.
                                userBase.setSayHello(false);
                                NearbyListAdapter.this.notifyDataSetChanged();
                                if (!InputUtils.isBlankText(strMsg)) {
                                    AppUtils.showShortToast(strMsg);
                                }
                            }

                            @Override
                            public void onResponeStart(String action) {
                                mActivity.showLoadingDialog("");
                            }

                            @Override
                            public void onSuccess(String action, Object obj) {
                                mActivity.dismissLoadingDialog();
                                // Only the "/msg/sayHello" action is handled; any other action
                                // just closes the dialog.
                                if ("/msg/sayHello".equals(action)) {
                                    if (obj instanceof SayHelloResponse && obj != null) {
                                        SayHelloResponse response = (SayHelloResponse) obj;
                                        if( response == null ){
                                            AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_error));
                                        }else{
                                            // isSucceed 1 marks the user as greeted and 0 clears
                                            // the flag and toasts the server message. Any other
                                            // value leaves the flag as it was, and the button is
                                            // re-bound in every case.
                                            if(response.getIsSucceed() == 1 ){
                                                // 打招呼成功
                                                userBase.setSayHello(true);
                                                AppUtils.showShortToastResource(StringRes.str_sayhello_b);
                                            }else if( response.getIsSucceed() == 0 ){
                                                userBase.setSayHello(false);
                                                AppUtils.showShortToast(response.getMsg());
                                            }
                                            // The holder is re-bound, which swaps the icon and the
                                            // click action, only while it still shows this user. A
                                            // recycled holder picks up the flag on its next bind.
                                            if (holder.nearbyUser != null && holder.nearbyUser.getUserBase() == userBase) {
                                                bindHelloBtn(userBase, holder);
                                            }
                                        }
                                    }else{
                                        AppUtils.showShortToast( mActivity.getString( StringRes.str_sayhello_error ) );
                                    }
                                }
                            }
                        });
            } else {
                // 已经打过招呼
                AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_b));
            }
        }else{
            AppUtils.showShortToast(mActivity.getString(StringRes.str_sayhello_b));
        }
    }

    /**
     * isHello is captured when the button is bound, so the click action stays fixed until the next
     * bind; that is why sayHello re-binds after a reply. A null userBase leaves the icon and
     * listener from the previous bind.
     */
    public void bindHelloBtn(final UserBase userBase, final MyViewhorder holder) {
        if (userBase == null)
            return;
        final boolean isHello = userBase.isSayHello();
        if (isHello) {
            holder.iv_btn_hi.setBackgroundResource(DrawableIds.video_sendmsg_icon);
        } else {
            holder.iv_btn_hi.setBackgroundResource(DrawableIds.video_sayhello_icon);
        }
        holder.iv_btn_hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHello) {
                    mActivity.jumpMessagePage(userBase);
                } else {
                    sayHello(userBase, holder);
                }
            }
        });
    }

    @Override
    public MyViewhorder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Every child view is looked up once per holder here, so onBindViewHolder only sets
        // values.
        View itemView = View.inflate(mActivity, LayoutIds.nearby_person_list_item, null);
        MyViewhorder viewhorder = new MyViewhorder(itemView);
        viewhorder.rv_item = (RelativeLayout) itemView.findViewById(ViewIds.rv_nearby_person_item);
        viewhorder.iv_userHead = (ImageView) itemView.findViewById(ViewIds.iv_nearby_person_item_headphoto);
        viewhorder.ll_online = (LinearLayout) itemView.findViewById(ViewIds.rv_nearby_person_item_online);
        viewhorder.userNickName = (TextView) itemView.findViewById(ViewIds.tv_nearby_person_item_nickname);
        viewhorder.rv_sex_age = (RelativeLayout) itemView.findViewById(ViewIds.rv_nearby_person_item_sex);
        viewhorder.iv_sex_icon = (ImageView) itemView.findViewById(ViewIds.iv_nearby_person_item_sex);
        viewhorder.userAge = (TextView) itemView.findViewById(ViewIds.tv_nearby_person_item_age);
        viewhorder.rv_Dis = (RelativeLayout) itemView.findViewById(ViewIds.rv_nearby_person_item_distance);
        viewhorder.userDis = (TextView) itemView.findViewById(ViewIds.tv_nearby_person_item_distance);
        viewhorder.tv_desc = (TextView) itemView.findViewById(ViewIds.tv_nearby_person_item_desc);
        viewhorder.divideView = (View) itemView.findViewById(ViewIds.divide);
        viewhorder.iv_btn_hi = (ImageView) itemView.findViewById(ViewIds.iv_nearby_person_item_hi);
        viewhorder.rv_btn_voice = (RelativeLayout) itemView.findViewById(ViewIds.rv_nearby_person_item_voice);
        viewhorder.iv_voice_icon = (ImageView) itemView.findViewById(ViewIds.iv_nearby_person_item_voice);
        viewhorder.rb_person_ripplr = (RippleBackground) itemView.findViewById(ViewIds.rb_person_ripplr);
        return viewhorder;
    }

    @Override
    public void onBindViewHolder(MyViewhorder holder, int formats) {
        // formats is the adapter position in dataList.
        final NearbyUser nearbyUser = dataList.get(formats);
        // A null entry leaves the row as last bound, including holder.nearbyUser and its
        // listeners.
        if (nearbyUser != null) {
            final UserBase userBase = nearbyUser.getUserBase();
            if (userBase != null) {
                Image image = userBase.getImage();
                if (image != null) {
                    String imageUrl = image.getImageUrl();
                    // Falls back to the thumbnail when the full image URL is blank. A null URL is
                    // passed to the loader as is.
                    if (InputUtils.isBlankText(imageUrl)) {
                        imageUrl = image.getThumbnailUrl();
                    }
                    if (imageUrl != null) {
                        imageUrl = imageUrl.replace("&w=500&h=500", "&w=260&h=260");
                    }
                    ImageLoader.getInstance().displayImage(mActivity, holder.iv_userHead, imageUrl);
                } else {
                    ImageLoader.getInstance().displayImage(mActivity, holder.iv_userHead, null);
                }
                holder.userNickName.setText("" + userBase.getNickName());
                if (userBase.getOnlineState() == 1) {
                    holder.ll_online.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_online.setVisibility(View.GONE);
                }
                // 男性性别为0
                if (userBase.getGender() == 0) {
                    holder.iv_sex_icon.setBackgroundResource(DrawableIds.nearby_boy_icon);
                    holder.rv_sex_age.setBackgroundResource(DrawableIds.nearby_item_sex_boy_bg);
                    holder.userAge.setTextColor(Color.parseColor("#367DFF"));
                } else {
                    holder.iv_sex_icon.setBackgroundResource(DrawableIds.nearby_girl_icon);
                    holder.rv_sex_age.setBackgroundResource(DrawableIds.nearby_item_sex_girl_bg);
                    holder.userAge.setTextColor(Color.parseColor("#FF1FED"));
                }
                // The age is turned into a String because TextView.setText with an int treats the
                // number as a string resource id.
                holder.userAge.setText("" + userBase.getAge());
                String distance = userBase.getDistance();
                // Distance and monologue are parsed as HTML. Each is hidden when blank and made
                // visible again otherwise, so recycled rows are reset.
                if (InputUtils.isBlankText(distance)) {
                    holder.rv_Dis.setVisibility(View.GONE);
                } else {
                    holder.userDis.setText(Html.fromHtml("" + distance));
                    holder.rv_Dis.setVisibility(View.VISIBLE);
                }

                String sign = userBase.getMonologue();
                if (InputUtils.isBlankText(sign)) {
                    holder.tv_desc.setVisibility(View.GONE);
                } else {
                    holder.tv_desc.setText(Html.fromHtml("" + sign));
                    holder.tv_desc.setVisibility(View.VISIBLE);
                }
                // Both animations are restarted on every bind, including for recycled rows.
                ViewAnimationHelper.getInstance().startPulse(holder.iv_voice_icon);
                ViewAnimationHelper.getInstance().setRippleState(holder.rb_person_ripplr, 1);

                // 打招呼按钮
                bindHelloBtn(userBase, holder);

                // The listeners are created anew on each bind so they capture this row's userBase
                // rather than a recycled row's.
                View.OnClickListener myOnClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mActivity.videoChatLaunchApply( userBase, 2, 4 );
                    }
                };
                holder.rv_btn_voice.setOnClickListener(myOnClick);
            }
            // The row tap is bound even when userBase is null, and it passes the whole NearbyUser
            // to the listener.
            holder.rv_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickItem(nearbyUser);
                    }
                }
            });
            // Set last. sayHello compares this field's UserBase with the one it greeted to decide
            // whether the holder still shows that user.
            holder.nearbyUser = nearbyUser;
        }
    }

    /**
     * Appends list, which must be non-null, without notifying.
     */
    public void setDatas(List<NearbyUser> list) {
        dataList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Unlike setDatas, this notifies, so the list empties on screen right away.
     */
    public void clearDatas() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnNearbyItemClickListener(NearbyItemClickListener listener) {
        this.listener = listener;
    }

    public interface NearbyItemClickListener {

        public void onClickItem(NearbyUser nearbyUser);
    }

    public class MyViewhorder extends RecyclerView.ViewHolder {

        /**
         * The row's current NearbyUser; it stays null until the first bind with a non-null entry.
         */
        NearbyUser        nearbyUser;

        RelativeLayout rv_item;
        ImageView      iv_userHead;
        LinearLayout   ll_online;
        TextView       userNickName, userAge, userDis, tv_desc;
        RelativeLayout rv_sex_age, rv_Dis, rv_btn_voice;
        ImageView iv_sex_icon, iv_btn_hi,
                iv_voice_icon;
        View divideView;
        RippleBackground rb_person_ripplr;

        public MyViewhorder(@NonNull View view) {

            super(view);

        }
    }
}
