/*
 * Builds new strings character by character and returns null instead of throwing when the input
 * cannot be processed, such as null.
 */
package com.billing.sdkplusdemo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
    /**
     * Both branches collect the characters at odd indices below the length: "abcdef" (length 6)
     * takes indices 1, 3, 5 to give "bdf", and "abcde" (length 5) takes 1 and 3 to give "bd". Null
     * input gives null.
     */
    public static String getOddChars(String value) {
        String str = null;
        try {
            str = new String();
            int i = value.length();
            int index;
            if (i % 2 == 0) {
                index = 1;
                while (index <= i - 1) {
                    str = str + value.charAt(index);
                    index += 2;
                }
            } else {
                index = 1;
                while (index <= i - 2) {
                    str = str + value.charAt(index);
                    index += 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }

        return str;
    }


    /**
     * Requires the whole input to match; a bad regex throws PatternSyntaxException, which the
     * catch rethrows to the caller.
     */
    private static boolean matchesPattern(String input, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            boolean res = matcher.matches();
            return res;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Appends characters from last to first, so "abc" gives "cba" and "" gives ""; null input is
     * caught and returns null.
     */
    public static String reverse(String src) {
        String s = null;
        try {
            s = new String();
            int arrLength = src.length();
            for (int i = 0; i < arrLength; i++) {
                char ch = src.charAt(arrLength - 1 - i);
                s = s + ch;
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = null;
        }
        return s;
    }
}
