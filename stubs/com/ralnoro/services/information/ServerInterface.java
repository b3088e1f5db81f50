// Stand-in for the maker's com.ralnoro.services.information.ServerInterface (not available here).
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

public interface ServerInterface {
    void destroy() throws ServiceException;

    Object fetch(String key, boolean b) throws ServiceException;

    ServerInterface newChild(boolean b) throws ServiceException;
}
