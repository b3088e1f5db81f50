package com.ralnoro.etl.models.other.impl;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
