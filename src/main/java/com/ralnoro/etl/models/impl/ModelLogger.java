/*
 * Wraps one shared java.util.logging logger: debug writes at FINE, error at SEVERE with the
 * throwable.
 */
package com.ralnoro.etl.models.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The models' logger, writing to java.util.logging (logger "com.ralnoro.etl.models").
 */
public class ModelLogger {
    private static final ModelLogger s_default = new ModelLogger();

    private final Logger m_logger = Logger.getLogger("com.ralnoro.etl.models");

    public static ModelLogger getDefaultLogger() {
        return s_default;
    }

    public void debug(String message) {
        // FINE lies below the default INFO level, so these messages show only when the level is
        // lowered.
        m_logger.fine(message);
    }

    public void error(String message, Throwable t) {
        m_logger.log(Level.SEVERE, message, t);
    }
}
