/*
 * Compares model values, treating null as equal only to null.
 */
package com.ralnoro.etl.models.impl;

/**
 * Null-safe comparisons of model values.
 */
public class ObjectComparator {
    /** @return true when both are null or o1.equals(o2) */
    public static boolean isEqual(Object o1, Object o2) {
        return (o1 == null) ? o2 == null : o1.equals(o2);
    }

    /** @return true when both are null or the strings are equal, ignoring case unless bCaseSensitive */
    public static boolean isEqual(String s1, String s2, boolean bCaseSensitive) {
        if (s1 == null || s2 == null) {
            // Reached when at least one is null, so this is true only when both are.
            return s1 == s2;
        }
        return bCaseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
    }
}
