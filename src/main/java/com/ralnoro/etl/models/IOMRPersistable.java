/*
 * The contract for objects written to, read from and removed from the metadata repository through
 * an OMRAdapter, passing repository and remote failures to the caller. updateIDs receives a raw
 * map of IDs.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;

public interface IOMRPersistable {
    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void updateIDs(Map mapIDs);
}
