package com.app.uitilites.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small text helpers for the chat screens.
 */
public class XmppUtils {

    public static boolean checkVaildString(String string) {
        return string != null && !string.trim().isEmpty() && !string.trim().equalsIgnoreCase("null");
    }

    /**
     * Date header text of a chat day: "Today", "Yesterday" or a date such as "05 Mar 2024".
     */
    public static String generateChatDateViewString(long millis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        Calendar day = Calendar.getInstance();
        if (isSameDay(date, day)) {
            return "Today";
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(date, day)) {
            return "Yesterday";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Readable size such as "512 B", "1.5 KB" or "2.3 MB"; a negative (unknown) size gives "".
     */
    public static String getFileSizeString(long bytes) {
        if (bytes < 0) {
            return "";
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
