/*
 * Describes a Hadoop server whose settings come from properties on its connection.
 * getConfigurationXML builds a Hadoop-style XML configuration in three passes: it loads the stored
 * ConfigurationXML document, appends each advanced property that has a role and a value, then
 * appends caller-supplied extended attributes, and saves the result as UTF-8 text.
 * getGeneratedFileNameDSCode passes that XML to CodeSegment. getServerOptions, getPropertyUrl and
 * getSASGridOptions each read connection or client-connection properties to build option text or a
 * URL.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.common.IExtendedAttributesPropertySet;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.IHadoopServer;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.workspace.WsAppServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * Hadoop server.
 * 
 */
public class BaseHadoopServer extends BaseServer implements IHadoopServer
{   
    /**
     * Property set on the connection that holds both the base XML document and the individual
     * advanced properties.
     */
    private static String PROPERTY_NAME_CONFIGURATION_XML = "ConfigurationXML";
    private static String PROPERTY_SET_ADVANCED_OPTIONS = "AdvancedProperties";
    /**
     * Keys looked up on the client connection by getSASGridOptions.
     */
    private static final String PROPERTY_SERVER = "SERVER";
    private static final String PROPERTY_GRIDINSTALL = "INSTALL";

	/**
     * Constructor.
     * @param sID the metadata ID of this object
     * @param model the model this component belongs to
     */
    public BaseHadoopServer(String sID, IModel model)
    {
        super(sID, model);
    }
    
    public String getOMRType() {
    	return "ServerComponent";
    }

    /**
     * @see IHadoopServer#getProductName()
     */
    public String getProductName()
    {
    	return "HADOOP";
    }
    /**
     * Convert String to InputStream
     * @param str string to convert
     * @return stream based on str
     */
    private InputStream fromString(String str) {
    	// getBytes() encodes with the platform default charset, which is the charset the loaded
    	// XML bytes will be in.
    	byte[] bytes = str.getBytes();
    	return new ByteArrayInputStream(bytes);
    }
    
    /**
     * @see IHadoopServer#getConfigurationXML()
     */
    public String getConfigurationXML() throws ConfigurationException {
    	// Null means no overrides, so only the connection's own properties go into the XML.
    	return getConfigurationXML(null);
    }

    /**
     * @see IHadoopServer#getConfigurationXML(IExtendedAttributesPropertySet)
     */
    public String getConfigurationXML(IExtendedAttributesPropertySet advProperties) 
    	throws ConfigurationException 
	{
    		IConnection conn = getConnection();
        	XMLConfiguration conf = new XMLConfiguration();
        	// Without a connection nothing is added, but an empty configuration is still saved and
        	// returned.
        	if (conn != null) {
        		// 1. check for configurationXML property first
        		IProperty xmlProp=conn.findPropertyInPropertySet(
        				PROPERTY_SET_ADVANCED_OPTIONS, 
        				PROPERTY_NAME_CONFIGURATION_XML);
        		if (xmlProp!=null){
        			String sDefaultXML = xmlProp.getDefaultValue();
        			if (sDefaultXML != null && sDefaultXML.length()>0){
        				// Loading happens before any addProperty call, so the stored document's
        				// entries come first and the added properties follow them.
        				conf.load(this.fromString(sDefaultXML));
        			}
        		}
	        	// 2. add advanced properties to the XML 
	        	IProperty[] props= conn.getPropertiesInPropertySet(PROPERTY_SET_ADVANCED_OPTIONS);
	        	if (props != null) {
	        		for (IProperty prop : props) {
	        			if (prop != null) {
		        			String sRole = prop.getPropertyRole();
		        			String sDefaultValue= prop.getDefaultValue();
		        			// A role needs at least two characters, so a one-character role is
		        			// skipped, as is any property with an empty or null value.
		        			if (sRole != null 
		        					&& sRole.length()>1 
		        					&& sDefaultValue != null
		        					&& sDefaultValue.length()>0) {
		            			addProperty(conf, sRole, sDefaultValue);
		        			}
	        			}
	            	}
	        	}
	        	
	        	// 3. add extended attributes from the given overrides
	        	if (advProperties != null) {
		        	IExtendedAttribute[] exs= advProperties.getExtendedAttributes();
		        	// Names are not checked against earlier entries, so an override named like an
		        	// advanced property adds a second property element rather than replacing the
		        	// first.
		        	for (IExtendedAttribute ex : exs) {
		        		addProperty(conf, ex.getName(), ex.getValue());
		        	}
	        	}
        	}
        	StringWriter sw = new StringWriter();
        	// Set before save so the written XML declares UTF-8.
        	conf.setEncoding("UTF-8");
        	conf.save(sw);
        	return sw.toString();
	}
    
