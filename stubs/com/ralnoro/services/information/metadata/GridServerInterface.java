// Stand-in for the maker's com.ralnoro.services.information.metadata.GridServerInterface (not available here): a grid server's workloads and options sets.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.util.List;

/** A grid server; see RepositoryServer for where its answers come from. */
public interface GridServerInterface {
    /** @return the grid options sets of this grid for that application */
    List<OMRGridApplication> getExistingGridOptionsSetList(ServerInterface server, ApplicationInterface application) throws ServiceException;

    /** @return the names of the grid's workloads */
    List<String> getGridWorkLoad() throws ServiceException;
}
