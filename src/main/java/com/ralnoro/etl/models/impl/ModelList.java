package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class ModelList extends ArrayList<Object> {
    public ModelList(IObject owner, String[] asEventTypes, int iEventCount, Class elementType) {
        
    }

    public void delete() {
        
    }

    public void loadFromOMR(OMRAdapter omr, List lMdObjects) throws MdException, RemoteException {
        
    }

    public void move(Object element, int iTo) {
        
    }

    public void saveToOMR(OMRAdapter omr, List lMdObjects) throws MdException, RemoteException {
        
    }
}
