/*
 * Turns epoch milliseconds, second counts and MyDate values into Chinese date and time text, using
 * the default Calendar instance. Relative labels (今天, 明天, 昨天) come from building MyDate values for
 * today and a neighbouring day from the same Calendar and comparing them with the target date.
 * That helper moves the Calendar, so each caller sets the target time only after the helper
 * returns. Hours and minutes are zero-padded to two digits throughout.
 */
package cynemex.anchor.common.utils;

import com.cynemex.base.MyDate;
import com.cynemex.base.utils.LogUtil;

import java.util.Calendar;

public class MyTimeUtil {

    /**
     * Seconds per day (86400), hour (3600) and minute (60), used to split a duration in
     * getRemainTime.
     */
    public static int dayS = 1 * 24 * 60 * 60;
    public static int hourS = 60 * 60;
    public static int minuteS = 60;

    public static String getRemainTime(long time) {
        return getRemainTime(time, true);
    }

    /**
     * @param isMS: time是否是毫秒
     * */
    public static String getRemainTime(long time, boolean isMS) {
        if (time <= 0) {
            LogUtil.w("MyTimeUtil --- getRemainTime()中remainTime <= 0") ;
            return "0秒";
        }
        int remainTime;
        if (isMS) {
            remainTime = (int) (time/1000);
        } else {
            remainTime = (int)time;
        }
        StringBuilder sb = new StringBuilder();
        int day = remainTime / dayS;
        int hour = remainTime % dayS / hourS;
        int minute = remainTime % hourS / minuteS;
        int second = remainTime % minuteS;
        if (day > 0) {
            sb.append(day);
            sb.append("天");
            sb.append(hour);
            sb.append("小时");
        } else if (hour > 0) {
            sb.append(hour);
            sb.append("小时");
            if (minute < 10) {
                sb.append("0");
            }
            sb.append(minute);
            sb.append("分钟");
        } else {
            if (minute > 0) {
                sb.append(minute);
                sb.append("分钟");
                if (second < 10) {
                    sb.append("0");
                }
            }
            sb.append(second);
            sb.append("秒");
        }
        return sb.toString();
    }


    /* 时间显示，今天和明天以文字表示*/
    public static String getTimeString(long orderTime) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        MyDate[] myDates = getTodayAndTomorrow(calendar);

        // This must follow getTodayAndTomorrow, because that call moved the calendar forward one
        // day. Setting the order time here resets it.
        calendar.setTimeInMillis(orderTime);
        MyDate orderMyDate = getMyDate(calendar);
        // Comparison relies on MyDate.equals matching dates. Dates other than today or tomorrow
        // show as month and day without the year.
        if (myDates[0].equals(orderMyDate)) {
            sb.append("今天");
        } else if (myDates[1].equals(orderMyDate)) {
            sb.append("明天");
        } else {
            sb.append(orderMyDate.month);
            sb.append("月");
            sb.append(orderMyDate.day);
            sb.append("日");
        }
        sb.append(" ");

