// Stand-in for the maker's com.ralnoro.metadata.remote.Root (not available here): any object of the in-memory OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

/** A repository object: an ID, a metadata type, string attributes and named association lists. */
public interface Root {
    String getFQID() throws MdException, RemoteException;
    /** @return the same value as getFQID() */
    String getId() throws MdException, RemoteException;
    String getMetadataType() throws MdException, RemoteException;
    String getName() throws MdException, RemoteException;
    void setName(String sName) throws MdException, RemoteException;
    String getDesc() throws MdException, RemoteException;
    void setDesc(String sDesc) throws MdException, RemoteException;
    /** @return the attribute's value, or null when unset */
    String getAttribute(String sName) throws MdException, RemoteException;
    /** Sets an attribute; null unsets it. */
    void setAttribute(String sName, String sValue) throws MdException, RemoteException;
    /** @return the live association list of that name (created empty on first use) */
    AssociationList getAssociation(String sName) throws MdException, RemoteException;
    /** @return association "PropertySets" */
    List getPropertySets() throws MdException, RemoteException;
}
