/*
 * Loads a server component from the repository and exposes its connection details. loadFromOMR
 * wraps the name of the first ServerContext association in a lambda context. loadClientConnections
 * then resolves each SourceConnections object to its model connection, points it back at this
 * server, and keeps the first SAS client connection and the first other connection. The host, port
 * and credentials getters all go through getConnection, which prefers the other connection and
 * falls back to the SAS client one.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.other.ServerContext;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A server component loaded from a repository "ServerComponent" object: its server context (the
 * first object of association "ServerContext") and its connections (association
 * "SourceConnections", holding SASClientConnection, TCPIPConnection or Connection objects).
 */
public class BaseServer extends AbstractPersistableObject implements IServer
{
    /**
     * Null when the server has no ServerContext association; it is reset on every load.
     */
    private ServerContext m_context;
    /** The first connection that is not a SAS client connection. */
    private IConnection m_connection;
    /** The first SAS client connection. */
    private ISASClientConnection m_connectClient;

    public BaseServer(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "ServerComponent";
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        List contexts = mdo.getAssociation("ServerContext");
        // Cleared first, so reloading a server whose context association was removed leaves no
        // stale context behind.
        m_context = null;
        if (!contexts.isEmpty())
        {
            // Only the first context's name is kept, copied into an effectively final local so the
            // lambda holds the string and not the repository object.
            String sContext = ((Root) contexts.get(0)).getName();
            // ServerContext has a single method, so this lambda is the context, and its getName
            // returns sContext.
            m_context = () -> sContext;
        }
        // Connections load after the context, and setChanged(false) comes last so that the state
        // just read does not count as an unsaved change.
        loadClientConnections(omr);
        setChanged(false);
    }

    /**
     * Loads the server's connections, sets their server to this one and keeps the first SAS
     * client connection and the first other connection.
     */
    protected void loadClientConnections(OMRAdapter omr) throws MdException, RemoteException
    {
        // Both fields are reset first, so a reload that finds no connections leaves them null
        // instead of keeping the previous ones.
        m_connection = null;
        m_connectClient = null;
        for (Object o : omr.acquireOMRObject(this).getAssociation("SourceConnections"))
        {
            // acquireObject returns the model object for the repository object; the cast requires
            // every SourceConnections entry to resolve to an IConnection.
            IConnection conn = (IConnection) omr.acquireObject((Root) o);
            // Every connection is pointed back at this server, including those the checks below do
            // not keep.
            conn.setServer(this);
            if (conn instanceof ISASClientConnection)
            {
                // Later SAS client connections are skipped. For example, connections [client A,
                // TCP B, client C, TCP D] keep A as m_connectClient and B as m_connection.
                if (m_connectClient == null)
                {
                    m_connectClient = (ISASClientConnection) conn;
                }
            }
            else if (m_connection == null)
            {
                m_connection = conn;
            }
        }
    }

    /**
     * @return the first SAS client connection, or null
     */
    public ISASClientConnection getConnectClient()
    {
        return m_connectClient;
    }

    /**
     * @return the first connection that is not a SAS client connection, else the SAS client
     *         connection, else null
     */
    public IConnection getConnection()
    {
        // With only a SAS client connection this returns that connection, so host, port and
        // credentials then come from it.
        return m_connection != null ? m_connection : m_connectClient;
    }

    /**
     * @return the file name as it is
     */
    public String getAccessMethodFilePath(String filename) throws BadServerDefinitionException
    {
        // No translation or check happens here, so this method never throws the declared
        // exception.
        return filename;
    }

    /**
     * The credentials options of the server's connection.
     * @param acquireCredentials true to write the login's user and password (encoded when the
     *        application default "Workspace.EncodePasswords" says so), false to refer to the
     *        connection's authentication domain instead
     * @return the options with a leading space, or an empty string
     */
    public String getUserIdPasswordString(boolean acquireCredentials, String userLabel, String passwordLabel)
    {
        IConnection conn = getConnection();
        if (conn == null)
        {
            // Without any connection there are no options to write, so the result is the empty
            // string.
            return "";
        }
        if (!acquireCredentials)
        {
            // acquireCredentials is passed inverted as the connection's first argument, and no
            // encoding is requested in this branch.
            return conn.getUserIdPasswordString(true, false, userLabel, passwordLabel);
        }
        // Only a BaseConnection can report whether passwords are encoded; any other IConnection is
        // asked for its credentials unencoded.
        boolean bEncode = conn instanceof BaseConnection && ((BaseConnection) conn).isEncodingPasswords();
        return conn.getUserIdPasswordString(false, bEncode, userLabel, passwordLabel);
    }

    /**
     * @return the host name of the server's connection; empty without a connection
     */
    public String getHost()
    {
        IConnection conn = getConnection();
        return conn == null ? "" : conn.getHostName();
    }

    /**
     * @return the port of the server's connection; -1 without a connection or port
     */
    public int getPort()
    {
        IConnection conn = getConnection();
        // -1 comes from here only when there is no connection; otherwise the connection's own port
        // value is passed through unchanged.
        return conn == null ? -1 : conn.getPort();
    }

    public ServerContext getServerContext()
    {
        return m_context;
    }
}
