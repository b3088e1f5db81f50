/*
 * Places a table in a library and derives from that library everything code generation needs. That
 * covers the DBMS type, the qualified and quoted names, the server, and the PROC steps that
 * delete, copy or re-register the table. Library, SAS table name and location type change through
 * BaseColumn's undoable path, and every change rechecks the DBMS type so that consumer and
 * producer transforms can rebuild their table options. getLibraryInUse is the single source of the
 * library for names, types and servers, so a subclass that overrides getLibraryForUseInJob
 * redirects all of them. Saving writes the library and schema before linking them, and loading
 * rebuilds the keys list through each key's setTable.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IKey;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.data.dbmstypes.DBMSTypeFactory;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

/**
 * A table stored in a library under its SAS table name. Its DBMS type follows the library's
 * engine. Saved as a "PhysicalTable" with attribute SASTableName, the library in association
 * "TablePackage", the database schema in "DatabaseSchema" and the keys in "UniqueKeys"; the
 * location type is read from option "LOCATION_TYPE" of property set "Location" (written by the
 * subclasses that have more than one).
 */
public class BasePhysicalTable extends AbstractTable implements IPhysicalTable
{
    /**
     * These strings are both the event names and the selectors that apply uses to pick the field.
     */
    private static final String LIBRARY_CHANGED = "PhysicalTable:LibraryChanged";
    private static final String SAS_NAME_CHANGED = "PhysicalTable:SASTableNameChanged";
    private static final String LOCATION_CHANGED = "PhysicalTable:LocationTypeChanged";

    private ILibrary m_library;
    private String m_sSASTableName = "";
    /**
     * Always one of getLocationTypes() when set through setLocationType; loading takes the stored
     * option as it is.
     */
    private String m_sLocationType;
    private IDatabaseSchema m_schema;
    private final ModelList m_lKeys = new ModelList(this,
        new String[] {"PhysicalTable:KeyAdded", "PhysicalTable:KeyRemoved"}, 2, IKey.class);

    public BasePhysicalTable(String sID, IModel model)
    {
        super(sID, model);
        // Starts at the default of the runtime class, since getDefaultLocationType can be
        // overridden.
        m_sLocationType = getDefaultLocationType();
    }

    public String getOMRType()
    {
        return "PhysicalTable";
    }

    /** @return a new SAS table name, unique in this process */
    protected String createWorkTableName()
    {
        return TableUtil.createUniqueTableName(0);
    }

    public String getSASTableName()
    {
        return m_sSASTableName;
    }

    public void setSASTableName(String sName)
    {
        // Null is stored as "", and an equal name records nothing.
        change(SAS_NAME_CHANGED, m_sSASTableName, sName == null ? "" : sName);
    }

    public ILibrary getLibrary()
    {
        return m_library;
    }

    /** Sets the library; the table options of the table's transforms follow a new DBMS type. */
    public void setLibrary(ILibrary library)
    {
        change(LIBRARY_CHANGED, m_library, library);
    }

    public ILibrary getLibraryForUseInJob()
    {
        return getLibrary();
    }

    /**
     * @return the library the table is in: the one set on it (by the user, or by SourceTable's
     * upload), else the one its location type gives in a job (a work table's alternate library)
     */
    private ILibrary getLibraryInUse()
    {
        // In this class both branches give the same library; the fallback differs only when a
        // subclass overrides getLibraryForUseInJob.
        return (getLibrary() != null) ? getLibrary() : getLibraryForUseInJob();
    }

    public String[] getLocationTypes()
    {
        return new String[] {"Physical"};
    }

    protected String getDefaultLocationType()
    {
        return "Physical";
    }

    public String getLocationType()
    {
        return m_sLocationType;
    }

    /** @throws IllegalArgumentException when the type is not one of getLocationTypes() */
    public void setLocationType(String sType)
    {
        // Checked before change, so an invalid type records no undo edit; here only "Physical"
        // passes, so setLocationType("Work") throws.
        if (!Arrays.asList(getLocationTypes()).contains(sType))
            throw new IllegalArgumentException("Location type " + sType + " is not one of "
                + Arrays.toString(getLocationTypes()));
        change(LOCATION_CHANGED, m_sLocationType, sType);
    }

