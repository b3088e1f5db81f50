// Stand-in for the maker's com.ralnoro.services.information.metadata.GridServerInterface (not available here).
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import java.util.List;

public interface GridServerInterface {
    List<OMRGridApplication> getExistingGridOptionsSetList(ServerInterface server, ApplicationInterface application) throws ServiceException;

    List<String> getGridWorkLoad() throws ServiceException;
}
