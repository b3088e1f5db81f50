// Stand-in for the maker's com.ralnoro.workspace.LibraryUtil (not available here).
package com.ralnoro.workspace;

public class LibraryUtil {
    public static boolean isApplicationUsingAuthDomainForPasswords() {
        return false;
    }
}
