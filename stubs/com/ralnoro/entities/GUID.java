// Stand-in for the maker's com.ralnoro.entities.GUID (not available here).
package com.ralnoro.entities;

public class GUID {
    public static String newGUID() {
        return null;
    }
}
