package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class BaseTransformTableOptions extends AbstractPersistableObject implements ITransformTableOptions {
    public BaseTransformTableOptions(String sID, IModel model) {
        super(sID, model);
    }

    public PhysicalTablePromptModelCollection getOptionModel() {
        return null;
    }

    public String getTableOptions(boolean b, String s, IServer server) {
        return null;
    }

    public String getTableOptions(IServer server) {
        return null;
    }

    public IPhysicalTable loadAssociatedObject(OMRAdapter omr, String sID) throws MdException, RemoteException {
        return null;
    }

    public void setAccessTypeInput(boolean bInput) {
        
    }

    public void setDisplayName(String sName) {
        
    }

    public void setOptionTable(IPhysicalTable table) {
        
    }

    public void setOwner(IObject owner) {
        
    }
}
