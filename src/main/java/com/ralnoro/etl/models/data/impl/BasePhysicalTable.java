package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public class BasePhysicalTable extends AbstractTable implements IPhysicalTable {
    public BasePhysicalTable(String sID, IModel model) {
        super(sID, model);
    }

    protected String createWorkTableName() {
        return null;
    }

    public IDBMSType getDBMSType() {
        return null;
    }

    public ILibrary getLibrary() {
        return null;
    }

    public String getLocationType() {
        return null;
    }

    public String getSASTableName() {
        return null;
    }

    public void setSASTableName(String sName) {
        
    }

    protected void updateTableOptionModel(IDBMSType oldType, IDBMSType newType) {
        
    }

    public void genTableDelete(ICodeSegment codeSegment) {
        
    }

    public IDatabaseSchema getDatabaseSchema() {
        return null;
    }

    public IServer getDatabaseServer() {
        return null;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment) {
        return null;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru) {
        return null;
    }

    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean b2, boolean b3, String s) {
        return null;
    }

    public List getKeysList() {
        return null;
    }

    public String getUpdateTableMetadataCode() {
        return null;
    }

    public void moveTableToLibrary(ICodeSegment codeSegment, ILibrary library, boolean deleteTable, List options, boolean caseSensitive, boolean specialChars) throws BadLibraryDefinitionException, MdException, BadServerDefinitionException, RemoteException, CodegenException {
        
    }

    public void setLibrary(ILibrary library) {
        
    }
}
