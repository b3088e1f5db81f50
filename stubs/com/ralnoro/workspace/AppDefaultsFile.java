// Stand-in for the maker's com.ralnoro.workspace.AppDefaultsFile (not available here).
package com.ralnoro.workspace;

public interface AppDefaultsFile {
    boolean getPropertyBoolean(String sName, boolean bDefault);
}
