package seldanor;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Set of static routines for handling ISO 8601 dates.
 */
public class IsoDates {
    private static final String[] strings = new String[] {decode(""), decode("")};

    // Strings are kept XOR-encoded with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Method to format <code>Date</code> to <code>String</code>.
     *
     * @param date date to format.
     * @return formatted ISO8601 date and time.
     */
    public static String formatDate(Date date) {
        return formatDate(date, DateStyle.DATE_TIME);
    }

    /**
     * Method to format <code>Date</code> to <code>String</code> by specified style.
     *
     * @param date date to format.
     * @param style defines resulting format.
     * @return formatted ISO8601 date and time.
     */
    public static String formatDate(Date date, DateStyle style) {
        if (date == null)
            return null;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(strings[0]));
        cal.setTime(date);
        return formatCalendar(cal, style);
    }

    /**
     * Method to format <code>Calendar</code> to <code>String</code>.
     *
     * @param cal object to format.
     * @return formatted ISO8601 date and time.
     */
    public static String formatCalendar(Calendar cal) {
        return formatCalendar(cal, DateStyle.DATE_TIME);
    }

    /**
     * Method to format <code>Calendar</code> to <code>String</code> by specified style.
     *
     * @param cal object to format.
     * @param style defines resulting format.
     * @return formatted ISO8601 date and time.
     */
    public static String formatCalendar(Calendar cal, DateStyle style) {
        if (cal == null)
            return null;
        StringBuilder sb = new StringBuilder();
        if (style != DateStyle.TIME) {
            appendYear(sb, cal.get(Calendar.YEAR));
            sb.append('-');
            appendTwoDigits(sb, cal.get(Calendar.MONTH) + 1 - Calendar.JANUARY);
            sb.append('-');
            appendTwoDigits(sb, cal.get(Calendar.DAY_OF_MONTH));
        }
        if (style != DateStyle.DATE) {
            if (style == DateStyle.DATE_TIME) sb.append("");
            appendTwoDigits(sb, cal.get(Calendar.HOUR_OF_DAY));
            sb.append(':');
            appendTwoDigits(sb, cal.get(Calendar.MINUTE));
            sb.append(':');
            appendTwoDigits(sb, cal.get(Calendar.SECOND));
            if (cal.get(Calendar.MILLISECOND) != 0) {
                sb.append('.');
                appendThreeDigits(sb, cal.get(Calendar.MILLISECOND));
            }
            int offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());
            if (offset == 0) sb.append('Z');
            else {
                if (offset < 0) {
                    sb.append('-');
                    offset = -offset;
                } else {
                    sb.append('+');
                }
                appendTwoDigits(sb, offset / 60000 / 60);
                if (offset / 60000 % 60 != 0) {
                    sb.append(':');
                    appendTwoDigits(sb, offset / 60000 % 60);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Method to parse <code>String</code> to <code>Date</code>.
     *
     * @param value to be parsed.
     * @return parsed date and time.
     * @throws java.text.ParseException on wrong date or time or else.
     */
    public static Date parseDate(String value) throws ParseException {
        return parseDate(value, DateStyle.DATE_TIME);
    }

    /**
     * Method to parse <code>String</code> to <code>Date</code> by specified style.
     *
     * @param value to be parsed.
     * @param style defines format of <code>value</code>.
     * @return parsed date and time.
     * @throws java.text.ParseException on wrong date or time or else.
     */
    public static Date parseDate(String value, DateStyle style) throws ParseException {
        return value == null ? null : parseCalendar(value, style).getTime();
    }

    /**
     * Method to parse <code>String</code> to <code>Calendar</code>.
     *
     * @param value to be parsed.
     * @return parsed ISO 8601 date and time.
     * @throws java.text.ParseException on wrong date or time or else.
     */
    public static Calendar parseCalendar(String value) throws ParseException {
        return parseCalendar(value, DateStyle.DATE_TIME);
    }

    /**
     * Method to parse <code>String</code> to <code>Calendar</code> by specified style.
     *
     * @param value to be parsed.
     * @param style defines format of <code>value</code>.
     * @return parsed ISO 8601 date and time.
     * @throws java.text.ParseException on wrong date or time or else.
     */
    public static Calendar parseCalendar(String value, DateStyle style) throws ParseException {
        if (value == null) return null;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(strings[0]));
        if (style != DateStyle.TIME) {
            cal.set(Calendar.YEAR, Integer.parseInt(value.substring(0, 4)));
            cal.set(Calendar.MONTH, Integer.parseInt(value.substring(5, 7)) - 1 + Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(value.substring(8, 10)));
            if (style != DateStyle.DATE_TIME || value.length() < 11) {
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                return cal;
            }
            value = value.substring(11);
        } else {
            cal.setTime(new Date(0));
        }
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(value.substring(0, 2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(value.substring(3, 5)));
        cal.set(Calendar.SECOND, Integer.parseInt(value.substring(6, 8)));
        int pos = 8;
        if (pos < value.length() && value.charAt(pos) == '.') {
            int ms = 0;
            int k = 100;
            while (++pos < value.length()) {
                char c = value.charAt(pos);
                if (c < '0' || c > '9') break;
                ms += (c - '0') * k;
                k /= 10;
            }
            cal.set(Calendar.MILLISECOND, ms);
        } else cal.set(Calendar.MILLISECOND, 0);
        if (pos >= value.length()) return cal;
        char c = value.charAt(pos);
        if (c == '+' || c == '-') {
            cal.setTimeZone(TimeZone.getTimeZone(strings[0] + value.substring(pos)));
            return cal;
        }
        if (value.toUpperCase().charAt(pos) == 'Z') cal.setTimeZone(TimeZone.getTimeZone(strings[0]));
        else if (value.toUpperCase().charAt(pos) == 'L') cal.setTimeZone(TimeZone.getDefault());
        else throw new ParseException(strings[1], -1);
        return cal;
    }

    private static void appendYear(StringBuilder sb, int value) {
        sb.append((char) ('0' + value / 1000));
        appendThreeDigits(sb, value % 1000);
    }

    private static void appendThreeDigits(StringBuilder sb, int value) {
        sb.append((char) ('0' + value / 100));
        appendTwoDigits(sb, value % 100);
    }

    private static void appendTwoDigits(StringBuilder sb, int value) {
        sb.append((char) ('0' + value / 10));
        sb.append((char) ('0' + value % 10));
    }
}
