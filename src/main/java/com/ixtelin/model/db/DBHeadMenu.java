/*
 * Stores header notifications in the yy_db_headmenu table, indexed by a numeric type string, with
 * arrival time, display time and unread state. The nested Tool saves entries, handles clicks and
 * closing, and signals the UI through the default EventBus. The save methods and close share the
 * application's last-active time, which checkCloseTime reads to hold the header back for a minute
 * after closing.
 */
package com.ixtelin.model.db;

import android.content.Context;
import android.content.Intent;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Table;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.google.gson.Gson;
import com.ixtelin.BCApplication;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.holder.CloseHeadMenuEvent;
import com.ixtelin.holder.HeadMenuWrapper;
import com.ixtelin.holder.IndexedTag;
import com.ixtelin.holder.ListScrollEvent;
import com.ixtelin.holder.HeadMenuUpdateEvent;
import com.ixtelin.model.PushMsg;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import de.greenrobot.event.EventBus;

/**
 * 头部消息，这里的type是作为索引的
 */
@Table(name = "yy_db_headmenu")
public class DBHeadMenu {

	private String text;

	private String extra;

	private long showTime;

	@Column(column = "type")
	private String type;

	private long time;

	private boolean isUnread;

	public String getExtra() {
		return extra;
	}

	public long getShowTime() {
		return showTime;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	/**
	 * Integer.valueOf throws NumberFormatException when type is null or not numeric, and isExpire
	 * and Tool.click inherit that failure.
	 */
	public int getTypeInt() {
		return Integer.valueOf(type);
	}

	/**
	 * Type 1 never expires; other types expire once more than EXPIRE_TIME has passed. For example,
	 * an entry stamped 90 minutes ago gives 5,400,000 > 3,600,000, so the result is true, while an
	 * entry exactly one hour old is still false.
	 */
	public boolean isExpire() {
		if (getTypeInt() == 1) {
			return false;
		}
		return System.currentTimeMillis() - time > Constants.EXPIRE_TIME;
	}

	public boolean isUnread() {
		return isUnread;
	}

	/**
	 * A showTime of 0, as the full constructor sets, means not yet displayed; setHasShown stamps
	 * the clock and makes this false.
	 */
	public boolean isUnshow() {
		return showTime < 1;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setHasShown() {
		showTime = System.currentTimeMillis();
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	/**
	 * Leaves type null, so getTypeInt fails until setType supplies a numeric string.
	 */
	public DBHeadMenu() {

	}

	public DBHeadMenu(int type, long time, String text, String extra) {
		this.type = String.valueOf(type);
		this.time = time;
		this.text = text;
		this.extra = extra;
		this.showTime = 0;
		this.isUnread = true;
	}

	public static class ExtraUrl {

	}

	/**
	 * 头部消息工具类
	 */
	public static class Tool {

		/** 运营通知，推送 */
		public static final String HEADER_TYPE_VIP = "11";

		/** 钻石，推送 */
		public static final String HEADER_TYPE_DIAMOND = "12";

		/**
		 * A null menu is ignored, and any type other than 1 is first removed from the database.
		 * IndexedTag is posted only in the deletion callback, while the routing switch below runs
		 * without waiting for it.
		 */
		public static void click(Context context, final DBHeadMenu menu) {
			if (menu == null) {
				return;
			}
			final int type = menu.getTypeInt();
			if (type != 1) {
				MessageDbManager.getInstance(BCApplication.getInstance())
						.deleteHeadMenu(type,
								new MessageDbManager.ResultCallback<Void>() {
									@Override
									public void callBack(Void v) {
										IndexedTag tag = new IndexedTag(type);
										EventBus.getDefault().post(tag);
									}
								});
			}
			switch (type) {
			case 1:
				// NEW_TASK is required because context need not be an Activity.
				Intent intent = new Intent(context, HomeActivity.class);
				intent.putExtra("from", "showMsgTab");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				ListScrollEvent event = new ListScrollEvent(true, -1);
				EventBus.getDefault().post(event);
				break;
			case 5:
				// Type 5 decodes extra as JSON into a UserBase and opens the home screen only when
				// extra is non-blank and parsing yields an object. Otherwise nothing happens
				// beyond the deletion, and malformed JSON makes Gson throw.
				Intent intentAdminMessage = new Intent(context,
						HomeActivity.class);
				String extra = menu.getExtra();
				if (!InputUtils.isBlankText(extra)) {
					Gson gson = new Gson();
					UserBase userBase = gson.fromJson(extra, UserBase.class);
					if (userBase != null) {
						intentAdminMessage.putExtra("userBase", userBase);
						intentAdminMessage.putExtra("from", "adminMessage");
						intentAdminMessage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentAdminMessage);
					}
				}
				break;
			default:
				// Every other type is handed to subscribers wrapped in a HeadMenuWrapper.
				HeadMenuWrapper clickMenu = new HeadMenuWrapper(menu);
				EventBus.getDefault().post(clickMenu);
				break;
			}
		}

		public static void close() {
			BCApplication.getInstance()
					.setLastActiveTime(System.currentTimeMillis());
			EventBus.getDefault().post(new CloseHeadMenuEvent());
		}

		/**
		 * For example, closing 30,000 ms ago gives 30,000 < 60,000, so this returns true. Once a
		 * save resets the time to 0 the gap is huge, and it returns false.
		 */
		public static boolean checkCloseTime() {
			return System.currentTimeMillis()
					- BCApplication.getInstance().getLastActiveTime() < Constants.CLOSE_TIME;
		}

		/**
		 * Zeroing the last-active time ends any close window, and the refresh event goes out only
		 * when the app is in the foreground.
		 */
		public static void save(PushMsg msg) {
			MessageDbManager.getInstance().savePushMsg(msg,
					new MessageDbManager.SaveCallback() {
						@Override
						public void onSaveOk() {
							BCApplication.getInstance().setLastActiveTime(0L);
							AppLog.error("EventShowHeadMenu: 0");
							if (AppUtils.isAppInForeground()) {
								EventBus.getDefault().post(
										new HeadMenuUpdateEvent());
							}
						}
					});
		}

		/**
		 * Same flow as save, but for a prebuilt menu entry and without the log line.
		 */
		public static void saveDBHeadMenu(final DBHeadMenu menu) {
			MessageDbManager.getInstance().saveHeadMenu(menu,
					new MessageDbManager.SaveCallback() {
						@Override
						public void onSaveOk() {
							BCApplication.getInstance().setLastActiveTime(0L);
							if (AppUtils.isAppInForeground()) {
								EventBus.getDefault().post(
										new HeadMenuUpdateEvent());
							}
						}
					});
		}

		public static void show() {
		}

	}

	public static interface Constants {

		/**
		 * 关闭时间，1分钟，关闭后一分钟内不显示头部消息
		 */
		int CLOSE_TIME = 1 * 60 * 1000;

		/**
		 * 过期时间，1小时后丢弃
		 */
		int EXPIRE_TIME = 1 * 60 * 60 * 1000;

	}

}