    /** @return whether a table without library is incomplete */
    public boolean doesNoLibraryMeanIncomplete()
    {
        return true;
    }

    public boolean isComplete()
    {
        // For example, a table without a library gives false here unless a subclass makes
        // doesNoLibraryMeanIncomplete return false.
        return super.isComplete() && (getLibrary() != null || !doesNoLibraryMeanIncomplete());
    }

    public List getReasonsIncomplete()
    {
        // The reason is appended to the superclass list, so that list must be mutable.
        List lReasons = super.getReasonsIncomplete();
        if (getLibrary() == null && doesNoLibraryMeanIncomplete())
            lReasons.add(RB.getStringResource("BasePhysicalTable.IncompleteMissingLibrary.msg.txt"));
        return lReasons;
    }

    /** Records the undoable change of a field, applies it and fires its event. */
    private void change(String sEvent, Object oldValue, Object newValue)
    {
        BaseColumn.change(this, oldValue, newValue, v -> apply(sEvent, v));
    }

    private void apply(String sEvent, Object value)
    {
        // The type is taken before the field changes so the comparison after it sees both sides;
        // reversing these lines would hide every type change.
        IDBMSType oldType = getDBMSType();
        if (SAS_NAME_CHANGED.equals(sEvent))
            m_sSASTableName = (String) value;
        else if (LIBRARY_CHANGED.equals(sEvent))
            m_library = (ILibrary) value;
        else
            m_sLocationType = (String) value;
        // Runs before the event, so listeners already see transforms with rebuilt options.
        updateTableOptionModel(oldType, getDBMSType());
        fireModelChangedEvent(sEvent, value);
    }

    /**
     * @return the DBMS type of getLibraryInUse()'s engine, the default (BASE) type without a
     * library (the table is in WORK), null for an unknown engine
     */
    public IDBMSType getDBMSType()
    {
        ILibrary library = getLibraryInUse();
        try
        {
            return library == null ? DBMSTypeFactory.getInstance().getDefaultDBMSType()
                : DBMSTypeFactory.getInstance().getDBMSType(library);
        }
        catch (BadLibraryDefinitionException e)
        {
            // An unknown engine yields null rather than an exception, so callers must handle a
            // null type.
            return null;
        }
    }

    /**
     * When the DBMS type changed, the table options that the table's transforms keep for it are
     * rebuilt from the option pages of the new type.
     */
    protected void updateTableOptionModel(IDBMSType oldType, IDBMSType newType)
    {
        // Compared by reference, so two nulls or the same instance skip the rebuild.
        if (oldType == newType)
            return;
        // Consumers pass true and producers pass false to getTableOptionObject; transforms that
        // are not an AbstractDataTransform keep their options.
        for (IDataTransform transform : getConsumerTransforms())
            if (transform instanceof AbstractDataTransform)
                ((AbstractDataTransform) transform).getTableOptionObject(this, true).setOptionTable(this);
        for (IDataTransform transform : getProducerTransforms())
            if (transform instanceof AbstractDataTransform)
                ((AbstractDataTransform) transform).getTableOptionObject(this, false).setOptionTable(this);
    }

    public IDatabaseSchema getDatabaseSchema()
    {
        return m_schema;
    }

    public void setDatabaseSchema(IDatabaseSchema schema)
    {
        // Plain assignment: no undo edit or event, unlike the library setter.
        m_schema = schema;
    }

    /** @return the server of the library the table is used in, or null */
    public IServer getDatabaseServer()
    {
        ILibrary library = getLibraryInUse();
        return library == null ? null : library.getServer();
    }

    /** @return the live list of the table's keys (a key joins it through IKey.setTable) */
    public List getKeysList()
    {
        return m_lKeys;
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment)
    {
        return getFullNameQuotedAsNeeded(codeSegment, false);
    }

