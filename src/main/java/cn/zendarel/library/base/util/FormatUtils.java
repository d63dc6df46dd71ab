package cn.zendarel.library.base.util;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Format utils.
 */
public class FormatUtils {
    
    private FormatUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * Maps a pattern to a soft-held SimpleDateFormat; Hashtable locks each get and put, but getSDF
     * as a whole is not locked, so two threads may both build an entry for one pattern and the
     * later put wins.
     */
    private static Hashtable<String, SoftReference<SimpleDateFormat>> sdfs =
            new Hashtable<String, SoftReference<SimpleDateFormat>>();
    /**
     * Same scheme for DecimalFormat, read and written only inside the synchronized getDF.
     */
    private static Hashtable<String, SoftReference<DecimalFormat>> dfs =
            new Hashtable<String, SoftReference<DecimalFormat>>();
    
    /**
     * Gets sdf.
     *
     * @param pattern the pattern
     * @return the sdf
     */
    public static SimpleDateFormat getSDF(String pattern) {
        SoftReference<SimpleDateFormat> d = sdfs.get(pattern);
        if (d == null || d.get() == null) {
            // One SimpleDateFormat is cached per pattern; each caller receives its own copy of it.
            d = new SoftReference<SimpleDateFormat>(new SimpleDateFormat(pattern, Locale.getDefault()));
            sdfs.put(pattern, d);
        }
        SimpleDateFormat f = d.get();
        // If the GC cleared the reference right after it was stored, a fresh format is built
        // instead of a clone.
        return (f == null) ? new SimpleDateFormat(pattern, Locale.getDefault()) : (SimpleDateFormat) f.clone();
    }
    
    /**
     * Gets df.
     *
     * @param pattern the pattern
     * @return the df
     */
    public synchronized static DecimalFormat getDF(String pattern) {
        SoftReference<DecimalFormat> d = dfs.get(pattern);
        if (d == null || d.get() == null) {
            d = new SoftReference<DecimalFormat>(new DecimalFormat(pattern));
            // DOWN truncates toward zero, e.g. pattern "0.0" formats 1.99 as "1.9" and -1.99 as
            // "-1.9".
            d.get().setRoundingMode(RoundingMode.DOWN);
            dfs.put(pattern, d);
        }
        DecimalFormat df = d.get();
        if (df == null) {
            df = new DecimalFormat(pattern);
        }
        // The cached instance itself is returned, not a copy, so changes one caller makes are seen
        // by later callers of the same pattern.
        return df;
    }
    
    /**
     * To string string.
     *
     * @param id the id
     * @return the string
     */
    public static String toString(@StringRes int id) {
        // Resources come from AppUtils; an unknown id makes getString throw.
        return AppUtils.getResources().getString(id);
    }
    
    /**
     * To color int.
     *
     * @param id the id
     * @return the int
     */
    @SuppressWarnings("deprecation")
    public static int toColor(@ColorRes int id) {
        // The single-argument getColor ignores the current theme.
        return AppUtils.getResources().getColor(id);
    }
    
    /**
     * Touched only inside toStrings, whose class lock guards it.
     */
    private static StringBuffer sb = new StringBuffer();
    
    /**
     * Reuses one static buffer; calls are serialized so threads do not mix their output.
     * A null argument appends "null".
     */
    public synchronized static String toStrings(Object... args) {
        // Resetting the length drops the previous call's text but keeps the capacity.
        sb.setLength(0);
        for (Object obj : args)
            sb.append(obj);
        return sb.toString();
    }
    
    public static String format(int id, Object... args) {
        // The resource string serves as the format pattern.
        return format(toString(id), args);
    }
    
    public static String format(String format, Object... args) {
        // Uses the default locale, so digits and separators follow the device settings.
        return String.format(format, args);
    }
    
    public static String formatJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr))
            return "";
        
        Pattern pattern = Pattern.compile("\\\\u[a-fA-F0-9]{4}");//查找unicode
        Matcher matcher = pattern.matcher(jsonStr);
        while (matcher.find()) {
            String escape = matcher.group();
            jsonStr = jsonStr.replace(escape, String.valueOf
                    ((char) Integer.parseInt(escape.substring(2), 16)));
        }
        // e.g. {"a":1,"b":[2]} becomes six lines: {, then "a":1, and "b":[ with one tab, 2 with
        // two tabs, ] with one tab, and } with none.
        int level = 0;//缩进级别
        StringBuilder jsonForMatStr = new StringBuilder();
        char current = 0;
        for (int i = 0; i < jsonStr.length(); i++) {//将字符串中的字符逐个按行输出
            char last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    jsonForMatStr.append(current).append('\n');
                    addIndent(jsonForMatStr, ++level);
                    break;
                case ',':
                    jsonForMatStr.append(current);
                    // A comma right after a backslash stays on the same line.
                    if (last != '\\') {
                        jsonForMatStr.append('\n');
                        addIndent(jsonForMatStr, level);
                    }
                    break;
                case '}':
                case ']':
                    // A closing bracket goes on its own line, one level shallower than its
                    // contents.
                    jsonForMatStr.append('\n');
                    addIndent(jsonForMatStr, --level);
                    jsonForMatStr.append(current);
                    break;
                default:
                    jsonForMatStr.append(current);
                    break;
            }
        }
        return jsonForMatStr.toString();
    }
    
    /**
     * A level of zero or less adds nothing.
     */
    private static void addIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