    /**
     * @see IHadoopServer#getPropertyUrl(String)
     */
    public String getPropertyUrl(String sRole)
    {
		IConnection conn = getConnection();
    	if (conn != null) {
    		IProperty prop=conn.findPropertyInPropertySet(
    				PROPERTY_SET_ADVANCED_OPTIONS, 
    				sRole);
    		if (prop!=null){
    			String sURL = prop.getDefaultValue();
    			if (sURL == null || sURL.length()==0) return null;
    			// prefix with http if not already there
    			if (sURL.startsWith("http") == false) sURL = "http://" + sURL;
    			try {
    				// The URL is built only to validate the text; a malformed value returns null,
    				// the same as a missing or empty property.
    				URL url = new URL(sURL);
    				return url.toString();
    			} catch (MalformedURLException e) {
    				return null;
    			}
    		}
    	}
    	return null;
    }
    
    /**
     * @see IHadoopServer#getServerOptions(boolean, boolean, String)
     */
    public String getServerOptions(boolean acquireCredentials,boolean replaceCommas,
    		String connectionURI) throws BadServerDefinitionException
    {
    	// Defaults to including the device= prefix.
    	return getServerOptions(acquireCredentials,replaceCommas,connectionURI,true);
        
    }

    /**
     * @see IHadoopServer#getServerOptions(boolean, boolean, String, boolean)
     */
    public String getServerOptions(boolean acquireCredentials,boolean replaceCommas,
    		String connectionURI, boolean forDeviceLibnameStatement) throws BadServerDefinitionException
    {
        IConnection conn = getConnection();
        // Fails before any option text is built when no connection exists.
        if(conn == null) throw new BadServerDefinitionException(MessageFormat.format(RB.getStringResource("BaseServer.NoClientConnection.msg.txt"), new String[]{getName()}));
        StringBuffer sb = new StringBuffer();
        if (forDeviceLibnameStatement) {
        	// With the flag set, the result reads "device=<method> cfg=<uri>" on one line and the
        	// credential string on the next; without it, the first line starts at "cfg=". The URI
        	// is appended as given.
        	sb.append("device=").append(WsAppServer.FILE_ACCESS_METHOD_HADOOP).append(" ");
        }
        sb.append("cfg=").append(connectionURI).append("\n");
    	sb.append(getUserIdPasswordString(acquireCredentials,"user","pass")).append("\n");
        return sb.toString();
    }

    /**
	 * Returns the filename of the temporary file plus the generated SAS code.
	 * 
	 * @param jobName
	 *            fileref passed to the temp file code generation
	 * @throws ConfigurationException 
	 * @throws CodegenException 
	 */
	public String getGeneratedFileNameDSCode(String jobName) throws ConfigurationException, CodegenException {
		return getGeneratedFileNameDSCode(jobName,null);	
	}
	
	/**
	 * Returns the filename of the temporary file plus the generated SAS code.
	 * 
	 * @param jobName
	 *            fileref passed to the temp file code generation
	 * @param advPropertySet
	 *            extended attributes containing values defined by user
	 * @throws ConfigurationException 
	 * @throws CodegenException 
	 */
	public String getGeneratedFileNameDSCode(String jobName, IExtendedAttributesPropertySet advPropertySet) 
			throws ConfigurationException, CodegenException {
	    // The XML includes the given overrides and is handed over with a UTF-8 encoding option.
	    return CodeSegment.getTempFilenameAndDSCodeForBRM(this, jobName, getConfigurationXML(advPropertySet), "encoding=\"utf-8\"",false);
	}
	
	/**
	 * Add new property to Hadoop configuration object
	 */
    private void addProperty(XMLConfiguration conf, String key, String value) {
    	// Index -1 makes Commons Configuration create a new property element, and the unindexed
    	// "property.value" then attaches to that newest element, so each call appends one
    	// name/value pair; the order of the two calls matters.
    	conf.addProperty("property(-1).name",key);
    	conf.addProperty("property.value",value);
    }
    
    /**
     * @see IHadoopServer#getAccessMethodNickName()
     */
    public String getAccessMethodNickName() {
    	return "HADOOP";
    }
    
    /**
     * @see IServer#getAccessMethodFilePath(String)
     */
	@Override
	public String getAccessMethodFilePath(String filename)
			throws BadServerDefinitionException {
		// Returned unchanged; no path translation applies for this access method.
		return filename;
	}
	
    /**
     * @see IServer#getDirectoryListingOption()
     */
    public String getDirectoryListingOption() {
    	return "dir";
    }
    
    public String getSASGridOptions() throws ServerException {
        ISASClientConnection conn = getConnectClient();
        // Reads the client connection rather than the connection used by the other methods.
        if (conn == null) throw new ServerException(MessageFormat.format(RB.getStringResource("BaseServer.NoClientConnection.msg.txt"), getName()));
        StringBuilder sb = new StringBuilder();
        IProperty gridInstallProp = conn.getProperty(PROPERTY_GRIDINSTALL);
        IProperty serverProp = conn.getProperty(PROPERTY_SERVER);
        // Each line appears only if its property exists, so with neither property the result is an
        // empty string.
        if (serverProp != null) sb.append("host = \"").append(serverProp.getDefaultValue()).append("\"\n");
        if (gridInstallProp != null) sb.append("install = \"").append(gridInstallProp.getDefaultValue()).append("\"\n");
        return sb.toString();
    }
}
