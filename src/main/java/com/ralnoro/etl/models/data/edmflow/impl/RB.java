package com.ralnoro.etl.models.data.edmflow.impl;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
