// Stand-in for the maker's com.ralnoro.workspace.Workspace (not available here).
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.workspace.connection.ConnectionManager;

public class Workspace {
    public AppDefaultsFile getAppDefaultsFile() {
        return null;
    }

    public ApplicationInterface getApplicationInterface(ServerInterface server, String sName) {
        return null;
    }

    public ConnectionManager getConnectionManager() {
        return null;
    }

    public static MdFactory getMdFactory() {
        return null;
    }

    public UserContext getUserContext() {
        return null;
    }

    public static Workspace getWorkspace() {
        return null;
    }
}
