package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;

public class OMRAdapter {
    public OMRAdapter(IModel model, MdFactory factory, String sName) {
        
    }

    public Root acquireOMRObject(IOMRPersistable object) throws MdException, RemoteException {
        return null;
    }

    public IOMRPersistable acquireObject(Root mdo) throws MdException, RemoteException {
        return null;
    }

    public void acquireObjectUsingTemplate(Root mdo) throws MdException, RemoteException {
        
    }

    public void deleteOMRObject(String sID, String sType) throws MdException, RemoteException {
        
    }

    public void dispose() {
        
    }

    public MdFactory getOMRFactory() {
        return null;
    }

    public OMRStore getOMRStore() {
        return null;
    }
}
