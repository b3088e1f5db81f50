/*
 * Declares access to a server connection: lookups of single properties or whole property sets by
 * name, user and password strings for generated code, host and port, and the server it belongs to.
 */
package com.ralnoro.etl.models.other;

/**
 * A connection of a server: protocols, host, port, credentials and the properties and property
 * sets stored with it.
 */
public interface IConnection
{
    IProperty findPropertyInPropertySet(String propertySetName, String propertyName);

    String getEncodedPassword();

    IProperty[] getPropertiesInPropertySet(String propertySetName);

    IProperty getProperty(String propertyName);

    String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords);

    String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords, String userLabel, String passwordLabel);

    String getHostName();

    /**
     * The host name can be set here, but the port can only be read.
     */
    void setHostName(String hostName);

    int getPort();

    /**
     * Sets the server this connection belongs to.
     */
    void setServer(IServer server);
}
