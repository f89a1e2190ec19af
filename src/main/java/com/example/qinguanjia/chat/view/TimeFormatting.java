/*
 * Turns a millisecond timestamp into the chat time label, choosing the pattern by comparing the
 * message's calendar day with today and yesterday in the default time zone.
 */
package com.example.qinguanjia.chat.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天时间显示格式
 */
public class TimeFormatting {

    /**
     * 今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM月dd日 HH:mm"，更早 "yyyy年MM月dd日 HH:mm"
     *
     * @param time 毫秒时间戳
     */
    public static String getNewChatTimeMessagerActivity(long time) {
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across the year end, so on 1 January yesterday is 31 December of the
        // previous year, and sameDay checks both the year and the day of year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(now, msg)) {
            pattern = "HH:mm";
        } else if (sameDay(yesterday, msg)) {
            pattern = "昨天 HH:mm";
        } else if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
            pattern = "MM月dd日 HH:mm";
        } else {
            pattern = "yyyy年MM月dd日 HH:mm";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both the year and the day of year must match, because the day of year repeats every
        // year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
