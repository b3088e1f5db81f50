package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

public interface IPhysicalTable extends ITable {
    void genTableDelete(ICodeSegment codeSegment);

    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment);

    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru);

    String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean b2, boolean b3, String s);

    List getKeysList();

    ILibrary getLibrary();

    String getSASTableName();

    String getUpdateTableMetadataCode();

    void moveTableToLibrary(ICodeSegment codeSegment, ILibrary library, boolean deleteTable, List options, boolean caseSensitive, boolean specialChars) throws BadLibraryDefinitionException, MdException, BadServerDefinitionException, RemoteException, CodegenException;

    void setLibrary(ILibrary library);

    void setSASTableName(String sName);
}
