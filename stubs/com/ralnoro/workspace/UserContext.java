// Stand-in for the maker's com.ralnoro.workspace.UserContext (not available here).
package com.ralnoro.workspace;

import com.ralnoro.services.information.ServerInterface;

public interface UserContext {
    ServerInterface getAuthServer();
}
