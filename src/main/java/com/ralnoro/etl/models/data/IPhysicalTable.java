/*
 * Adds a table's physical home: its library, SAS table name, schema and server, plus the DBMS type
 * that the library's engine selects. The getFullNameQuotedAsNeeded overloads build the names that
 * generated code and the DBMS types' SQL use. The code-writing methods put deletion, metadata
 * update and moves into a code segment. The location type decides which library a job uses for the
 * table.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/** A table stored in a library under its SAS table name. */
public interface IPhysicalTable extends ITable {
    /** Writes the code that deletes the table. */
    void genTableDelete(ICodeSegment codeSegment);

    /** @return the DBMS type of the library the table is used in (BASE without one), null for an unknown engine */
    IDBMSType getDBMSType();

    IDatabaseSchema getDatabaseSchema();

    IServer getDatabaseServer();

    /** @return libref.table as SAS code names it, quoted when the table and the segment ask */
    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment);

    /**
     * The passthru flag selects the DBMS name over the SAS name. BaseDBMSType passes true for its
     * pass-through statements and false for PROC SQL ones.
     */
    String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru);

    /**
     * @param server the server the code runs on (a name is the same on every server here)
     * @param quoting whether the code quotes the names that need it
     * @param passthru true for the DBMS name (schema.table) used inside pass-through code
     * @param tableOnly true for the table name without libref or schema
     * @param defaultLibref the libref used when the table has no library ("" gives a one-level name)
     */
    String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru, boolean tableOnly, String defaultLibref);

    /**
     * The table's keys; attaching a key with IKey.setTable adds it to this list.
     */
    List getKeysList();

    ILibrary getLibrary();

    /** @return the library the table is in when a job uses it (by its location type) */
    ILibrary getLibraryForUseInJob();

    /** @return the location types the table may have ("Physical", and "JobAlternate", "None" for work tables) */
    String[] getLocationTypes();

    String getLocationType();

    void setLocationType(String sType);

    String getSASTableName();

    /** @return the code that updates the table's metadata from the table ("" without a library) */
    String getUpdateTableMetadataCode();

    /** Moves the table into the library and writes the code that copies it there. */
    void moveTableToLibrary(ICodeSegment codeSegment, ILibrary library, boolean deleteTable, List options, boolean caseSensitive, boolean specialChars) throws BadLibraryDefinitionException, MdException, BadServerDefinitionException, RemoteException, CodegenException;

    /**
     * Sets the library only; moveTableToLibrary also writes the code that copies the data.
     */
    void setLibrary(ILibrary library);

    void setSASTableName(String sName);
}
