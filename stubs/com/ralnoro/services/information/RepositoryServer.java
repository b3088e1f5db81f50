// Stand-in for the maker's implementation of com.ralnoro.services.information.ServerInterface (not available here): a session on the in-memory repository.
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.publicobjects.decisionlogic.DecisionLogic;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.GridServerInterface;
import com.ralnoro.services.information.metadata.OMRGridApplication;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A session on an OMRStore. fetch("&lt;ID&gt;/Transformation") gives the decision flow of that
 * object, fetch("&lt;ID&gt;/ServerComponent") the grid server of that object: its workloads are
 * the names of the objects in its association "Workloads", its options sets the objects in its
 * association "GridOptionsSets" whose attribute "Application" names the application.
 */
public class RepositoryServer implements ServerInterface {
    private final OMRStore m_store;
    private boolean m_bDestroyed;

    public RepositoryServer(OMRStore store) {
        m_store = store;
    }

    public ServerInterface newChild(boolean b) throws ServiceException {
        checkAlive();
        return new RepositoryServer(m_store);
    }

    public Object fetch(String key, boolean b) throws ServiceException {
        checkAlive();
        int i = key.lastIndexOf('/');
        Root mdo = i < 0 ? null : m_store.getObject(key.substring(0, i));
        String sType = key.substring(i + 1);
        try {
            if (mdo != null && mdo.getMetadataType().equals(sType)) {
                if (sType.equals("Transformation")) {
                    return new DecisionLogic(mdo);
                }
                if (sType.equals("ServerComponent")) {
                    return new GridServer(mdo);
                }
            }
        } catch (MdException | RemoteException e) {
            throw new ServiceException(e);
        }
        throw new ServiceException("Nothing to fetch at " + key);
    }

    public void destroy() throws ServiceException {
        checkAlive();
        m_bDestroyed = true;
    }

    private void checkAlive() throws ServiceException {
        if (m_bDestroyed) {
            throw new ServiceException("The session has been destroyed.");
        }
    }

    /** A grid server read from its repository object. */
    private static class GridServer implements GridServerInterface {
        private final Root m_mdo;

        GridServer(Root mdo) {
            m_mdo = mdo;
        }

        public List<String> getGridWorkLoad() throws ServiceException {
            List<String> l = new ArrayList<>();
            try {
                for (Object o : m_mdo.getAssociation("Workloads")) {
                    l.add(((Root) o).getName());
                }
            } catch (MdException | RemoteException e) {
                throw new ServiceException(e);
            }
            return l;
        }

        public List<OMRGridApplication> getExistingGridOptionsSetList(ServerInterface server, ApplicationInterface application) throws ServiceException {
            List<OMRGridApplication> l = new ArrayList<>();
            try {
                for (Object o : m_mdo.getAssociation("GridOptionsSets")) {
                    Root set = (Root) o;
                    String sName = set.getName();
                    if (application.getName().equals(set.getAttribute("Application"))) {
                        l.add(() -> sName);
                    }
                }
            } catch (MdException | RemoteException e) {
                throw new ServiceException(e);
            }
            return l;
        }
    }
}
