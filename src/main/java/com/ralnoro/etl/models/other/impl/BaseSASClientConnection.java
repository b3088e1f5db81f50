/*
 * Models a SAS client connection held in metadata and turns it into SAS code that signs on to a
 * remote server and wraps work in rsubmit/endrsubmit blocks. loadFromOMR fills the host name,
 * address, port, service, file reference and script-file statement from the metadata object, and
 * getAccessCode later reads those fields back to emit the options, %let, filename and signon
 * statements. genStartSubmit and genEndSubmit must be called as a pair: the start call saves the
 * environment's current server in m_oldServer, and the end call restores it. The three setters
 * record undoable edits that call back into the same setters.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASFileRef;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.workspace.LibraryUtil;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The <code>BaseSASClientConnection</code> is a SAS client connection
 * that generates the signon and remote submit code for its server.
 */
public class BaseSASClientConnection extends BaseConnection implements ISASClientConnection
{
  /**
   * BaseSASClientConnection  host address field
   */
  private String m_hostAddress   = "";

  /**
   * Holds the fileref with a trailing space once loaded from metadata; it is trimmed when emitted
   * as the signon script= option, and an empty value produces noscript.
   */
  private String m_fileRef = "";  

  /**
   * BaseSASClientConnection  script file  field
   */
  private String m_scriptFile = "";

  /**
   * BaseSASClientConnection old server
   */

  private IServer m_oldServer ;
  
  /**
   * @param sID The metadata ID.
   * @param model the metadata model.
   */
  public BaseSASClientConnection(String sID, IModel model)
  {
    // Fields keep their empty-string defaults until loadFromOMR or a setter assigns them.
    super(sID, model);

  }
  
  /**
   * getHostAddress method
   * @return  address of where this connection
   * is located
   */
  public String getHostAddress() 
  {
    return m_hostAddress;
  }
  
  /**
   * setHostAddress method
   * @param address of where this connection
   * is located
   */
  public void setHostAddress(String hostAddress) 
  {
    // An unchanged value returns early, so no undo entry is recorded and no change event fires.
    if (m_hostAddress.equals(hostAddress))
      return;

    // The edit is recorded before the field is assigned, so it captures the previous value for
    // undo.
    if (isUndoSupported())
      undoableEditHappened(new HostAddressUndoable(m_hostAddress, hostAddress));


    m_hostAddress = hostAddress;

    // The event fires only after the new value is stored, so listeners read the updated address.
    fireModelChangedEvent("ISASClientConnection:HostAddressChanged", null);
  }
  
  
  /**
   * The OMR association map used for checking
   * out the metadata object.
   * @return The OMR association map.
   *         Always null.
   */
  public Map getOMRCheckOutTemplateMap ()
  {
    return null;
  }
  
  
  /**
   * The OMR association map used for copying
   * the metadata object.
   *
   * @return The OMR association map.
   * Always null.
   */
  public Map getOMRCopyTemplateMap ()
  {
    return null;
  }
  
  
  /**
   * The OMR association map used for exporting.
   * @return The OMR association map.
   *         Null if this model object is
   *         not exportable.
   */
  public Map getOMRExportTemplateMap ()
  {
    return null;
  }
  
  /**
   * The OMR association map used for loading.
   * @return The OMR association map.
   *         Never null.
   */
  public Map getOMRLoadTemplateMap ()
  {
    
	  // Extends the parent's load map in place: the SASClientConnection and TCPIPConnection
	  // entries are created when absent and the extra associations are appended to them.
	  Map map = super.getOMRLoadTemplateMap();
	  
	  List lAssociations = (List) map.get ("SASClientConnection");
	    
	  if (lAssociations == null)
	  {
	    lAssociations = new ArrayList();
	    map.put ("SASClientConnection", lAssociations);
	  }
	  
	  lAssociations.add("ScriptFiles");
	  lAssociations.add("Domain");
	  lAssociations.add("Properties");
	  lAssociations.add("PropertySets");
		  // Add "Domain" association for TCPIPConnection
	  lAssociations = (List) map.get ("TCPIPConnection");
	  if (lAssociations == null)
	  {
	    lAssociations = new ArrayList();
	    map.put ("TCPIPConnection", lAssociations);
	  }
	  lAssociations.add("Domain");
	    
	  return map;
	 
  }

  /**
   * getOMRType method
   * @see com.ralnoro.etl.models.IModel#getOMRType()
   */
  public String getOMRType()
  {
    return "SASClientConnection";
  }
  
  
  
