/*
 * Backs a grid of Yuanfen cards with no header, so each position maps directly to the same index
 * in listYuanfen. The constructor computes a single cell size from the screen width. getView
 * inflates a card or reuses a recycled one, keeping its ViewHolder in the view's tag, and applies
 * that size on every call. Binding and the say-hello flow match YuanFenRlvAdapter: one of three
 * buttons is shown per card, and a say-hello click goes through this adapter's onClick, which
 * updates the member's flag and refreshes the grid. The data methods call no notify method, so
 * callers must call notifyDataSetChanged themselves.
 */
package com.ixtelin.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import agent.core.SessionAgent;
import com.base.AppPreferences;
import com.base.http.HttpCallback;
import com.base.text.InputUtils;
import com.base.util.AppUtils;
import com.ixtelin.DimenRes;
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

import java.util.ArrayList;
import java.util.List;

public class YuanfenGridAdapter extends BaseAdapter implements View.OnClickListener {
	private HomeActivity activity;
	/**
	 * Created in the constructor and never reassigned afterwards.
	 */
	private ArrayList<Yuanfen> listYuanfen;

	/**
	 * Computed once in the constructor and reused for every cell. Both values are rounded to whole
	 * pixels.
	 */
	private float itemWidth;
	private float itemHeight;

	public YuanfenGridAdapter(HomeActivity activity) {
		this.activity = activity;
		this.listYuanfen = new ArrayList<Yuanfen>();
		final AppPreferences preferences = AppPreferences.getInstance();

		// Number of right-hand paddings subtracted from the screen width.
		float imageViewSpaceCount = 2;// 间距
		float parent_padding_right = activity.getResources().getDimension(DimenRes.dp_1);
		float parent_padding_left = activity.getResources().getDimension(DimenRes.dp_0);

		float itemSpace = activity.getResources().getDimension(DimenRes.dp_10); // 文字显示高度
		// Width = (screenWidth - 2·dp_1 - 2·dp_0) / 2. For example, with a width of 1080 px, dp_1
		// at 3 px and dp_0 at 0 px, this is (1080 - 6 - 0) / 2 = 537.
		itemWidth = (preferences.getScreenWidth() - imageViewSpaceCount
				* parent_padding_right - parent_padding_left
				* 2) / 2;
		// The height adds dp_10 to the unrounded width. Continuing the example with dp_10 at 30
		// px, the height is 567.
		itemHeight = itemWidth + itemSpace;
		itemWidth = Math.round(itemWidth);
		itemHeight = Math.round(itemHeight);
	}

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
			sayHelloIcon.setTag(member);
			sayHelloIcon.setOnClickListener(this);
			sayHelloIcon.setVisibility(View.VISIBLE);
			sendMsgIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
		}
	}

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
	 * Empties the list without notifying the grid.
	 */
	public void clearData() {
		if (listYuanfen != null) {
			listYuanfen.clear();
		}
	}

	@Override
	public int getCount() {
		// The list is never null after construction, so this always returns its size.
		return listYuanfen != null  ? listYuanfen.size()  : 0;
	}

	@Override
	public Object getItem(int i) {
		// Goes straight to ArrayList.get, so an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return listYuanfen != null  ? listYuanfen.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself, so ids shift whenever entries are added or removed.
		return i;
	}

	@RequiresApi(api = Build.VERSION_CODES.DONUT)
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A new cell gets its ViewHolder stored in the view's tag. A recycled cell reads that
		// holder back and skips the lookups.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(activity, LayoutIds.yuanfen_grid_three_item, null);
			holder.itemLayout = (RelativeLayout) view.findViewById(ViewIds.yf_grid_item_layout_1);
			holder.headView = (ImageView) view.findViewById(ViewIds.iv_grid_item_layout_1);
			holder.sayHelloIcon = (ImageView) view.findViewById(ViewIds.iv_grid_item_sayhello_icon_1);
			holder.sendMsgIcon = (ImageView) view.findViewById(ViewIds.iv_grid_item_sendmsg_icon_1);
			holder.voiceIcon = (ImageView) view.findViewById(ViewIds.iv_grid_item_voice_icon_1);
			holder.sex = (ImageView) view.findViewById(ViewIds.yf_grid_item_sex_1);
			holder.age = (TextView) view.findViewById(ViewIds.yf_grid_item_age_1);
			holder.distance = (TextView) view.findViewById(ViewIds.yf_grid_item_distance_1);
			holder.tv_nick = (TextView) view.findViewById(ViewIds.tv_grid_item_nick_1);
			holder.yf_green = (LinearLayout) view.findViewById(ViewIds.yf_grid_item_green_1);
			holder.img_yuanfen_hot_icon=(ImageView)view.findViewById(ViewIds.img_yuanfen_hot_icon);
			// The LayoutParams object is edited in place rather than replaced, and the size is
			// written in both branches. Every cell therefore ends up with the same dimensions,
			// whether new or recycled.
			holder.itemLayout.getLayoutParams().width = Math.round(itemWidth);
			holder.itemLayout.getLayoutParams().height = Math.round(itemHeight);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			holder.itemLayout.getLayoutParams().width = Math.round(itemWidth);
			holder.itemLayout.getLayoutParams().height = Math.round(itemHeight);
		}

		// No header offset: position 0 reads index 0.
		Yuanfen yuanfen = listYuanfen.get(position);
		if (yuanfen != null) {
			final UserBase member = yuanfen.getUserBase();

			if (member != null) {
				// Keyed tag on the item layout, separate from the plain tag that the say-hello
				// icon carries.
				holder.itemLayout.setTag(ViewIds.member_obj, member);
				holder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (member != null) {
							StatisticsManager.getInstance().onEvent("HomeClickUserInfo");
							activity.jumpUserSpace(member, 0);
						}
					}
				});
				Image image = member.getImage();
				if (image != null) {
					String url = image.getImageUrl();
					if (InputUtils.isBlankText(url)) {
						url = image.getThumbnailUrl();
					}
					// Only the exact 500x500 size fragment is rewritten to 260x260. If both image
					// and thumbnail URL are null the head view is cleared.
					if (url != null) {
						url = url.replace("&w=500&h=500", "&w=260&h=260");
						ImageLoader.getInstance().displayImage(activity, holder.headView, url, 8);
					} else {
						ImageLoader.getInstance().displayImage(activity, holder.headView, null, 8);
					}
				} else {
					// A member without an Image object also passes a null URL to the loader, just
					// like a null URL in the branch above.
					ImageLoader.getInstance().displayImage(activity, holder.headView, null, 8);
				}
				if (member.getGender() == 0) {
					holder.sex.setBackgroundResource(DrawableIds.yh_boy_icon);
				} else {
					holder.sex.setBackgroundResource(DrawableIds.remen_girl_icon);
				}
				// Adding "" selects setText(CharSequence). setText(int) would read the age as a
				// string resource id.
				holder.age.setText(member.getAge() + "");

				//显示hot标志
				if (member.getLevel() == 15) {
					// The hot icon appears only for level 15. Every branch sets visibility, so
					// recycled cells never keep stale icons.
					holder.img_yuanfen_hot_icon.setVisibility(View.VISIBLE);
				} else {
					holder.img_yuanfen_hot_icon.setVisibility(View.GONE);
				}
				//昵称
				holder.tv_nick.setText(member.getNickName());
				//显示在线
				if (member.getOnlineState() == 1) {
					holder.yf_green.setVisibility(View.VISIBLE);
				} else {
					holder.yf_green.setVisibility(View.GONE);
				}
				//距离
				String dis = member.getDistance();
				if (InputUtils.isBlankText(dis)) {
					holder.distance.setVisibility(View.GONE);
				} else {
					holder.distance.setVisibility(View.VISIBLE);
					// The distance string is parsed as HTML, so any markup is rendered as styling.
					holder.distance.setText((Html.fromHtml(dis)));
				}
				int type = member.getBtnType();
				// Types 2, 3 and 4 select say-hello, message and voice buttons. Any other value
				// falls back to say-hello.
				if (type == 2)//sayhi
				{
					showSayHelloBtn(holder.sayHelloIcon, holder.sendMsgIcon, holder.voiceIcon, member);
				} else if (type == 3)//私信
				{
					showChatBtn(holder.sayHelloIcon, holder.sendMsgIcon, holder.voiceIcon, member);
				} else if (type == 4)//语聊
				{
					showVoiceChatBtn(holder.sayHelloIcon, holder.sendMsgIcon, holder.voiceIcon, member);
				} else {
					showSayHelloBtn(holder.sayHelloIcon, holder.sendMsgIcon, holder.voiceIcon, member);
				}

				holder.userBase = member;
			}
		}
		return view;
	}

	/**
	 * Appends to the existing entries. The argument must not be null, because ArrayList.addAll
	 * throws NullPointerException on a null collection.
	 */
	public void setData(List<Yuanfen> list) {
		if (listYuanfen != null) {
			listYuanfen.addAll(list);
		}
	}

	/**
	 * A plain holder kept in each cell's view tag. Its fields are filled once in getView when the
	 * cell is inflated.
	 */
	public static class ViewHolder {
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
	}

	/**
	 * Same flow as the RecyclerView adapter. The event is sent on every click, the member comes
	 * from the icon's plain tag, and a completed request ends with notifyDataSetChanged so each
	 * cell redraws its button.
	 */
	@Override
	public void onClick(View v) {
		SessionAgent.sendEvent(activity, "sayHello");
		//sayhello click
		Object tag = v.getTag();
		if (tag != null) {
			if (tag instanceof UserBase) {
				final UserBase member = (UserBase) tag;
				if (!member.isSayHello()) {
					//发起请求
					final String memberId = member.getId();
					ApiClient.getInstance().sayHello(new SayHelloRequest(memberId, 1), SayHelloResponse.class,new HttpCallback() {
						@Override
						public void onResponeStart(String url) {
							if ("/msg/sayHello".equals(url)) {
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
								// Only a SayHelloResponse counts as a reply. Any other data shows
								// the error toast and leaves the member's flag unchanged.
								if ((data instanceof SayHelloResponse) && data != null) {
									SayHelloResponse sayHelloResponse = (SayHelloResponse) data;
									if (sayHelloResponse == null) {
										AppUtils.showShortToast(activity.getString(StringRes.str_sayhello_error));
										return;
									}
									String msg = sayHelloResponse.getMsg();
									// isSucceed 1 marks the member greeted and 0 leaves the flag
									// false with the server message. Other values only trigger the
									// refresh below.
									if (sayHelloResponse.getIsSucceed() == 1) {
										StatisticsManager.getInstance().onEvent("HomeClickSayHello");
										member.setSayHello(true);
										AppUtils.showShortToastResource(StringRes.str_sayhello_b);
										AnalyticsHelper.trackEvent(activity, "Client_Common_Hi", "Source","hot");

									} else if (sayHelloResponse.getIsSucceed() == 0) {
										member.setSayHello(false);
										AppUtils.showShortToast(msg);
									}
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
								// A failure resets the flag and refreshes before closing the
								// dialog. The server message is shown only when it is not blank.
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

					// A member already greeted gets a toast and no request is sent.
					AppUtils.showShortToast(activity.getString(StringRes.str_sayhello_b));
					return;
				}
			}
		}
	}
}
