/*
 * Declares the state that code generation shares: the current server, remote sessions to add and
 * remove, and a cache of client connections that can be queried.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;

public interface ICodeGenerationEnvironment {
    void addRemoteSession(IServer server);

    void addToRemoteSubmitCache(ISASClientConnection connection);

    IServer getCurrentServer();

    boolean isOnRemoteSubmitCache(ISASClientConnection connection);

    void removeRemoteSession();

    void setCurrentServer(IServer server);
}
