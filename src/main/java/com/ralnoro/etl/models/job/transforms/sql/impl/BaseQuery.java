package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.INotifyListener;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.job.transforms.sql.ISourceTable;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public class BaseQuery extends AbstractPersistableObject implements IQuery {
    public BaseQuery(String sID, IModel model) {
        super(sID, model);
    }

    public ICodeSegment getGeneratedQuery(ICodeSegment codeSegment, boolean isPassThru) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException {
        return null;
    }

    public void addNotifyListener(INotifyListener listener) {
        
    }

    public ISourceTable[] getQuerySourceTables() {
        return null;
    }

    public ITable getTargetTable() {
        return null;
    }

    public ISQLTransform getTransformModel() {
        return null;
    }

    public void removeNotifyListener(INotifyListener listener) {
        
    }
}