  /**
   * This method is called when the user indicates that the model
   * is to be saved.  It writes the model information to the OMR Object
   * and then writes the OMR Object back to the metadata repository.
   * @see com.ralnoro.etl.models.IModel#saveToOMR(com.ralnoro.etl.models.impl.OMRAdapter)
   */
  public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
  {
    // Unchanged connections are not written; the flag is cleared only after the parent save
    // returns, so a thrown MdException leaves the connection marked as changed.
    if (!isChanged())
    {
      return;
    }
    super.saveToOMR(omr);

    setChanged(false);
  }
  
  
  
  /**
   * getScriptFile method
   * @return  script file for this connection
   */
  public String getScriptFile ()
  {
    return m_scriptFile;
  }
  
  
  /**
   * setScriptFile method
   * @param scriptFile
   */  public void setScriptFile(String scriptFile)
  {
    // Follows the same order as setHostAddress: early return on equal, undo record, assign, then
    // event.
    if (m_scriptFile.equals(scriptFile))
      return;

    if (isUndoSupported())
      undoableEditHappened(new ScriptFileUndoable(m_scriptFile, scriptFile));


    m_scriptFile = scriptFile;

    fireModelChangedEvent("ISASClientConnection:ScriptFileChanged", null);
  }
  
  /**  
  * Get the current Signon options from the extended attributes..
  */  public String getSignonOptions()
  {
    // Builds the signon option text from this connection's own option properties, using the same
    // filtering as the fileref options.
    return processProperties(Arrays.asList(getOptions()));
  }

  /**
   * getFileRef method
   * @return  file reference for this connection
   */
  public String getFileRef() 
  {  
    return m_fileRef;
  }

  /**
  * setFileRef method
  * @param fileRef
  */  public void setFileRef(String fileRef)
  {
    // Follows the same order as setHostAddress: early return on equal, undo record, assign, then
    // event.
    if (m_fileRef.equals(fileRef))
      return;

    if (isUndoSupported())
      undoableEditHappened(new FileRefUndoable(m_fileRef, fileRef));


    m_fileRef = fileRef;

    fireModelChangedEvent("ISASClientConnection:FileRefChanged", null);
  }
 
  /**  
  * @see com.ralnoro.etl.models.IModel#loadFromOMR(com.ralnoro.etl.models.impl.OMRAdapter)
  */  
  public void loadFromOMR( OMRAdapter omr ) throws MdException, RemoteException
  {
	// The parent load runs first, so properties such as PORT and the communication protocol are
	// available to the steps below.
	super.loadFromOMR(omr);
	
	com.ralnoro.metadata.remote.SASClientConnection mdoSC = (com.ralnoro.metadata.remote.SASClientConnection) omr.acquireOMRObject(this);
	  
	 // set service
	 setService(mdoSC.getService() );
	 // A metadata port above zero wins; otherwise the PORT property's default value is parsed, and
	 // a non-numeric value leaves the port as it was.
	 if (mdoSC.getPort() > 0) {
	    	 setPort(mdoSC.getPort() );
	 } else {
		 IProperty portProperty = this.getProperty("PORT");
		 if (portProperty!=null) {
			 try {
				 Integer port = Integer.valueOf(portProperty.getDefaultValue());
				 if (port!=null) {
					 setPort(port);
				 }
			 }
	 		 catch (NumberFormatException nfe)
	 		 {
	 		 }
		 }		 
	 }
	 
	 
	 
	// The scriptFiles list should be collection of SCRIPT Files. Only get
	// the first in the list.
     List scriptFiles = mdoSC.getScriptFiles();

	 // Only the first script file is used; a missing file reference falls back to the fileref
	 // RLINK.
	 if (!scriptFiles.isEmpty()) 
	 {	
		 File iScript = (File)scriptFiles.get(0);
		 SASFileRef fileRef = null;
		 String sAccessMethod = "";
		 String sPath = "";
		 String sOptions = "";
		 if (iScript != null)
	     {
			 AssociationList fileRefs = iScript.getFileRefs();
			 if(iScript.getFileName().length() > 0)
				 sPath =  "\"" + iScript.getFileName() + "\" ";
	    	 if (fileRefs.size()>0) {
        	   fileRef = (SASFileRef)fileRefs.get(0);
        	   this.setFileRef(fileRef.getFileref() + " " );
               sAccessMethod = fileRef.getAccessMethod() + " ";
               // Walk through the file reference's properties.
               List lProps = new ArrayList();
               for (Object prop : fileRef.getProperties())
                   lProps.add(omr.acquireObject((com.ralnoro.metadata.remote.Root) prop));
               sOptions = processProperties(lProps);
	    	 }
       		 else
	    	 {
       	    	this.m_fileRef = "RLINK ";
				this.setFileRef(this.m_fileRef);
	    	 }	 
	     }
		 // Reads m_fileRef after the setters above have run, so it holds the fileref chosen for
		 // this script file, trailing space included.
		 this.setScriptFile("filename " + m_fileRef + sAccessMethod + sPath + sOptions);
	 }
	 
	 String serverName = mdoSC.getServerShortName();
	 // With no short name, the host name is taken from the id after its first dot; for id A5.B6 it
	 // becomes B6. An id without a dot leaves the host name unchanged.
	 if (serverName==null || serverName.length()==0) {
		String id = mdoSC.getId();
		if (id.indexOf('.')>-1) {
			setHostName(id.substring(id.indexOf('.') + 1));
		}
	} else {
		setHostName(serverName);
	}
	    
	 setHostAddress(mdoSC.getRemoteAddress());
	
	 
	 String commProtocol = getCommunicationProtocol();
	 // Unless the protocol is TCP or TELNET (ignoring case), the host name is prefixed with an
	 // ampersand, so the %let and signon statements use it as a macro variable reference.
	 if( (commProtocol==null || !commProtocol.equalsIgnoreCase(TCP))  && (commProtocol==null || !commProtocol.equalsIgnoreCase(TELNET))  )
	 {
		 setHostName("&" + this.getHostName());	 
	 }
	
	 
	 // default the service to an empty string
	 String service = this.getService(); 
	 if (service==null) {
		 service = ""; //$NON-NLS-1$
	 }
	 // A null service is stored as empty, so getAccessCode falls through to the port.
	 setService(service);
	 
	 // Clears the changed flag set by the setters above, so a fresh load is not saved back unless
	 // it is edited.
	 setChanged(false);
  }

