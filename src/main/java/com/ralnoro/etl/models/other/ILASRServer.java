/*
 * Model contract for a LASR server: a fixed product name and metadata type, plus a server file
 * lookup that can fail with ServerException.
 */
package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.ServerException;

/**
 * LASR server model
 *
 */
public interface ILASRServer extends IServer
{
    public static final String PRODUCT_NAME = "SASIOLA";
    public static final String OBJECT_TYPE = "ServerComponent";

    public String getServerFile() throws ServerException;
}
