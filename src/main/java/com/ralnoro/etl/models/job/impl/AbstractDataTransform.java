package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public abstract class AbstractDataTransform extends AbstractPersistableObject implements IDataTransform {
    public AbstractDataTransform(String sID, IModel model) {
        super(sID, model);
    }

    public IDataObject[] getDataSources() {
        return null;
    }

    public int getDataSourcesCount() {
        return 0;
    }

    public IDataObject[] getDataTargets() {
        return null;
    }

    public int getDataTargetsCount() {
        return 0;
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
        return null;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean bSource) {
        return null;
    }

    protected void setDBMSExecutionType(int iType) {
        
    }

    protected void setDBMSExecutionTypeName(String sName) {
        
    }

    protected void setExplicitOn(boolean bOn) {
        
    }

    public IJob getJob() {
        return null;
    }

    public IMapping[] getMappings() {
        return null;
    }
}