        // 时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        // 分
        int min = calendar.get(Calendar.MINUTE);
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min);
        return sb.toString();
    }

    /**
     * Always includes the year, for example "2020年3月5日 09:07". Month and day are not padded, only
     * hour and minute.
     */
    public static String getFullTimeString(long orderTime) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(orderTime);
        MyDate orderMyDate = getMyDate(calendar);
        sb.append(orderMyDate.year);
        sb.append("年");
        sb.append(orderMyDate.month);
        sb.append("月");
        sb.append(orderMyDate.day);
        sb.append("日");
        sb.append(" ");
        // 时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        // 分
        int min = calendar.get(Calendar.MINUTE);
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min);
        return sb.toString();
    }



    /**
     * Dates other than today and yesterday use year-month-day joined by hyphens, with no zero
     * padding.
     */
    public static String getDateString(long orderTime) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        MyDate[] myDates = getTodayAndYestoryDay(calendar);

        calendar.setTimeInMillis(orderTime);
        MyDate orderMyDate = getMyDate(calendar);
        if (myDates[0].equals(orderMyDate)) {
            sb.append("今天");
        } else if (myDates[1].equals(orderMyDate)) {
            sb.append("昨天");
        } else {
            sb.append(orderMyDate.year);
            sb.append("-");
            sb.append(orderMyDate.month);
            sb.append("-");
            sb.append(orderMyDate.day);
        }
        return sb.toString();
    }

    /**
     * Changes the passed calendar: it ends one day ahead of where it started.
     */
    private static MyDate[] getTodayAndTomorrow(Calendar calendar) {
        // 今天
        MyDate todayDate = getMyDate(calendar);
        calendar.add(Calendar.DATE, 1);
        // 明天
        MyDate tomorrowDate = getMyDate(calendar);

        MyDate[] myDates = new MyDate[] {todayDate, tomorrowDate};
        return myDates;
    }

    /**
     * Changes the passed calendar: it ends one day behind where it started.
     */
    private static MyDate[] getTodayAndYestoryDay(Calendar calendar) {
        // 今天
        MyDate todayDate = getMyDate(calendar);
        calendar.add(Calendar.DATE, -1);
        // 昨天
        MyDate yestoryDate = getMyDate(calendar);

        MyDate[] myDates = new MyDate[] {todayDate, yestoryDate};
        return myDates;
    }



    /**
     * With isEnd true, midnight reads "24:00" so an end time at midnight is shown as the end of
     * the day. Otherwise it stays "00:00".
     */
    public static String getTimeString2(long time, boolean isEnd) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        // 分
        int min = calendar.get(Calendar.MINUTE);
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min);
        String strTime = sb.toString();
        if (strTime.equals("00:00")) {
            if (isEnd) {
                strTime = "24:00";
            }
        }
        return strTime;
    }

    public static MyDate getMyDate(Calendar calendar) {
        MyDate myDate = new MyDate();
        myDate.year = calendar.get(Calendar.YEAR);
        // Calendar months run from zero, so one is added to give 1 to 12.
        myDate.month = calendar.get(Calendar.MONTH) + 1;
        myDate.day = calendar.get(Calendar.DATE);
        return myDate;
    }

    /**
     * Date afterDayNum days from now. A negative value gives a past date.
     */
    public static MyDate getMyDate(int afterDayNum) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, afterDayNum);
        MyDate myDate = new MyDate();
        myDate.year = calendar.get(Calendar.YEAR);
        myDate.month = calendar.get(Calendar.MONTH) + 1;
        myDate.day = calendar.get(Calendar.DATE);
        return myDate;
    }

    public static String getDateString(MyDate myDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, myDate.year);
        // Converts back to Calendar's zero-based month before reading the weekday.
        calendar.set(Calendar.MONTH, myDate.month -1);
        calendar.set(Calendar.DATE, myDate.day);

        calendar.set(Calendar.HOUR_OF_DAY, 12);
        int month = myDate.month;
        int day = myDate.day;
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return month + "月" + day + "日 " + getStr(dayInWeek);
    }


    /**
     * Maps Calendar weekday constants to Chinese names. Any other value returns "周几" and logs an
     * error.
     */
    private static String getStr(int dayInWeek) {
        String str;
        switch (dayInWeek) {
            case Calendar.SUNDAY:
                str = "周日";
                break;
            case Calendar.MONDAY:
                str = "周一";
                break;
            case Calendar.TUESDAY:
                str = "周二";
                break;
            case Calendar.WEDNESDAY:
                str = "周三";
                break;
            case Calendar.THURSDAY:
                str = "周四";
                break;
            case Calendar.FRIDAY:
                str = "周五";
                break;
            case Calendar.SATURDAY:
                str = "周六";
                break;
            default:
                str = "周几";
                LogUtil.e("MyTimeUtil --- 出现异常");
                break;
        }
        return str;
    }

    public static String getCalStr(Calendar cal) {
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The result keeps a trailing space after 日.
        return month + "月" + day + "日 ";
    }


    /**
     * Gives year-month-day with month and day padded to two digits, for example "1990-04-07".
     */
    public static String getBirthday(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        if (month < 10) {
            sb.append(0);
        }
        sb.append(month);
        sb.append("-");
        if (day < 10) {
            sb.append(0);
        }
        sb.append(day);

        return sb.toString();
    }
}
