package com.fenredor.junmeishejiao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtil {

    /** The pattern getDateTime uses when the caller gives none. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private static final String[] EDUCATIONS = {"", "初中", "高中/中专", "大专", "本科", "硕士", "博士", "博士后"};

    private static final String[] RELATIONS = {"", "朋友", "亲属", "同事", "同学", "战友", "师生", "同乡", "其他"};

    private static long lastClickTime = -1;

    /** Null, or nothing but blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNoEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNoEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** This app's package info, or null when it can't be read. */
    public static PackageInfo getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Compares dotted versions part by part: 1 when v1 is newer, -1 when older, 0 when equal
     * ("1.10" is newer than "1.9"; a missing part counts as 0).
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCachePathWeb(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/webcache";
    }

    public static String getDateTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getDateTime(long time) {
        return getDateTime(time, DEFAULT_PATTERN);
    }

    /**
     * A time given as text holds milliseconds; text that is not a number comes back as it is.
     */
    public static String getDateTime(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            return getDateTime(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String getDateTime(String time) {
        return getDateTime(time, DEFAULT_PATTERN);
    }

    /** Education code 1 to 7 as text; any other code gives "". */
    public static String getEducation(int code) {
        return code > 0 && code < EDUCATIONS.length ? EDUCATIONS[code] : "";
    }

    public static String getEducation(String code) {
        return isEmpty(code) ? "" : getEducation(parseInt(code));
    }

    /** Relation type 1 to 8 as text; any other type gives "". */
    public static String getRelation(int type) {
        return type > 0 && type < RELATIONS.length ? RELATIONS[type] : "";
    }

    public static boolean isMobile(String str) {
        return str != null && str.matches("^1\\d{10}$");
    }

    public static boolean isChinaPhoneLegal(String str) {
        return str != null && str.matches("^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$");
    }

    /** A 15-digit, or 17-digit plus digit/X, identity number. */
    public static boolean isIdentityNumber(String str) {
        return str != null && str.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /** Digits only. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("^\\d+$");
    }

    /** Latin letters only. */
    public static boolean isEnglish(String str) {
        return str != null && str.matches("^[a-zA-Z]+$");
    }

    /**
     * True when the previous tap that asked was less than 500 ms ago; each call counts as a tap.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isQQClientAvailable(Context context) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            if ("com.tencent.mobileqq".equals(info.packageName) || "com.tencent.tim".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = calendar(time);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(String time) {
        return isNumber(time) && isToday(Long.parseLong(time));
    }

    public static boolean isThisYear(long time) {
        return Calendar.getInstance().get(Calendar.YEAR) == calendar(time).get(Calendar.YEAR);
    }

    public static boolean isThisYear(String time) {
        return isNumber(time) && isThisYear(Long.parseLong(time));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    /** v1 - v2 without binary rounding noise (0.3 - 0.1 gives 0.2). */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
