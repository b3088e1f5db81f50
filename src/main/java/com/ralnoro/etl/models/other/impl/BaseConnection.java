/*
 * Holds a server connection's settings in memory, loads them from a metadata repository and writes
 * part of them back. Most setters return early on an unchanged value, record an undo edit when
 * undo is supported, and then fire a named model-changed event. The inner undoable classes replay
 * old or new values through those same setters. loadFromOMR fills in the protocols, the login
 * credentials from the workspace connection manager, a flat option list and a map of named
 * property sets, and the lookup methods search these. getUserIdPasswordString turns either the
 * credentials or the auth domain into an option string.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.other.IConnection;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.connection.ConnectionManager;

import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Connection
 *
 */
public class BaseConnection extends AbstractPersistableObject implements IConnection
{

    /**
     * These start as empty strings, so the setters' equals checks have a non-null receiver on
     * first use.
     */
    private String m_applicationProtocol = "";
    private String m_authenticationType = "";
    private String m_communicationProtocol = "";

    /**
     * Filled by loadFromOMR from the workspace login stored for the auth domain, or set directly.
     * The password is held as plain text and is encoded only on request by getEncodedPassword.
     */
    private String m_userid = "";
    private String m_password = "";
    private String m_hostName = "";
    /**
     * Stays -1 until setPort is called, because loadFromOMR reads neither host, port nor service.
     */
    private int m_port = -1;
    private String m_service = "";

    /**
     * Owning server; it is replaced with no undo edit and no change event.
     */
    private IServer m_server;
    /**
     * Auth domain name. It is null until set, so it is compared with ObjectComparator rather than
     * equals.
     */
    private String m_authDomain;

    /**
     * Option properties from the connection's metadata, kept in metadata order. loadFromOMR
     * rebuilds the list on each load, and getOptionsList hands it out live.
     */
    private List m_options = new ArrayList();

    /**
     * Maps each property set name to its properties. loadFromOMR clears and rebuilds it, and it is
     * read by findPropertyInPropertySet and getPropertiesInPropertySet.
     */
    private Map<String, List<IProperty>> m_propertySetProperties = new HashMap<String, List<IProperty>>();


    public BaseConnection(String sID, IModel model)
    {
        super(sID, model);
    }

    public void setServer(IServer server)
    {
        // The check is by identity only; a different server object always replaces the reference.
        if (m_server == server)
        {
            return;
        }
        m_server = server;
    }

    public IServer getServer()
    {
        return m_server;
    }

 
    
    public String getUserid()
    {
        return m_userid;
    }
    
