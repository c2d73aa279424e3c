package com.ixtelin.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.date.DateUtils;
import com.base.text.InputUtils;
import com.base.util.image.BitmapLoader2;
import com.ixtelin.BCApplication;
import com.ixtelin.ColorRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.util.GiftAndHeartMsgTop;
import com.ixtelin.util.GiftMsgTop;
import com.ixtelin.util.HeartMsgTop;
import com.ixtelin.util.ImageLoader;
import com.ixtelin.util.TextFilter;

import java.util.ArrayList;

public class PersonalLetterListAdapter extends BaseAdapter
{
	private Context mContext;
	private final int VIEW_TYPE_COUNT = 9;
	private ArrayList<MsgBox> models = new ArrayList<MsgBox>();
	private HeartMsgTop heartMsgTop = new HeartMsgTop();
	/** 礼物消息 **/
	private GiftMsgTop giftMsgTop = new GiftMsgTop();
	/** 心跳和礼物 **/
	private GiftAndHeartMsgTop giftAndHeartMsgTop = new GiftAndHeartMsgTop();

	public PersonalLetterListAdapter()
	{
		mContext = BCApplication.getInstance();
		GetConfigInfoResponse configInfo = BCApplication.getInstance().getConfigInfo();
		if (configInfo != null)
		{
			configInfo.getOtherCfg();
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (models != null)
		{
			MsgBox baseModel = models.get(position);
			if (baseModel != null)
			{
				return baseModel.getItemType();
			}

		}

		return -1;
	}

	public void clearData()
	{
		if (models != null)
			models.clear();
	}

	public void setData(ArrayList<MsgBox> datas)
	{
		if (models != null)
			models.addAll(datas);
	}

	@Override
	public int getCount()
	{
		if (models != null && models.size() > 0)
		{
			return models.size();
		}
		return 0;
	}

	@Override
	public MsgBox getItem(int position)
	{
		if (models != null && models.size() > 0)
		{
			return models.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		int viewType = getItemViewType(position);
		PersonalLetterMessageViewHolder holder = null;
		MsgBox model_1 = getItem(position);
		if (viewType == 2)// 对方聊天信息
		{
			if (convertView != null)
			{
				view = convertView;
				holder = (PersonalLetterMessageViewHolder) convertView.getTag();
			}
			else
			{
				view = View.inflate(mContext, LayoutIds.personal_letter_list_item_receive_chat_message_layout, null);
				holder = new PersonalLetterMessageViewHolder();
				holder.userIcon = (ImageView) view.findViewById(ViewIds.user_icon);
				holder.iv_user_green = (ImageView) view.findViewById(ViewIds.iv_user_green);
				holder.userNameTextView = (TextView) view.findViewById(ViewIds.user_name);
				holder.descTextView = (TextView) view.findViewById(ViewIds.desc_text_view);
				holder.showTimeView = (TextView) view.findViewById(ViewIds.show_time);
				holder.giftIcon = (ImageView) view.findViewById(ViewIds.iv_gift);
				holder.unMsgCnt = (TextView) view.findViewById(ViewIds.umsgcnt);
				holder.iv_icon_midcredit = (ImageView) view.findViewById(ViewIds.iv_icon_midcredit);
				holder.iv_icon_highcredit = (ImageView) view.findViewById(ViewIds.iv_icon_highcredit);
				holder.iv_idcard = (ImageView) view.findViewById(ViewIds.iv_icon_idcard);
				holder.iv_voice_icon = (ImageView) view.findViewById(ViewIds.iv_icon_voice);
				holder.from_super_like_icon = (TextView) view.findViewById(ViewIds.tv_from_super_like_icon);
				holder.from_super_light_icon = (TextView) view.findViewById(ViewIds.tv_from_super_light_icon);

				holder.from_match_icon = (LinearLayout) view.findViewById(ViewIds.ll_from_match_icon);
				
				holder.from_map_icon = (ImageView) view.findViewById(ViewIds.iv_from_map_icon);				
				holder.from_map_icon_layout = (LinearLayout) view.findViewById(ViewIds.ll_from_map_icon);
				
				holder.from_enga_icon = (ImageView) view.findViewById(ViewIds.iv_from_enga_icon);
				holder.from_enga_icon_layout = (LinearLayout) view.findViewById(ViewIds.ll_from_enga_icon);
				
				holder.from_voice_icon = (ImageView) view.findViewById(ViewIds.iv_from_voice_icon);
				holder.from_voice_icon_layout = (LinearLayout) view.findViewById(ViewIds.ll_from_voice_icon);
				
				holder.from_qa_icon = (ImageView) view.findViewById(ViewIds.iv_from_qa_icon);		
				holder.from_qa_icon_layout = (LinearLayout) view.findViewById(ViewIds.ll_from_qa_icon);	
				view.setTag(holder);
			}

			if (model_1 != null)
			{
				bindGiftIcon(model_1, holder.giftIcon);
				UserBase userProfile = model_1.getUserBase();
				if (userProfile != null)
				{
					holder.userNameTextView.setText(userProfile.getNickName());
					Image image = userProfile.getImage();
					ImageLoader.getInstance().displayImage(mContext, holder.userIcon, image != null ? image.getThumbnailUrl() : null, 10);

					String showTime = model_1.getTime();
					String simplePatternTime = "";
					if (DateUtils.isToday(showTime))
					{
						simplePatternTime = "HH:mm";
					}
					else
					{
						simplePatternTime = "MM/dd HH:mm";
					}
					String show = DateUtils.formatDate(showTime, simplePatternTime);
					holder.showTimeView.setText(show);

					int count = model_1.getUnReadCount();
					if (count > 0)
					{
						if (count <= 99)
						{
							notifyUnreadMsgLayout(count, holder);
						}
						else
						{
							count = 99;
							notifyUnreadMsgLayout(count, holder);
						}

					}
					else
					{
						holder.unMsgCnt.setVisibility(View.GONE);
					}

					String msg = model_1.getMsg();
					if (!InputUtils.isBlankText(msg))
					{
						holder.descTextView.setText(TextFilter.getInstance().filter(msg));
						String chinse = mContext.getString(StringRes.str_voice);
						String englisg = mContext.getString(StringRes.str_voice_two);
						if ((count > 0) && (chinse.equals(msg) || englisg.equals(msg)))
						{
							holder.descTextView.setTextColor(mContext.getResources().getColor(ColorRes.color_yh_youwan));
						}
						else
						{
							holder.descTextView.setTextColor(mContext.getResources()
									.getColor(ColorRes.color_999999));
						}
					}
					else
					{
						holder.descTextView.setText(mContext.getString(StringRes.str_box_title));
						holder.descTextView.setTextColor(mContext.getResources().getColor(ColorRes.color_999999));
					}
					if (!"1".equals(model_1.getUid()))
					{
						int state = userProfile.getOnlineState();// 在线状态
						if (state == 1)
						{
							holder.iv_user_green.setVisibility(View.VISIBLE);

						}
						else
						{
							holder.iv_user_green.setVisibility(View.GONE);
						}

						/**FROM SUPER ICON --1 SUPER LIKE --2 SUPER LIGHT  3.为好友(Match)*/
						int FROM_ICON_FLAG = model_1.getFromIconFlag();
						if (FROM_ICON_FLAG == 1)
						{
							//super like
							holder.from_super_like_icon.setVisibility(View.VISIBLE);
							holder.from_super_light_icon.setVisibility(View.GONE);
							holder.from_match_icon.setVisibility(View.GONE);
						}
						else if (FROM_ICON_FLAG == 2)
						{
							//super light 
							holder.from_super_like_icon.setVisibility(View.GONE);
							holder.from_super_light_icon.setVisibility(View.VISIBLE);
							holder.from_match_icon.setVisibility(View.GONE);
						}
						else if (FROM_ICON_FLAG == 3)
						{
							//match
							holder.from_super_like_icon.setVisibility(View.GONE);
							holder.from_super_light_icon.setVisibility(View.GONE);
							holder.from_match_icon.setVisibility(View.VISIBLE);
						}
						else
						{
							//隐藏
							holder.from_super_like_icon.setVisibility(View.GONE);
							holder.from_super_light_icon.setVisibility(View.GONE);
							holder.from_match_icon.setVisibility(View.GONE);
						}
						
						/** MSG ICON FLAG Map(1) Enga(2) Voice(3) qa(4)*/
						int MSG_ICON_FLAG = model_1.getMsgIconFlag();
						if (MSG_ICON_FLAG == 1)
						{
							//Map 添加动画
							AnimationDrawable appearAd = (AnimationDrawable)BCApplication.getInstance().getResources().getDrawable(DrawableIds.msg_item_map_anim);
							holder.from_map_icon.setBackgroundDrawable(appearAd);
							appearAd.start();
							holder.from_map_icon_layout.setVisibility(View.VISIBLE);
							holder.from_enga_icon_layout.setVisibility(View.GONE);
							holder.from_voice_icon_layout.setVisibility(View.GONE);
							holder.from_qa_icon_layout.setVisibility(View.GONE);
						}
						else if (MSG_ICON_FLAG == 2) 
						{
							//enga
							AnimationDrawable appearAd = (AnimationDrawable)BCApplication.getInstance().getResources().getDrawable(DrawableIds.msg_item_enga_anim);
							holder.from_enga_icon.setBackgroundDrawable(appearAd);
							appearAd.start();
							holder.from_map_icon_layout.setVisibility(View.GONE);
							holder.from_enga_icon_layout.setVisibility(View.VISIBLE);
							holder.from_voice_icon_layout.setVisibility(View.GONE);
							holder.from_qa_icon_layout.setVisibility(View.GONE);
						}
						else if (MSG_ICON_FLAG == 3)
						{
							//声音
							AnimationDrawable appearAd = (AnimationDrawable)BCApplication.getInstance().getResources().getDrawable(DrawableIds.msg_item_voice_anim);
							holder.from_voice_icon.setBackgroundDrawable(appearAd);
							appearAd.start();
							holder.from_map_icon_layout.setVisibility(View.GONE);
							holder.from_enga_icon_layout.setVisibility(View.GONE);
							holder.from_voice_icon_layout.setVisibility(View.VISIBLE);
							holder.from_qa_icon_layout.setVisibility(View.GONE);
						}
						else if (MSG_ICON_FLAG == 4)
						{
							//问答
							AnimationDrawable appearAd = (AnimationDrawable)BCApplication.getInstance().getResources().getDrawable(DrawableIds.msg_item_qa_anim);
							holder.from_qa_icon.setBackgroundDrawable(appearAd);
							appearAd.start();
							holder.from_map_icon_layout.setVisibility(View.GONE);
							holder.from_enga_icon_layout.setVisibility(View.GONE);
							holder.from_voice_icon_layout.setVisibility(View.GONE);
							holder.from_qa_icon_layout.setVisibility(View.VISIBLE);
						}				
						else
						{
							//隐藏
							holder.from_map_icon_layout.setVisibility(View.GONE);
							holder.from_enga_icon_layout.setVisibility(View.GONE);
							holder.from_voice_icon_layout.setVisibility(View.GONE);
							holder.from_qa_icon_layout.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.iv_user_green.setVisibility(View.GONE);
						holder.iv_voice_icon.setVisibility(View.GONE);
						holder.iv_idcard.setVisibility(View.GONE);
						holder.iv_icon_highcredit.setVisibility(View.GONE);
						holder.iv_icon_midcredit.setVisibility(View.GONE);
						holder.from_super_like_icon.setVisibility(View.GONE);
						holder.from_super_light_icon.setVisibility(View.GONE);
						holder.from_match_icon.setVisibility(View.GONE);
						holder.from_map_icon_layout.setVisibility(View.GONE);
						holder.from_enga_icon_layout.setVisibility(View.GONE);
						holder.from_voice_icon_layout.setVisibility(View.GONE);
						holder.from_qa_icon_layout.setVisibility(View.GONE);
					}
				}
			}
			return view;
		}
		return convertView;

	}

	private static class PersonalLetterMessageViewHolder
	{
		private ImageView iv_user_green;
		private ImageView userIcon;
		private TextView userNameTextView;
		private ImageView iv_icon_midcredit;
		private ImageView iv_icon_highcredit;
		private ImageView iv_idcard;
		private ImageView iv_voice_icon;
		private TextView unMsgCnt;
		private TextView descTextView;
		private TextView showTimeView;// 显示时间的

		private ImageView giftIcon;

		/** FROM SUPER ICON: super like, super light, match */
		private TextView from_super_like_icon;
		private TextView from_super_light_icon;
		private LinearLayout from_match_icon;
		
		/** MSG ICON FLAG Map-----Enga-----Voice-----qa */
		private ImageView from_map_icon;
		private LinearLayout from_map_icon_layout;
		private ImageView from_enga_icon;
		private LinearLayout from_enga_icon_layout;
		private ImageView from_voice_icon;
		private LinearLayout from_voice_icon_layout;
		private ImageView from_qa_icon;	
		private LinearLayout from_qa_icon_layout;
	}


	
	/** 填充礼物icon **/
	private void bindGiftIcon(MsgBox item, ImageView ivGiftIcon)
	{

		String urlIcon = item.getGiftIconUrl();

		int type = item.getType();
		
		if (type == 13)
		{
			if (!TextUtils.isEmpty(urlIcon))
			{

				if (!urlIcon.startsWith("http"))
				{
					// relative icon paths are resolved against the server address
					String server = BCApplication.getInstance().getServerUrl();
					urlIcon = server + "/" + urlIcon;
				}
				ivGiftIcon.setVisibility(View.VISIBLE);

				BCApplication.getInstance().getSecondaryLoader()
						.get(urlIcon,
								BitmapLoader2.showBitmaps(ivGiftIcon, null, null),
								ivGiftIcon.getMeasuredWidth(),
								ivGiftIcon.getMeasuredHeight(), false);
			}
			else
			{
				ivGiftIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			ivGiftIcon.setVisibility(View.GONE);
		}

	}

	public void removeMsgBoxById(String id)
	{
		if (models != null)
		{
			MsgBox removeObj = null;
			for (MsgBox item : models)
			{
				if (item!=null) {
					String uid = item.getId();
					if (id.equals(uid))
					{
						removeObj = item;
						break;
					}
				}
				
			}
			if (null != removeObj){
				models.remove(removeObj);
				notifyDataSetChanged();
			}
		}
		
	}

	private void notifyUnreadMsgLayout(int count, PersonalLetterMessageViewHolder holder)
	{
		holder.unMsgCnt.setText(String.valueOf(count));
		holder.unMsgCnt.setVisibility(View.VISIBLE);
	}
}
