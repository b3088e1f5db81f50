// Stand-in for the maker's com.ralnoro.services.information.ServerInterface (not available here): a session that serves repository objects by key.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

/** A session on the information services; see RepositoryServer. */
public interface ServerInterface {
    /** Ends this session; it serves nothing afterwards. */
    void destroy() throws ServiceException;

    /** @return the object for a key "&lt;ID&gt;/&lt;metadata type&gt;" */
    Object fetch(String key, boolean b) throws ServiceException;

    /** @return a new session of its own, to be destroyed by the caller */
    ServerInterface newChild(boolean b) throws ServiceException;
}
