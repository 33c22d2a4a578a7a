// Stand-in for com.talvalix.util.MdalUtils (small helpers: files, parameter texts, dates and hours): own code.
package com.talvalix.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MdalUtils {

    static final String FORMAT_DATE = "yyyy/MM/dd";
    static final String FORMAT_HEURE = "HH:mm:ss";

    /**
     * A name holding "://" is read as a URL; otherwise as a file (relative to the working
     * directory), or else as a resource of the class path.
     */
    public static InputStream getInputStream(String name) throws Exception {
        if (name.indexOf("://") > 0) {
            return new URL(name).openStream();
        }
        File f = new File(name);
        if (f.isFile()) {
            return new FileInputStream(f);
        }
        InputStream in = MdalUtils.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return in;
    }

    /**
     * The same source as getInputStream, read as UTF-8 text.
     */
    public static BufferedReader getReader(String name) throws Exception {
        return new BufferedReader(new InputStreamReader(getInputStream(name), "UTF-8"));
    }

    /**
     * Adds to map (a new one when null) the parameters written in params, one "cle=valeur" per
     * line or separated by ";". Blank parts, and parts without "=", are skipped; keys and values
     * are trimmed. Returns map.
     */
    public static Map mergeParams(String params, Map map) {
        if (map == null) {
            map = new HashMap();
        }
        if (params == null) {
            return map;
        }
        for (String p : params.split("[;\\r\\n]+")) {
            int i = p.indexOf('=');
            if (i > 0) {
                map.put(p.substring(0, i).trim(), p.substring(i + 1).trim());
            }
        }
        return map;
    }

    /**
     * The day nbJours after date (aaaa/mm/jj, or with "-"), as aaaa/mm/jj; null when date is empty
     * or not a date.
     */
    public static String getNextDay(String date, int nbJours) {
        if (date == null || date.trim().length() < 10) {
            return null;
        }
        try {
            String d = date.trim().replace('-', '/').substring(0, 10);
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_DATE);
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(d));
            c.add(Calendar.DAY_OF_MONTH, nbJours);
            return f.format(c.getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String getHour(long millis) {
        return new SimpleDateFormat(FORMAT_HEURE).format(new java.util.Date(millis));
    }

    public static String timestampToDate(Timestamp ts) {
        return ts == null ? null : new SimpleDateFormat(FORMAT_DATE).format(ts);
    }

    public static String timestampToHeure(Timestamp ts) {
        return ts == null ? null : new SimpleDateFormat(FORMAT_HEURE).format(ts);
    }

    public static String getDbDate(Timestamp ts) {
        return timestampToDate(ts);
    }
}
