package com.ralnoro.etl.models.impl;

public class ModelLogger {
    public void debug(String message) {
        
    }

    public void error(String message, Throwable t) {
        
    }

    public static ModelLogger getDefaultLogger() {
        return null;
    }
}
