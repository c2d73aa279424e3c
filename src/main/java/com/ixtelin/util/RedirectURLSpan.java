package com.ixtelin.util;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.style.URLSpan;
import android.view.View;

import com.base.text.InputUtils;
import com.base.widget.ImageSelectDialog;
import com.ixtelin.BCApplication;
import com.ixtelin.holder.LevelHolder;
import com.ixtelin.holder.TitleHolder;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;

import agent.core.SessionAgent;

/**
 * 重定向URLSpan,根据链接内容跳转到对应界面
 */
public class RedirectURLSpan extends URLSpan {

	/**
	 * Every branch of onClick calls back into this activity.
	 */
	private BCBaseActivity activity;
	/**
	 * Kept apart from the URLSpan's own copy because onClick can reassign it.
	 */
	private String url;

	public RedirectURLSpan(BCBaseActivity activity, String url) {
		super(url);
		this.activity = activity;
		this.url = url;
	}

	/**
	 * Blank text returns false before any indexOf runs; otherwise the test is a case-insensitive
	 * substring match, so "Page_VIP?x=1" matches page_vip.
	 */
	public static boolean isRedirectUrl(String url) {
		return (!InputUtils.isBlankText(url))
				&& ((url.toLowerCase().indexOf("who_like") > -1)
						|| (url.toLowerCase().indexOf("page_vip") > -1) ||
						(url.toLowerCase().indexOf("page_diamond") > -1) || (url.toLowerCase().indexOf("page_online") > -1)
						|| (url.toLowerCase().indexOf("hn-tip") > -1)
						|| (url.toLowerCase().indexOf("sxb-tip") > -1) || (url.toLowerCase().indexOf("xzs-tip") > -1));
	}

	@Override
	public void onClick(View widget) {
		// For a blank link, a click does nothing.
		if (!InputUtils.isBlankText(url)) {
			// 网页链接直接用WebView打开
			if (url.startsWith("http://") || url.startsWith("https://")
					|| url.startsWith("www.")) {

				// Web links open exactly as written, with no base URL prefixed.
				activity.showWebViewActivity(url, "");

			} else {
				// Order matters: the photo test comes before the phone test, so "photo-phone"
				// opens the image dialog, not the phone settings page.
				if (url.toLowerCase().indexOf("photo") > -1
						|| url.toLowerCase().indexOf("upload-icon") > -1) {
					try {
						// When an image is chosen, its URL is posted on EventBus as a TitleHolder;
						// any exception thrown while showing the dialog is printed and swallowed.
						activity.showInsertCropHeadImageDialog(new ImageSelectDialog.ImageAddCallback() {

							@Override
							public void onAddImageFinish(String urlStr,
                                                         Bitmap bitmap) {
								EventBus.getDefault().post(new TitleHolder(urlStr));

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (url.toLowerCase().indexOf("profile") > -1
						|| url.toLowerCase().indexOf("user-info") > -1) {
					// An analytics event is logged first; the current user is then passed to the
					// next screen under the "userBase" extra.
					SessionAgent.sendEvent(activity, "perfectInfoClick");
					Intent intent = new Intent(
							activity.getApplicationContext(),
							PerfectInformationToLetter.class);
					intent.putExtra("userBase", BCApplication.getInstance()
							.getCurrentUser());
					activity.startActivity(intent);

				} else if (url.toLowerCase().indexOf("phone") > -1) {
					SessionAgent.sendEvent(activity, "phoneClick");
					// This local variable shadows the field, so this branch opens a fixed settings
					// page and leaves the stored link unchanged.
					final String url = BCApplication.getInstance().getBaseUrl()
							+ "/setting/categoryList.do?from=adminmsg";
					activity.showWebViewActivity(url, "");

				} else if (url.toLowerCase().indexOf("validate-mobile") > -1) {
					SessionAgent.sendEvent(activity, "phoneNumberIdentificationClick");
					activity.jumpPhoneVerification();

				} else if (url.toLowerCase().indexOf("realname") > -1) {
					activity.jumpAuthentication();

				} else if (url.toLowerCase().indexOf("who_like") > -1) {
					activity.jumpWhoLoveMe();

				} else if (url.toLowerCase().indexOf("page_vip") > -1) {
					activity.jumpBuyService(0, 22);
				} else if (url.toLowerCase().indexOf("page_diamond") > -1) {
					activity.showPayDiamondDialog("11");
				} else if (url.toLowerCase().indexOf("page_online") > -1) {
					// This branch opens no screen itself; it posts a LevelHolder carrying the
					// search tab id for EventBus subscribers.
					EventBus.getDefault().post(new LevelHolder(HomeActivity.HOME_TAB_SEARCH));

				} else {
					// A relative link such as "/help" becomes base URL + "/help"; the field is
					// reassigned, so later clicks see the joined string.
					url = BCApplication.getInstance().getBaseUrl() + url;
					activity.showWebViewActivity(url, "");

				}
			}

		}
	}

}
