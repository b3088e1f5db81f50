// Stand-in for the maker's com.ralnoro.workspace.DBMSNamesPropertyHandler (not available here): reads the global name-quoting defaults from system properties.
package com.ralnoro.workspace;

/**
 * The defaults new tables take for quoting their names: system properties "DBMSNames.Case" and
 * "DBMSNames.SpecChar" ("Y" in any case turns them on). An "on" result is the value as read, in
 * upper case, so it need not be the same instance as YES. Special characters on implies
 * case-sensitive on.
 */
public class DBMSNamesPropertyHandler {
    public static final String YES = "Y";
    public static final String NO = "N";

    public static String getGlobalCaseValue() {
        String sSpecChar = getGlobalSpecCharValue();
        return YES.equals(sSpecChar) ? sSpecChar : value("DBMSNames.Case");
    }

    public static String getGlobalSpecCharValue() {
        return value("DBMSNames.SpecChar");
    }

    private static String value(String sKey) {
        String sValue = System.getProperty(sKey, NO).toUpperCase();
        return YES.equals(sValue) ? sValue : NO;
    }
}
