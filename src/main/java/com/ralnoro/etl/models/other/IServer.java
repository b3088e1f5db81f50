/*
 * Declares a persistable server reached at a host and port, which maps file names to paths for its
 * access method and may belong to a server context.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * A server component and the host and port it is reached at.
 */
public interface IServer extends IPersistableObject
{
    /**
     * @return the path of the file as the server's access method reaches it
     */
    String getAccessMethodFilePath(String filename) throws BadServerDefinitionException;

    String getHost();

    int getPort();

    /**
     * @return the server context the server belongs to, or null
     */
    ServerContext getServerContext();
}
