/*
 * Loads this package's resource bundle once, when the class is initialized, and looks strings up
 * by key. An unknown key makes ResourceBundle.getString throw MissingResourceException.
 */
package com.ralnoro.etl.models.job.impl;

import java.util.ResourceBundle;

/**
 * Reads the strings of this package from RB.properties beside it.
 */
public class RB
{
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.ralnoro.etl.models.job.impl.RB");

    public static String getStringResource(String key)
    {
        return BUNDLE.getString(key);
    }
}
