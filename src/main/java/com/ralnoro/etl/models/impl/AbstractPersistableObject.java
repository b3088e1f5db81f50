package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public abstract class AbstractPersistableObject extends BaseObject implements INotifyListener {
    public AbstractPersistableObject(String sID, IModel model) {
        super(sID, model);
    }

    protected void addToDeletedObjects(IPersistableObject object) {
        
    }

    protected String createIDForNewObject() {
        return null;
    }

    public void endCompoundUndoable() {
        
    }

    protected Property findProperty(OMRAdapter omr, Root mdo, String sSetRole, String sName, int i) throws MdException, RemoteException {
        return null;
    }

    public String getDefaultName() {
        return null;
    }

    public Map getOMRLoadTemplateMap() {
        return null;
    }

    public List getReasonsIncomplete() {
        return null;
    }

    public boolean isComplete() {
        return false;
    }

    protected boolean loadBooleanOptionFromOMR(OMRAdapter omr, String sName, boolean bDefault) throws MdException, RemoteException {
        return false;
    }

    protected IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter omr, Root mdo, String sSetRole, String sName, int i) throws MdException, RemoteException {
        return null;
    }

    protected String loadPropertyFromOMR(OMRAdapter omr, String sSetName, String sName, String sDefault, int i) throws MdException, RemoteException {
        return null;
    }

    protected String loadStringOptionFromOMR(OMRAdapter omr, String sName, String sDefault) throws MdException, RemoteException {
        return null;
    }

    protected String loadStringOptionFromOMR(OMRAdapter omr, String sSetRole, String sName, String sDefault) throws MdException, RemoteException {
        return null;
    }

    public void notify(NotifyEvent ev) {
        
    }

    protected void removeFromDeletedObjects(IPersistableObject object) {
        
    }

    protected void saveBooleanOptionToOMR(OMRAdapter omr, String sName, boolean bValue) throws MdException, RemoteException {
        
    }

    protected void saveObjectListPropertyToOMR(OMRAdapter omr, String sSetRole, String sName, String s3, String s4, IPersistableObject[] aObjects, int i1, int i2) throws MdException, RemoteException {
        
    }

    protected void savePropertyToOMR(OMRAdapter omr, String sSetName, String sName, String sRole, String sDescription, String sValue, int i1, int i2) throws MdException, RemoteException {
        
    }

    protected void saveStringOptionToOMR(OMRAdapter omr, String sName, String sValue) throws MdException, RemoteException {
        
    }

    protected void saveStringOptionToOMR(OMRAdapter omr, String sSetRole, String sName, String sValue) throws MdException, RemoteException {
        
    }

    public void startCompoundUndoable() {
        
    }

}
