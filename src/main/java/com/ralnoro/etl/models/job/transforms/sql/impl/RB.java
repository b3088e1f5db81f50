package com.ralnoro.etl.models.job.transforms.sql.impl;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
