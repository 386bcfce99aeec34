package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the screens: emptiness checks that also treat blank text and the text
 * "null" (as some server fields arrive) as empty, phone number and email checks, count and time
 * formatting, phone number masking, and the image addresses of an article's HTML.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);
    private static final String[] PICTURE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * True for null, blank text and "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Shortens a count for display: below 10000 it stays as it is, from 10000 it is counted in 万
     * with one decimal, e.g. "12345" gives "1.2万" and "30000" gives "3万". Text that is not a
     * whole number is returned unchanged.
     */
    public static String transformNum(String num) {
        long count;
        try {
            count = Long.parseLong(num.trim());
        } catch (Exception e) {
            return num;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        String wan = String.format(Locale.US, "%.1f", count / 10000.0);
        if (wan.endsWith(".0")) {
            wan = wan.substring(0, wan.length() - 2);
        }
        return wan + "万";
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Whether an address names a picture that can be shown: not empty and ending, before any
     * query, with a picture file type.
     */
    public static boolean isPictureSuccess(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String path = url.trim().toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String type : PICTURE_TYPES) {
            if (path.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Masks the middle four digits of a mobile number, e.g. "13812345678" gives "138****5678";
     * any other name is returned unchanged, null as "".
     */
    public static String encodePhoneNum(String phone) {
        if (phone == null) {
            return "";
        }
        if (isMobileNO(phone)) {
            String number = phone.trim();
            return number.substring(0, 3) + "****" + number.substring(7);
        }
        return phone;
    }

    /**
     * Masks characters four to seven of a username, e.g. "abcdefghij" gives "abc****hij"; a name
     * shorter than seven characters is returned unchanged.
     */
    public static String encodeUserName(String username) {
        return username.length() < 7 ? username : username.substring(0, 3) + "****" + username.substring(7);
    }

    /**
     * The addresses of the pictures of an HTML text, in the order of their img tags.
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }

    /**
     * A number of seconds as minutes and seconds, e.g. 75 gives "01:15", the form of the audio
     * durations it replaces while a clip plays.
     */
    public static String intToString(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
