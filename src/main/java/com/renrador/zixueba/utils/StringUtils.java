/*
 * Static string helpers for the app: Chinese date and duration text, English audio URL rewriting,
 * phoneme-to-symbol mapping, emptiness checks, width conversion, splitting and character removal,
 * range case changes, MD5 hex digests and HTML tag stripping. The class holds no state and cannot
 * be instantiated. isEmpty is overloaded, and because isEmpty(String) is the most specific match
 * for String arguments, helpers that call isEmpty on a String treat whitespace-only input as
 * empty. Most methods that do not check for null throw on it.
 */
package com.renrador.zixueba.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

    /**
     * Formats with the device's default time zone and a new formatter per call, e.g. the epoch
     * millis for a date give "2020年01月05日".
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    public static String cleanLineFeed(String content){
        // Removes only ASCII spaces and "\n"; tabs and "\r" stay.
        return content.replace(" ","").replace("\n","");
    }

    public static String cleanSymbol(String content){
        // Every run of characters outside the class is removed, so ASCII letters and spaces
        // disappear, e.g. "ab 12，" gives "12，".
        String regEx = "[^0-9\\u4e00-\\u9fa5-_.，,。？“”]+";
        return content.replaceAll(regEx,"");
    }


    /**
     * Time is in seconds. For example, 3725 gives h=1, m=2, s=5, i.e. "用时·1时2分5秒", while 125 gives
     * "用时·2分5秒" with no hour part.
     */
    public static String getComputeTime(int time) {
        String str = "";
        if (time >= 3600) {
            int h = time / 3600;
            int m = (time % 3600) / 60;
            int s = time % 60;
            str = "用时·"+h+"时"+m+"分"+s+"秒";
        } else {
            int m = time / 60;
            int s = time % 60;
            str = "用时·"+m+"分"+s+"秒";
        }
        return str;
    }



    public static String getModifyAudioLink(Context context, String url, boolean isEnglish, boolean isAmerican) {
        // Empty input or the literal text "null" in any case yields null; otherwise the URL is
        // returned, rewritten or not.
        if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url)) {
            // Only English clip links containing en-GB or en-US are rewritten, and links that also
            // contain "custom" or "evaluate" pass through unchanged.
            if (!url.contains("custom") && !url.contains("evaluate") && (url.contains("en-GB") || url.contains("en-US"))) {
                if (isEnglish) {
                    // replace touches every ".mp3" occurrence, e.g. ".../en-GB/x.mp3" with
                    // isEnglish and isAmerican true becomes ".../en-US/x_l.mp3".
                    if (!url.contains("_l.mp3")) {
                        url = url.replace(".mp3", "_l.mp3");
                    }
                } else if (url.contains("_l.mp3")) {
                    url = url.replace("_l.mp3", ".mp3");
                }
                if (isAmerican) {
                    if (url.contains("en-GB")) {
                        url = url.replace("en-GB", "en-US");
                    }
                } else if (url.contains("en-US")) {
                    url = url.replace("en-US", "en-GB");
                }
            }
            return url;
        }
        return null;
    }

    /**
     * The match is case-sensitive and exact, and any code not listed is returned unchanged. A null
     * phoneme throws, because switch on a String dereferences it.
     */
    public static String phonemeToPhonetic(String phoneme, String phonetic) {
        String result = phoneme;
        switch (phoneme) {
            case "ae":
                result = "æ";
                break;
            case "ah":
                result = "ə";
                break;
            case "aa":
                result = "ɑ:";
                break;
            case "ao":
                result = "ɒ";
                break;
            case "aw":
                result = "aʊ";
                break;
            case "ay":
                result = "aɪ";
                break;
            case "ch":
                result = "tʃ";
                break;
            case "dh":
                result = "ð";
                break;
            case "eh":
                result = "e";
                break;
            case "er":
                result = "ɜ:";
                break;
            case "eh,r":
                result = "\u025b\u04d9";
                break;
            case "ey":
                result = "eɪ";
                break;
            case "hh":
                result = "h";
                break;
            case "ih":
                result = "ɪ";
                break;
            case "ih,r":
                result = "ɪə";
                break;
            case "iy":
                result = "i:";
                break;
            case "jh":
                result = "dʒ";
                break;
            case "ng":
                result = "ŋ";
                break;
            case "ow":
                result = "\u04d9\u028a";
                break;
            case "oy":
                result = "ɔɪ";
                break;
            case "uh":
                result = "ʊ";
                break;
            case "uh,r":
                result = "ʊə";
                break;
            case "sh":
                result = "ʃ";
                break;
            case "th":
                result = "θ";
                break;
            case "uw":
                result = "u:";
                break;
            case "y":
                result = "j";
                break;
            case "zh":
                result = "ʒ";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Throws AssertionError, so even a reflective call cannot create an instance.
     */
    private StringUtils() {
        throw new AssertionError();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param s 待校验字符串
     * @return {@code true}: 空<br>
     * {@code false}: 不为空
     */
    public static boolean isEmpty(CharSequence s) {
        // Does not trim; it is picked only for non-String CharSequence arguments, because the
        // String overload is more specific.
        return s == null || s.length() == 0;
    }

    /**
     * null字符串转为空字符串
     */
    public static String nullStrToEmpty(Object obj) {
        // Strings are returned as the same instance, and other objects go through toString.
        return obj == null ? "" : (obj instanceof String ? (String) obj : obj.toString());
    }

    /**
     * 返回字符串长度
     *
     * @param s 字符串
     * @return null返回0，其他返回自身长度
     */
    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 首字母大写
     *
     * @param s 待转字符串
     * @return 首字母大写字符串
     */
    public static String capitalizeFirstLetter(String s) {
        if (isEmpty(s)) {
            return s;
        }
        char c = s.charAt(0);
        // A non-letter or already upper-case first character returns s itself, e.g. "1abc" stays
        // and "abc" becomes "Abc".
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? s : new StringBuilder(s.length())
                .append(Character.toUpperCase(c))
                .append(s.substring(1))
                .toString();
    }

    /**
     * utf-8转码
     *
     * @param s 待转码字符串
     * @return utf-8编码字符串
     */
    public static String utf8Encode(String s) {
        // Resolves to isEmpty(String), so whitespace-only input is returned as is. Text whose
        // default-charset byte count equals its length (plain ASCII) is also returned unencoded,
        // so "a b" keeps its space while Chinese text is percent-escaped.
        if (!isEmpty(s) && s.getBytes().length != s.length()) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return s;
    }

    /**
     * 通过正则获取a标签内的文本
     *
     * @param s html文本
     * @return a标签内的文本，不匹配时返回原文本
     */
    public static String getHrefInnerHtml(String s) {
        if (isEmpty(s)) {
            return "";
        }
        // matches() must cover the whole input, and CASE_INSENSITIVE lets <A> match too. The lazy
        // group captures the non-empty text before a closing tag.
        String hasHref = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hasHrefPattern = Pattern.compile(hasHref, Pattern.CASE_INSENSITIVE);
        Matcher hasHrefMatcher = hasHrefPattern.matcher(s);
        if (hasHrefMatcher.matches()) {
            return hasHrefMatcher.group(1);
        }
        return s;
    }

    /**
     * html转义字符转字符串
     *
     * @param s html转义字符
     * @return 字符串
     */
    public static String htmlEscapeCharsToString(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return isEmpty(s) ? s : s.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
    }

    /**
     * 全角字符转半角字符
     *
     * @param s 换换字符串
     * @return 半角字符串
     */
    public static String fullWidthToHalfWidth(String s) {
        // Uses isEmpty(String), so whitespace-only input comes back untouched.
        if (isEmpty(s)) {
            return s;
        }
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Shifts the full-width block down by 65248, e.g. 'Ａ' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 半角字符转全角字符
     *
     * @param s 半角字符串
     * @return 全角字符串
     */
    public static String halfWidthToFullWidth(String s) {
        // Resolves to isEmpty(String), so a string of only ASCII spaces is returned without
        // converting those spaces.
        if (isEmpty(s)) {
            return s;
        }
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Printable ASCII shifts up by 65248, e.g. '!' (33) becomes 65281; control characters
            // and anything above 126 are left alone.
            if (c[i] >= 33 && c[i] < 127) c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * 去掉空格换行符
     */
    public static String replaceBlanktihuan(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative already covers tabs and line breaks, so every whitespace
            // character is removed; null gives "" rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    /**
     * 判断一个字符串是否为空串
     *
     * @param value String
     * @return true:为空 false:非空
     */
    public static boolean isEmpty(String value) {
        return value == null || "".equals(value.trim());
    }

    /**
     * 判断一个字符串是否为非空串
     *
     * @param value String
     * @return true:非空串 false:空串
     */
    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * 判断一组字符串是否等为空
     *
     * @param values String
     * @return true:为空 false:非空
     */
    public static boolean isEmpty(String... values) {
        // true only when every value is empty or blank; the loop stops at the first non-empty one.
        // No arguments also gives true.
        boolean result = false;
        for (String value : values) {
            result = isNotEmpty(value);
            if (result) {
                break;
            }
        }
        return !result;
    }

    /**
     * 判断一组字符串是否等为非空
     *
     * @param values String
     * @return true:非空 false:空
     */
    public static boolean isNotEmpty(String... values) {
        // true only when no value is empty or blank; the loop stops at the first empty one. No
        // arguments gives true.
        boolean result = false;
        for (String value : values) {
            result = isEmpty(value);
            if (result) {
                break;
            }
        }
        return !result;
    }


    /**
     * 为空字符串的过滤
     *
     * @param param String
     * @return String 空串者 返回 ""
     */
    public static String filterEmpty(String param) {
        String result = "";
        // Whitespace-only input counts as empty here, so "  " becomes "".
        if (isNotEmpty(param)) {
            result = param;
        }
        return result;
    }


    /**
     * 替换第一个匹配的字符
     *
     * @param context String
     * @param oldChar  char
     * @param newChar  char
     * @return String
     */
    public static String replace(String context, char oldChar, char newChar) {
        // Only the first occurrence changes, e.g. ("a.b.c", '.', '-') gives "a-b.c".
        char[] chars = context.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == oldChar) {
                chars[i] = newChar;
                break;
            }
        }
        return new String(chars);
    }

    /**
     * 字符创分割
     *
     * @param context  String
     * @param joinChar 分隔字符
     * @return String[]
     */
    public static String[] split(String context, char joinChar) {
        // Keeps empty fields, e.g. "a,,b" gives ["a", "", "b"] and ",a" gives ["", "a"]; an empty
        // string gives an empty array.
        List<String> list = new ArrayList<>();
        char[] chars = context.toCharArray();
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            if (joinChar == chars[i]) {
                list.add(new String(chars, start, i - start));
                start = i + 1;
                // A separator in the last position would otherwise leave no trailing field, so
                // "a," gives ["a", ""].
                if (start == chars.length) {
                    list.add("");
                }
            }
        }
        if (start < chars.length) {
            // The length works out to chars.length - start, the remainder after the last
            // separator.
            list.add(new String(chars, start, chars.length - 1 - start + 1));
        }
        return list.toArray(new String[list.size()]);
    }


    /**
     * 统计字符串长度，全角及中文等字符计为2
     *
     * @param context String
     * @return int
     */
    public static int countLength(String context) {
        int result = 0;
        char[] chars = context.toCharArray();
        for (int i = 0; i < context.length(); i++) {
            // Characters from 913 to 65509 add an extra 1, so "a中" counts 1 + 2 = 3.
            if (chars[i] >= 913 && chars[i] <= 65509) {
                result++;
            }
            result++;
        }
        return result;
    }


    /**
     * 从起始位置取字符，起始字符为数字时取出连续的数字字符
     *
     * @param context  String
     * @param startIndex int
     * @return char[]
     */
    private static char[] getChars(char[] context, int startIndex) {
        // A non-digit start yields that one character, and a digit start extends over the
        // following digits, e.g. ("ab12c", 2) gives "12".
        int result = startIndex + 1;
        if (Character.isDigit(context[startIndex])) {
            for (int i = startIndex + 1; i < context.length; i++) {
                if (!Character.isDigit(context[i])) {
                    break;
                }
                result++;
            }
        }
        char[] chars = new char[result - startIndex];
        System.arraycopy(context, startIndex, chars, 0, result - startIndex);
        return chars;
    }

    /**
     * 判断字符创是否全为数字
     *
     * @param chars char[]
     * @return boolean
     */
    public static boolean isAllDigital(char[] chars) {
        boolean result = false;
        // An empty array passes the loop untouched and returns true.
        for (int i = 0; i < chars.length; i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除指定字符
     *
     * @param context    字符换
     * @param removeChar 指定字符
     * @return String
     */
    public static String removeChar(String context, char removeChar) {
        // Drops every occurrence, not just the first, e.g. ("a-b-c", '-') gives "abc".
        StringBuffer result = new StringBuffer();
        for (char c : context.toCharArray()) {
            if (c != removeChar) {
                result.append(c);
            }
        }
        return result.toString();
    }


    /**
     * 删除字符串中指定位置上的字符
     *
     * @param context    字符串
     * @param removeIndex 要删除字符的位置
     * @return String
     */
    public static String removeChar(String context, int removeIndex) {
        String result;
        char[] chars = context.toCharArray();
        // removeIndex must lie within the string or the String constructor throws; a one-character
        // string at index 0 gives "".
        if (removeIndex == 0) {
            result = new String(chars, 1, chars.length - 1);
        } else if (removeIndex == chars.length - 1) {
            result = new String(chars, 0, chars.length - 1);
        } else {
            result = new String(chars, 0, removeIndex) + new String(chars, removeIndex + 1, chars.length - removeIndex - 1);
        }
        return result;
    }



    /**
     * 删除字符串中指定位置上的指定字符
     *
     * @param source 字符串
     * @param index  要删除字符的位置
     * @param delChr 要删除的字符
     * @return String
     */
    public static String removeChar(String source, int index, char delChr) {
        String result = source;
        char[] chars = source.toCharArray();
        // The string is changed only when the character at index equals delChr; an empty source is
        // returned as is, but on a non-empty one an out-of-range index throws.
        if (chars.length > 0 && chars[index] == delChr) {
            if (index == 0) {
                result = new String(chars, 1, chars.length - 1);
            } else if (index == chars.length - 1) {
                result = new String(chars, 0, chars.length - 1);
            } else {
                result = new String(chars, 0, index) + new String(chars, index + 1, chars.length - index - 1);
            }
        }
        return result;
    }


    /**
     * 为null字符串的过滤
     *
     * @param source 要过滤字符串
     * @return 空串者 返回 null
     */
    public static String filterBlank(String source) {
        // Only the exact empty string becomes null; "  " is returned unchanged.
        return "".equals(source) ? null : source;
    }


    /**
     * 把指定区间(start <= index < end)的字符串转为小写
     *
     * @param source 字符串
     * @param start  开始位置
     * @param end    结束位置
     * @return 统一转化为小写
     */
    public static String toLowerCase(String source, int start, int end) {
        // Only the range changes: ("abab", 2, 4) upper-cased gives "abAB".
        return source.substring(0, start)
                + source.substring(start, end).toLowerCase(Locale.getDefault())
                + source.substring(end);
    }


    /**
     * 把指定区间(start <= index < end)的字符串转为大写
     *
     * @param source 字符串
     * @param start  开始位置 (0为开始位置)
     * @param end    结束位置
     * @return 统一转化为大写
     */
    public static String toUpperCase(String source, int start, int end) {
        // Requires 0 <= start <= end <= length or substring throws.
        return source.substring(0, start)
                + source.substring(start, end).toUpperCase(Locale.getDefault())
                + source.substring(end);
    }


    /**
     * 把字符串首字母转化为小写
     *
     * @param source 字符串
     * @return 首字母转化为小写的字符串
     */
    public static String firstLetterToLowerCase(String source) {
        // source must have at least one character, since toLowerCase takes substring(0, 1).
        return toLowerCase(source, 0, 1);
    }


    /**
     * 把字符串首字母转化为大写
     *
     * @param source 字符串
     * @return 首字母转化为大写的字符串
     */
    public static String firstLetterToUpperCase(String source) {
        return toUpperCase(source, 0, 1);
    }


    /**
     * Each char is cast to byte, keeping only its low 8 bits, before hashing. Any exception,
     * including a null s, is printed and null is returned.
     */
    public static String MD5(String s) {
        try {
// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            char[] requestStr = s.toCharArray();
            byte[] b = new byte[requestStr.length];
            for (int i = 0; i < requestStr.length; i++) {
                b[i] = (byte) requestStr[i];
            }
// 计算后获得字节数组,这就是那128位了
            byte[] bs = md.digest(b);
// 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                // Pads values below 0x10 with a leading zero, so each byte gives two hex digits
                // and the result is always 32 characters.
                if ((bs[i] & 0xff) < 0x10)
                    sb.append("0");
// 整数转成十六进制表示
                sb.append(Integer.toHexString((int) bs[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 检查字符串是否以特定的字符串开头
     *
     * @param source 字符串
     * @param prefix 该字符串开头是否以该字符串
     * @return 返回是否有包含关系
     */
    public static boolean startsWithIgnoreCase(String source, String prefix) {
        // Compares only the first pl characters, e.g. ("HelloWorld", "hello") is true, and a
        // prefix longer than source is false.
        int pl = prefix.length();
        int sl = source.length();
        if (pl == sl) {
            return prefix.equalsIgnoreCase(source);
        } else if (pl < sl) {
            char[] chars = new char[pl];
            source.getChars(0, pl, chars, 0);
            return prefix.equalsIgnoreCase(String.valueOf(chars));
        } else {
            return false;
        }
    }


    /**
     * 检查字符串是否以特定的字符串末尾
     *
     * @param source 字符串
     * @param suffix 该字符串是否以该字符串结尾
     * @return 返回是否有包含关系
     */
    public static boolean endsWithIgnoreCase(String source, String suffix) {
        // Compares the last sl characters, e.g. ("photo.JPG", ".jpg") is true.
        int sl = suffix.length();
        int cl = source.length();
        if (sl == cl) {
            return suffix.equalsIgnoreCase(source);
        } else if (sl < cl) {
            char[] chars = new char[sl];
            source.getChars(cl - sl, cl, chars, 0);
            return suffix.equalsIgnoreCase(String.valueOf(chars));
        } else {
            return false;
        }
    }

    /**
     * 在特定长度的字符串后面加指定后缀
     *
     * @param source 字符串
     * @param length 开始截取字符串的长度
     * @param suffix 截取后追加的后缀
     * @return 加了特定后缀的字符串
     */
    public static String checkLength(String source, int length, String suffix) {
        // Strings no longer than length come back unchanged with no suffix; ("abcdef", 3, "…")
        // gives "abc…".
        if (source.length() > length) {
            source = source.substring(0, length);
            if (suffix != null) {
                source = source + suffix;
            }
        }
        return source;
    }


    /**
     * 在特定长度的字符串后面加 ... 指定后缀
     *
     * @param source 字符串
     * @param length 开始截取字符串的长度
     * @return 加了... 后缀的字符串
     */
    public static String checkLength(String source, int length) {
        return checkLength(source, length, "…");        // 省略号
    }

    /**
     * 去除html标签
     *
     * @param htmlStr 需要去除标签的源字符串
     * @return 去除标签后的字符串
     */
    public static String htmlRemoveTag(String htmlStr) {
        // null passes through, while a failure inside the try yields "".
        if (htmlStr == null) {
            return null;
        }

        String textStr = "";                // 返回去除HTML标签后的文本

        try {
            // regEx_script 定义 script（脚本语言）的标签匹配正则表达式
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";

            // regEx_style 定义 style（样式语言）的标签匹配正则表达式
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";

            // regEx_html 定义 （纯）html的标签的匹配正则表达式
            String regEx_html = "<[^>]+>";

            // 对html字符串用script正则去匹配
            Pattern pattern = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(htmlStr);
            // Script and style blocks go first, with their content, because the generic tag
            // pattern would strip only their tags and leave the code text behind.
            htmlStr = matcher.replaceAll("");       // 过滤 script标签内容

            // 对html字符串用style正则去匹配
            pattern = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(htmlStr);
            htmlStr = matcher.replaceAll("");       // 过滤 style 标签内容

            // 对htm字符串过滤标签
            pattern = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(htmlStr);
            htmlStr = matcher.replaceAll("");       // 过滤html标签

            textStr = htmlStr;                      // 去除标签后的字符串

        } catch (Exception e) {
          e.printStackTrace();
        }
        return textStr;
    }

}
