/*
 * Static checks on user input. URLs, alphanumerics and passwords are tested by a full regex match,
 * and phone numbers by length and first digit.
 */
package com.mitano.dev.library.upload;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    public static boolean isUrl(String text) {
        return matchesPattern("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?", text);
    }

    private static boolean matchesPattern(String pattern, String text) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(text);
        return m.matches();
    }

    public static boolean isAlphanumeric(String text) {
        return matchesPattern("^[A-Za-z0-9]+$", text);
    }

    public static boolean isValidPassword(String text) {
        // \w also admits the underscore. Length must be 6 to 14 characters.
        return matchesPattern("^\\w{6,14}$", text);
    }

    public static boolean isPhoneNumber(String phone) {
        // The length is taken after trimming, but the first-digit test uses the untrimmed text.
        // "13800000000" passes, while " 13800000000" fails.
        return phone.trim().length() == 11
                && phone.indexOf("1") == 0;
    }
}