  /**
	 * processProperties method
   * @return concatenated properties in name value pair.
   */
private String processProperties(List<IProperty> lProps) {
	// PROMPT and NOPROMPT are always dropped. Value-only properties add just their value. Other
	// properties are included only when their value is non-empty: name TIMEOUT, delimiter = and
	// value 30 give " TIMEOUT=30 ".
	IProperty iProp;
	String retStr = "";
	for (Iterator<IProperty> i = lProps.iterator(); i.hasNext();) {
		iProp = i.next();
		if (!(iProp.getPropertyName().equalsIgnoreCase("PROMPT")
				|| iProp.getPropertyName().equalsIgnoreCase("NOPROMPT"))) {
			if (iProp.getUseValueOnly()) 
				retStr += iProp.getDefaultValue() + " ";
			else {
				if ((iProp.getDefaultValue() != null)
						&& (iProp.getDefaultValue().length() != 0))
					retStr += (" " + iProp.getPropertyName()
							+ iProp.getDelimiter() + iProp
							.getDefaultValue()) + " ";
			}
		}
	}
	return retStr;
}
  
  /**
   * @see com.ralnoro.etl.models.other.ISASClientConnection#genAccessCode(com.ralnoro.etl.models.job.ICodeSegment)
   * This method is an alternative method for getting the code for the
   * segment. It is to be used by the job generator.  It adds the code
   * for the SASClientConnection to the arg-passed code segment.
   */
  public ICodeSegment genAccessCode(ICodeSegment codeSegment) throws BadServerDefinitionException
  {
	  //This has to be added with the hostname
	return codeSegment.addSourceCode(getAccessCode(codeSegment.getCodeGenerationEnvironment()));
	  
  }

