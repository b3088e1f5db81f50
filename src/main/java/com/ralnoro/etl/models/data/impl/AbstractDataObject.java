package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IFolder;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.util.UsageVersion;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;

public abstract class AbstractDataObject extends AbstractPersistableObject implements IDataObject {
    public AbstractDataObject(String sID, IModel model) {
        super(sID, model);
    }

    public void dump(PrintStream strm) {
        
    }

    public void fireNotifyEvent(int iEventIndex, ModelEvent ev) {
        
    }

    public UsageVersion getArchitectureVersionNumber() {
        return null;
    }

    public IDataTransform[] getConsumerTransforms() {
        return null;
    }

    public IExtendedAttribute[] getExtendedAttributes() {
        return null;
    }

    public List getExtendedAttributesList() {
        return null;
    }

    public IFolder getFolder() {
        return null;
    }

    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
        return null;
    }

    public IObjectFactory getObjectFactory() {
        return null;
    }

    public IDataTransform[] getProducerTransforms() {
        return null;
    }

    public String getPublicType() {
        return null;
    }

    protected void setArchitectureVersionNumber(UsageVersion version) {
        
    }
}
