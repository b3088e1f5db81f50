// Stand-in for the maker's com.ralnoro.workspace.AppDefaultsFile (not available here): application defaults, read from system properties.
package com.ralnoro.workspace;

/** Application defaults. */
public interface AppDefaultsFile {
    /** @return the setting's value, or bDefault when it is not set */
    boolean getPropertyBoolean(String sName, boolean bDefault);
}
