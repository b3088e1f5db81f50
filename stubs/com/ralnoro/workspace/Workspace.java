// Stand-in for the maker's com.ralnoro.workspace.Workspace (not available here): the site's workspace over one process-wide in-memory repository, with application defaults from system properties.
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.RepositoryServer;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.workspace.connection.ConnectionManager;
import java.rmi.RemoteException;

/** The one workspace of the process. */
public class Workspace {
    private static final MdFactory FACTORY = new MdFactory(new OMRStore());
    private static final Workspace WORKSPACE = new Workspace();

    private final ServerInterface m_authServer = new RepositoryServer(FACTORY.getOMRStore());
    private final ConnectionManager m_connectionManager = new ConnectionManager();

    public static Workspace getWorkspace() {
        return WORKSPACE;
    }

    /** @return the factory of the site's repository */
    public static MdFactory getMdFactory() {
        return FACTORY;
    }

    /** @return the signed-on user's context; its auth server is a session on the repository */
    public UserContext getUserContext() {
        return () -> m_authServer;
    }

    /** @return the application defaults: a key's value is the system property of that name */
    public AppDefaultsFile getAppDefaultsFile() {
        return (sName, bDefault) -> {
            String sValue = System.getProperty(sName);
            return sValue == null ? bDefault : Boolean.parseBoolean(sValue.trim());
        };
    }

    public ConnectionManager getConnectionManager() {
        return m_connectionManager;
    }

    /** @return the application registered as a "SoftwareComponent" object of that name, or null */
    public ApplicationInterface getApplicationInterface(ServerInterface server, String sName) throws MdException, RemoteException {
        for (Root mdo : FACTORY.getOMRStore().getObjects("SoftwareComponent")) {
            if (sName.equals(mdo.getName())) {
                return () -> sName;
            }
        }
        return null;
    }
}