    public String getFullNameQuotedAsNeeded(ICodeSegment codeSegment, boolean passthru)
    {
        // Takes the server and quoting from the segment and asks for the full form with no default
        // libref.
        return getFullNameQuotedAsNeeded(codeSegment.getCurrentServer(), codeSegment.isQuoting(), passthru, false, "");
    }

    /**
     * The SAS name is libref.table, the pass-through name schema.table, from the SAS table name
     * ("" when it has none); the table name is quoted when quoting is on and the table is quoted.
     */
    public String getFullNameQuotedAsNeeded(IServer server, boolean quoting, boolean passthru, boolean tableOnly,
        String defaultLibref)
    {
        // The table name is quoted only when both quoting and the table's own flag are on, while
        // the schema name below is quoted on quoting alone.
        String sName = DBMSNamesUtil.getQuotedTableName(this, quoting && isQuoted(), passthru);
        String sQualifier = getLibref();
        if (passthru)
            sQualifier = m_schema == null ? "" : DBMSNamesUtil.getQuotedName(m_schema.getSchemaName(), this, quoting, true);
        else if (sQualifier.length() == 0)
            sQualifier = defaultLibref;
        // Examples with quoting off and table name Sales: libref MYLIB gives MYLIB.Sales, and no
        // library with defaultLibref "" gives Sales. Pass-through with schema dbo gives dbo.Sales,
        // and Sales without a schema. tableOnly always gives Sales.
        boolean bOneLevel = tableOnly || sName.length() == 0 || sQualifier == null || sQualifier.length() == 0;
        return bOneLevel ? sName : sQualifier + "." + sName;
    }

    /** @return the libref of the library the table is used in, "" when there is none */
    private String getLibref()
    {
        ILibrary library = getLibraryInUse();
        String sLibref = (library == null) ? null : library.getLibref();
        // Both a missing library and a library with no libref give "".
        return (sLibref == null) ? "" : sLibref;
    }

    /** Writes a PROC DATASETS step that deletes the table (from WORK when it has no libref). */
    public void genTableDelete(ICodeSegment codeSegment)
    {
        String sLibref = getLibref();
        // An empty libref falls back to WORK, and the delete names the table alone because PROC
        // DATASETS already has the library; for table Sales without a libref this writes proc
        // datasets lib = work nolist nowarn; delete Sales; quit;
        codeSegment.addSourceCode("proc datasets lib = " + (sLibref.length() == 0 ? "work" : sLibref) + " nolist nowarn;\n")
            .indent()
            .addSourceCode("delete " + getFullNameQuotedAsNeeded(null, codeSegment.isQuoting(), false, true, "") + ";\n")
            .unIndent()
            .addSourceCode("quit;\n");
    }

    /** Writes a PROC METALIB step that updates the table's metadata in its library's metadata. */
    public String getUpdateTableMetadataCode()
    {
        ILibrary library = getLibraryInUse();
        if (library == null)
            return "";
        // Uses the library's name, not its libref, and doubles double quotes inside the SAS string
        // literals, so a table named My"T becomes "My""T".
        return "proc metalib;\n    omr (library=\"" + library.getName().replace("\"", "\"\"") + "\");\n"
            + "    select (\"" + getSASTableName().replace("\"", "\"\"") + "\");\nrun;\n";
    }

