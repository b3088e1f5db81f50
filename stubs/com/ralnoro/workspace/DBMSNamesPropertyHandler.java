// Stand-in for the maker's com.ralnoro.workspace.DBMSNamesPropertyHandler (not available here).
package com.ralnoro.workspace;

public class DBMSNamesPropertyHandler {
    public static String getGlobalCaseValue() {
        return null;
    }

    public static String getGlobalSpecCharValue() {
        return null;
    }
}
