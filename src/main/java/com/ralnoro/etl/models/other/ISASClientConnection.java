package com.ralnoro.etl.models.other;

import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;

/**
 * A SAS client connection, which signs on to its server and submits code to it.
 */
public interface ISASClientConnection extends IConnection
{
    /**
     * @return the signon code for this connection
     * @throws BadServerDefinitionException when the connection has no host name
     */
    StringBuffer getAccessCode(ICodeGenerationEnvironment environment) throws BadServerDefinitionException;
}
