/*
 * Static date helpers that parse and format text with a new SimpleDateFormat on each call, using
 * the default locale and time zone, so no formatter is shared between threads. Most parse failures
 * return a fallback rather than throw: zero, false, the input text or the current date.
 */
package com.base.util.date;

import com.base.text.InputUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期处理工具类
 */
public class DateUtils {

	/**
	 * 获取字符串时间差 单位分钟
	 * 
	 * @param ciStartDate
	 *            开始时间
	 * @param ciEndDate
	 *            结束时间
	 * @return 时间差(分钟)
	 */
	public static long minutesBetween(String ciStartDate, String ciEndDate) {
		// Blank input on either side gives 0, the same result as equal times.
		if (InputUtils.isBlankText(ciStartDate)
				|| InputUtils.isBlankText(ciEndDate)) {
			return 0;
		}
		try {
			// 格式化时间
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			// parse reads only a leading match, so seconds after the minutes are ignored, and text
			// without HH:mm fails.
			Date startDate = dateFormat.parse(ciStartDate);
			// 将date日期转化为Calendar日期
			Calendar startCal = Calendar.getInstance();
			startCal.clear();
			startCal.setTime(startDate);
			Date endDate = dateFormat.parse(ciEndDate);
			// 将date日期转化为Calendar日期
			Calendar endCal = Calendar.getInstance();
			endCal.clear();
			endCal.setTime(endDate);
			// 获取时间差(单位 毫秒)
			long ciMillis = startCal.getTimeInMillis()
					- endCal.getTimeInMillis();
			// 时间差 (单位 毫秒)转化为（单位 分)
			ciMillis = ciMillis / (1000 * 60);
			// The result is start minus end, so it is positive when the start is later: a start of
			// 10:00 and an end of 10:30 on the same day give -30.
			return ciMillis;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 格式化当前时间 */
	public static String formatNow(String format) {
		Date now = new Date();
		// An invalid pattern makes the constructor throw IllegalArgumentException to the caller.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(now);
	}

	/** 根据指定的格式化字符串创建 SimpleDateFormat 实例 */
	public static SimpleDateFormat createFormat(String s) {
		return new SimpleDateFormat(s);
	}

	/** 将 "yyyy-MM-dd HH:mm" 格式化时间字符串格式化为指定格式的时间字符串 */
	public static String formatDate(String dateStr, String format) {
		// Blank input, including null, and unparseable input are returned unchanged. A yyyy-MM-dd
		// HH:mm value with format HH:mm yields only the time, like 08:07.
		if (InputUtils.isBlankText(dateStr)) {
			return dateStr;
		}
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date date;
		try {
			date = DateUtils.createFormat("yyyy-MM-dd HH:mm").parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return dateStr;
		}
		return df.format(date);
	}

	/** 将日期格式的字符串转换为 Calendar，解析失败时使用当前时间 */
	public static Calendar parseCalendar(String s) {
		// Only the first ten characters, the yyyy-MM-dd part, are parsed, so the time of day is
		// zero. Text that does not parse gives the current moment instead.
		s = truncateToDate(s);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sdf.parse(s);
		} catch (ParseException e) {
			date = new Date();
		}
		Calendar cal = (Calendar) Calendar.getInstance().clone();
		cal.setTime(date);
		return cal;
	}

	/** 截取时间字符串的前 10 位（日期部分） */
	public static String truncateToDate(String dateStr) {
		// Null and strings of ten characters or fewer are returned as they are.
		if (dateStr != null && dateStr.length() > 10) {
			dateStr = dateStr.substring(0, 10);
		}
		return dateStr;
	}

	/** 判断指定的日期是否为当前一天（忽略时分秒） */
	public static boolean isSameDay(Date date) {
		Calendar cal = Calendar.getInstance();
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		Date today = new Date();
		cal.setTime(today);
		// Year, month and day of month are compared in the default time zone, so hours and minutes
		// never matter.
		return cal1.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
				&& cal1.get(Calendar.DATE) == cal.get(Calendar.DATE);
	}

	/** 获取当前时间与 time 的相差时间（单位为秒） */
	public static int secondsSince(String time) {
		// Now is formatted and parsed again at second precision, which drops milliseconds so the
		// difference is in whole seconds.
		String currentTime = formatNow("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currTime = null, date = null;
		try {
			currTime = sdf.parse(currentTime);
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		long diff = currTime.getTime() - date.getTime();//这样得到的差值是毫秒级别
		// Splitting into days, hours, minutes and seconds and summing them back gives diff / 1000:
		// 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which returns 90061. A time in the
		// future gives a negative result.
		long days = diff / (1000 * 60 * 60 * 24);

		long hours = (diff - days * (1000 * 60 * 60 * 24))
				/ (1000 * 60 * 60);
		long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60))
				/ (1000 * 60);
		long second = (diff - days * (1000 * 60 * 60 * 24) - hours
				* (1000 * 60 * 60) - minutes * (1000 * 60))
				/ 1000;
		return (int) (second + minutes * 60 + hours * 60 * 60 + days * 24 * 60 * 60);
	}

	/** 判断指定时间是否为当前年份 */
	public static boolean isThisYear(String time) {
		if (InputUtils.isBlankText(time)) {
			return false;
		}
		boolean isThisYear = false;
		// The pattern needs hours and minutes, so a date-only string fails to parse and the method
		// returns false.
		SimpleDateFormat sdf = createFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sdf.parse(time);
			Calendar thisDate = Calendar.getInstance();
			Calendar currentDate = Calendar.getInstance();
			Date currentTime = new Date();
			thisDate.setTime(date);
			currentDate.setTime(currentTime);
			if (thisDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
				isThisYear = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isThisYear;
	}

	/** 判断指定时间是否为今天 */
	public static boolean isToday(String time) {
		if (InputUtils.isBlankText(time)) {
			return false;
		}
		SimpleDateFormat sfdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sfdf.parse(time);
			// Uses the same pattern as isThisYear; a parsed time is compared to today by calendar
			// day.
			return isSameDay(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/***
	 * 获取指定天数后的时间 format: yyyy-MM-dd
	 * 
	 * @param i
	 *            正或负
	 * */
	public static String dateAfterDays(int i) {
		// Calendar.add carries across month and year ends, so adding 3 to the 30th of a 31-day
		// month gives the 2nd of the next month. Negative values go back in time.
		SimpleDateFormat sfdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.add(Calendar.DAY_OF_MONTH, i);
		return sfdf.format(myCalendar.getTime());
	}
}
