// Stand-in for com.zendesk.util.StringUtils of the Zendesk support SDK, which no registry reachable
// here serves. It holds only what the app calls and hands the work on to commons-lang3.
package com.zendesk.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNumeric(String text) {
        return org.apache.commons.lang3.StringUtils.isNumeric(text);
    }
}
