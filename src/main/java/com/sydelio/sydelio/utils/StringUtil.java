package com.sydelio.sydelio.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The number must be a 1 followed by exactly ten digits, with no spaces, dashes or country
     * code.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * True for a non-null, non-empty value that is not the text "null"; a blank such as " " counts
     * as a value.
     */
    public static boolean checkStr(String str) {
        return str != null && str.length() > 0 && !"null".equals(str);
    }

    public static boolean isPhone(String mobile) {
        return checkStr(mobile) && PHONE.matcher(mobile).matches();
    }

    /**
     * 6-16 letters or digits, no special characters.
     */
    public static boolean isPassword(String password) {
        return checkStr(password) && PASSWORD.matcher(password).matches();
    }

    public static String priceFormat(double price) {
        // This always gives two decimals, e.g. 3.5 gives "3.50". The separator follows the default
        // locale.
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * The extension of a file address with its dot, e.g. ".pdf"; "" when it has none.
     */
    public static String getDocumentType(String url) {
        if (!checkStr(url)) {
            return "";
        }
        // Only the last path segment is checked, so "a.b/c" gives "". A query stays attached, so
        // "x.pdf?v=1" gives ".pdf?v=1".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
