// Stand-in for the maker's metadata object classes behind com.ralnoro.metadata.remote.Root (not available here): one OMRStore object for all typed views.
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An object of the OMRStore: ID, metadata type, string attributes and association lists.
 * Typed members follow one rule: getFoo()/setFoo(v) read and write attribute "Foo" (ints as
 * decimal strings, 0 when unset); list getters return association "Foo".
 */
public class MdObject implements PhysicalTable, UniqueKey, ForeignKey, Property, PropertySet,
    SASClientConnection, File, SASFileRef, ClassifierMap, ResponsibleParty, Identity, AuthenticationDomain {

    /** The list kept for one association. */
    private static class Association extends ArrayList<Object> implements AssociationList {
    }

    private final String m_sID;
    private final String m_sType;
    private final Map<String, String> m_mAttributes = new HashMap<>();
    private final Map<String, AssociationList> m_mAssociations = new HashMap<>();

    MdObject(String sID, String sType) {
        m_sID = sID;
        m_sType = sType;
    }

    /** Removes the object from every association list of this object. */
    void removeFromAssociations(Object mdo) {
        for (AssociationList l : m_mAssociations.values()) {
            l.removeIf(o -> o == mdo);
        }
    }

    private String nonNull(String sName) {
        String s = getAttribute(sName);
        return s == null ? "" : s;
    }

    private int getInt(String sName) {
        String s = getAttribute(sName);
        return s == null ? 0 : Integer.parseInt(s);
    }

    private Root first(String sName) {
        AssociationList l = getAssociation(sName);
        return l.isEmpty() ? null : (Root) l.get(0);
    }

    // Root
    public String getFQID() { return m_sID; }
    public String getId() { return m_sID; }
    public String getMetadataType() { return m_sType; }
    public String getName() { return getAttribute("Name"); }
    public void setName(String sName) { setAttribute("Name", sName); }
    public String getDesc() { return getAttribute("Desc"); }
    public void setDesc(String sDesc) { setAttribute("Desc", sDesc); }
    public String getAttribute(String sName) { return m_mAttributes.get(sName); }

    public void setAttribute(String sName, String sValue) {
        if (sValue == null) {
            m_mAttributes.remove(sName);
        } else {
            m_mAttributes.put(sName, sValue);
        }
    }

    public AssociationList getAssociation(String sName) {
        return m_mAssociations.computeIfAbsent(sName, s -> new Association());
    }

    public AssociationList getPropertySets() { return getAssociation("PropertySets"); }

    // DataTable, PhysicalTable
    public AssociationList getColumns() { return getAssociation("Columns"); }
    public AssociationList getColumns(boolean b) { return getColumns(); }
    public AssociationList getRoles() { return getAssociation("Roles"); }
    public AssociationList getRoles(boolean b) { return getRoles(); }
    public void setTableName(String sName) { setAttribute("TableName", sName); }
    public String getSASTableName() { return nonNull("SASTableName"); }
    public void setSASTableName(String sName) { setAttribute("SASTableName", sName); }

    // UniqueKey, ForeignKey
    public int getIsPrimary() { return getInt("IsPrimary"); }
    public void setIsPrimary(int i) { setAttribute("IsPrimary", String.valueOf(i)); }
    public AssociationList getKeyedColumns() { return getAssociation("KeyedColumns"); }
    public AssociationList getKeyedColumns(boolean b) { return getKeyedColumns(); }
    public AssociationList getForeignKeys(boolean b) { return getAssociation("ForeignKeys"); }
    public Root getTable() { return first("Table"); }

    // Property, PropertySet
    public String getPropertyName() { return getAttribute("PropertyName"); }
    public void setPropertyName(String sName) { setAttribute("PropertyName", sName); }
    public String getDefaultValue() { return getAttribute("DefaultValue"); }
    public void setDefaultValue(String sValue) { setAttribute("DefaultValue", sValue); }
    public String getDelimiter() { return getAttribute("Delimiter"); }
    public int getUseValueOnly() { return getInt("UseValueOnly"); }
    public String getPropertyRole() { return getAttribute("PropertyRole"); }
    public void setPropertyRole(String sRole) { setAttribute("PropertyRole", sRole); }
    public String getPropertySetName() { return getAttribute("PropertySetName"); }
    public void setPropertySetName(String sName) { setAttribute("PropertySetName", sName); }
    public String getSetRole() { return getAttribute("SetRole"); }
    public void setSetRole(String sRole) { setAttribute("SetRole", sRole); }
    public AssociationList getSetProperties() { return getAssociation("SetProperties"); }

    // Connection, SASClientConnection
    public String getApplicationProtocol() { return nonNull("ApplicationProtocol"); }
    public void setApplicationProtocol(String s) { setAttribute("ApplicationProtocol", s); }
    public String getAuthenticationType() { return nonNull("AuthenticationType"); }
    public void setAuthenticationType(String s) { setAttribute("AuthenticationType", s); }
    public String getCommunicationProtocol() { return nonNull("CommunicationProtocol"); }
    public void setCommunicationProtocol(String s) { setAttribute("CommunicationProtocol", s); }
    public AuthenticationDomain getDomain() { return (AuthenticationDomain) first("Domain"); }
    public AssociationList getProperties() { return getAssociation("Properties"); }
    public int getPort() { return getInt("Port"); }
    public String getRemoteAddress() { return nonNull("RemoteAddress"); }
    public String getService() { return nonNull("Service"); }
    public String getServerShortName() { return getAttribute("ServerShortName"); }
    public AssociationList getScriptFiles() { return getAssociation("ScriptFiles"); }

    // File, SASFileRef
    public String getFileName() { return nonNull("FileName"); }
    public AssociationList getFileRefs() { return getAssociation("FileRefs"); }
    public String getFileref() { return getAttribute("Fileref"); }
    public String getAccessMethod() { return nonNull("AccessMethod"); }

    // ClassifierMap
    public AssociationList getTransformationSources() { return getAssociation("TransformationSources"); }
    public AssociationList getTransformationSources(boolean b) { return getTransformationSources(); }
    public AssociationList getTransformationTargets() { return getAssociation("TransformationTargets"); }
    public AssociationList getTransformationTargets(boolean b) { return getTransformationTargets(); }
    public void setTransformRole(String sRole) { setAttribute("TransformRole", sRole); }

    // ResponsibleParty
    public void setName(String sName, int i) { setName(sName); }
    public String getRole() { return nonNull("Role"); }
    public void setRole(String sRole, int i) { setAttribute("Role", sRole); }
    public AssociationList getPersons() { return getAssociation("Persons"); }
}
