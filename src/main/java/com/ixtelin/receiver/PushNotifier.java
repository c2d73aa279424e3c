/*
 * Turns incoming push payloads into local storage updates, event-bus posts and status-bar
 * notifications. handlePushMessage switches on the push type: reply and chat-like types are saved
 * through MessageDbManager first and notify from the save callbacks, while the other types notify
 * directly. loadIconAndNotify may fetch an avatar or icon before showNotification builds a custom
 * RemoteViews notification; tapping it opens WelcomeActivity with extras chosen by type. A
 * notification appears only while new-message push is enabled in AppPreferences and the app is in
 * the background. lastMsgId is static state that links chat handling to the later notification
 * intent.
 */
package com.ixtelin.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.base.util.image.ImageLoader;

import com.base.file.ApiInitializer;
import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtelin.BCApplication;
import com.ixtelin.DimenRes;
import com.ixtelin.DrawableIds;
import com.ixtelin.LayoutIds;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.account.MessageDbManager.ResultCallback;
import com.ixtelin.account.MessageDbManager.SaveCallback;
import com.ixtelin.holder.LimitHolder;
import com.ixtelin.holder.StateHolder;
import com.ixtelin.holder.TotalHolder;
import com.ixtelin.model.Image;
import com.ixtelin.model.MsgBox;
import com.ixtelin.model.NewReplyMsg;
import com.ixtelin.model.PushMsg;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.db.DBHeadMenu;
import com.ixtelin.ui.activity.WelcomeActivity;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;

import java.util.ArrayList;

public class PushNotifier {

	/**
	 * Id of the most recent chat message box, set in handlePushMessage and attached as the msgId
	 * extra when a type 1 notification is built. It starts empty, which leaves the extra off.
	 */
	private static String lastMsgId = "";

	/** 显示简单消息的通知栏 */
	private static void showSimpleNotification(int type, String title, String msg, Object object) {
		// Passes zero code and msgType with null URLs, so only a UserBase object can lead to an
		// avatar download in loadIconAndNotify.
		loadIconAndNotify(type, title, msg, object, 0, 0, null, null);
	}

