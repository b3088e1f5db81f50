package com.ralnoro.etl.models.job.transforms.hpa;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
