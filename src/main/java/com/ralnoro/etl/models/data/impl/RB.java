package com.ralnoro.etl.models.data.impl;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
