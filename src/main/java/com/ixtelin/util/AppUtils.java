/*
 * Static helpers shared across the app. They show or hide the soft keyboard, read config, user and
 * preference state from the BCApplication and AppPreferences singletons, and turn a birth date
 * string into an age or a zodiac name. They also convert dip to pixels, build a wobble animator
 * and query ActivityManager. Most helpers fetch the application singleton themselves, so they
 * assume it exists. Several return null, false or an empty string instead of throwing when data is
 * missing.
 */
package com.ixtelin.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.BaseApplication;
import com.base.text.InputUtils;
import com.base.util.date.DateUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.config.ConfigFlags;
import com.ixtelin.model.ReplyCfg;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.response.GetConfigInfoResponse;
import com.ixtelin.util.settings.AppPreferences;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils extends com.base.util.AppUtils {
    
	/**
	 * A null field is ignored; otherwise the input method service hides the keyboard tied to the
	 * field's window token, with no flags.
	 */
	public static void hideKeyboard(EditText mEditText) {
		if (mEditText != null) {
			InputMethodManager imm = (InputMethodManager)BCApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
		}
	}
		
	/**
	 * Null when no config response has been stored yet or when the response carries no reply
	 * config.
	 */
	public static ReplyCfg getReplyCfg() {
		BCApplication application = BCApplication.getInstance();
		GetConfigInfoResponse response = application.getConfigInfo();
		if (response != null && response.getReplyCfg() != null) {
			return response.getReplyCfg();
		} else {
			return null;
		}
	}
	
    /**
	 * 获取api的地址
	 */
	public static String getLauncherUri() {
		BCApplication application = BCApplication.getInstance();
		String localUri = null;
		// Without an application instance, the value comes from getMetaDataString with key
		// api_host.
		if (application == null) {
			localUri = getMetaDataString("api_host");
		} else {
			localUri = application.getSessionId();
			// The session id is used only when ConfigFlags.logEnabled is set and the id is not
			// blank; otherwise the api_host meta-data value is used.
			if (ConfigFlags.logEnabled && !InputUtils.isBlankText(localUri)) {
				// pass
			} else {
				localUri = getMetaDataString("api_host");
			}
		}
		return localUri;
	}
  
	/**
     * 出生日期 转换为 年龄
     */
    public static String extractPhoneNumber(String string) {
        Date BirthDay = null;
        // The input must be yyyy-MM-dd; an unparsable string only logs the stack trace and returns
        // an empty string.
        try {
            BirthDay = DateUtils.createFormat("yyyy-MM-dd").parse(string);
        } catch (ParseException e) {
			e.printStackTrace();
        }
		if (BirthDay == null) {
			return "";
		}
        // 当前日历
        Calendar cal = Calendar.getInstance();
        // A birth date later than now throws IllegalArgumentException instead of giving a negative
        // age.
        if (cal.getTime().before(BirthDay)) {
            throw new IllegalArgumentException("出生时间大于当前时间!");
        }

        // 取出当前日历的年月日
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        // 取出出生时间的年月日
        cal.setTime(BirthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        // 用当前年月日减去出生年月日
        int yearMinus = yearNow - yearBirth;
        int monthMinus = monthNow - monthBirth;
        int dayMinus = dayNow - dayBirth;

        // 取绝对值
        int yearMinusAbs = Math.abs(yearMinus);

        // 考虑月、天的因素
        int age = yearMinusAbs;
        // The age starts as the year difference and drops by one if this year's birthday is still
        // ahead. Example: 30 years apart, same month, today's day 5 below the birth day gives
        // dayMinus -5, so 29; an equal or later day keeps 30.
        if (monthMinus > 0) {
            // 当前月>出生月
        } else if (monthMinus == 0) {
            // 当前月=出生月
            if (dayMinus >= 0) {
            } else {
                age--;
            }
        } else {
            // 当前月<出生月
            age--;
        }

       return "" + age;
    }
    
    /**
	 * 判断性别设置是否为0
	 */
	public static boolean isMale() {
		// True only when the stored tag gender equals 0.
		return AppPreferences.getInstance().getTagGender() == 0;
	}

	/**
	 * 判断图片地址是否为自定义头像
	 */
	public static boolean isCustomAvatar(String url){
		// Blank URLs are not custom, and neither is any URL that contains the default man or woman
		// image path anywhere in it.
		if(InputUtils.isBlankText(url)){
			return false;
		} else {
			if(url.contains("default/man.png") || url.contains("default/woman.png")){
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Compares the class name of the top activity of the most recent running task with the given
	 * class; any exception, such as an empty task list, is logged and gives false.
	 */
	public static boolean isTopActivity(Class clazz) {
		try {
			boolean isAppRunning = false;
			ActivityManager manager = (ActivityManager) BaseApplication
					.getInstance().getSystemService(
							Context.ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo taskInfo = manager.getRunningTasks(1).get(0);
			if (taskInfo.topActivity.getClassName().equals(
					clazz.getName())) {
				isAppRunning = true;
			}
			return isAppRunning;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 判断当前有没有VIP
	 */
	public static boolean isVipUser(){
		// A missing current user, or any VIP flag other than 1, counts as not VIP.
		UserBase user = BCApplication.getInstance().getCurrentUser();
		if(null!=user&&user.getIsVipUser()==1){
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 星座
	 */
	public static final String[] ZODIAC_NAMES = { "水瓶座", "双鱼座", "牡羊座",
			"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座" };
	/**
	 * Each entry is the day of the month, indexed by Calendar.MONTH, on which the sign at the same
	 * index in ZODIAC_NAMES begins; both arrays must keep 12 entries in step.
	 */
	public static final int[] ZODIAC_DAY_BOUNDARIES = { 20, 19, 21, 21, 21,
			22, 23, 23, 23, 23, 22, 22 };

	/**
	 * 获得相应的星座名称
	 * */
	public static String getLauncherAuthority(String birthday) {
		Calendar calendar = DateUtils.parseCalendar(birthday);
		// MONTH is zero based, so it indexes both arrays directly; a day before the boundary steps
		// back one sign. Example: index 0 with day 19 is below 20, giving -1, which falls to the
		// last name; day 25 stays at index 0.
		int month = calendar.get(Calendar.MONTH);
		if (calendar.get(Calendar.DAY_OF_MONTH) < ZODIAC_DAY_BOUNDARIES[month]) {
			month--;
		}
		if (month >= 0) {
			return ZODIAC_NAMES[month];
		}
		// default to last sign
		return ZODIAC_NAMES[11];
	}
	/**
	 * 动态转化像素
	 */
	public static int dipToPx(Context mContext,float dip) {  
	        DisplayMetrics displayMetrics =mContext.getResources().getDisplayMetrics();  
	        // Adding 0.5 before truncating rounds positive results to nearest: 3 dip at density
	        // 1.5 gives 4.5 + 0.5 = 5.
	        return (int) (dip * displayMetrics.density + 0.5f);  
	    }
	/**
	 * 晃动动画
	 */
   public static ObjectAnimator playWobbleAnimation(View view){
	  // Speed 1 makes the rotation swing 3 degrees either way.
	  return createWobbleAnimator(view, 1.0f);
   }
   /**
    * Over 1000 ms, both scales dip to 0.9 for the first fifth, hold 1.1 from 30% to 90%, then
    * return to 1. Rotation alternates between plus and minus speed times 3 degrees and ends at 0.
    * The animator is only built; the caller must start it.
    */
   public static ObjectAnimator createWobbleAnimator(View view,float speed)
   {
	    PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f),Keyframe.ofFloat(.2f, .9f),
	            Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),Keyframe.ofFloat(.6f, 1.1f),
	            Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
	    PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f),Keyframe.ofFloat(.2f, .9f),
	            Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),Keyframe.ofFloat(.6f, 1.1f),
	            Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
	    PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -speed*3f),
	            Keyframe.ofFloat(.2f, -speed*3f), Keyframe.ofFloat(.3f, speed*3f), Keyframe.ofFloat(.4f, -speed*3f),
	            Keyframe.ofFloat(.5f, speed*3f), Keyframe.ofFloat(.6f, -speed*3f), Keyframe.ofFloat(.7f, speed*3f),
	            Keyframe.ofFloat(.8f, -speed*3f), Keyframe.ofFloat(.9f, speed*3f), Keyframe.ofFloat(1f, 0f));

	    return ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotation).setDuration(1000);
	}
   public static void showKeyboard(EditText mEditText) {
	   if (mEditText != null) {
			InputMethodManager imm = (InputMethodManager)BCApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
		    // hideKeyboard.
		    imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);// 强制显示键盘
	   }
	}
   
   
   /**
    * Returns the name of the first running app process whose pid matches; null when the list is
    * unavailable or nothing matches.
    */
   public static String getProcessNameByPid(Context context, int pid){
       ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
       List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
       
       if(null == processList){
           return null;
       }
               
       for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
           if (processInfo.pid == pid) {       
               return processInfo.processName;
           }
       }
       return null;
   }
}