    /**
     * Moves the table into the library with the given quoting (no undo edit, the changed flag is
     * kept) and writes a data step that copies it from its old place, after deleting it in the new
     * one when asked. The options are the data set options of the new table.
     * @throws BadLibraryDefinitionException when the library has no libref or an unknown engine
     */
    public void moveTableToLibrary(ICodeSegment codeSegment, ILibrary library, boolean deleteTable, List options,
        boolean caseSensitive, boolean specialChars)
        throws BadLibraryDefinitionException, MdException, BadServerDefinitionException, RemoteException, CodegenException
    {
        // Both checks run before anything changes, so a rejected library leaves the table as it
        // was.
        DBMSTypeFactory.getInstance().getDBMSType(library); // rejects an unknown engine
        if (library.getLibref() == null || library.getLibref().length() == 0)
            throw new BadLibraryDefinitionException(
                MessageFormat.format(RB.getStringResource("BasePhysicalTable.NoLibref.fmt"), library.getName()));
        // Taken before setLibrary, since afterwards the name would resolve to the new library and
        // the step would copy the table onto itself.
        String sFrom = getFullNameQuotedAsNeeded(codeSegment);
        boolean bUndo = getModel().isUndoSupported();
        boolean bChanged = isChanged();
        // Undo support is switched off on the model around the three setters; the finally block
        // restores it and the changed flag even if a setter throws, and the library change still
        // fires its event.
        getModel().setUndoSupported(false);
        try
        {
            setLibrary(library);
            setSpecialCharacters(specialChars);
            setCaseSensitive(caseSensitive);
        }
        finally
        {
            setChanged(bChanged);
            getModel().setUndoSupported(bUndo);
        }
        // The delete uses the new library, so it clears the target before the copy.
        if (deleteTable)
            genTableDelete(codeSegment);
        StringBuffer sOptions = new StringBuffer();
        // Options are joined with spaces inside one pair of parentheses: compress=yes and
        // reuse=yes give " (compress=yes reuse=yes)", so the step reads data MYLIB.Sales
        // (compress=yes reuse=yes); with no options there are no parentheses.
        for (Object option : options)
            sOptions.append(sOptions.length() == 0 ? " (" : " ").append(option);
        codeSegment.addSourceCode("data " + getFullNameQuotedAsNeeded(codeSegment) + sOptions
            + (sOptions.length() > 0 ? ")" : "") + ";\n")
            .indent().addSourceCode("set " + sFrom + ";\n").unIndent()
            .addSourceCode("run;\n");
    }

    /**
     * Saves the SAS table name, the library and the schema (saving a new or changed one first) and
     * the keys.
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // Returns at once while the changed flag is clear.
        if (!isChanged())
            return;
        super.saveToOMR(omr);
        PhysicalTable mdo = (PhysicalTable) omr.acquireOMRObject(this);
        mdo.setSASTableName(getSASTableName());
        List lPackage = mdo.getAssociation("TablePackage");
        // Cleared and refilled so a removed library leaves no link; the library's own saveToOMR
        // returns early unless it is new or changed.
        lPackage.clear();
        if (m_library != null)
        {
            m_library.saveToOMR(omr);
            lPackage.add(omr.acquireOMRObject(m_library));
        }
        List lSchema = mdo.getAssociation("DatabaseSchema");
        lSchema.clear();
        if (m_schema != null)
        {
            m_schema.saveToOMR(omr);
            lSchema.add(omr.acquireOMRObject(m_schema));
        }
        m_lKeys.saveToOMR(omr, mdo.getAssociation("UniqueKeys"));
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        loadSASTableName(omr);
        Root mdo = omr.acquireOMRObject(this);
        List lPackage = mdo.getAssociation("TablePackage");
        // Only the first linked library and schema are taken; an empty association gives null.
        m_library = lPackage.isEmpty() ? null : (ILibrary) omr.acquireObject((Root) lPackage.get(0));
        List lSchema = mdo.getAssociation("DatabaseSchema");
        m_schema = lSchema.isEmpty() ? null : (IDatabaseSchema) omr.acquireObject((Root) lSchema.get(0));
        // A key joins the table's keys list when it gets its table.
        for (Object mdoKey : mdo.getAssociation("UniqueKeys"))
            ((IKey) omr.acquireObject((Root) mdoKey)).setTable(this);
        // The class default is passed as the fallback value.
        m_sLocationType = loadStringOptionFromOMR(omr, "Location", "LOCATION_TYPE", getDefaultLocationType());
        // Cleared last, after the keys and fields have loaded, so the loaded table starts
        // unchanged.
        setChanged(false);
    }

    /** Reads the SAS table name. */
    protected void loadSASTableName(OMRAdapter omr) throws MdException, RemoteException
    {
        // Subclasses may override this; here the name comes from the remote PhysicalTable.
        m_sSASTableName = ((PhysicalTable) omr.acquireOMRObject(this)).getSASTableName();
    }
}
