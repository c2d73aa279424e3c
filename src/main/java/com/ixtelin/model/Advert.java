/*
 * Models one advertising slot and, through the nested Tool class, turns it into view binding and
 * in-app actions. Tool.bindAdView shows the first non-auto-open advert in a list on a view and
 * immediately runs the first auto-open one. execAdvert maps an advert's id and type to an Action
 * code via toAction and dispatches on it: opening a web page or a download, or, for the
 * message-filter actions, counting unread messages in one category and offering a filter dialog.
 * Accepting that dialog asks the server to filter, then offers to turn on do-not-disturb for the
 * same category and updates the cached DisturbCfg locally.
 */
package com.ixtelin.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.base.util.image.ImageLoader;
import agent.core.SessionAgent;

import com.base.ui.BaseActivity;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.date.DateUtils;
import com.base.http.HttpCallback;
import com.base.http.HttpManager;
import com.base.util.image.BitmapLoader2;
import com.base.text.InputUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.StringRes;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.api.ApiClient;
import com.ixtelin.config.AppConfig;
import com.ixtelin.holder.StateHolder;
import com.ixtelin.model.request.FilterUnreadRequest;
import com.ixtelin.model.request.SetDisturbStateRequest;
import com.ixtelin.model.response.FilterUnreadResponse;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.model.response.SetDisturbStateResponse;
import com.ixtelin.service.DownloadService;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;
import de.greenrobot.event.EventBus;
import com.ixtelin.util.settings.AppPreferences;
import com.ixtelin.widget.dialog.AgePickerDialog;
import com.ixtelin.widget.dialog.CommonDialogFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 广告实体类
 */
public class Advert implements Serializable {
	private static final long serialVersionUID = 7454621263994939883L;
	private int id;
	private int type;
	private String imgUrl;
	private String url;
	private String clickUrl;
	private String onLoadUrl;
	private int position;
	private int autoOpen;

	public int getAutoOpen() {
		return autoOpen;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		if (!InputUtils.isBlankText(imgUrl)) {
			String tmp = imgUrl.trim().toLowerCase();
			if (!tmp.startsWith("http://") && !tmp.startsWith("https://")) {
				try {
					// If getting the application instance or its API base URL throws, the static
					// AppConfig base URL is used instead.
					imgUrl = BCApplication.getInstance().getApiBaseUrl() + "/" + imgUrl;
				} catch (Exception e) {
					imgUrl = AppConfig.baseUrl + "/" + imgUrl;
				}

			}
		}
		return imgUrl;
	}

