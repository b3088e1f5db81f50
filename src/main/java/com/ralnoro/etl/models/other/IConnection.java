package com.ralnoro.etl.models.other;

public interface IConnection {
    IProperty findPropertyInPropertySet(String propertySetName, String propertyName);

    String getEncodedPassword();

    IProperty[] getPropertiesInPropertySet(String propertySetName);

    IProperty getProperty(String propertyName);

    String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords);

    String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords, String userLabel, String passwordLabel);

    void setHostName(String hostName);
}