	private static void showNotification(int type, String title, String msg, Object object, Bitmap iconBitmap, int code, int msgType, String iconUrl, String url) {
		try {
			int icon = DrawableIds.ic_notify_icon;
			Notification notification = new Notification();

			Context context = BCApplication.getInstance();
			RemoteViews rv = new RemoteViews(context.getPackageName(), LayoutIds.background_notification_remote_view);
			if (!InputUtils.isBlankText(title)) {
				rv.setTextViewText(ViewIds.notifyTitle, Html.fromHtml(title));
			}
			rv.setTextViewText(ViewIds.notifyContent, Html.fromHtml(msg));
			// User pushes show the downloaded avatar or fall back to a default image resource.
			// Other pushes set the icon frame background instead: notification_frame around a
			// downloaded icon, or the launcher icon when none was loaded.
			if (object instanceof UserBase) {
				if (iconBitmap != null) {
					rv.setImageViewBitmap(ViewIds.notifyIcon, iconBitmap);
				} else {
					UserBase userBase = (UserBase) object;
					int avatarResId = DrawableIds.yuanfen_img_default;
					if (userBase.getGender() == 1) {
						avatarResId = DrawableIds.yuanfen_img_default;
					} else {
						avatarResId = DrawableIds.yuanfen_img_default;
					}
					rv.setImageViewResource(ViewIds.notifyIcon, avatarResId);
				}
			} else {
				if (iconBitmap != null) {
					rv.setImageViewBitmap(ViewIds.notifyIcon, iconBitmap);
					rv.setInt(ViewIds.notifyIconFrom, "setBackgroundResource", DrawableIds.notification_frame);
				} else {
					rv.setInt(ViewIds.notifyIconFrom, "setBackgroundResource", DrawableIds.ic_launcher);
				}
			}

			Intent intent = new Intent(context, WelcomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// For type 6 the extra carries the push's msgType rather than 6, so the launched
			// screen routes by that inner type.
			intent.putExtra("type", type == 6 ? msgType : type);

			// Each branch sets a "from" tag telling the activity what to open, plus the payload it
			// needs: a message id for type 1, a user for types 2, 7 and 5, and a URL for type 3.
			switch (type) {
			case 1:// 新消息
				if (!InputUtils.isBlankText(lastMsgId)) {
					intent.putExtra("msgId", lastMsgId);
				}
				intent.putExtra("from", "pushNewMessage");
				break;
			case 2:
			case 7:
				if (object instanceof UserBase) {
					UserBase userBase = (UserBase) object;
					if (userBase != null) {
						intent.putExtra("from", "pushUserSpace");
						intent.putExtra("userBase", userBase);
					}
				}
				break;
			case 3:
				if (object instanceof String) {
					String url_ad = (String) object;
					intent.putExtra("from", "pushWapUrl");
					intent.putExtra("url", url_ad);
				}
				break;
			case 4:// 新回复提示
				intent.putExtra("from", "pushNewReplyMsg");
				break;
			case 5:
				intent.putExtra("from", "pushNotice");
				if (object instanceof UserBase) {
					UserBase userBase = (UserBase) object;
					if (userBase != null) {
						intent.putExtra("userBase", userBase);
					}
				}
				break;
			case 6:// 撤回通知
				// Within type 6, code 6 opens the given url the same way a type 3 push does; any
				// other code goes as pushRecall. The code is passed along in both cases.
				if (code == 6) {
					intent.putExtra("from", "pushWapUrl");
					intent.putExtra("url", url);
				} else {
					intent.putExtra("from", "pushRecall");
				}
				intent.putExtra("code", code);
				break;
			case 8:// 新动态
				intent.putExtra("from", "pushMsgBoxNewThingList");
				break;
			case 9:// 新回答
				intent.putExtra("from", "pushMsgBoxQAList");
				break;
			}

			notification.icon = icon;
			notification.tickerText = Html.fromHtml(msg);
			notification.when = System.currentTimeMillis();
			notification.contentView = rv;
			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			AppUtils.applyNotificationSettings(notification);
			// The pending-intent request code and the notification id are both the push type. A
			// new push of the same type therefore replaces the earlier notification, and
			// FLAG_UPDATE_CURRENT refreshes the extras. For example, two chat pushes leave one
			// notification showing the latest text.
			notification.contentIntent = PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			AppPreferences appPreferences = AppPreferences.getInstance();
			// Checked again here because this can run later, after an asynchronous image load.
			if (appPreferences.isOpenNewMessagePush()) {
				m.notify(type, notification);
			}

		} catch (Exception e) {
			// Any failure while building or posting is printed and swallowed, so a bad payload
			// only loses its notification.
			e.printStackTrace();
		}
	}

	/** 通过JPush收到提醒 */
	public synchronized static void handlePushMessage(PushMsg push) {
		// Debug-only dump of the raw payload; a serialization error there is only printed.
		if (AppLog.enabled) {
			AppLog.traceJson("JPush", push);
			try {
				String remoteText = new Gson().toJson(push, new TypeToken<Object>() {
				}.getType());
				ApiInitializer.logMessage("bindPushInfo绑定轮询消息：" + remoteText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final AppPreferences appPreferences = AppPreferences.getInstance();
		final int type = push.getType();
		final String title = push.getTitle();
		final String text = push.getText();
		final UserBase userBase = push.getUserBase();
		ArrayList<MsgBox> listMsgBox = push.getListMsgBox();
		switch (type) {
		case 4:// 新回复提示
			final NewReplyMsg newReplyMsg = push.getNewReplyMsg();
			if (newReplyMsg != null) {
				final MessageDbManager db = MessageDbManager.getInstance();
				// Marked new before saving so it is included in the reply counts read back in
				// onSaveOk.
				newReplyMsg.setNewMsg(true);
				db.saveNewReplyMsg(newReplyMsg, new SaveCallback() {

					@Override
					public void onSaveOk() {
						db.getNewReplyMsgCount(new ResultCallback<int[]>() {

							@Override
							public void callBack(int[] result) {
								if (result != null) {
									// result[0] is the reply total and is posted to the bus even
									// when the app is in the foreground; result[1] selects the
									// message wording below.
									int total = result[0];
									int newSex = result[1];

									EventBus.getDefault().post(new TotalHolder(total));

									if (!AppUtils.isAppInForeground() && appPreferences.isOpenNewMessagePush()) {
										String content = text;
										// With newSex 3 and total 5, the text is built from
										// resources as 3, the opposite-sex string, 5, then the
										// new-reply string. Otherwise the push text is used as a
										// format with total, and text that fails to format falls
										// back to a resource sentence around the total.
										if (newSex > 1) {
											content = "" + newSex + BCApplication.getInstance().getString(StringRes.str_the_opposite_sex) + total + BCApplication.getInstance().getString(StringRes.str_a_new_reply);
										} else {
											try {
												content = String.format(text, total);
											} catch (Exception e) {
												content = BCApplication.getInstance().getString(StringRes.str_have_ing) + total + BCApplication.getInstance().getString(StringRes.str_please_check_the_new_reply);
											}
										}
										showSimpleNotification(type, title, content, null);
									}
								}
							}

						});

					}
				});
			}
			break;
		case 8:// 新动态
		case 9:// 新回答
		case 5:
			// Types 8, 9 and 5 are stored in the head-menu table, then fall through into chat
			// handling because there is no break.
			DBHeadMenu.Tool.save(push);
			// 继续按聊天消息处理
		case 1:// 聊天消息
			// A single msgBox wins over the list: the list is emptied and then holds just that
			// box. Otherwise the first list entry supplies lastMsgId. Either way lastMsgId is
			// updated before the save starts.
			MsgBox msgBox = push.getMsgBox();
			if (msgBox != null) {
				lastMsgId = msgBox.getId();
				if (listMsgBox == null) {
					listMsgBox = new ArrayList<MsgBox>();
				} else {
					listMsgBox.clear();
				}
				listMsgBox.add(msgBox);
			} else if (listMsgBox != null && listMsgBox.size() > 0) {
				msgBox = listMsgBox.get(0);
				lastMsgId = msgBox.getId();
			}
			final MsgBox finalBox = msgBox;
			// With neither a box nor a non-empty list, nothing is saved, posted or shown.
			if (finalBox != null) {
				final MessageDbManager db = MessageDbManager.getInstance();
				// While push is disabled the messages are not saved at all, so no unread count,
				// badge or bus event follows.
				if (appPreferences.isOpenNewMessagePush()) {
					db.saveMsgBoxes(listMsgBox, new SaveCallback() {

						@Override
						public void onSaveOk() {
							// 计算未读消息数
							if (type == 9 || type == 8) {
								// Both branches do the same work: post the unread sum on the bus
								// and set the launcher badge to it.
								db.sumUnreadCount(new ResultCallback<Integer>() {

									@Override
									public void callBack(Integer result) {
										EventBus.getDefault().post(new LimitHolder(result));
										// 更新应用角标
										AppUtils.updateShortcutBadge(result);
									}

								});
							} else {
								db.sumUnreadCount(new ResultCallback<Integer>() {

									@Override
									public void callBack(Integer result) {
										EventBus.getDefault().post(new LimitHolder(result));
										// 更新应用角标
										AppUtils.updateShortcutBadge(result);
									}

								});
							}
							if (appPreferences.isOpenNewMessagePush()) {
								if (!AppUtils.isAppInForeground()) {
									// The notification gets the sender from the message box, so
									// loadIconAndNotify can fetch that user's avatar.
									showSimpleNotification(type, title, text, finalBox.getUserBase());
								}
								EventBus.getDefault().post(new StateHolder());
							}
							// Saved to the head menu after the messages; types 5, 8 and 9 reach
							// this a second time after their earlier save.
							DBHeadMenu.Tool.save(push);
						}
					});
				}
			}
			break;
		case 2:
		case 7:
			if (appPreferences.isOpenNewMessagePush()) {
				if (!AppUtils.isAppInForeground()) {
					showSimpleNotification(type, title, text, userBase);
				}
				// Types 2 and 7 are saved whenever push is enabled, even if no notification shows
				// because the app is in the foreground.
				DBHeadMenu.Tool.save(push);
			}
			break;
		case 3:
			if (appPreferences.isOpenNewMessagePush()) {
				if (!AppUtils.isAppInForeground()) {
					showSimpleNotification(type, title, text, push.getUrl());
				}
			}
			break;
		case 6:// 撤回通知
			if (appPreferences.isOpenNewMessagePush()) {
				if (!AppUtils.isAppInForeground()) {
					// Only type 6 passes code, msgType, icon URL and url through, so it can show a
					// remote icon without a user.
					loadIconAndNotify(type, title, text, null, push.getCode(), push.getMsgType(), push.getIconUrl(), push.getUrl());
				}
			}
			break;
		}
	}

	private static void loadIconAndNotify(final int type, final String title, final String text, final Object object, final int code, final int msgType, final String iconUrl, final String url) {
		AppPreferences appPreferences = AppPreferences.getInstance();
		// Takes the direct path when there is neither a user nor an icon URL, or when push is
		// disabled. Because && binds tighter than ||, disabled push skips the download whatever
		// the object is.
		if (!(object instanceof UserBase) && InputUtils.isBlankText(iconUrl) || !appPreferences.isOpenNewMessagePush()) {
			showNotification(type, title, text, object, null, code, msgType, iconUrl, url);
		} else {
			UserBase tempUserBase = (UserBase) object;
			// The user's thumbnail URL is preferred, and the passed iconUrl is used only when the
			// user has none.
			String finalIconUrl = null;
			if (tempUserBase != null) {
				Image image = tempUserBase.getImage();
				if (image != null) {
					finalIconUrl = image.getThumbnailUrl();
				}
			}
			if (InputUtils.isBlankText(finalIconUrl)) {
				finalIconUrl = iconUrl;
			}
			if (!InputUtils.isBlankText(finalIconUrl)) {
				final UserBase userBase = tempUserBase;
				// The image is requested at the notify_icon_width dimension for both width and
				// height.
				int dimen = (int) BCApplication.getInstance().getResources().getDimension(DimenRes.notify_icon_width);
				BCApplication.getInstance().getSecondaryLoader().get(finalIconUrl, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed download still shows the notification, using the default
						// images.
						showNotification(type, title, text, userBase, null, code, msgType, iconUrl, url);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						// The bitmap may be null, and showNotification then uses the default
						// images; each callback reposts under the same type id, replacing the
						// previous notification.
						Bitmap bitmap = response.getBitmap();
						showNotification(type, title, text, userBase, bitmap, code, msgType, iconUrl, url);
					}

				}, dimen, dimen, true);
			} else {
				showNotification(type, title, text, tempUserBase, null, code, msgType, iconUrl, url);
			}
		}
	}
}
