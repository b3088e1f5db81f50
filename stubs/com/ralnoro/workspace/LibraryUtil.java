// Stand-in for the maker's com.ralnoro.workspace.LibraryUtil (not available here): reads the application default "Workspace.UseAuthDomainForPasswords".
package com.ralnoro.workspace;

/** Library helpers of the application. */
public class LibraryUtil {
    /** @return true when generated code refers to authentication domains instead of passwords */
    public static boolean isApplicationUsingAuthDomainForPasswords() {
        return Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean("Workspace.UseAuthDomainForPasswords", false);
    }
}
