/*
 * The contract that a table's code writers use to get DBMS-specific SQL from the type of its
 * library, as DBMSTypeFactory hands it out; BaseDBMSType supplies the shared behaviour.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * A kind of DBMS that tables live in (the type of their library's engine): its ID and name, and the
 * SQL that differs between DBMSs.
 */
public interface IDBMSType {
    /** Writes a statement deleting all rows of the table; bPassThru for explicit pass-through. */
    ICodeSegment deleteAllRows(ICodeSegment codeSegment, IPhysicalTable table, boolean bPassThru) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException;

    /** Writes a statement dropping the table; bPassThru for explicit pass-through. */
    ICodeSegment drop(ICodeSegment codeSegment, IPhysicalTable table, boolean bPassThru) throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException;

    /**
     * The implementations return 109 for SAS, 110 for SASSPDS, 111 for SASIOLA and 7 for ORACLE.
     */
    int getDBMSTypeID();

    /**
     * The name used in the libname statement, which DBMSTypeFactory also reports as the product
     * name; BASE libraries give "SAS".
     */
    String getDBMSTypeName();

    String getTableAliasKeyword(boolean passthru);

    /**
     * When this is false, BaseDBMSType's deleteAllRows and drop write PROC SQL even if
     * pass-through is asked for.
     */
    boolean isPassThroughSupported();
}
