/*
 * Converts between epoch milliseconds, Date, Calendar and formatted strings, and builds
 * Chinese-labelled text for durations, relative times, weekdays and dates. Each method creates its
 * own SimpleDateFormat or Calendar in the default time zone and locale, so calls share no mutable
 * state; the only field is the 30-second window that isCloseEnough uses. When a date fails to
 * parse, the error is printed and the method returns null or -1 instead of throwing.
 * getCurrentData supplies the timestamps in CameraUtils file names.
 */
package com.pritevo.android.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	
	private static final long INTERVAL_IN_MILLISECONDS = 30L * 1000L;

	/**
	 * Returns null when the text does not match format.
	 */
	public static Date StringToDate(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date result = null;
		try {
			result = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String toTime(long time) {
		// Integer division truncates to whole minutes: 5,430,000 ms becomes 90 minutes, which is
		// "1小时30分"; 3,600,000 gives "1小时"; anything under 60,000 gives "0分".
		time = (time / 1000) / 60;
		if (time >= 60) {
			long hour = time / 60;
			long minutes = time % 60;
			if (minutes == 0) {
				return hour + "小时";
			} else {
				return hour + "小时" + minutes + "分";
			}
		} else {
			return time + "分";
		}
	}
	
	public static long getTimestamp() {
		return System.currentTimeMillis();
	}
	
	public static String timeToString(long time) {
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(time));
	}
	
	/**
	 * time is epoch milliseconds written as decimal text. A null time returns null, and a null
	 * format falls back to the date plus an AM/PM marker. Text that is not a number throws
	 * NumberFormatException from Long.valueOf.
	 */
	public static String timeToString(String time, String dateFormat) {
		if (dateFormat == null) {
			dateFormat = "yyyy-MM-dd aa";
		}
		if (time == null) {
			return null;
		}
		else {
			DateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
			return simpleDateFormat.format(new Date(Long.valueOf(time)));
		}
		
	}

	/**
	 * Returns -1 when parsing fails, and the parsed millisecond value otherwise.
	 */
	public static long stringToTime(String time) {
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (null != date) {
			return date.getTime();
		} else {
			return -1;
		}
	}
	
	public static long stringToTime(String time,String format) {
		DateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (null != date) {
			return date.getTime();
		} else {
			return -1;
		}
	}
	
	/**
	 * Setting DATE past the end of the month rolls over because Calendar is lenient by default:
	 * day 30 of a 31-day month plus 3 becomes day 2 of the next month. The result uses the same
	 * format as the input.
	 */
	public static String dayTimeDif(String date,String format,int dif) {
		// (内存中的日期格式)yyyy-MM-dd  yyyy-MM-dd HH:mm:ss
		SimpleDateFormat sdf = new SimpleDateFormat(format); 
		Date sdate = null;
		try {
			sdate = sdf.parse(date);
			
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		} 
        Calendar calendar = Calendar.getInstance();   
        calendar.setTime(sdate);   
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dif);
        sdate = calendar.getTime();
		// yyyy-MM-dd
		return sdf.format(sdate);
	}
	
	/**
	 * add carries across month and year boundaries; the output is always yyyy-MM-dd whatever sdate
	 * holds.
	 */
	public static String plusDay(Date sdate,int dif) {
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");   
         Calendar calendar = new GregorianCalendar();
         calendar.setTime(sdate);
         // 把日期往后增加一天.整数往后推,负数往前移动
         calendar.add(calendar.DATE,dif); 
         sdate = calendar.getTime();
		return sdf.format(sdate);
	}
	
	public static String getCurrentData(String dateFormat){
		Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat(dateFormat);
        return sdf.format(c.getTime());
	}
	public static String parseCurrentChineseDate(String[] str , StringBuilder dateStr) {
		// str holds year, month and day parts; replaceFirst removes one leading zero, so "05"
		// becomes "5月". The text is appended to the caller's builder, and the whole builder is
		// returned, including anything it already held.
		dateStr.append(str[0] + "年");
		if(str[1].trim().startsWith("0")){
			dateStr.append(str[1].replaceFirst("0", "")+"月");
		}else{
			dateStr.append(str[1]+"月");
		}
		if(str[2].trim().startsWith("0")){
			dateStr.append(str[2].replaceFirst("0", "")+"日");
		}else{
			dateStr.append(str[2]+"日");
		}
		return dateStr.toString();
	}
	
	public static String parseCurrentChineseDate(String timeStr,String inMatch,String outMatch){
		// This parses with inMatch into milliseconds and formats them with outMatch. On a parse
		// failure, stringToTime gives -1, and that value is formatted as an instant instead of
		// producing null.
		return timeToString("" + stringToTime(timeStr, inMatch),outMatch);
	}
	
	/*

	 *时间换算

     * 刚刚（1分钟内）

     * 时间差（分钟）n前

     * 时间差（小时）n小时前

     * */

	public static String msToTime(String time){

		StringBuffer timeBuffer = new StringBuffer();

		long nowDate = System.currentTimeMillis();

		long clearDate = Long.valueOf(time);

		// time must be epoch seconds, because now is converted from milliseconds; cha is the
		// elapsed seconds. For example, 3725 gives "1小时" and then 125%60... rather 125/60=2 "2分钟",
		// so "1小时2分钟前"; exactly 3600 passes neither test and gives just "前".
		long cha = nowDate/1000 - clearDate;

		if(cha < 60) {

		  timeBuffer.append("刚刚");

		  return timeBuffer.toString();

		}

		if(cha > 3600) {

		  timeBuffer.append(cha/3600 + "小时");

		}

		if((cha%3600) > 60) {

		  timeBuffer.append(cha%3600/60+"分钟");

		}

		timeBuffer.append("前");

		return timeBuffer.toString();

   }

	public static String getCurrentTime(){
		DateFormat df ;
		Calendar c = Calendar.getInstance();
        df=new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
	}
	public static int getCurrenYear(){
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}
	/**
	 * 直接传入
	 * @param date
	 * @return
	 */
	public static int getMonth(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		// Calendar.MONTH is zero-based, so adding 1 gives 1–12.
		return calendar.get(Calendar.MONTH)+1;
	}
	public static String getAmOrPm(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		if(calendar.get(Calendar.AM_PM)==Calendar.AM){
			return "上午";
		}else{
			return "下午";
		}
	}
	public static int getDay(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 传入时间戳，返回当月的第几天
	 * @param date
	 * @return
	 */
	public static int getDayOfMonth(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		// Same field as getDay, so both methods return the same value.
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	public static int getHour(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	public static int getMinute(long date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		return calendar.get(Calendar.MINUTE);
	}
	/**获取上下午的参数
	 * 
	 * @return
	 */
	public static int getCurrentAmPm(){
		GregorianCalendar ca = new GregorianCalendar();
	    // Returns Calendar.AM (0) or Calendar.PM (1) for the current time.
	    return ca.get(Calendar.AM_PM);
	}
	/**
	 * 明天或昨天时间
	 * @param i 和今天相差的天数
	 */
	public static String getTomorowOrYestory(int i){
		Date date    = new Date();   
	    Calendar calendar = new GregorianCalendar(); 
	    calendar.setTime(date); 
	    calendar.add(Calendar.DATE,i);//和今天相差几天输入几
	    date=calendar.getTime();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
		return sdf.format(date);
	}
	/**带有日历的
	 * 明天或昨天时间
	 * @param i 和今天相差的天数
	 */
	public static Calendar getTomorowOrYestoryCalender(int i){
		Date date    = new Date();   
	    Calendar calendar = new GregorianCalendar(); 
	    calendar.setTime(date); 
	    calendar.add(Calendar.DATE,i);//和今天相差几天输入几
	    return calendar;
	}
	 public static int getAge(Date birthDay){
	        Calendar cal = Calendar.getInstance();

	        // Throws when birthDay is later than the current time.
	        if (cal.getTime().before(birthDay)) {
	            throw new IllegalArgumentException(
	                    "The\u00a0birthDay\u00a0is\u00a0before\u00a0Now.It's\u00a0unbelievable!");
	        }

	        int yearNow = cal.get(Calendar.YEAR);
	        int monthNow = cal.get(Calendar.MONTH);
	        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

	        cal.setTime(birthDay);
	        int yearBirth = cal.get(Calendar.YEAR);
	        int monthBirth = cal.get(Calendar.MONTH);
	        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

	        int age = yearNow - yearBirth;

	        // One year is subtracted when this year's birthday has not come yet, comparing month
	        // first and then day. On the birthday itself the full difference counts; born on the
	        // 10th of a month, the age is one lower on the 9th of that month.
	        if (monthNow <= monthBirth) {
	            if (monthNow == monthBirth) {
	                // monthNow==monthBirth
	                if (dayOfMonthNow < dayOfMonthBirth) {
	                    age--;
	                }
	            } else {
	                // monthNow<monthBirth
	                age--;
	            }
	        }

	        return age;
	 }
	public static String getMonthDayWeekTime() {
		Calendar c = Calendar.getInstance();
		StringBuffer timeBuffer = new StringBuffer();
		// A zero-based MONTH below 9 is a human month 1–9, so it gets a leading zero; the result
		// looks like "03月07日 星期四 09:05".
		timeBuffer.append(c.get(Calendar.MONTH)<9?"0"+(c.get(Calendar.MONTH) + 1)+"月":(c.get(Calendar.MONTH) + 1)+"月");
		timeBuffer.append(c.get(Calendar.DAY_OF_MONTH)<10?"0"+c.get(Calendar.DAY_OF_MONTH)+"日":c.get(Calendar.DAY_OF_MONTH)+"日");
		timeBuffer.append(" ");
		int i = c.get(Calendar.DAY_OF_WEEK);
		if (Calendar.SUNDAY == i) {
			timeBuffer.append("星期日");
		} else if (Calendar.MONDAY == i) {
			timeBuffer.append("星期一");
		} else if (Calendar.TUESDAY == i) {
			timeBuffer.append("星期二");
		} else if (Calendar.WEDNESDAY == i) {
			timeBuffer.append("星期三");
		} else if (Calendar.THURSDAY == i) {
			timeBuffer.append("星期四");
		} else if (Calendar.FRIDAY == i) {
			timeBuffer.append("星期五");
		} else if (Calendar.SATURDAY == i) {
			timeBuffer.append("星期六");
		}
		timeBuffer.append(" ");
		if(c.get(Calendar.HOUR_OF_DAY)<10){
			timeBuffer.append("0"+c.get(Calendar.HOUR_OF_DAY)+":");
		}else{
			timeBuffer.append(c.get(Calendar.HOUR_OF_DAY)+":");
		}
		if(c.get(Calendar.MINUTE)<10){
			timeBuffer.append("0"+c.get(Calendar.MINUTE));
		}else{
			timeBuffer.append(c.get(Calendar.MINUTE));
		}
		return timeBuffer.toString();
	}	
	/**
	 * 星期月份时间
	 * */
	public static String getWeekMonthDay(long date){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		StringBuffer timeBuffer = new StringBuffer();
		int i = c.get(Calendar.DAY_OF_WEEK);
		if (Calendar.SUNDAY == i) {
			timeBuffer.append("星期日");
		} else if (Calendar.MONDAY == i) {
			timeBuffer.append("星期一");
		} else if (Calendar.TUESDAY == i) {
			timeBuffer.append("星期二");
		} else if (Calendar.WEDNESDAY == i) {
			timeBuffer.append("星期三");
		} else if (Calendar.THURSDAY == i) {
			timeBuffer.append("星期四");
		} else if (Calendar.FRIDAY == i) {
			timeBuffer.append("星期五");
		} else if (Calendar.SATURDAY == i) {
			timeBuffer.append("星期六");
		}
		timeBuffer.append(" ");
		timeBuffer.append(c.get(Calendar.MONTH)<9?"0"+(c.get(Calendar.MONTH) + 1)+"月":(c.get(Calendar.MONTH) + 1)+"月");
		timeBuffer.append(c.get(Calendar.DAY_OF_MONTH)<10?"0"+c.get(Calendar.DAY_OF_MONTH)+"日":c.get(Calendar.DAY_OF_MONTH)+"日");
		return timeBuffer.toString(); 
	}	
	/**
	 * 根据值返回星期时间
	 * */
	public static String getDayOfWeekTime(int  value) {
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.DAY_OF_MONTH);
		int current = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and the subtracted term moves back to the
		// day before this Monday-based week, so value 1 is Monday and 7 is Sunday. For example, on
		// Wednesday the 10th, value 1 gives 10+1-3=8. Out-of-range days roll into the neighbouring
		// month.
		c.set(Calendar.DAY_OF_MONTH, now + value -(current!= 1 ? (current -1) : 7));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime());
	}
	
	/**
	 * 根据值返回星期时间 只是天
	 * */
	public static String getDayOfWeekTimeDay(int  value) {
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.DAY_OF_MONTH);
		int current = c.get(Calendar.DAY_OF_WEEK);
		// Same computation as getDayOfWeekTime, but it returns only the day-of-month number.
		c.set(Calendar.DAY_OF_MONTH, now + value -(current!= 1 ? (current -1) : 7));
		return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * 根据值返回星期时间
	 * */
	public static String getDayOfNextWeekTime(int  value,int dif) {
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.DAY_OF_MONTH);
		int current = c.get(Calendar.DAY_OF_WEEK);
		// dif shifts the result further; 7 gives the same weekday in the following week.
		c.set(Calendar.DAY_OF_MONTH, now + value -(current!= 1 ? (current -1) : 7)+dif);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(c.getTime());
	}
	
	/**
	 * 根据值返回星期时间只是天
	 * */
	public static String getDayOfNextWeekTimeDay(int  value,int dif) {
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.DAY_OF_MONTH);
		int current = c.get(Calendar.DAY_OF_WEEK);
		// Same as getDayOfNextWeekTime, but it returns only the day-of-month number.
		c.set(Calendar.DAY_OF_MONTH, now + value -(current!= 1 ? (current -1) : 7)+dif);
		return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * 判断时间是否相近,相差不到30秒为true
	 * */
	public static boolean isCloseEnough(long date1,long date2){
		// The absolute difference is used, so order does not matter; 29,999 ms apart is true and
		// 30,000 ms is false.
		long delta = date1-date2;
		if (delta <0) {
			delta = -delta;
		}
		return delta < INTERVAL_IN_MILLISECONDS;
	}
}
