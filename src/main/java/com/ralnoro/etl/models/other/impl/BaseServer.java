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
import java.rmi.RemoteException;

public class BaseServer extends AbstractPersistableObject implements IServer {
    public BaseServer(String sID, IModel model) {
        super(sID, model);
    }

    public String getAccessMethodFilePath(String filename) throws BadServerDefinitionException {
        return null;
    }

    public ISASClientConnection getConnectClient() {
        return null;
    }

    public IConnection getConnection() {
        return null;
    }

    public String getUserIdPasswordString(boolean acquireCredentials, String userLabel, String passwordLabel) {
        return null;
    }

    protected void loadClientConnections(OMRAdapter omr) throws MdException, RemoteException {
        
    }

    public String getHost() {
        return null;
    }

    public int getPort() {
        return 0;
    }

    public ServerContext getServerContext() {
        return null;
    }
}
