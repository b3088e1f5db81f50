// Stand-in for the maker's com.ralnoro.workspace.DBMSNamesPropertyHandler (not available here): reads the global name-quoting defaults from system properties.
package com.ralnoro.workspace;

/**
 * The defaults new tables take for quoting their names: system properties "DBMSNames.Case" and
 * "DBMSNames.SpecChar" ("Y" in any case turns them on). Results are always the constants YES or
 * NO, so callers may compare them with ==. Special characters on implies case-sensitive on.
 */
public class DBMSNamesPropertyHandler {
    public static final String YES = "Y";
    public static final String NO = "N";

    public static String getGlobalCaseValue() {
        return (isOn("DBMSNames.Case") || isOn("DBMSNames.SpecChar")) ? YES : NO;
    }

    public static String getGlobalSpecCharValue() {
        return isOn("DBMSNames.SpecChar") ? YES : NO;
    }

    private static boolean isOn(String sKey) {
        return YES.equalsIgnoreCase(System.getProperty(sKey));
    }
}
