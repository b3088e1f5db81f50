package com.ralnoro.etl.models.data.dbmstypes;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
