/*
 * Wraps the app's default SharedPreferences in typed getters and setters, one stored key per
 * setting. Every read goes through preferences() and every write through editor() and a
 * synchronous commit(), whose result most setters return. Getters supply a default when a key is
 * absent. The loop-interval setters turn 0 into the same default their getter uses, so a stored 0
 * and an unset key read alike. A per-user list of handwriting-letter target ids is kept as one
 * "+"-joined string under a key built from the current user's id, with splitTargetIds and
 * joinTargetIds converting between the string and a list.
 */
package com.ixtelin.util.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.base.util.AppLog;
import com.ixtelin.BCApplication;
import com.ixtelin.model.UserBase;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences extends com.base.AppPreferences {
	/**
	 * Created lazily by getInstance; because the constructor is public other instances can exist,
	 * but all of them read and write the same default preferences store, so they see the same
	 * values.
	 */
	static private AppPreferences instance3 = null;
	
	
	public AppPreferences() {
		super();
	}

	
	/**
	 * 生成与当前用户相关的区分标记
	 */
	private String getTargetUserIdKey() {
		// The key is per user, so each logged-in account keeps its own target list: user id 123
		// gives "handWritingLetterTargetUserId_123", and no current user gives the suffix "0".
		UserBase user = BCApplication.getInstance().getCurrentUser();
		String key = "handWritingLetterTargetUserId_";
		if (user != null) {
			key += user.getId();
		} else {
			key += "0";
		}
		AppLog.traceWithTag("test", "generateTargetId(): " + key);
		return key;
	}
	
	
	/**
	 * Returns null when no preferences object is available; the setters that check for this return
	 * false instead of writing.
	 */
	private Editor editor() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.edit();
		return null;
	}

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(BCApplication.getInstance());
	}


	static public AppPreferences getInstance() {
		if (instance3 == null)
			instance3 = new AppPreferences();
		return instance3;
	}
	
	/**
	 * When the key is absent this reads false, so push for new messages starts off until
	 * setOpenNewMessagePush(true) is committed.
	 */
	public boolean isOpenNewMessagePush() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("isOpenNewMessagePush", false);
		else return true;
	}
	
	/**
	 * The "_v1_2_0" suffix is part of the stored key and setShortcutCreated writes the same
	 * literal, so both must change together or the flag resets.
	 */
	public boolean isShortcutCreated() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("isShortcutCreated_v1_2_0", false);
		else
			return false;
	}

	public boolean isShowMsgSetSayhelloDialog() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("isShowMsgSetSayhelloDialog", false);
		else
			return false;
	}

	public boolean isShowWelcomeGuide() {
		SharedPreferences sp = preferences();
		boolean showWelcomeGuide = sp.getBoolean("showWelcomeGuide_v1", true);
		return showWelcomeGuide;
	}

	public boolean isShowWelcomeGuideApp() {
		SharedPreferences sp = preferences();
		boolean showWelcomeGuide = sp.getBoolean("showWelcomeGuideAPP", true);
		return showWelcomeGuide;
	}

	/**
	 * Returns false when there is no editor or when commit() fails; commit() writes to storage
	 * before returning.
	 */
	public Boolean saveInt(String key, int value) {
		boolean result = false;
		Editor editor = editor();
		if (editor != null) {
			result = editor.putInt(key, value).commit();
		}
		return result;
	}

	public void saveBoolean(String key, boolean value) {
		Editor editor = editor();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * A 0 is replaced by 30, the default getLoopTime returns for an unset key, so storing 0 and
	 * never storing read back the same.
	 */
	public boolean setLoopTime(long loopTime){
		if (loopTime == 0) {
			loopTime = 30;
		}
		Editor editor = editor();
		return editor.putLong("loopTime", loopTime).commit();
	}

	public boolean setInitClient(boolean initClient) {
		Editor editor = editor();
			if (editor != null)
				return editor.putBoolean("initClient", initClient).commit();
			else 
				return false;
	}

	public boolean setOpenNewMessagePush(boolean isOpenNewMessagePush) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putBoolean("isOpenNewMessagePush", isOpenNewMessagePush).commit();
		} else {
			return false;
		}
	}
	
	public boolean setShortcutCreated(boolean isCreated) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putBoolean("isShortcutCreated_v1_2_0", isCreated).commit();
		} else {
			return false;
		}
	}

	
	public boolean setLastLoginTime(String time) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("lastLoginTime", time).commit();
		}
		return false;
	}

	/**
	 * The stored key is "getMessageBoxId", and getMessageBoxId reads that same literal with
	 * default "0"; renaming one side would lose the saved value.
	 */
	public boolean setMessageBoxId(String messageBoxId) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("getMessageBoxId", messageBoxId).commit();
		}
		return false;
	}
	
	/**
	 * Paired with getMessageTime under the key "getMessageTime", whose default is "0".
	 */
	public boolean setMessageTime(String messageTime) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("getMessageTime", messageTime).commit();
		}
		return false;
	}
	
	/**
	 * Unset reads true, so the ring tone is on by default; false comes back only when no
	 * preferences object exists.
	 */
	@Override
	public boolean isRingTone() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("ringTone", true);
		return false;
	}

	/**
	 * Writes the key that getVideoMessageBoxId reads, which defaults to "0".
	 */
	public boolean setVideoMessageBoxId(String messageBoxId) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("getVideoMessageBoxId", messageBoxId).commit();
		}
		return false;
	}
	
	public boolean setVideoMessageTime(String messageTime) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("getVideoMessageTime", messageTime).commit();
		}
		return false;
	}
	
	/**
	 * The default 900 is the same value setBgLoopTime substitutes for 0.
	 */
	public long getBgLoopTime() {
		return preferences().getLong("bgLoopTime", 900);
	}
	
	public int getFbLoginFlag(){
		return preferences().getInt("fbLoginFlag",1);
	}
	
	public long getGiftLoopTime() {
		return preferences().getLong("giftLoopTime", 15);
	}
	
	/**
	 * Returns null when nothing is stored or the stored string holds only "+" separators, and an
	 * empty list only when preferences are unavailable, so callers must handle both null and
	 * empty.
	 */
	public List<String> getHandWritingLetterTargetUserIds2() {
		AppLog.traceWithTag("test", "getHandWritingLetterTargetUserIds()");
		SharedPreferences preferences = preferences();
		if (preferences != null) {
			String savedIds = preferences.getString(getTargetUserIdKey(), null);
			AppLog.traceWithTag("test", "savedIds: " + savedIds);
			return splitTargetIds(savedIds);
		}
		return new ArrayList<String>();
	}
	
	/**
	 * One key is shared by getImageUrl and setImageUrl so the two cannot drift apart.
	 */
	private static String imageUrlKey = "imageUrl";
	public String getImageUrl() {
		return preferences().getString(imageUrlKey, "");
	}
	
	public String getLastLoginTime() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getString("lastLoginTime", "");
		else
			return "";
	}
	
	public long getLoopTime(){
		return preferences().getLong("loopTime", 30);
	}

	public String getMessageBoxId() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getString("getMessageBoxId", "0");
		else 
			return "0";
	}
	
	public String getMessageTime() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getString("getMessageTime", "0");
		else 
			return "0";
	}
	
	/**
	 * Cursor of the video (marquee) loop: the last message box id it has seen.
	 */
	public String getVideoMessageBoxId() {
		return preferences().getString("getVideoMessageBoxId", "0");
	}

	public String getVideoMessageTime() {
		return preferences().getString("getVideoMessageTime", "0");
	}

	public String getShowUploadPhotoType() {
		SharedPreferences preferences = preferences();
		if (preferences != null) {
			return preferences.getString("showUploadPhotoType", "0");
		}
		return "0";
	}
	
	public long getVideoLoopTime() {
		return preferences().getLong("videoLoopTime", 30);
	} 

	/**
	 * Unset reads true, and true is also returned when no preferences object exists.
	 */
	public boolean isInitClient() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("initClient", true);
		return true;
	}

	public int getOpenGetui() {
		return preferences().getInt("isOpenGetui", 0);
	}
	
	// 保存的用户ID以"+"分隔
	private List<String> splitTargetIds(String toSplit) {
		if(toSplit == null) {
			return null;
		}
		// The "+" is escaped because split takes a regex. For example, "12++34" splits to "12", ""
		// and "34", and the empty piece is dropped below.
		String[] splits = toSplit.split("\\+");
		if (splits != null && splits.length > 0) {
			List<String> splitIds = new ArrayList<String>();
			for (String split : splits) {
				if (!TextUtils.isEmpty(split)) {
					splitIds.add(split);
				}
			}
			// An input with no non-empty id gives null rather than an empty list.
			if (splitIds.size() > 0) {
				return splitIds;
			}
		}
		return null;
	}
	
	/**
	 * Returns true only when a write was committed. If nothing is stored yet, the id is written
	 * alone. If the id is already in the list, nothing is written and false is returned. Otherwise
	 * it is appended. For example, stored "12+34" plus "56" becomes "12+34+56". An id that itself
	 * contains "+" would be split apart on the next read.
	 */
	public boolean addHandWritingLetterTargetUserId2(String targetUserId) {
		AppLog.traceWithTag("test", "addHandWritingLetterTargetUserId()");
		Editor editor = editor();
		if (editor != null) {
			List<String> handWritingLetterTargetUserIds = getHandWritingLetterTargetUserIds2();
			boolean saved = false;
			
			if(handWritingLetterTargetUserIds == null || handWritingLetterTargetUserIds.size() <= 0) {
				//新规保存
				AppLog.traceWithTag("test", "新规保存: " + targetUserId);
				// Nothing usable is stored, so the whole value is replaced by this single id with
				// no separator.
				saved = editor.putString(getTargetUserIdKey(), targetUserId).commit();
				return saved;
			} else if (!handWritingLetterTargetUserIds.contains(targetUserId)){
				//追加保存
				handWritingLetterTargetUserIds.add(targetUserId);
				String toSave = joinTargetIds(handWritingLetterTargetUserIds);
				if(!TextUtils.isEmpty(toSave)) {
					AppLog.traceWithTag("test", "追加保存: " + toSave);
					saved = editor.putString(getTargetUserIdKey(), toSave).commit();
					return saved;
				}
			}
		}
		return false;
	}

	public boolean setShowMsgSetSayhelloDialog(boolean isShown) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putBoolean("isShowMsgSetSayhelloDialog", isShown).commit();
		} else {
			return false;
		}
	}

	/**
	 * Vibration on new mail reads true when unset and false when no preferences object exists.
	 */
	@Override
	public boolean isNewMailVibrate() {
		SharedPreferences preferences = preferences();
		if (preferences != null)
			return preferences.getBoolean("newMailVibrate", true);
		return false;
	}

	public boolean setShowUploadPhotoType(String showUploadPhotoType) {
		Editor editor = editor();
		if (editor != null) {
			return editor.putString("showUploadPhotoType", showUploadPhotoType).commit();
		}
		return false;
	}

	/**
	 * A 0 becomes 900, matching getBgLoopTime's default.
	 */
	public boolean setBgLoopTime(long bgLoopTime){
		if(bgLoopTime == 0){
			bgLoopTime = 900;
		}
		Editor editor = editor();
		return editor.putLong("bgLoopTime", bgLoopTime).commit();
	}
	
	/**
	 * A 0 becomes 15, matching getGiftLoopTime's default.
	 */
	public boolean setGiftLoopTime(long loopTime){
		if (loopTime == 0) {
			loopTime = 15;
		}
		Editor editor = editor();
		return editor.putLong("giftLoopTime", loopTime).commit();
	}
	
	/**
	 * Generic read with a null default, for keys that have no typed getter.
	 */
	public String getStringByKey(String key){
		return preferences().getString(key, null);
	}
	
	public boolean setImageUrl(String url) {
		return editor().putString(imageUrlKey, url).commit();
	}

    public boolean setShowWelcomeGuideApp(boolean isShow) {
        Editor editor = editor();
        return editor.putBoolean("showWelcomeGuideAPP", isShow).commit();
    }

    public boolean setOpenGetui(int num) {
    	Editor editor = editor();
    	return editor.putInt("isOpenGetui", num).commit();
    }
	
	public boolean getBooleanValue(String key, boolean def) {
		return preferences().getBoolean(key, def);
	}
	
	/**
	 * A provinceId of 0 is rejected: nothing is written and false is returned.
	 */
	public boolean setProvinceId(int provinceId) {
		Editor editor = editor();
		if (editor != null && provinceId != 0) {
			return editor.putInt("provinceId", provinceId).commit();
		}
		return false;
	}

	/**
	 * Like saveBoolean, this discards commit()'s result, so a failed write goes unreported.
	 */
	public void saveString(String key, String value) {
		Editor editor = editor();
		editor.putString(key, value);
		editor.commit();
	}
	
	private String joinTargetIds(List<String> targetIds) {
		if (targetIds != null && targetIds.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for(String id : targetIds) {
				// A "+" follows every id, and the trailing one is removed next: "12" and "34" give
				// "12+34+", which becomes "12+34".
				buffer.append(id).append("+");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			return buffer.toString();
		}
		return null;
	}
	
	/**
	 * A 0 becomes 30, matching getVideoLoopTime's default.
	 */
	public boolean setVideoLoopTime(long loopTime){
		if (loopTime == 0) {
			loopTime = 30;
		}
		Editor editor = editor();
		return editor.putLong("videoLoopTime", loopTime).commit();
	}
	
	public boolean setFbLoginFlag(int i) {
		Editor editor = editor();
		return editor.putInt("fbLoginFlag",i).commit();
	}

	/**
	 * Reply mode of the chat screen; 1 opens the editor directly for the new-thing and unlock
	 * entries. Nothing in the app writes it, so it reads 0 unless the key is set.
	 */
	public int getReplyMode() {
		return preferences().getInt("replyMode", 0);
	}

	public boolean setLaunchFlag(boolean launchFlag) {
		Editor editor = editor();
		return editor.putBoolean("launchFlag", launchFlag).commit();
	}

	public boolean setLoginAccount(String account) {
		Editor editor = editor();
		return editor.putString("loginAccount", account).commit();
	}
	
}
