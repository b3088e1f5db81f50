package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * LASR server.
 * 
 */
public class BaseLASRServer extends BaseServer implements ILASRServer
{
    private static final String PROPERTY_LASR_FILE = "LASR";

	/**
     * Constructor.
     * @param sID the metadata ID of this object
     * @param model the model this component belongs to
     */
    public BaseLASRServer(String sID, IModel model)
    {
        super(sID, model);
    }
    
    public String getOMRType() {
    	return "ServerComponent";
    }
    
    /**
     * @see ILASRServer#getServerFile()
     */
    public String getServerFile() throws ServerException
    {
        ISASClientConnection conn = getConnectClient();
        // Both a client connection and its LASR property are required. If either is missing, a
        // ServerException naming this server is raised.
        if (conn == null) throw new ServerException(MessageFormat.format(RB.getStringResource("BaseServer.NoClientConnection.msg.txt"), getName()));
        IProperty lasrFileProp = conn.getProperty(PROPERTY_LASR_FILE);
        if (lasrFileProp == null) throw new ServerException(MessageFormat.format(RB.getStringResource("BaseLASRServer.NoLasrFile.msg.txt"), getName()));
        return lasrFileProp.getDefaultValue();        
    }

    protected void loadClientConnections(OMRAdapter omr) throws MdException, RemoteException
    {
    	// The inherited loading must run first, because the host fix-up below reads the connection
    	// it sets up. Without a HOST property the host name stays as loaded.
    	super.loadClientConnections(omr);
        IConnection conn = getConnection();
        if (conn != null)
        {
	        // LASR Server component does not hold the host name itself, the metadata stores it
	        // as a property. Move it to where others put it.
	    	IProperty hostProp = conn.getProperty("HOST");
	    	if (hostProp != null)
	    	{
	    		conn.setHostName(hostProp.getDefaultValue());
	    	}
    	}
    }

}
