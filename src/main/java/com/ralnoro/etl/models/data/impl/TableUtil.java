package com.ralnoro.etl.models.data.impl;

public class TableUtil {
    public static String createUniqueTableName(int i) {
        return null;
    }
}
