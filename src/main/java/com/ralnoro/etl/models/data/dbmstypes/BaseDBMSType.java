package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

public class BaseDBMSType implements IDBMSType {
    public BaseDBMSType() {
        
    }

    public ICodeSegment genDeleteAll(ICodeSegment codeSegment, IPhysicalTable table) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        return null;
    }

    public int getDBMSTypeID() {
        return 0;
    }

    public String getDBMSTypeName() {
        return null;
    }

    protected String getNickName(ICodeSegment codeSegment, IPhysicalTable table) {
        return null;
    }

    public PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServerConnectionException, ServiceException {
        return null;
    }

    protected void setDBMSTempSupport(boolean b) {
        
    }

    protected void setUnquotedTableNameAction(String sAction) {
        
    }

    public ICodeSegment deleteAllRows(ICodeSegment codeSegment, IPhysicalTable table, boolean b) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        return null;
    }

    public ICodeSegment drop(ICodeSegment codeSegment, IPhysicalTable table, boolean b) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException {
        return null;
    }

    public String getTableAliasKeyword(boolean passthru) {
        return null;
    }

    public boolean isPassThroughSupported() {
        return false;
    }
}