    /**
     * The order of steps matters. The undo edit captures the old value before the field is
     * overwritten, and the event fires only after the new value is stored, so listeners read the
     * new value. An equal value returns early with no edit and no event. The other string setters
     * below follow the same steps.
     */
    public void setUserId(String userid)
    {
        if (m_userid.equals(userid))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new UserIdUndoable(m_userid, userid));
        }
        m_userid = userid;
        fireModelChangedEvent("IConnection:UserIDChanged", null);
    }
    
    public String getPassword()
    {
        return m_password;
    }

    public String getAuthDomain()
    {
        return m_authDomain;
    }

    public void setAuthDomain(String domain)
    {
        // This comparison tolerates null. Unlike the other setters, this one records no undo edit
        // and fires no event.
        if (ObjectComparator.isEqual(m_authDomain, domain))
        {
            return;
        }
        m_authDomain = domain;
    }
    
    /**
     * Follows the same steps as setUserId. The undo edit keeps both the old and the new password
     * as plain text.
     */
    public void setPassword(String password)
    {
        if (m_password.equals(password))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new PasswordUndoable(m_password, password));
        }
        m_password = password;
        fireModelChangedEvent("IConnection:PasswordChanged", null);
    }
    
    /* (non-Javadoc)
	 * @see com.ralnoro.etl.models.other.IConnection#getEncodedPassword()
	 */
    @Override
	public String getEncodedPassword()
    {
    	String password = getPassword();
    	// If encoding throws, the exception is dropped and the plain password, unchanged, is
    	// returned instead.
    	try
    	{
    		password = SasPasswordString.encode("sas002", password);
    	}
    	catch (SasPasswordEncodingException e)
    	{
    	}
    	return password;
    }
    
    public String getApplicationProtocol()
    {
        return m_applicationProtocol;
    }
    
    public void setApplicationProtocol(String applicationProtocol)
    {
        if (m_applicationProtocol.equals(applicationProtocol))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new ApplicationProtocolUndoable(m_applicationProtocol, applicationProtocol));
        }
        m_applicationProtocol = applicationProtocol;
        fireModelChangedEvent("IConnection:ApplicationProtocolChanged", null);
    }
    
    public String getAuthenticationType()
    {
        return m_authenticationType;
    }
    
    public void setAuthenticationType(String authenticationType)
    {
        if (m_authenticationType.equals(authenticationType))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new AuthenticationTypeUndoable(m_authenticationType, authenticationType));
        }
        m_authenticationType = authenticationType;
        fireModelChangedEvent("IConnection:AuthenticationTypeChanged", null);
    }
    
    public String getCommunicationProtocol()
    {
        return m_communicationProtocol;
    }
    
    public void setCommunicationProtocol(String communicationProtocol)
    {
        if (m_communicationProtocol.equals(communicationProtocol))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new CommunicationProtocolUndoable(m_communicationProtocol, communicationProtocol));
        }
        m_communicationProtocol = communicationProtocol;
        fireModelChangedEvent("IConnection:CommunicationProtocolChanged", null);
    }
    
    public int getPort()
    {
        return m_port;
    }

    /**
     * Uses int comparison, which also covers the initial -1. For example, 7000 then 7000 does
     * nothing, while -1 then 7000 records PortUndoable(-1, 7000) and fires PortChanged.
     */
    public void setPort(int port)
    {
        if (port == m_port)
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new PortUndoable(m_port, port));
        }
        m_port = port;
        fireModelChangedEvent("IConnection:PortChanged", null);
    }
    
    public String getHostName()
    {
        return m_hostName;
    }
        
    public void setHostName(String hostName)
    {
        if (m_hostName.equals(hostName))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new HostNameUndoable(m_hostName, hostName));
        }
        m_hostName = hostName;
        fireModelChangedEvent("IConnection:HostNameChanged", null);
    }
    
    public String getService()
    {
        return m_service;
    }

    public void setService(String service)
    {
        if (m_service.equals(service))
        {
            return;
        }
        if (isUndoSupported())
        {
            undoableEditHappened(new ServiceUndoable(m_service, service));
        }
        m_service = service;
        fireModelChangedEvent("IConnection:ServiceChanged", null);
    }
    
    
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Nothing is written unless the object is marked changed.
        if (!isChanged())
        {
            return;
        }

        // The base class saves first. After that, only the three protocol fields are copied onto
        // the metadata Connection; user, password, host, port, service and options are not written
        // here.
        super.saveToOMR(omr);

        Connection mdoSC = (Connection) omr.acquireOMRObject(this);

        mdoSC.setCommunicationProtocol(getCommunicationProtocol());
        mdoSC.setAuthenticationType(getAuthenticationType());
        mdoSC.setApplicationProtocol(getApplicationProtocol());

        // The changed flag is cleared last, so an exception thrown by any earlier step leaves it
        // set.
        setChanged(false);
    }

    public Map getOMRCheckOutTemplateMap()
    {
        // No check-out template map is supplied for this type, and the copy and export variants
        // below also return null.
        return null;
    }

    public Map getOMRCopyTemplateMap()
    {
        return null;
    }

    public Map getOMRExportTemplateMap()
    {
        return null;
    }


    public String getOMRType()
    {
        return "Connection";
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // The base load runs before this object's metadata Connection is fetched.
        super.loadFromOMR(omr);

        Connection mdoSC = (Connection) omr.acquireOMRObject(this);

        // Protocols are assigned straight to the fields, so loading them records no undo edit and
        // fires no event.
        m_applicationProtocol = mdoSC.getApplicationProtocol();
        m_authenticationType = mdoSC.getAuthenticationType();
        m_communicationProtocol = mdoSC.getCommunicationProtocol();
        // Credentials come from the workspace connection manager's stored login for the domain
        // name, not from the metadata. With no stored login, the user and password keep their
        // current values. They are set through the setters, so they can record undo edits and fire
        // change events.
        AuthenticationDomain dom = mdoSC.getDomain();
        if (dom != null)
        {
        	ConnectionManager cManager = Workspace.getWorkspace().getConnectionManager();
        	PasswordAuthentication pw = cManager.getLogin(dom.getName());
            if (pw != null)
            {
                setUserId(pw.getUserName());
                setPassword(new String(pw.getPassword()));
            }
            // The domain name is kept even when no login is found.
            setAuthDomain(dom.getName());
        }

        // Clearing first makes a reload replace the options rather than add to them. Each metadata
        // Property is mapped to its model object through the adapter.
        m_options.clear();
        List connectionOptions = mdoSC.getProperties();
        int sizeCOptions = connectionOptions.size();
        for (int i = 0; i < sizeCOptions; i++)
        {
            Property prop = (Property) connectionOptions.get(i);
            IPersistableObject p = (IPersistableObject) omr.acquireObject(prop);
            m_options.add(p);
        }

        // Each property set becomes one map entry keyed by its name. If two sets share a name, the
        // later one's list replaces the earlier one's.
        m_propertySetProperties.clear();
        List propertySets = mdoSC.getPropertySets();
        PropertySet[] pSets = (PropertySet[])propertySets.toArray(new PropertySet[propertySets.size()]);
        for (PropertySet pSet:pSets)
        {
            String name = pSet.getPropertySetName();

            List<IProperty> lst = new ArrayList<IProperty>();
            Property[] props = (Property[])pSet.getSetProperties().toArray(new Property[pSet.getSetProperties().size()]);
            for (Property prop :  props)
            {
                IProperty p = (IProperty) omr.acquireObject(prop);
                lst.add(p);
            }

            m_propertySetProperties.put(name, lst);
        }
    }

    /**
     * Returns the first property in the named set whose name equals propertyName exactly, case
     * included. It returns null when the set is unknown or has no match. For example, if set "A"
     * holds "x" and "y", then ("A", "y") returns the second property and ("B", "y") returns null.
     */
    public IProperty findPropertyInPropertySet(String propertySetName, String propertyName)
    {
        if (!m_propertySetProperties.containsKey(propertySetName))
        {
            return null;
        }
        List<IProperty> lst = m_propertySetProperties.get(propertySetName);
        for (IProperty property : lst)
        {
            if (property.getPropertyName().equals(propertyName))
            {
                return property;
            }
        }
        return null;
    }

    /**
     * Returns a new array copy of the named set's properties, so changing the array leaves the map
     * untouched. It returns null for an unknown set name or a null entry, and a zero-length array
     * for an empty set.
     */
    public IProperty[] getPropertiesInPropertySet(String propertySetName)
    {
        if (!m_propertySetProperties.containsKey(propertySetName))
        {
            return null;
        }
        List lst = m_propertySetProperties.get(propertySetName);
        if (lst == null)
        {
            return null;
        }
        return (IProperty[]) lst.toArray(new IProperty[lst.size()]);
    }

    public List getOptionsList()
    {
        // This is the live list, so changes a caller makes to it alter this connection's options.
        return m_options;
    }
    
    public IProperty[] getOptions()
    {
        // Builds a fresh array on each call. Every option entry must be an IProperty, or toArray
        // throws ArrayStoreException.
        return (IProperty[])getOptionsList().toArray(new IProperty[getOptionsList().size()]);
    }

    public IProperty getProperty(String propertyName)
    {
        // A linear search over that copy, in which the first exact, case-sensitive name match
        // wins; it returns null if there is none.
        IProperty[] props = getOptions();
        for (int i = 0 ; i < props.length; i++)
        {
            if (props[i].getPropertyName().equals(propertyName))
            {
                return props[i];
            }
        }
        return null;
    }

    protected boolean isEncodingPasswords()
    {
        // Reads the Workspace.EncodePasswords application default, which is false when the setting
        // is absent.
        return Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean("Workspace.EncodePasswords", false);
    }
    
    /* (non-Javadoc)
	 * @see com.ralnoro.etl.models.other.IConnection#getUserIdPasswordString(boolean, boolean)
	 */
    @Override
	public String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords)
    {
    	// Supplies the labels "user" and "pass".
    	return getUserIdPasswordString(useAuthDomain, encodePasswords, "user", "pass");
    }
    
    /* (non-Javadoc)
	 * @see com.ralnoro.etl.models.other.IConnection#getUserIdPasswordString(boolean, boolean, java.lang.String, java.lang.String)
	 */
    @Override
	public String getUserIdPasswordString(boolean useAuthDomain, boolean encodePasswords, String userLabel, String passwordLabel)
    {
        // Add optional user=
        StringBuffer options = new StringBuffer();
        
        // With useAuthDomain false, user and password are written only when a user id is set;
        // otherwise the auth domain is written if it is non-empty. For example, user "etl1" with
        // password "abc" and encodePasswords false gives " user='etl1' pass='abc'". Auth domain
        // "D1" with useAuthDomain true gives " AuthDomain="D1"". A non-empty result always starts
        // with a space, and the result is empty when neither case applies.
        if (!useAuthDomain)
        {
        	String userid = getUserid();
        	if (userid.length() > 0)
        	{
        		// The password is encoded only when encodePasswords is true.
        		options.append(" ").append(userLabel).append("='").append(getUserid()).append("' ").append(passwordLabel).append("='").append(encodePasswords ? getEncodedPassword() : getPassword()).append("'");
        	}
        }
        else
        {
        	String authDomain = getAuthDomain();
        	if (authDomain != null && authDomain.length() > 0)
        	{
        		options.append(" AuthDomain=\"").append(authDomain).append("\"");
        	}
        }
        return options.toString();
    }

    /**
     * Undo edit for a change of user id. Undo and redo both go back through setUserId, so each one
     * fires the change event again.
     */
    private class UserIdUndoable extends AbstractUndoableEdit
    {
        private String m_UserIdOld;
        private String m_UserIdNew;

        public UserIdUndoable(String UserIdOld, String UserIdNew)
        {
            m_UserIdOld = UserIdOld;
            m_UserIdNew = UserIdNew;
        }

        public void undo()
        {
            super.undo();
            setUserId(m_UserIdOld);
        }

        public void redo()
        {
            super.redo();
            setUserId(m_UserIdNew);
        }
    }

    /**
     * Undo edit for a password change, built the same way as the user id edit and holding both
     * values as plain text.
     */
    private class PasswordUndoable extends AbstractUndoableEdit
    {
        private String m_PasswordOld;
        private String m_PasswordNew;

        public PasswordUndoable(String PasswordOld, String PasswordNew)
        {
            m_PasswordOld = PasswordOld;
            m_PasswordNew = PasswordNew;
        }

        public void undo()
        {
            super.undo();
            setPassword(m_PasswordOld);
        }

        public void redo()
        {
            super.redo();
            setPassword(m_PasswordNew);
        }
    }

    /**
     * Undo edit that restores the application protocol through its setter.
     */
    private class ApplicationProtocolUndoable extends AbstractUndoableEdit
    {
        private String m_ApplicationProtocolOld;
        private String m_ApplicationProtocolNew;

        public ApplicationProtocolUndoable(String ApplicationProtocolOld, String ApplicationProtocolNew)
        {
            m_ApplicationProtocolOld = ApplicationProtocolOld;
            m_ApplicationProtocolNew = ApplicationProtocolNew;
        }

        public void undo()
        {
            super.undo();
            setApplicationProtocol(m_ApplicationProtocolOld);
        }

        public void redo()
        {
            super.redo();
            setApplicationProtocol(m_ApplicationProtocolNew);
        }
    }

    /**
     * Undo edit that restores the communication protocol through its setter.
     */
    private class CommunicationProtocolUndoable extends AbstractUndoableEdit
    {
        private String m_CommunicationProtocolOld;
        private String m_CommunicationProtocolNew;

        public CommunicationProtocolUndoable(String CommunicationProtocolOld, String CommunicationProtocolNew)
        {
            m_CommunicationProtocolOld = CommunicationProtocolOld;
            m_CommunicationProtocolNew = CommunicationProtocolNew;
        }

        public void undo()
        {
            super.undo();
            setCommunicationProtocol(m_CommunicationProtocolOld);
        }

        public void redo()
        {
            super.redo();
            setCommunicationProtocol(m_CommunicationProtocolNew);
        }
    }

    /**
     * Undo edit that restores the authentication type through its setter.
     */
    private class AuthenticationTypeUndoable extends AbstractUndoableEdit
    {
        private String m_AuthenticationTypeOld;
        private String m_AuthenticationTypeNew;

        public AuthenticationTypeUndoable(String AuthenticationTypeOld, String AuthenticationTypeNew)
        {
            m_AuthenticationTypeOld = AuthenticationTypeOld;
            m_AuthenticationTypeNew = AuthenticationTypeNew;
        }

        public void undo()
        {
            super.undo();
            setAuthenticationType(m_AuthenticationTypeOld);
        }

        public void redo()
        {
            super.redo();
            setAuthenticationType(m_AuthenticationTypeNew);
        }
    }

    /**
     * Undo edit that restores the host name through its setter.
     */
    private class HostNameUndoable extends AbstractUndoableEdit
    {
        private String m_HostNameOld;
        private String m_HostNameNew;

        public HostNameUndoable(String HostNameOld, String HostNameNew)
        {
            m_HostNameOld = HostNameOld;
            m_HostNameNew = HostNameNew;
        }

        public void undo()
        {
            super.undo();
            setHostName(m_HostNameOld);
        }

        public void redo()
        {
            super.redo();
            setHostName(m_HostNameNew);
        }
    }

    /**
     * Undo edit that restores the service through its setter.
     */
    private class ServiceUndoable extends AbstractUndoableEdit
    {
        private String m_ServiceOld;
        private String m_ServiceNew;

        public ServiceUndoable(String ServiceOld, String ServiceNew)
        {
            m_ServiceOld = ServiceOld;
            m_ServiceNew = ServiceNew;
        }

        public void undo()
        {
            super.undo();
            setService(m_ServiceOld);
        }

        public void redo()
        {
            super.redo();
            setService(m_ServiceNew);
        }
    }

    /**
     * Stores ints, so undoing the first setPort restores -1.
     */
    private class PortUndoable extends AbstractUndoableEdit
    {
        private int m_PortOld;
        private int m_PortNew;

        public PortUndoable(int PortOld, int PortNew)
        {
            m_PortOld = PortOld;
            m_PortNew = PortNew;
        }

        public void undo()
        {
            super.undo();
            setPort(m_PortOld);
        }

        public void redo()
        {
            super.redo();
            setPort(m_PortNew);
        }
    }
}
