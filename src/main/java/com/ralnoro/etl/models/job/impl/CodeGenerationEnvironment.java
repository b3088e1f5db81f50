package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;

public class CodeGenerationEnvironment implements ICodeGenerationEnvironment {

    public void addRemoteSession(IServer server) {
        
    }

    public void addToRemoteSubmitCache(ISASClientConnection connection) {
        
    }

    public IServer getCurrentServer() {
        return null;
    }

    public boolean isOnRemoteSubmitCache(ISASClientConnection connection) {
        return false;
    }

    public void removeRemoteSession() {
        
    }

    public void setCurrentServer(IServer server) {
        
    }
}