 /**
  * @see com.ralnoro.etl.models.other.ISASClientConnection#getAccessCode(com.ralnoro.etl.models.job.ICodeGenerationEnvironment)
  */
  public StringBuffer getAccessCode(ICodeGenerationEnvironment environment) throws BadServerDefinitionException
  {

    // Builds the code in a fresh segment and returns its text; genAccessCode appends that text to
    // the caller's segment.
    ICodeSegment codeSegment = new CodeSegment(environment,this);


    // A host name is required, because it names both the macro variable and the signon target.
    if (getHostName()== null || getHostName().length() == 0)
      throw new BadServerDefinitionException(MessageFormat.format(RB.getStringResource("BaseSASClientConnection.BadHostName.txt"), getName() ));

    boolean scripted = false; 
    String scriptFile = getScriptFile();
    // When a script file is present, the service or port is left off the %let, the filename
    // statement is emitted, and no user, password or AuthDomain options are generated.
    if (scriptFile != null && scriptFile.length() > 0)
    	scripted = true;
    
    String comamid = getCommunicationProtocol();
    if ((comamid != null) && (comamid.length() > 0))
    	codeSegment.addSourceCode("options comamid=" + comamid + ";\n");
    
    // With host H, address a.b, port 7551 and no script or service, this produces: %let H = a.b
    // 7551;
    codeSegment.addSourceCode("%let ").addSourceCode(getHostName()).addSourceCode(" = ").addSourceCode(getHostAddress());

    
    int port = getPort();
    
    if (!scripted)
    {
  	
 	    String service = getService();
	    // A non-empty service takes precedence over the port, and a port of zero or less adds
	    // nothing.
	    if (service != null && service.length() > 0)
	    {
	    	codeSegment.addSourceCode(" ").addSourceCode(service);
	    }
	    else  if (port > 0)
	    {
	    	codeSegment.addSourceCode(" ").addSourceCode(Integer.toString(port));   
	    }
    }
    codeSegment.addSourceCode(";\n");
	
    if (scripted)
    {
    	//lets add script here
    	codeSegment.addSourceCode(getScriptFile()).addSourceCode(";\n");
	}    	
    //Now do the signon
    codeSegment.addSourceCode("data _null_; \n");
    // Signon options come from the connection's own properties; the credentials and script options
    // below continue the same statement.
    codeSegment.indent().addSourceCode("signon ").addSourceCode(getHostName()).addSourceCode(" ").addSourceCode(getSignonOptions()).unIndent();
    
    String userId = getUserid();
    String password = getPassword();

    
    if (!scripted)
    {
    	// Credentials are emitted either as user and password, when a user id is set, or as an
    	// AuthDomain name, depending on the application-wide setting.
    	if (!LibraryUtil.isApplicationUsingAuthDomainForPasswords())
    	{
    	 if (userId != null && userId.length() > 0)
    	     {
    		   String tmpPwString;
    		   // Encode the password; fall back to the plain value if encoding fails
    		   try
    		   {
    			   // If encoding throws, the plain password value is written instead.
    			   tmpPwString = SasPasswordString.encode("sas002",password); //$NON-NLS-1$
    		   }
    		   catch (SasPasswordEncodingException e)
    		   { 
    			   tmpPwString = password; }
    			   codeSegment.addSourceCode(" user=\"").addSourceCode(userId).addSourceCode("\" password=\"").addSourceCode(tmpPwString).addSourceCode("\"");
    	     }		      	   
    	}
    	else
    		codeSegment.addSourceCode(" AuthDomain=\"").addSourceCode(getAuthDomain()).addSourceCode("\"");
    }

    
    // Output the filename and remote reference options 
    String fileRef = getFileRef();
    // The stored fileref carries a trailing space from loading, which is trimmed here.
    if (fileRef != null && fileRef.length() > 0)
    	codeSegment.addSourceCode(" script=").addSourceCode(fileRef.trim());
    else
    	codeSegment.addSourceCode(" noscript");
    
    // Finished with signon section
    codeSegment.addSourceCode(";\n");

    // Now end the data step.
    codeSegment.addSourceCode("run; \n");

    // Return the code
    return codeSegment.getGeneratedCode();
  }
  
  /**
   * @see com.ralnoro.etl.models.other.ISASClientConnection#genEndSubmit(com.ralnoro.etl.models.job.ICodeSegment)
   */  public ICodeSegment genEndSubmit(ICodeSegment codeSegment)
  {
	  // Equivalent to the two-argument form with the RCSet call turned off.
	  return genEndSubmit(codeSegment, false);
  }
  
  /**
   * Closes the block opened by genStartSubmit; the optional RCSet call passes &di_syscc to the
   * generated code.
   */
  public ICodeSegment genEndSubmit(ICodeSegment codeSegment, boolean isRCSetSYSCCEnabled)
  {
    codeSegment.addSourceCode("endrsubmit; /* " + getName() + " */  \n\n");
    if (isRCSetSYSCCEnabled)// Checks if RSETSYSCC is enabled
    	codeSegment.genRCSetCall("&di_syscc", true);// generate RCSet      
    ICodeGenerationEnvironment enviroment = codeSegment.getCodeGenerationEnvironment();
    // Restores the server that was current before genStartSubmit and drops the remote session,
    // which depends on a matching start call having set m_oldServer.
    enviroment.setCurrentServer(m_oldServer);
    enviroment.removeRemoteSession();
    return codeSegment;
  }

