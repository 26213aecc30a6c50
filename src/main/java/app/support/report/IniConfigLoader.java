/*
 * Reads an INI-style file into named groups of key/value pairs: load feeds each line to parseLine,
 * which opens a new group on a header line and stores key=value lines in the group opened last,
 * and getProperty reads them back. All state lives in two static fields shared by every caller, so
 * load must run before parseLine or getProperty, and each new load replaces the earlier results.
 */
package app.support.report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniConfigLoader {
    /**
     * The group that key/value lines go into; it stays null until the first header, so lines
     * before that header are dropped.
     */
    public static Properties            currentSection  = null;
    public static HashMap<String, Properties> sections = null;

    public static void load(File file) throws IOException {
        sections = new HashMap<String, Properties>();
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String readBuffer = null;
        while ((readBuffer = bufferedReader.readLine()) != null) {
            parseLine(readBuffer);
        }
        fileInputStream.close();
    }
    
    public static void parseLine(String s) {
        s = s.trim();
        if (s.matches(u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 137))) {
            // A repeated header name replaces the earlier group in the map, so that group's keys
            // can no longer be reached.
            String sectionName = s.replaceFirst(u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 58), u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 243));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else {
            if (s.matches(u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 234))) {
                if (currentSection != null) {
                    int indexOfEqual = s.indexOf('=');
                    // The line is split at the first '=', so a line "a = b=c" that passes the
                    // check gives key "a" and value "b=c", both trimmed.
                    String propertyKey = s.substring(0, indexOfEqual).trim();
                    String propertyValue = s.substring(indexOfEqual + 1).trim();
                    currentSection.put(propertyKey, propertyValue);
                }
            }
        }
    }

    /**
     * Returns null when either the section or the key is absent; the key comes first and the
     * section second.
     */
    public static String getProperty(String property, String sectionName) {
        if (sections.containsKey(sectionName) == false)
            return null;
        Properties properties = sections.get(sectionName);
        if (properties.containsKey(property) == false)
            return null;
        return String.valueOf(properties.get(property));
    }
}
