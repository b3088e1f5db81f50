/*
 * Tests the DB2 type's generated text. The cases cover Model Manager and catalog queries,
 * user-defined functions built from catalog rows, index, truncate and delete code, index naming
 * for session tables, table code after a repository save and reload, and the table option pages.
 * Helper methods build libraries, tables and code segments in one model. Each object ID gets a
 * System.nanoTime suffix so that objects made within one test do not share an ID.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.etl.models.data.impl.BaseDatabaseSchema;
import com.ralnoro.etl.models.data.impl.BaseIndex;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.visuals.expression.UserDefinedFunction;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DB2UNXPCTypeTest
{
    /**
     * JUnit creates a new instance of the test class for each test method, so every test gets a
     * fresh type and model.
     */
    private final DB2UNXPCType m_type = new DB2UNXPCType();
    private final BaseModel m_model = new BaseModel();

    private BaseLibrary library(String sLibref)
    {
        // Every table gets its own library with libref DB2LIB and engine DB2; the expected code
        // below uses that libref.
        BaseLibrary library = new BaseLibrary("$lib" + System.nanoTime(), m_model);
        library.setLibref(sLibref);
        library.setEngine("DB2");
        return library;
    }

    private BasePhysicalTable table(String sName, String sSchema)
    {
        BasePhysicalTable table = new BasePhysicalTable("$t" + System.nanoTime(), m_model);
        table.setLibrary(library("DB2LIB"));
        table.setSASTableName(sName);
        // A null schema leaves the table without a database schema; otherwise a schema with that
        // name is attached.
        if (sSchema != null)
        {
            BaseDatabaseSchema schema = new BaseDatabaseSchema("$s" + System.nanoTime(), m_model);
            schema.setSchemaName(sSchema);
            table.setDatabaseSchema(schema);
        }
        return table;
    }

    private CodeSegment segment(boolean bQuoting)
    {
        CodeGenerationEnvironment env = new CodeGenerationEnvironment();
        // The quoting flag decides whether names are written quoted, as the index name assertions
        // show.
        env.setQuoting(bQuoting);
        return new CodeSegment(env, null);
    }

    @Test
    public void modelManagerAndNativeFunctionQueries()
    {
        BaseLibrary lib = library("MM");
        // A library with a null ID and no libref, so queries built for it carry no library prefix.
        BaseLibrary noRef = new BaseLibrary(null, m_model);
        // Unquoted, the column and table names stay lowercase and the table gets the libref
        // prefix; the two spaces before "from" are part of the expected text.
        assertEquals("select distinct project_name, project_uuid  from MM.project_metadata",
            m_type.getModelManagerProjectsQuery(lib, false).toString());
        // Quoted, each name becomes uppercase inside a name literal of the form "..."n, and with
        // no libref the table has no prefix.
        assertEquals("select distinct \"PROJECT_NAME\"n, \"PROJECT_UUID\"n from \"PROJECT_METADATA\"n",
            m_type.getModelManagerProjectsQuery(noRef, true).toString());
        // Each entry holds a name followed by a UUID in parentheses, and only u1 and u2 appear in
        // the IN list, so the query uses the text inside the parentheses.
        List<String> projects = Arrays.asList("Sales (u1)", "Risk (u2)");
        assertEquals("select \"MODEL_NAME\"n, \"UDF_NAME\"n, \"UDF_SIGNATURE\"n, \"MINING_FUNCTION\"n, \"MINING_ALGORITHM\"n"
            + " from MM.\"MODEL_METADATA\"n where \"MODEL_UUID\"n IN (select \"MODEL_UUID\"n  from MM.\"PROJECT_MODEL_INFO\"n"
            + " where \"MODEL_ENABLED\"n=\"T\" and \"PROJECT_UUID\"n IN (\"u1\" ,\"u2\" ));",
            m_type.getModelManagerFunctionSetsQuery(lib, true, projects).toString());
        assertEquals("select model_name, udf_name, udf_signature, mining_function, mining_algorithm from model_metadata"
            + " where model_uuid IN (select model_uuid  from project_model_info where model_enabled=\"T\" and project_uuid"
            + " IN (\"u1\" ,\"u2\" ));", m_type.getModelManagerFunctionSetsQuery(noRef, false, projects).toString());
        // Quoting without a libref is checked by the tail only: the tables appear as bare name
        // literals.
        assertTrue(m_type.getModelManagerFunctionSetsQuery(noRef, true, projects).toString().endsWith(" from"
            + " \"MODEL_METADATA\"n where \"MODEL_UUID\"n IN (select \"MODEL_UUID\"n  from \"PROJECT_MODEL_INFO\"n"
            + " where \"MODEL_ENABLED\"n=\"T\" and \"PROJECT_UUID\"n IN (\"u1\" ,\"u2\" ));"));
        // parameters of the function's own specific name, not of every overload
        String sTail = " ON a.ROUTINESCHEMA=b.ROUTINESCHEMA and a.SPECIFICNAME=b.SPECIFICNAME  where a.ROUTINETYPE=\"F\""
            + " and a.ORIGIN NOT IN (\"B\",\"S\",\"T\") and ROWTYPE IN (\"B\",\"P\")and b.ORDINAL > 0 and a.ROUTINESCHEMA"
            + " not like \"SYS%\" ORDER BY a.ROUTINESCHEMA, a.SPECIFICNAME, b.ORDINAL";
        String sHead = " select a.ROUTINENAME, a.SPECIFICNAME, a.ROUTINESCHEMA, b.PARMNAME, b.TYPENAME, b.ORDINAL ";
        // The same head and tail are expected with quoting on for lib and off for noRef, so the
        // catalog query does not vary with the flag; only the MM. prefix differs.
        assertEquals(sHead + " from MM.ROUTINES a left outer join MM.ROUTINEPARMS b" + sTail,
            m_type.getNativeFunctionSetsQuery(lib, true).toString());
        assertEquals(sHead + " from ROUTINES a left outer join ROUTINEPARMS b" + sTail,
            m_type.getNativeFunctionSetsQuery(noRef, false).toString());
    }

    @Test
    public void functionsFromQueryRowsKeepTheirOwnNames() throws Exception
    {
        // Columns follow the query head: routine name, specific name, schema, parameter name, type
        // and ordinal. The first two rows form F1 with parameters a and b, and the third row, with
        // ordinal 0, is F2 without parameters.
        MVAResultSet rows = new MVAResultSet(
            new Object[] {"F1 ", "S1", "APP", "a", "INTEGER", 1},
            new Object[] {"F1", "S1", "APP", "b", "VARCHAR ", 2},
            new Object[] {"F2", "S2", "APP2", "", "", 0});
        // The method must close the result set after reading it, which the next assertion checks.
        List<?> functions = m_type.createNativeFunctionsFromQueryResults(rows);
        assertTrue(rows.isClosed());
        assertEquals(2, functions.size());
        UserDefinedFunction f1 = (UserDefinedFunction) functions.get(0);
        UserDefinedFunction f2 = (UserDefinedFunction) functions.get(1);
        // Trailing spaces are trimmed, so "F1 " and "VARCHAR " come out as F1 and VARCHAR; the
        // display name lists parameter names and the format lists types in angle brackets.
        assertEquals("F1", f1.getName());
        assertEquals("F1(a, b)", f1.getDisplayName());
        assertEquals("F1(<INTEGER>, <VARCHAR>)", f1.getFormat());
        // The description carries the function's specific name and schema, each followed by <o:p>,
        // and never those of another function.
        assertTrue(f1.getDescription().contains("S1<o:p>") && f1.getDescription().contains("APP<o:p>"));
        assertTrue(!f1.getDescription().contains("S2"));
        assertEquals("F2", f2.getName());
        // A function without parameters still gets parentheses holding a single space.
        assertEquals("F2( )", f2.getDisplayName());
        assertEquals("F2( )", f2.getFormat());
        assertTrue(f2.getDescription().contains("S2<o:p>") && f2.getDescription().contains("APP2<o:p>"));
    }

    @Test
    public void unnamedParametersAreReadAndAFailedReadClosesTheRows() throws Exception
    {
        // A null parameter name is accepted, and the format is then built from the type alone.
        List<?> functions = m_type.createNativeFunctionsFromQueryResults(
            new MVAResultSet(new Object[] {"F1", "S1", "APP", null, "INTEGER", 1}));
        assertEquals("F1(<INTEGER>)", ((UserDefinedFunction) functions.get(0)).getFormat());
        // A two-column row cannot be read, so the call must throw SQLException and still leave the
        // rows closed.
        MVAResultSet rows = new MVAResultSet(new Object[] {"F1", "S1"});
        try
        {
            m_type.createNativeFunctionsFromQueryResults(rows);
            fail();
        }
        catch (SQLException e)
        {
            assertTrue(rows.isClosed());
        }
    }

    @Test
    public void indexTruncateAndDeleteCode() throws Exception
    {
        // The apostrophe is doubled only inside the catalog query's string literal; ALTER TABLE
        // and delete write the name as given.
        BasePhysicalTable table = table("O'Brien", "APP");
        CodeSegment code = segment(false);
        m_type.queryIndexes(code, table);
        m_type.genTruncate(code, table);
        m_type.genDeleteAll(code, table);
        // All three generators append to one segment in call order; truncation qualifies the table
        // by its schema APP, and delete by the libref DB2LIB.
        assertEquals("    from connection to DB2LIB \n    ( \n        select indname as idxname, \n"
            + "               tabname as tabname \n            from syscat.indexes \n"
            + "                where tabname = 'O''Brien' \n                and indschema=tabschema \n    ); \n"
            + "ALTER TABLE APP.O'Brien ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE \n"
            + "delete from DB2LIB.O'Brien where 1=1 \n", code.getGeneratedCode().toString());
    }

    @Test
    public void tableWithoutNameCannotBeCoded() throws Exception
    {
        // An empty table name makes each of the three generators throw a CodegenException naming
        // the table; the loop index picks the generator, with a fresh segment each time.
        BasePhysicalTable table = table("", null);
        for (int i = 0; i < 3; i++)
        {
            try
            {
                ICodeSegment code = segment(false);
                if (i == 0)
                    m_type.queryIndexes(code, table);
                else if (i == 1)
                    m_type.genTruncate(code, table);
                else
                    m_type.genDeleteAll(code, table);
                fail();
            }
            catch (CodegenException e)
            {
                assertSame(table, e.getObject());
            }
        }
    }

    @Test
    public void indexNamesOfSessionAndOtherTables() throws Exception
    {
        // A table in schema session gives its index names the schema prefix.
        BasePhysicalTable temp = table("T1", "session");
        BaseIndex index = new BaseIndex("$i" + System.nanoTime(), m_model);
        index.setName("IDX1");
        index.setTable(temp);
        assertEquals("session.IDX1", m_type.getIndexName(segment(false), index, true));
        temp.setCaseSensitive(true);
        // With a case-sensitive table, quoting and a true third argument, both parts are
        // double-quoted; with false, the schema stays bare and the index becomes a name literal.
        assertEquals("\"session\".\"IDX1\"", m_type.getIndexName(segment(true), index, true));
        assertEquals("session.\"IDX1\"n", m_type.getIndexName(segment(true), index, false));
        index.setTable(table("T2", "APP"));
        // Outside the session schema only the bare index name is returned.
        assertEquals("IDX1", m_type.getIndexName(segment(false), index, true));
        // A blank name counts as missing, so getIndexName throws an exception that names the
        // index.
        index.setName(" ");
        try
        {
            m_type.getIndexName(segment(false), index, true);
            fail();
        }
        catch (CodegenException e)
        {
            assertSame(index, e.getObject());
        }
        index.setName("IDX1");
        index.setTable(null);
        try
        {
            m_type.getIndexName(segment(false), index, true);
            fail();
        }
        catch (CodegenException e)
        {
            // Without a table, the message is the package resource text for a missing index table.
            assertEquals(RB.getStringResource("BaseDBMSType.MissingIndexTable.msg.txt"), e.getMessage());
        }
    }

    @Test
    public void schemaNamesTheTableAndItsSessionIndexesAfterSaveAndLoad() throws Exception
    {
        // An ordinary schema and upper-case SESSION are both tried, and the code from before
        // saving must equal the code after reloading into a new model.
        for (String sSchema : new String[] {"SALESDW", "SESSION"})
        {
            BasePhysicalTable table = table("ORDERS", sSchema);
            CodeSegment before = segment(false);
            m_type.genTruncate(before, table);
            // Saves through one adapter into the workspace's repository store, then loads the
            // table by its ID into a fresh BaseModel, so the loaded object shares nothing with the
            // saved one.
            table.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));
            BasePhysicalTable loaded = (BasePhysicalTable) new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load")
                .acquireObject(Workspace.getMdFactory().getOMRStore().getObject(table.getID()));
            CodeSegment after = segment(false);
            m_type.genTruncate(after, loaded);
            assertEquals("ALTER TABLE " + sSchema + ".ORDERS ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE \n",
                after.getGeneratedCode().toString());
            assertEquals(before.getGeneratedCode().toString(), after.getGeneratedCode().toString());
            // The index is created in the loaded table's model, so its name depends only on the
            // reloaded schema.
            BaseIndex index = new BaseIndex(null, loaded.getModel());
            index.setName("IDX1");
            index.setTable(loaded);
            // Upper-case SESSION also prefixes the index, matching the lowercase session case
            // above, so the session check ignores letter case.
            assertEquals(sSchema.equals("SESSION") ? "SESSION.IDX1" : "IDX1", m_type.getIndexName(segment(false), index, true));
        }
    }

    @Test
    public void tableOptionPagesOfADB2Table() throws Exception
    {
        // A table without a schema still gets the DB2 option page under key table_options_db2_u.
        PhysicalTablePromptModelCollection options = m_type.getTableOptionCollection(m_model, table("T", null));
        assertEquals(RB.getStringResource("DB2UNXPCType.Options.title.txt"), options.getTitle("table_options_db2_u"));
        assertNotNull(options.getModel("table_options_db2_u").getPromptGroup().getPromptDefinition("READ_LOCK_TYPE"));
        options.setOptionValue("READ_LOCK_TYPE", "ROW");
        // Saved as strings: every prompt of both pages is there, unset ones as "".
        assertEquals("", options.getValues().get("IDXWHERE"));
        // The value set by prompt name comes back from getValues as the string ROW.
        assertEquals("ROW", options.getValues().get("READ_LOCK_TYPE"));
    }
}
