// Stand-in for the maker's com.ralnoro.metadata.remote.ClassifierMap (not available here): a classifier map of the OMRStore.
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ClassifierMap extends Root {
    AssociationList getTransformationSources() throws MdException, RemoteException;
    AssociationList getTransformationSources(boolean b) throws MdException, RemoteException;
    AssociationList getTransformationTargets() throws MdException, RemoteException;
    AssociationList getTransformationTargets(boolean b) throws MdException, RemoteException;
    void setTransformRole(String sRole) throws MdException, RemoteException;
}
