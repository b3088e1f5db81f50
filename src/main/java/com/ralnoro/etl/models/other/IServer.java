package com.ralnoro.etl.models.other;

public interface IServer {
    String getAccessMethodFilePath(String filename) throws BadServerDefinitionException;

    String getHost();

    int getPort();

    ServerContext getServerContext();
}