	public String getOnLoadUrl() {
		return onLoadUrl;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setAutoOpen(int autoOpen) {
		this.autoOpen = autoOpen;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setOnLoadUrl(String onLoadUrl) {
		this.onLoadUrl = onLoadUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 动作类型
	 */
	public interface Action {
		/**
		 * Codes produced by Tool.toAction. The value 13 is not assigned, and SHOW_HELP and
		 * SHOW_PAY_GIFT_BAG come from advert ids 10 and 11.
		 */
		int NOT_SUPPORT = -1;
		int WEB = 0;
		int DOWNLOAD = 1;
		int MSG_HELPER = 2;
		int AVOID_DISTURB = 3;
		int COMPLETE_INFO = 4;
		int RECOMMEND_USERS = 5;
		int SAY_HELLO_MSG_FILTER = 6;// 打招呼消息分类查看
		int NOT_IMG_MSG_FILTER = 7;// 未上传头像的消息分类查看
		int DIFFPROVINCES_MSG_FILTER = 8;// 异地的消息分类查看
		int NOT_CONFORM_AGE_MSG_FILTER = 9;// 不符合年龄的消息分类查看
		int NOT_VERIFY_IDENTITY_MSG_FILTER = 10;// 未认证通过的消息分类查看
		int UPLOAD_VOICE = 11;// 上传语音
		int INTERCEPT_VOICE = 12;// 语音看一下
		int SHOW_HELP = 14;// 顾客帮助
		int SHOW_PAY_GIFT_BAG = 15;// 显示新手大礼包
	}

	public static class Tool {
		/**
		 * Maps the id, and for ids 1 and 6 also the type, to an Action code. Example: id 6 with
		 * type 3 gives DIFFPROVINCES_MSG_FILTER (8), and id 1 with type 2 gives DOWNLOAD. Id 9,
		 * any other unlisted id and any unlisted type give NOT_SUPPORT. For id 6, the type (1 to
		 * 5) equals the filter type code later passed to showFilterDialog.
		 */
		private static int toAction(Advert advert) {
			int id = advert.getId();
			int type = advert.getType();
			if (id == 1) {
				// 网页或下载
				if (type == 1) {
					return Action.WEB;
				} else if (type == 2) {
					return Action.DOWNLOAD;
				} else {
					return Action.NOT_SUPPORT;
				}
			} else if (id == 2) {
				return Action.MSG_HELPER;
			} else if (id == 3) {
				return Action.AVOID_DISTURB;
			} else if (id == 4) {
				return Action.COMPLETE_INFO;
			} else if (id == 5) {
				return Action.RECOMMEND_USERS;
			} else if (id == 6) {
				if (type == 1) {
					return Action.SAY_HELLO_MSG_FILTER;
				} else if (type == 2) {
					return Action.NOT_IMG_MSG_FILTER;
				} else if (type == 3) {
					return Action.DIFFPROVINCES_MSG_FILTER;
				} else if (type == 4) {
					return Action.NOT_CONFORM_AGE_MSG_FILTER;
				} else if (type == 5) {
					return Action.NOT_VERIFY_IDENTITY_MSG_FILTER;
				} else {
					return Action.NOT_SUPPORT;
				}
			} else if (id == 7) {
				return Action.UPLOAD_VOICE;
			} else if (id == 8) {
				return Action.INTERCEPT_VOICE;
			} else if (id == 10) {
				return Action.SHOW_HELP;
			} else if (id == 11) {
				return Action.SHOW_PAY_GIFT_BAG;
			} else {
				return Action.NOT_SUPPORT;
			}
		}

		/**
		 * 在相应view上绑定广告位
		 * 
		 * @param adverts
		 * @param target
		 * @param position
		 * @param homeActivity
		 * @return 绑定到view上的广告
		 */
		public static Advert bindAdView(List<Advert> adverts, View target,
				int position, HomeActivity homeActivity) {
			// Returns the advert shown on the view. It returns null when the list is null or empty
			// or when no advert has autoOpen 0, and in those cases the view is left untouched.
			Advert flowAdvert = null;
			if (adverts != null && adverts.size() > 0) {
				// Only the first advert with autoOpen 0 is bound. The second loop independently
				// runs only the first advert with autoOpen 1, so one call can both show one advert
				// and act on another; adverts with any other autoOpen value are ignored.
				for (Advert advert : adverts) {
					if (advert.getAutoOpen() == 0) {
						bindAdView(advert, target, position);
						flowAdvert = advert;
						break;
					}
				}
				for (Advert advert : adverts) {
					if (advert.getAutoOpen() == 1) {
						execAdvert(advert, target, homeActivity);
						break;
					}
				}
			}
			return flowAdvert;
		}

		/**
		 * Shows one advert image on target. A non-blank onLoadUrl is requested, and the image is
		 * then loaded at the view's size.
		 */
		public static void bindAdView(final Advert advert, View target,
				int position) {
			// A null target makes the call do nothing; the view is neither hidden nor shown.
			if (target == null) {
				return;
			}
			BCApplication instance = BCApplication.getInstance();
			// A null advert, or one whose image URL is blank, hides the view instead of leaving
			// stale content visible.
			if (advert == null) {
				target.setVisibility(View.GONE);
			} else {
				String imgUrl = advert.getImgUrl();
				if (InputUtils.isBlankText(imgUrl)) {
					target.setVisibility(View.GONE);
				} else {
					int width = target.getWidth();
					int height = target.getHeight();
					// A view that has not been laid out yet reports zero size. In that case the
					// screen width is used, and the position argument is used as the height.
					// Example: an unmeasured banner with position 200 loads at screen width by
					// 200.
					if (height == 0 || width == 0) {
						AppPreferences pref = AppPreferences.getInstance();
						width = pref.getScreenWidth();
						height = position;
					}
					String onLoadUrl = advert.getOnLoadUrl();
					if (!InputUtils.isBlankText(onLoadUrl)) {
						// Fires a GET every time the advert is bound with a non-blank onLoadUrl;
						// the call's result is not read here.
						HttpManager.getInstance().get(onLoadUrl);
					}

					target.setVisibility(View.VISIBLE);
					target.setTag(imgUrl);
					// ImageView targets receive the bitmap through BitmapLoader2.resetView. Any
					// other view gets the decoded bitmap as its background drawable, and load
					// errors are ignored.
					if (target instanceof ImageView) {
						instance.getSecondaryLoader().get(imgUrl,
								BitmapLoader2.resetView(target), width, height);
					} else {
						instance.getSecondaryLoader().get(imgUrl,
								new ImageLoader.ImageListener() {

									@Override
									public void onErrorResponse(
											VolleyError imageError) {

									}

									@Override
									public void onResponse(
											ImageLoader.ImageContainer response,
											boolean isCache) {
										// A null bitmap leaves the current background unchanged.
										Bitmap bytes = response.getBitmap();
										if (bytes != null && target != null) {
											@SuppressWarnings("deprecation")
											BitmapDrawable bd = new BitmapDrawable(
													bytes);
											bd.setFilterBitmap(true);
											target.setBackgroundDrawable(bd);
										}

									}
								}, width, height);
					}
				}
			}

		}

		/**
		 * 执行广告事件
		 * 
		 */
		public static void execAdvert(final Advert advert, View target,
				HomeActivity host) {
			// Resolves the app name string from host and forwards to the four-argument overload; a
			// null host does nothing.
			if (host != null) {
				final String appName = host.getString(StringRes.app_name);
				execAdvert(advert, host, target, appName);
			}
		}

		/**
		 * FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
		 */
		private static void launch(Context context, Class<?> cls) {
			Intent intent = new Intent(context, cls);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		/**
		 * 执行广告事件
		 * 
		 */
		public static void execAdvert(final Advert advert,
				final HomeActivity activity, View target, final String appName) {
			// Requires both advert and activity, and dispatches only on the result of toAction.
			// Actions without a case below (NOT_SUPPORT, AVOID_DISTURB, RECOMMEND_USERS,
			// INTERCEPT_VOICE, SHOW_HELP, SHOW_PAY_GIFT_BAG) do nothing here.
			if (advert == null || activity == null) {
				return;
			}
			final int action = toAction(advert);
			AppLog.debug("action ==============  " + action);
			final BCApplication instance = BCApplication.getInstance();
			switch (action) {
			// Opens the page first, passing appName along, and then requests clickUrl if it is
			// set.
			case Action.WEB:
				String url = advert.getUrl();
				activity.showWebViewActivity(url, "advertUrl", appName);
				String clickUrl = advert.getClickUrl();
				if (!InputUtils.isBlankText(clickUrl)) {
					HttpManager.getInstance().get(clickUrl);
				}
				break;
			// Starts DownloadService with the trimmed URL under the "url" extra; a blank URL
			// starts nothing.
			case Action.DOWNLOAD:
				String fileUrl = advert.getUrl();
				if (!InputUtils.isBlankText(fileUrl)) {
					Intent intent = new Intent(activity, DownloadService.class);
					intent.putExtra("url", fileUrl.trim());
					activity.startService(intent);
				}
				break;
			case Action.MSG_HELPER:
				AgePickerDialog.getInstance(5, false).showIfEligible(
						activity.getSupportFragmentManager());
				break;
			// Passes whatever getCurrentUser returns under the "userBase" extra.
			case Action.COMPLETE_INFO:
				// 跳转到完善资料信息
				Intent intent = new Intent(activity,
						PerfectInformationToLetter.class);

				intent.putExtra("userBase", instance.getCurrentUser());
				activity.startActivity(intent);
				break;

			// All five filter cases follow the same two-step pattern. Each counts unread messages
			// in one category, and only if that count is positive queries the total unread count.
			// It then formats the hint from (total, category count) and calls showFilterDialog
			// with the category's type code, which is 2 here. A zero count shows nothing.
			case Action.NOT_IMG_MSG_FILTER:
				// 未上传头像消息过滤
				final Context ac = activity;
				final MessageDbManager notImgDbManager = MessageDbManager
						.getInstance();
				notImgDbManager
						.countUnreadNoHeadImg(new MessageDbManager.ResultCallback<Integer>() {
							@Override
							public void callBack(final Integer unreadNoImgCount) {
								if (unreadNoImgCount > 0) {
									// 如果有未读信息，会走到回调中
									notImgDbManager
											.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
												@Override
												public void callBack(
														Integer unReadCount) {
													String hint = ac
															.getString(
																	StringRes.filter_msg_no_head,
																	unReadCount,
																	unreadNoImgCount);
													showFilterDialog(activity,
															2,
															hint,
															unreadNoImgCount);
												}
											});

								}
							}
						});

				break;
			// Same pattern as the no-head-image case, with type code 1 and the say-hello unread
			// count.
			case Action.SAY_HELLO_MSG_FILTER:
				// 打招呼消息过滤
				final MessageDbManager handler = MessageDbManager.getInstance();
				handler.countUnreadType2(new MessageDbManager.ResultCallback<Integer>() {
					@Override
					public void callBack(final Integer sayhiCount) {
						if (sayhiCount > 0) {
							// 如果有未读信息，会走到回调中
							handler.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
								@Override
								public void callBack(Integer unReadCount) {
									String hint = activity.getString(
											StringRes.filter_msg_sayhi,
											unReadCount, sayhiCount);
									showFilterDialog(activity,
											1,
											hint, sayhiCount);
								}
							});

						}
					}
				});
				break;
			// Same pattern, with type code 3 and the different-provinces unread count.
			case Action.DIFFPROVINCES_MSG_FILTER:
				// 异地过滤
				final MessageDbManager diffProvincesHandler = MessageDbManager
						.getInstance();
				diffProvincesHandler
						.countUnreadDiffProvinces(new MessageDbManager.ResultCallback<Integer>() {
							@Override
							public void callBack(
									final Integer differentProvincesCount) {
								if (differentProvincesCount > 0) {
									diffProvincesHandler
											.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
												@Override
												public void callBack(
														Integer unReadCount) {
													String hint = activity
															.getString(
																	StringRes.filter_msg_diff_provinces,
																	unReadCount,
																	differentProvincesCount);
													showFilterDialog(
															activity,
															3,
															hint,
															differentProvincesCount);
												}
											});
								}
							}
						});
				break;
			// Same pattern, with type code 4 and the age-mismatch unread count.
			case Action.NOT_CONFORM_AGE_MSG_FILTER:
				// 异龄过滤
				final MessageDbManager ageHandler = MessageDbManager
						.getInstance();
				ageHandler
						.countUnreadNoAge(new MessageDbManager.ResultCallback<Integer>() {
							@Override
							public void callBack(
									final Integer unreadUnconformAgeCount) {
								if (unreadUnconformAgeCount > 0) {
									ageHandler
											.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
												@Override
												public void callBack(
														Integer unReadCount) {
													String hint = activity
															.getString(
																	StringRes.filter_msg_no_conform_age,
																	unReadCount,
																	unreadUnconformAgeCount);
													showFilterDialog(
															activity,
															4,
															hint,
															unreadUnconformAgeCount);
												}
											});
								}
							}
						});
				break;
			// Same pattern, with type code 5 and the unverified-identity count.
			case Action.NOT_VERIFY_IDENTITY_MSG_FILTER:
				// 未认证过滤
				final MessageDbManager verifyHandler = MessageDbManager
						.getInstance();
				verifyHandler
						.countUnverifiedIdentity(new MessageDbManager.ResultCallback<Integer>() {
							@Override
							public void callBack(
									final Integer unverifiedIdentityCount) {
								if (unverifiedIdentityCount > 0) {
									verifyHandler
											.sumUnreadCount(new MessageDbManager.ResultCallback<Integer>() {
												@Override
												public void callBack(
														Integer unReadCount) {
													String hint = activity
															.getString(
																	StringRes.filter_msg_no_verify_id,
																	unReadCount,
																	unverifiedIdentityCount);
													showFilterDialog(
															activity,
															5,
															hint,
															unverifiedIdentityCount);
												}
											});
								}
							}
						});
				break;
			// Only records two analytics events through SessionAgent; no screen is opened.
			case Action.UPLOAD_VOICE:
				SessionAgent.sendEvent(BCApplication.getInstance(), "adVoiceChoiceGo");
				SessionAgent.sendEvent(BCApplication.getInstance(), "adVoiceClickCount");
				break;
			default:
				break;
			}
		}

		/**
		 * Offers the filter for one category (type 1 to 5). It returns early when there is no
		 * current user or when the user dismissed this offer today. The per-user preference key is
		 * the user id plus a category suffix; for example, user 42 with type 3 gives
		 * "42_diffprovincesMsgFilter".
		 */
		private static void showFilterDialog(final HomeActivity activity,
				final int type, String title, final int unreadNum) {
			BCApplication instance = BCApplication.getInstance();
			final UserBase currUser = instance.getCurrentUser();
			if (currUser == null) {
				return;
			}
			// For a type outside 1 to 5 the key stays null, so the dismissed-today check is
			// skipped and the dialog is still built.
			String key = null;
			switch (type) {
			case 1:
				key = currUser.getId() + "_sayHelloMsgFilter";
				break;
			case 2:
				key = currUser.getId() + "_notImgMsgFilter";
				break;
			case 3:
				key = currUser.getId() + "_diffprovincesMsgFilter";
				break;
			case 4:
				key = currUser.getId() + "_notConformAgeMsgFilter";
				break;
			case 5:
				key = currUser.getId() + "_notVerifyIdentityMsgFilter";
				break;
			}
			// 如果今天选择了不在提醒，则禁止出现
			if (key != null) {
				String tmp = AppPreferences.getInstance().getStringByKey(key);
				if (!InputUtils.isBlankText(tmp)) {
					// 如果选择了今日不再显示
					if (DateUtils.isToday(tmp)) {
						// DateUtils decides whether the stored timestamp falls on today; a value
						// from an earlier day lets the dialog show again.
						return;
					}
				}
			}
			// The listener's cancel branch records a dismissal time under the same key, and its OK
			// branch starts the server-side filter.
			final CommonDialogFragment diaLog = CommonDialogFragment
					.newInstance(10, type,
							title, new CommonDialogFragment.DialogActionListener() {

								@Override
								public void onClickCancal() {
									UserBase userBase = BCApplication.getInstance()
											.getCurrentUser();
									// A timestamp in "yyyy-MM-dd HH:mm" format is produced only
									// for a user whose gender is 1. For anyone else, time stays
									// null and null is passed to saveString.
									String time = null;
									if (userBase != null) {
										if (userBase.getGender() == 1) {
											SimpleDateFormat sdf = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm");
											time = sdf.format(new Date());
										}
									}
									// The key suffixes here must match the ones built above, or
									// the dismissed-today check will not find the saved value.
									switch (type) {
									case 1:
										AppPreferences.getInstance()
												.saveString(
														userBase.getId()
																+ "_sayHelloMsgFilter",
														time);
										break;
									case 2:
										AppPreferences.getInstance()
												.saveString(
														userBase.getId()
																+ "_notImgMsgFilter",
														time);
										break;
									case 3:
										AppPreferences.getInstance()
												.saveString(
														userBase.getId()
																+ "_diffprovincesMsgFilter",
														time);
										break;
									case 4:
										AppPreferences.getInstance()
												.saveString(
														userBase.getId()
																+ "_notConformAgeMsgFilter",
														time);
										break;

									case 5:
										AppPreferences
												.getInstance()
												.saveString(
														userBase.getId()
																+ "_notVerifyIdentityMsgFilter",
														time);
										break;
									}

								}

								@Override
								public void onClickOk() {
									// The loading dialog shown here is dismissed on failure, on an
									// unsuccessful response or after the local recount.
									if (activity != null) {
										((BaseActivity) activity)
												.showLoadingDialog("");
									}
									// 后台处理过滤
									ApiClient
											.getInstance()
											.filterUnread(
													new FilterUnreadRequest(
															type),
													FilterUnreadResponse.class,
													new HttpCallback() {
														@Override
														public void onFailure(
																String url,
																Throwable error,
																int errorNo,
																final String strMsg) {
															AppUtils.showShortToast(strMsg);
															if (activity != null) {
																((BaseActivity) activity)
																		.dismissLoadingDialog();
															}
														}

														@Override
														public void onLoading(
																String url,
																long bytesWritten,
																long totalSize) {

														}

														@Override
														public void onResponeStart(
																String url) {

														}

														@Override
														public void onSuccess(
																String url,
																Object obj) {
															// Only a FilterUnreadResponse with isSucceed equal
															// to 1 moves on; any other isSucceed value just
															// closes the loading dialog.
															if (obj instanceof FilterUnreadResponse) {
																FilterUnreadResponse response = (FilterUnreadResponse) obj;
																if (response
																		.getIsSucceed() == 1) {

																	// After the server confirms, the local count for
																	// this type is queried. Its callback posts a
																	// StateHolder event on the default EventBus, closes
																	// the loading dialog, and opens the do-not-disturb
																	// offer with the same type and the original unread
																	// number.
																	MessageDbManager
																			.getInstance()
																			.queryCountByType(
																					type,
																					new MessageDbManager.CountCallback() {

																						@Override
																						public void onFilterOk(
																								int count) {
																							EventBus.getDefault()
																									.post(new StateHolder());
																							if (activity != null) {
																								((BaseActivity) activity)
																										.dismissLoadingDialog();
																								showRecordSelectDialog(
																										activity,
																										type,
																										unreadNum);
																							}

																						}
																					});

																} else if (activity != null) {
																	((BaseActivity) activity)
																			.dismissLoadingDialog();
																}
															}

														}
													});
								}
							});

			diaLog.setFilterType(type);
			// A Handler created with no arguments binds to the calling thread's Looper, so this
			// method must run on a thread that has one, normally the main thread.
			Handler handler = new Handler();
			// After 500 ms the dialog is shown only if the activity is on tab 4000 at that moment;
			// otherwise it is dropped and a warning is logged when logging is enabled.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 只在私信tab上显示
					if (activity != null && activity.getCurrentTabId() == 4000) {
						diaLog.showDialog(activity.getSupportFragmentManager());
					} else {
						if (AppLog.enabled)
							AppLog.warning("非私信tab无法显示小助手");
					}
				}
			}, 500);

		}

		/**
		 * Offers to turn on do-not-disturb for the category just filtered. Only the first of the
		 * five selector strings is filled, with the friendly-reminder text, and the rest stay
		 * empty.
		 */
		static void showRecordSelectDialog(final BCBaseActivity activity,
				final int type, int unreadNum) {
			String[] selector = new String[5];
			selector[0] = activity.getString(StringRes.str_friendly_reminder);
			selector[1] = "";
			selector[2] = "";
			selector[3] = "";
			selector[4] = "";
			CommonDialogFragment diaLog = CommonDialogFragment.newInstance(
					9, selector,
					new CommonDialogFragment.DialogActionListener() {
						@Override
						public void onClickCancal() {
							// 不做任何操作

						}

						// Sends setDisturbState(type, 1) and, without waiting for the reply, sets
						// the matching flag on the cached DisturbCfg and posts a StateHolder
						// event. The local state therefore changes even if the request fails.
						@Override
						public void onClickOk() {
							// 后台处理开启免打扰
							ApiClient.getInstance().setDisturbState(
									new SetDisturbStateRequest(type, 1),
									SetDisturbStateResponse.class,
									new HttpCallback() {
										@Override
										public void onFailure(String url,
												Throwable error, int errorNo,
												String strMsg) {

										}

										@Override
										public void onLoading(String url,
												long bytesWritten, long totalSize) {

										}

										@Override
										public void onResponeStart(String url) {

										}

										@Override
										public void onSuccess(String url,
												Object obj) {
											// A successful reply only shows a toast; failures and
											// other replies are silent.
											if (obj instanceof SetDisturbStateResponse) {
												SetDisturbStateResponse setResponse = (SetDisturbStateResponse) obj;
												if (setResponse.getIsSucceed() == 1) {
													AppUtils.showShortToast("");
												}
											}

										}
									});
							// 本地立即带入免打扰设置
							BCApplication instance = BCApplication.getInstance();
							GetConfigInfoResponse configInfo = instance
									.getConfigInfo();
							// With no cached config or no DisturbCfg, nothing is updated locally
							// and no event is posted.
							if (configInfo != null) {
								DisturbCfg disturbCfg = configInfo
										.getDisturbCfg();
								if (disturbCfg != null) {
									// Type codes map to flags as follows: 1 hello letters, 2 no
									// head image, 3 different provinces, 4 age mismatch, 5
									// unverified identity. Any other value changes no flag but
									// still posts the event.
									if (type == 1) {
										disturbCfg.setHelloLetter(1);
									} else if (type == 2) {
										disturbCfg.setNoHeadImg(1);

									} else if (type == 3) {
										disturbCfg.setDiffProvinces(1);
									} else if (type == 4) {
										disturbCfg.setNoConformAge(1);
									} else if (type == 5) {
										disturbCfg.setNoVerifyIdentity(1);
									}
									configInfo.setDisturbCfg(disturbCfg);
									EventBus.getDefault().post(
											new StateHolder());
								}
							}

						}
					});
			// Shown immediately, with no tab check and no delay, unlike the filter dialog.
			diaLog.showDialog(activity.getSupportFragmentManager());
		}
	}
}
