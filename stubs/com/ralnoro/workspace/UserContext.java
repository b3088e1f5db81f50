// Stand-in for the maker's com.ralnoro.workspace.UserContext (not available here): the signed-on user's context.
package com.ralnoro.workspace;

import com.ralnoro.services.information.ServerInterface;

/** The signed-on user's context. */
public interface UserContext {
    /** @return the session the user signed on with */
    ServerInterface getAuthServer();
}
