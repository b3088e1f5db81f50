package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public interface IDBMSType {
    ICodeSegment deleteAllRows(ICodeSegment codeSegment, IPhysicalTable table, boolean b) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException;

    ICodeSegment drop(ICodeSegment codeSegment, IPhysicalTable table, boolean b) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException;

    int getDBMSTypeID();

    String getDBMSTypeName();

    String getTableAliasKeyword(boolean passthru);

    boolean isPassThroughSupported();
}
