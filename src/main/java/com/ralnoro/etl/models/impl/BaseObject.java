package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;
import javax.swing.undo.UndoableEdit;

public class BaseObject implements IPersistableObject {
    public BaseObject(String sID, IModel model) {
        
    }

    public void delete() {
        
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        
    }

    public void fireModelChangedEvent(String sType, Object data) {
        
    }

    public void fireModelChangedEvent(String sType, Object data, Object oldData) {
        
    }

    public String getDescription() {
        return null;
    }

    public String getID() {
        return null;
    }

    public IModel getModel() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getOMRType() {
        return null;
    }

    public boolean isChanged() {
        return false;
    }

    public boolean isNew() {
        return false;
    }

    public boolean isUndoSupported() {
        return false;
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        
    }

    public void setChanged(boolean bChanged) {
        
    }

    public void setDescription(String sDescription) {
        
    }

    protected void setID(String sID) {
        
    }

    public void setName(String sName) {
        
    }

    public void undoableEditHappened(UndoableEdit edit) {
        
    }

    public void updateIDs(Map mapIDs) {
        
    }
}
