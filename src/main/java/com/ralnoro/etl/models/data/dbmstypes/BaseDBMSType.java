/*
 * Holds the settings every DBMS type shares and writes the SQL for emptying and dropping a table.
 * Each writer checks the pass-through flag against isPassThroughSupported. With both true, the
 * statement is wrapped as explicit pass-through on the table's DBMS name and closed by the
 * connection nickname; otherwise a PROC SQL statement on the SAS name is written. Subclasses
 * supply the ID and name, and may override the pass-through support and the truncate spelling.
 * Every table name passes through getTableName, which throws a CodegenException when no usable
 * name comes back.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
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

/**
 * Base of the DBMS types: the settings and the SQL that every type shares. Statements written for
 * explicit pass-through run inside {@code execute ( ... ) by <nickname>;}, the others are PROC SQL
 * statements on the SAS name of the table.
 */
public abstract class BaseDBMSType implements IDBMSType
{
    /** Key of the base table option page in the option collection. */
    public static final String BASE_OPTIONS_KEY = "table_options";

    /**
     * Subclasses set this through setDBMSTempSupport; it stays false until one does.
     */
    private boolean m_bDBMSTempSupport;
    /**
     * Starts empty, meaning names are kept as written, until a subclass sets "U".
     */
    private String m_sUnquotedTableNameAction = "";

    public BaseDBMSType()
    {
    }

    /**
     * @return the ID of this DBMS type (109 is SAS execution).
     */
    public abstract int getDBMSTypeID();

    /**
     * @return the name of this DBMS type as used in the libname statement.
     */
    public abstract String getDBMSTypeName();

    /**
     * @return whether the DBMS has temporary tables of its own.
     */
    public boolean isDBMSTempSupported()
    {
        return m_bDBMSTempSupport;
    }

    protected void setDBMSTempSupport(boolean b)
    {
        m_bDBMSTempSupport = b;
    }

    /**
     * @return what the DBMS does with unquoted table names: "U" upper-cases them, "" keeps them.
     */
    public String getUnquotedTableNameAction()
    {
        return m_sUnquotedTableNameAction;
    }

    protected void setUnquotedTableNameAction(String sAction)
    {
        m_sUnquotedTableNameAction = sAction;
    }

    /** DBMS types take explicit pass-through unless they say otherwise. */
    public boolean isPassThroughSupported()
    {
        // SASBaseType overrides this to false, and SASIOLAType inherits that; ORACLEType and
        // SASSPDSType keep true.
        return true;
    }

    /** The keyword written between a table and its alias, with its spaces. */
    public String getTableAliasKeyword(boolean passthru)
    {
        return " as ";
    }

    /**
     * Name of the pass-through connection to the table's DBMS: the libref of the table's library
     * (the alias of {@code connect using <libref>}), or the DBMS type name when there is none.
     */
    protected String getNickName(ICodeSegment codeSegment, IPhysicalTable table)
    {
        ILibrary library = table.getLibrary();
        String sLibref = library != null ? library.getLibref() : null;
        // A null library and an empty libref both fall back to the type name, so an ORACLE table
        // without a library gives "ORACLE".
        return (sLibref != null && sLibref.length() > 0) ? sLibref : getDBMSTypeName();
    }

    /**
     * Writes "delete from &lt;table&gt;" (SAS name of the table, no statement end).
     * @throws CodegenException when the table has no name
     */
    public ICodeSegment genDeleteAll(ICodeSegment codeSegment, IPhysicalTable table)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        // No statement end is added here; deleteAllRows appends ";\n" after it.
        codeSegment.addSourceCode("delete from " + getTableName(codeSegment, table, false));
        return codeSegment;
    }

    /**
     * Writes the DBMS statement that empties a table fast ("truncate table &lt;table&gt;", DBMS name,
     * no statement end); types whose DBMS spells it otherwise override this.
     * @throws CodegenException when the table has no name
     */
    public ICodeSegment genTruncate(ICodeSegment codeSegment, IPhysicalTable table)
        throws CodegenException, BadLibraryDefinitionException
    {
        // Unlike genDeleteAll, this uses the DBMS name, and it ends with a newline that stays
        // inside the execute parentheses.
        codeSegment.addSourceCode("truncate table " + getTableName(codeSegment, table, true) + " \n");
        return codeSegment;
    }

    /**
     * Writes a statement that deletes all rows of the table.
     * @param bPassThru true for an explicit pass-through statement (genTruncate run on the DBMS) when
     *        the type takes pass-through; otherwise a PROC SQL statement from genDeleteAll
     */
    public ICodeSegment deleteAllRows(ICodeSegment codeSegment, IPhysicalTable table, boolean bPassThru)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        // For a DB2-engine table in library SALES with pass-through, this writes "execute
        // (truncate table <DBMS name> \n) by SALES;\n". A SAS or SASIOLA table ignores bPassThru,
        // because its type returns false, and gets "delete from <SAS name>;\n".
        if (bPassThru && isPassThroughSupported())
        {
            codeSegment.addSourceCode("execute (");
            genTruncate(codeSegment, table);
            codeSegment.addSourceCode(") by " + getNickName(codeSegment, table) + ";\n");
        }
        else
        {
            genDeleteAll(codeSegment, table);
            codeSegment.addSourceCode(";\n");
        }
        return codeSegment;
    }

    /**
     * Writes a statement that drops the table.
     * @param bPassThru true for an explicit pass-through statement when the type takes pass-through
     */
    public ICodeSegment drop(ICodeSegment codeSegment, IPhysicalTable table, boolean bPassThru)
        throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        // Both branches already end with ";\n", so callers add no statement end, unlike with
        // genDeleteAll.
        if (bPassThru && isPassThroughSupported())
        {
            codeSegment.addSourceCode("execute (drop table " + getTableName(codeSegment, table, true) + ") by "
                + getNickName(codeSegment, table) + ";\n");
        }
        else
        {
            codeSegment.addSourceCode("drop table " + getTableName(codeSegment, table, false) + ";\n");
        }
        return codeSegment;
    }

    /**
     * Returns the table option pages for a table of this type: the base page (IDXWHERE, FIRSTOBS,
     * OBS, READBUFF, AdditionalOptions) under {@link #BASE_OPTIONS_KEY}, titled by its template.
     */
    public PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table)
        throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, RemoteException, MdException, ServerConnectionException, ServiceException
    {
        // Each call builds a new prompt model for the given table from the template XML in the res
        // folder beside this class. The page title is the name of the template's prompt group.
        PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel(model, table);
        optionModel.setPromptGroup(optionModel.createPromptGroup(
            BaseDBMSType.class.getResource("res/Options_BaseTable_Template.xml")));
        PhysicalTablePromptModelCollection collection = new PhysicalTablePromptModelCollection();
        collection.addModel(optionModel, BASE_OPTIONS_KEY, optionModel.getPromptGroup().getName());
        return collection;
    }

    private String getTableName(ICodeSegment codeSegment, IPhysicalTable table, boolean bPassThru)
        throws CodegenException
    {
        String sName = table.getFullNameQuotedAsNeeded(codeSegment, bPassThru);
        // Rejects both a null name and one whose table part, as DBMSNamesUtil takes it out, is
        // empty. The CodegenException carries the table and a message from this package's RB
        // bundle.
        if (sName == null || DBMSNamesUtil.getTableNamePart(sName).length() == 0)
        {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"), table);
        }
        return sName;
    }
}
