package com.ralnoro.etl.models.impl;

public class ObjectComparator {
    public static boolean isEqual(Object o1, Object o2) {
        return false;
    }

    public static boolean isEqual(String s1, String s2, boolean bCaseSensitive) {
        return false;
    }
}