  /**
   * Emits the rsubmit line with its options and the connection name as a comment, then switches
   * the environment to this connection's server.
   */
  public ICodeSegment genStartSubmit(String additionalRsubmitOptions, ICodeSegment codeSegment, boolean generateStatusMacros, boolean generatePerformanceStats, boolean generatePerformanceTableStats)
  {
	/* During generation, a cache is maintained to store the rsubmit configuration for each server. 
	 * Cache is maintained only for the duration of code generation.	   
	 */
	ICodeGenerationEnvironment enviroment = codeSegment.getCodeGenerationEnvironment();
    codeSegment.addSourceCode("rsubmit ").addSourceCode(getHostName());
	if(additionalRsubmitOptions != null && additionalRsubmitOptions.length() > 0)
    {
 	  codeSegment.addSourceCode(" ").addSourceCode(additionalRsubmitOptions);
    } 
    codeSegment.addSourceCode(" ; /* ").addSourceCode(getName()).addSourceCode(" */ \n");

    // Status macros and performance-statistics setup are generated only the first time this
    // connection is seen in the environment's remote-submit cache; later blocks skip them.
    if (enviroment == null || !enviroment.isOnRemoteSubmitCache(this)){
    	if(generateStatusMacros)
    	{   		
    		codeSegment.indent().genRCSetMacro().unIndent();
    	}
    	if(generatePerformanceStats || generatePerformanceTableStats)
    	{   		
    		codeSegment.indent().genInitPerformanceStatistics(this.getServer().getServerContext(),generatePerformanceTableStats).unIndent();
    	}
    	enviroment.addToRemoteSubmitCache(this);
    }
  	// Saving the current server here lets genEndSubmit restore it; a second start before the
  	// matching end overwrites the saved server.
  	m_oldServer = enviroment.getCurrentServer();	  	
  	enviroment.addRemoteSession(this.getServer());
  	enviroment.setCurrentServer(getServer());
  	return codeSegment;
  }
  

  
  
  /**
   * BaseSASClientConnection  HostAddressUndoable edit
   */
  private class HostAddressUndoable extends AbstractUndoableEdit
   {
     /**
      * HostAddressUndoable  host address old field
      */
    private String m_HostAddressOld;

    /**
     * HostAddressUndoable  host address new field
     */
    private String m_HostAddressNew;

    /**
     * Stores both values so undo and redo can reapply them through setHostAddress, which fires the
     * change event again.
     */
    public HostAddressUndoable(String HostAddressOld,String HostAddressNew)
    {
       m_HostAddressOld = HostAddressOld;
       m_HostAddressNew = HostAddressNew;
    }

    public void undo()
    {
      super.undo();
      // Going through the setter, not the field, means listeners see the restored value.
      setHostAddress(m_HostAddressOld);
    }

    public void redo()
    {
      super.redo();
      setHostAddress(m_HostAddressNew);
    }

  }
 
  
  /**
   * BaseSASClientConnection  ScriptFileUndoable edit.
   */  private class ScriptFileUndoable extends AbstractUndoableEdit
   {
     /**
      * ScriptFileUndoable  script file old field
      */
    private String m_ScriptFileOld;

    /**
     * ScriptFileUndoable script file new field
     */
    private String m_ScriptFileNew;

    /**
     * Stores both values so undo and redo can reapply them through setScriptFile.
     */
    public ScriptFileUndoable(String ScriptFileOld,String ScriptFileNew)
    {
       m_ScriptFileOld = ScriptFileOld;
       m_ScriptFileNew = ScriptFileNew;
    }

    public void undo()
    {
      super.undo();
      // Going through the setter, not the field, means listeners see the restored value.
      setScriptFile(m_ScriptFileOld);
    }

    public void redo()
    {
      super.redo();
      setScriptFile(m_ScriptFileNew);
    }

  }

  /**
  * BaseSASClientConnection  FileRefUndoable edit.  
  */  
  
  private class FileRefUndoable extends AbstractUndoableEdit
   {
     /**
      * FileRefUndoable  FileRef  old field
      */
    private String m_FileRefOld;

    /**
     * FileRefUndoable FileRef new field
     */
    private String m_FileRefNew;

    /**
     * Stores both values so undo and redo can reapply them through setFileRef.
     */
    public FileRefUndoable(String FileRefOld,String FileRefNew)
    {
       m_FileRefOld = FileRefOld;
       m_FileRefNew = FileRefNew;
    }

    public void undo()
    {
      super.undo();

      // Going through the setter, not the field, means listeners see the restored value.
      setFileRef(m_FileRefOld);
    }

    public void redo()
    {
      super.redo();

      setFileRef(m_FileRefNew);
    }
  }
  
  /**
   * Compared without case in loadFromOMR; only these two protocols keep the host name without the
   * ampersand prefix.
   */
  private static final String TCP = "TCP"; //$NON-NLS-1$
  private static final String TELNET = "TELNET"; //$NON-NLS-1$  
}
