/*
 * Formats, parses and labels dates for display: converts between epoch times, Date objects and
 * pattern text, and turns a moment into a relative label such as today, yesterday, minutes ago or
 * a short date. Each method builds its own SimpleDateFormat in the default locale and time zone,
 * so no formatter is shared between callers. Most methods read the yyyy-MM-dd HH:mm:ss text form
 * and catch parse failures themselves, printing the stack trace and returning null, an empty
 * string, the input unchanged or a fallback label. Relative labels are measured against
 * System.currentTimeMillis() at call time, or against a supplied current time in one overload.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public final class DateUtils {
    /**
     * Pattern constants for the style and type arguments below; the mmss pattern is also used
     * directly by timeTranslate and voiceDuration.
     */
    public static final String DB_DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String NEWS_ITEM_DATE_FORMAT = "hh:mm M月d日 yyyy";
    public static final String LOCALE_DATE_FORMAT = "yyyy年M月d日 HH:mm:ss";
    public static final String yyyyMMDD = "yyyy-MM-dd";
    public static final String MMddHHmm = "MM-dd HH:mm";
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String HHmmss = "HH:mm:ss";
    public static final String mmss = "mm:ss";


    /**
     * Formats epoch milliseconds with the given pattern; an invalid pattern throws
     * IllegalArgumentException inside the try, so the result stays null.
     */
    public static String dateToString(long date, String style) {
        String strReturn = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            strReturn = sdf.format(new Date(date)); // 时间戳转换日期
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;
    }

    // 日期转字符串
    public static String dateToString(Date date, String style) {
        // Returns null instead of throwing when the pattern or the format call fails.
        String strReturn = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            strReturn = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturn;
    }

    // 字符串转日期
    public static Date stringToDate(String strDate, String style) {
        // Parsing is lenient by default, so out-of-range fields roll over: with yyyy-MM-dd, month
        // 13 of one year becomes January of the next. Failure returns null.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            date = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Gives the same result as dateToString(Date, String).
     */
    public static String formatDate(Date date, String type) {
        String str_date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(type);
            str_date = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_date;
    }

    public static Date parseDate(String str_date, String type) {

        // The formatter is built outside the try and only ParseException is caught, so an invalid
        // pattern throws to the caller here, unlike stringToDate.
        SimpleDateFormat df = new SimpleDateFormat(type);
        Date d = null;
        try {
            d = df.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getDate() {
        String time = "";
        try {
            // Today's local date in yyyy.MM.dd form; on failure the empty string is returned.
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");// 设置日期格式
            long curTime = System.currentTimeMillis();
            time = df.format(curTime);
        } catch (Exception e) {
            Log.e("error_date", e.getMessage());
        }
        return time;
    }

    public static String getCurrentTime() {
        String time = "";
        try {
            // Uses the same yyyy-MM-dd HH:mm:ss form that the parsing methods below expect.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            long curTime = System.currentTimeMillis();
            time = df.format(curTime);
        } catch (Exception e) {
            Log.e("error_date", e.getMessage());
        }
        return time;
    }

    /**
     * 获取年
     */
    public static int getYear(Date date) {
        // A new Calendar in the default time zone, so the year is the local one.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取月
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so one is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取日
     */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DATE is the day of the month, 1 to 31.
        return calendar.get(Calendar.DATE);
    }

    public static String translateDateForNotice(String Noticedate) {
        // Stays empty when Noticedate does not parse as yyyy-MM-dd HH:mm:ss.
        String stringtime = "";
        String day;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date noticeTime = simpleDateFormat.parse(Noticedate);
            long time = noticeTime.getTime();
            // One day in milliseconds, 86,400,000.
            long oneDay = 1000 * 60 * 60 * 24l;
            Calendar current = Calendar.getInstance();
            Calendar today = Calendar.getInstance(); // 今天
            today.set(Calendar.YEAR, current.get(Calendar.YEAR));
            today.set(Calendar.MONTH, current.get(Calendar.MONTH));
            today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
            // Moves today to 00:00:00 of the current local day, the base for every window below.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            long todayStartTime = today.getTimeInMillis();

            // Windows are half-open days counted from midnight M: [M, M+1d) is 今天, [M-1d, M) 昨天,
            // [M-2d, M-1d) 前天, after M+1d a future day, and anything older falls to MM-dd. E.g.
            // 23:30 two days ago is M-24.5h, inside the 前天 window.
            if (time >= todayStartTime && time < todayStartTime + oneDay) { // today
                day = "今天";
            } else if (time >= todayStartTime - oneDay && time < todayStartTime) { // yesterday
                day = "昨天";
            } else if (time >= todayStartTime - oneDay * 2 && time < todayStartTime - oneDay) { // the day before yesterday
                day = "前天";
            } else if (time > todayStartTime + oneDay) { // 将来
                day = "将来某一天";
            } else {
                // The older fallback omits the year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                Date date = new Date(time);
                day = dateFormat.format(date);
            }
            stringtime = day;

        } catch (ParseException e) {
            stringtime = "";
            e.printStackTrace();
        }

        return stringtime;

    }

    public static String translateDate(Long time) {
        // Same windows as translateDateForNotice on epoch milliseconds, but the fallback keeps the
        // year; a null time throws when unboxed in the first comparison.
        long oneDay = 1000 * 60 * 60 * 24l;
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance(); // 今天
        today.set(Calendar.YEAR, current.get(Calendar.YEAR));
        today.set(Calendar.MONTH, current.get(Calendar.MONTH));
        today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStartTime = today.getTimeInMillis();
        String day;

        if (time >= todayStartTime && time < todayStartTime + oneDay) { // today
            day = "今天";
        } else if (time >= todayStartTime - oneDay && time < todayStartTime) { // yesterday
            day = "昨天";
        } else if (time >= todayStartTime - oneDay * 2 && time < todayStartTime - oneDay) { // the day before yesterday
            day = "前天";
        } else if (time > todayStartTime + oneDay) { // 将来
            day = "将来某一天";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(time);
            day = dateFormat.format(date);
        }
        return day;
    }

    public static String translateDate(long time, long curTime) {
        // In this overload both arguments are epoch seconds, so a day is 86400 and curTime also
        // fixes which day counts as today.
        long oneDay = 86400; // 多少秒
        Calendar today = Calendar.getInstance(); // 今天
        // curTime goes to milliseconds to set the calendar, and midnight comes back to seconds
        // below.
        long mCurTime = curTime * 1000;
        today.setTimeInMillis(mCurTime);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long todayStartTime = today.getTimeInMillis() / 1000;
        String day;

        // Any time since midnight, including one after curTime, counts as today. Elapsed d of 60 s
        // or less, or negative, shows 1分钟前; e.g. d = 150 gives 150 / 60 = 2, so 2分钟前.
        if (time >= todayStartTime) { // today
            long d = curTime - time; // 间隔多少秒
            if (d <= 60) { // 1分钟以内
                day = "1分钟前";
            } else if (d <= 3600) { //只显示1小时内
                long m = d / 60;// 间隔多少分钟
                if (m <= 0) {
                    m = 1;
                }
                day = m + "分钟前";
            } else {
                // After an hour, the clock time is shown with 今天 as literal text, since only ASCII
                // letters are pattern letters in SimpleDateFormat.
                SimpleDateFormat dateFormat = new SimpleDateFormat("今天 HH:mm");
                Date date = new Date(time * 1000);
                day = dateFormat.format(date);
                // Drops the hour's leading zero, turning 今天 09:05 into 今天 9:05; the same step
                // follows each format below.
                if (!TextUtils.isEmpty(day) && day.contains(" 0")) {
                    day = day.replace(" 0", " ");
                }
            }
        } else if (time < todayStartTime && time >= todayStartTime - oneDay) { // yesterday
            SimpleDateFormat dateFormat = new SimpleDateFormat("昨天 HH:mm");
            Date date = new Date(time * 1000);
            day = dateFormat.format(date);
            if (!TextUtils.isEmpty(day) && day.contains(" 0")) {
                day = day.replace(" 0", " ");
            }
        } else if (time < todayStartTime - oneDay && time > todayStartTime - oneDay * 2) { // the day before yesterday
            SimpleDateFormat dateFormat = new SimpleDateFormat("前天 HH:mm");
            Date date = new Date(time * 1000);
            day = dateFormat.format(date);
            if (!TextUtils.isEmpty(day) && day.contains(" 0")) {
                day = day.replace(" 0", " ");
            }
        } else { // 更早
            // Older times keep year, month, day and time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(time * 1000);
            day = dateFormat.format(date);
            if (!TextUtils.isEmpty(day) && day.contains(" 0")) {
                day = day.replace(" 0", " ");
            }
        }
        return day;
    }


    public static String mTranslateDate(String date) {
        // On any exception, including a parse failure, the input is returned unchanged.
        String dateStr = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat mouthFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat beyondyear = new SimpleDateFormat("yyyy-MM-dd");

        long curTime = System.currentTimeMillis();
        try {

            long tDate = simpleDateFormat.parse(dateStr).getTime();
            // A time after now shows 刚刚.
            if (tDate > curTime) {
                date = "刚刚";
            } else if (yearFormat.format(tDate).equals(yearFormat.format(curTime))) {
                long dtime = (curTime - tDate) / 1000;
                if (dtime <= 60) {
                    // 0 s is 刚刚, and e.g. 45 s is 45秒前.
                    if (dtime == 0) {
                        date = "刚刚";
                    } else {
                        date = dtime + "秒前";
                    }

                } else if (dtime <= 3600) {
                    // Minute and hour labels need the same calendar date as now; e.g. 23:50
                    // yesterday seen at 00:10 is 1200 s old yet shows MM-dd.
                    if (isSameDay(tDate)) {
                        date = (dtime / 60) + "分钟前";
                    } else {
                        date = mouthFormat.format(tDate);
                    }
                } else if (dtime <= 86400) {
                    if (isSameDay(tDate)) {
                        // Integer division truncates: 7199 s gives 1小时前.
                        date = (dtime / 3600) + "小时前";
                    } else {
                        date = mouthFormat.format(tDate);

                    }
                } else {
                    // More than a day old in the same year shows MM-dd.
                    date = mouthFormat.format(tDate);
                }
            } else {
                date = beyondyear.format(tDate);

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return date;
    }

    public static String detailDateTranslate(String date) {
        // Reformats yyyy-MM-dd HH:mm:ss to MM-dd HH:mm and returns the input unchanged on
        // ParseException.
        String dateStr = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            long tDate = simpleDateFormat.parse(dateStr).getTime();
            date = dateFormat.format(tDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 活动时间
     * form yyyy-MM-dd HH:mm:ss to yyyyMMdd
     */
    public static String actDate(String date) {
        String dateStr = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
        // When StringUtils.isNotEmpty rejects the input, or parsing fails, the result is the empty
        // string.
        if (StringUtils.isNotEmpty(date)) {
            try {
                long tDate = simpleDateFormat.parse(dateStr).getTime();
                date = mFormat.format(tDate);

            } catch (ParseException e) {
                date = "";
                e.printStackTrace();
            }
        } else {
            date = "";
        }
        return date;
    }


    public static boolean isSameDay(long time) {
        SimpleDateFormat sameday = new SimpleDateFormat("yyyy-MM-dd");
        long curTime = System.currentTimeMillis();
        // Compares local calendar dates as strings, so 23:59 and 00:01 of the next day differ
        // though two minutes apart.
        String curDateStr = sameday.format(curTime);
        String dateStr = sameday.format(time);
        if (dateStr.equals(curDateStr)) {
            return true;
        }
        return false;
    }

    public static boolean isSameDay(String current, String before) {
        // Starts true, so if either string fails to parse the pair is reported as the same day.
        boolean same = true;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sameday = new SimpleDateFormat("yyyy-MM-dd");
            long cDate = simpleDateFormat.parse(current).getTime();
            long bDate = simpleDateFormat.parse(before).getTime();
            String currentDate = sameday.format(cDate);
            String beforeDate = sameday.format(bDate);
            same = currentDate.equalsIgnoreCase(beforeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return same;
    }

    /**
     * originFormat
     * form yyyy-MM-dd HH:mm:ss to MM-dd HH:mm
     */
    public static String originFormat(String date) {
        String dateStr = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Same conversion as detailDateTranslate, but empty or unparsable input gives the empty
        // string rather than the input.
        if (StringUtils.isNotEmpty(date)) {
            try {

                long tDate = simpleDateFormat.parse(dateStr).getTime();
                date = mFormat.format(tDate);

            } catch (ParseException e) {
                date = "";
                e.printStackTrace();
            }
        } else {
            date = "";
        }
        return date;
    }

    // 获取当前系统的毫秒时间戳
    public static String getCurTime() {
        // Epoch milliseconds as plain decimal text.
        long time = System.currentTimeMillis();
        String timeString = String.valueOf(time);
        return timeString;
    }


    /*
        文字直播时间显示
     */
    public static String teleTextFormat(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat yearAndMouthFormat = new SimpleDateFormat("yyyy-MM-dd");
        long curTime = System.currentTimeMillis();
        try {
            long tDate = simpleDateFormat.parse(date).getTime();
            // A future time or unparsable text shows 未知; otherwise only yyyy-MM-dd is kept.
            if (tDate > curTime) {
                return "未知";
            } else {
                return yearAndMouthFormat.format(tDate);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";

        }
    }


    public static String teleTextDateFormat(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same rules as teleTextFormat but keeps only HH:mm, dropping the date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        long curTime = System.currentTimeMillis();
        try {
            long tDate = simpleDateFormat.parse(date).getTime();
            if (tDate > curTime) {
                return "未知";
            } else {
                return dateFormat.format(tDate);

            }

        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";

        }

    }

    public static long timeTranslate(String time) {
        long time1;
        // Parses mm:ss as a time on the epoch day in UTC and returns its
        // millisecond value; any failure gives 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mmss);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            time1 = dateFormat.parse(time).getTime();

        } catch (Exception e) {
            time1 = 0;
            Log.e("time转换error", e.getMessage());
        }
        return time1;
    }

    /**
     * 判断当前小时是否在 (from, to] 区间内
     */
    public static boolean isDay(int from, int to) {
        Date date = new Date();
        // getHours reads the local hour 0 to 23; e.g. isDay(6, 18) is true from 07:00 through
        // 18:59.
        if (date.getHours() > from && date.getHours() <= to) {
            return true;
        } else {
            return false;
        }
    }

    public static String voiceDuration(long time) {
        // Uses the mm:ss pattern, so no hour field appears in the result.
        SimpleDateFormat dateFormat = new SimpleDateFormat(mmss);
        String str = dateFormat.format(time);
        return str;
    }

    public static String foreShowTime(String date) {
        // Builds a start label: 今天 HH:mm 开始 for later today, 明天 HH:mm 开始 for the next day of the
        // same month, MM/dd HH:mm 开始 for later days this month and for any other month or year. An
        // earlier time today or an earlier day this month leaves the input string unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat todayFormat = new SimpleDateFormat("今天 HH:mm 开始");
        SimpleDateFormat tomorrowFormat = new SimpleDateFormat("明天 HH:mm 开始");
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm 开始");
        //年对比
        SimpleDateFormat yaerFormat = new SimpleDateFormat("yyyy");
        //月对比
        SimpleDateFormat mouthFormat = new SimpleDateFormat("MM");
        //日对比
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        try {
            long tDate = simpleDateFormat.parse(date).getTime();
            long curTime = System.currentTimeMillis();

            // Year, month and day are compared as separately parsed numbers, so tomorrow falling
            // on the 1st of next month differs in month and shows MM/dd, not 明天.
            if ((Integer.parseInt(yaerFormat.format(tDate)) - Integer.parseInt(yaerFormat.format(curTime))) == 0) {
                if ((Integer.parseInt(mouthFormat.format(tDate)) - Integer.parseInt(mouthFormat.format(curTime))) == 0) {
                    if (Integer.parseInt(dateFormat.format(tDate)) - Integer.parseInt(dateFormat.format(curTime)) == 0) {
                        if (tDate > curTime) {
                            date = todayFormat.format(tDate);
                        }
                    } else {
                        if ((Integer.parseInt(dateFormat.format(tDate)) - Integer.parseInt(dateFormat.format(curTime))) >= 0) {
                            if ((Integer.parseInt(dateFormat.format(tDate)) - Integer.parseInt(dateFormat.format(curTime))) == 1) {
                                date = tomorrowFormat.format(tDate);
                            } else {
                                date = format.format(tDate);
                            }
                        }
                    }
                } else {
                    date = format.format(tDate);
                }
            } else {
                date = format.format(tDate);
            }
        } catch (Exception e) {
            // Any failure, including a parse error, returns the input unchanged.
            e.printStackTrace();
        }
        return date;
    }

    public static String circleUcenterTime(String date) {
        // Labels a past time: 今天 for today, 昨天 for the previous day of the same month, M月|dd for
        // other earlier dates, and 未知 for future dates or unparsable text; e.g. day 5 of month 3
        // in an earlier year gives 3月|05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //年对比
        SimpleDateFormat yaerFormat = new SimpleDateFormat("yyyy");
        //月对比
        SimpleDateFormat mouthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat mouthFormat2 = new SimpleDateFormat("M月");
        //日对比
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        try {
            long tDate = simpleDateFormat.parse(date).getTime();
            long curTime = System.currentTimeMillis();

            if ((Integer.parseInt(yaerFormat.format(curTime)) - Integer.parseInt(yaerFormat.format(tDate))) > 0) {
                date = mouthFormat2.format(tDate) + "|" + dateFormat.format(tDate);
            } else if ((Integer.parseInt(yaerFormat.format(curTime)) - Integer.parseInt(yaerFormat.format(tDate))) == 0) {
                if ((Integer.parseInt(mouthFormat.format(curTime)) - Integer.parseInt(mouthFormat.format(tDate))) > 0) {
                    date = mouthFormat2.format(tDate) + "|" + dateFormat.format(tDate);
                } else if ((Integer.parseInt(mouthFormat.format(curTime)) - Integer.parseInt(mouthFormat.format(tDate))) == 0) {
                    if (Integer.parseInt(dateFormat.format(curTime)) - Integer.parseInt(dateFormat.format(tDate)) > 0) {
                        // Yesterday is found only within the same month, so the last day of the
                        // previous month shows as M月|dd.
                        if (Integer.parseInt(dateFormat.format(curTime)) - Integer.parseInt(dateFormat.format(tDate)) == 1) {
                            date = "昨天";
                        } else {
                            date = mouthFormat2.format(tDate) + "|" + dateFormat.format(tDate);
                        }
                    } else if ((Integer.parseInt(dateFormat.format(curTime)) - Integer.parseInt(dateFormat.format(tDate)) == 0)) {
                        // A same-day time later than now still shows 今天, since only dates are
                        // compared.
                        date = "今天";
                    } else {
                        date = "未知";
                    }
                } else {
                    date = "未知";
                }
            } else {
                date = "未知";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = "未知";
        }
        return date;
    }
}
