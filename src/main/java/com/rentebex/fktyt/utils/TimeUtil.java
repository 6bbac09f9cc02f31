/*
 * Date and duration helpers built on the default-locale Calendar and the system clock. Day checks
 * compare year, month and day-of-month triples, with months shifted to 1–12. isTheSameDay also
 * keeps the last seen date in SharedPreferencesUtil under three int keys. The countdown to the
 * next midnight is formatted by getHMSFromSecond. Millisecond spans are split by
 * getTimesFromMillisecond into parts, which getTimeStringsFromMillisecond pads into display
 * strings.
 */
package com.rentebex.fktyt.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeUtil {
	
	/**
	 * Returns {year, month 1–12, day of month} for the current moment in the default time zone.
	 */
	public static int[] getToday() {
		int today[] = new int[3];
		Calendar calendar = Calendar.getInstance();
		today[0] = calendar.get(Calendar.YEAR);
		today[1] = calendar.get(Calendar.MONTH) + 1;
		today[2] = calendar.get(Calendar.DAY_OF_MONTH);
		return today;
	}

	public static boolean isToday(long millisecond) {
		int time[] = new int[3];
		Calendar calendar = Calendar.getInstance();
		// The given instant and now are both reduced to the same triple in the default zone, so
		// two instants on the same calendar day match regardless of the hour.
		calendar.setTimeInMillis(millisecond);
		time[0] = calendar.get(Calendar.YEAR);
		time[1] = calendar.get(Calendar.MONTH) + 1;
		time[2] = calendar.get(Calendar.DAY_OF_MONTH);

		int today[] = new int[3];
		Calendar toCalendar = Calendar.getInstance();
		today[0] = toCalendar.get(Calendar.YEAR);
		today[1] = toCalendar.get(Calendar.MONTH) + 1;
		today[2] = toCalendar.get(Calendar.DAY_OF_MONTH);

		return time[0] == today[0] && time[1] == today[1] && time[2] == today[2];
	}

	/**
	 * Reads the stored date, then overwrites it with today, so the answer concerns the previous
	 * call. The first call ever sees the 0 defaults and returns false, and a second call on the
	 * same day returns true.
	 */
	public static boolean isTheSameDay() {
		int time[] = new int[3];
		time[0] = SharedPreferencesUtil.getInt("last_year", 0);
		time[1] = SharedPreferencesUtil.getInt("last_month", 0);
		time[2] = SharedPreferencesUtil.getInt("last_day", 0);

		int today[] = new int[3];
		Calendar toCalendar = Calendar.getInstance();
		today[0] = toCalendar.get(Calendar.YEAR);
		today[1] = toCalendar.get(Calendar.MONTH) + 1;
		today[2] = toCalendar.get(Calendar.DAY_OF_MONTH);
		
		boolean same = time[0] == today[0] && time[1] == today[1] && time[2] == today[2];

		// The write comes after the comparison; doing it first would make every call return true.
		SharedPreferencesUtil.putInt("last_year", today[0]);
		SharedPreferencesUtil.putInt("last_month", today[1]);
		SharedPreferencesUtil.putInt("last_day", today[2]);

		return same;
	}
	
	public static int millisToMin(long millis) {
		return (int) (millis / 1000 / 60);
	}

	public static String getHMSFromSecond(int second) {

		String hms = "";

		// Hours are not wrapped at 24. For 3725 seconds, minute becomes 62 and hour 1, then minute
		// 2 and second 5, giving 01:02:05.
		int minute = second / 60;
		int hour = minute / 60;
		minute %= 60;
		second %= 60;

		if (hour < 10) {
			hms += "0" + hour + ":";
		} else {
			hms += hour + ":";
		}

		if (minute < 10) {
			hms += "0" + minute + ":";
		} else {
			hms += minute + ":";
		}

		if (second < 10) {
			hms += "0" + second;
		} else {
			hms += second;
		}

		return hms;
	}

	public static String getMSFromSecond(int second) {

		String hms = "";

		int minute = second / 60;
		// Minutes wrap at 60, so whole hours are dropped: 3725 seconds gives 02:05.
		minute %= 60;
		second %= 60;

		if (minute < 10) {
			hms += "0" + minute + ":";
		} else {
			hms += minute + ":";
		}

		if (second < 10) {
			hms += "0" + second;
		} else {
			hms += second;
		}

		return hms;
	}
	
	/**
	 * 获取距离第二天0点，时间差，单位：秒
	 */
	public static long getTomTimes() {
		Calendar tomorrow = Calendar.getInstance();
		// Calendar is lenient by default, so day 31 plus 1 rolls into the first of the next month.
		tomorrow.set(Calendar.DAY_OF_MONTH, tomorrow.get(Calendar.DAY_OF_MONTH) + 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		
		long todayEnd = tomorrow.getTimeInMillis();
		long nowTime = System.currentTimeMillis();
		// Integer division drops the leftover milliseconds of the countdown.
		return (todayEnd - nowTime) / 1000; // 转换成秒
	}

	public static String getTomTimesString() {
		int second = (int) getTomTimes();
		return getHMSFromSecond(second);
	}
	
	public static List<String> getTimeStringsFromMillisecond(Long millisecond){
		int [] times=getTimesFromMillisecond(millisecond);
		List<String> stringList=new ArrayList<>();
		// Days and hours are each added only when nonzero, while minutes, seconds and one tenths
		// digit always appear. For 3,723,456 ms the parts are hours 1, minutes 2, seconds 3 and
		// milliseconds 456, giving 01, 02, 03, 4.
		if(times[0]>0){
			stringList . add(times[0]<10?"0"+times[0]:String.valueOf(times[0]));
		}
		if(times[1]>0){
			stringList .add(times[1]<10?"0"+times[1]:String.valueOf(times[1]));
		}
		stringList .add(times[2]<10?"0"+times[2]:String.valueOf(times[2]));
		stringList .add(times[3]<10?"0"+times[3]:String.valueOf(times[3]));
		times[4]=times[4]/100;//只显示一位毫秒
		stringList .add(String.valueOf(times[4]));
		return stringList;
	}
	
	public static int[] getTimesFromMillisecond(Long millisecond){
		int [] times=new int[5];
		// The day count is not wrapped; each other slot takes the remainder within its own unit.
		times[0]=(int) (millisecond/1000/60/60/24); //天
		times[1]=(int) (millisecond/1000/60/60%24); //时
		times[2]=(int) (millisecond/1000/60%60); //分
		times[3]=(int) (millisecond/1000%60); //秒
		times[4]=(int) (millisecond%1000); //毫秒
		return times;
	}
}
