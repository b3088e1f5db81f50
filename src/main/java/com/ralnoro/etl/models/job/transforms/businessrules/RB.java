package com.ralnoro.etl.models.job.transforms.businessrules;

public class RB {
    public static String getStringResource(String key) {
        return null;
    }
}
