/*
 * Tests a SQL source table that aliases a physical table: the flags and named options it takes
 * from that table, and upload settings with their undo. It also covers moving the table to an
 * upload library for checks and generated code, the clean-up code after the move, the text written
 * into a query, and saving and loading. Its static helpers build the libraries, sources, queries
 * and event lists that the other SQL tests in this package also use. Libraries get libref L plus
 * the engine, so a DB2 library is LDB2.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseTransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.workspace.Workspace;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SourceTableTest {
    private final BaseModel model = new BaseModel();

    static BaseLibrary library(IModel model, String sEngine) {
        BaseLibrary lib = new BaseLibrary(null, model);
        lib.setEngine(sEngine);
        lib.setLibref("L" + sEngine);
        return lib;
    }

    /** A source table of table sTable in a new library of engine sEngine, libref "L" + engine. */
    static SourceTable source(IModel model, String sEngine, String sTable) {
        BaseWorkTable table = new BaseWorkTable(null, model);
        table.setName(sTable);
        // Name and SAS table name are both sTable, so code refers to the table as, for example,
        // LBASE.A.
        table.setSASTableName(sTable);
        table.setLibrary(library(model, sEngine));
        SourceTable st = new SourceTable(null, model);
        st.setAliasedTable(table);
        return st;
    }

    static BaseQuery query(IModel model, SourceTable... tables) {
        BaseQuery query = new BaseQuery(null, model);
        for (SourceTable table : tables)
            table.setParent(query.getFromClause());
        return query;
    }

    static List<String> events(BaseModel model) {
        final List<String> events = new ArrayList<String>();
        model.addModelListener(new IModelListener() {
            public void modelChanged(ModelEvent ev) {
                // Records only event types, in order, for contains checks.
                events.add(ev.getType());
            }
        });
        return events;
    }

    private static String displayName(SourceTable st) {
        return ((BaseTransformTableOptions) st.getTransformSourceTableOption()).getDisplayName();
    }

    private static CodeSegment segment() {
        return new CodeSegment(new CodeGenerationEnvironment(), null);
    }

    private BasePhysicalTable table(SourceTable st) {
        return (BasePhysicalTable) st.getAliasedTable();
    }

    @Test
    public void aliasedTableGivesFlagsAndNamedOptionsInOneStep() {
        BaseWorkTable table = new BaseWorkTable(null, model);
        table.setName("T");
        table.setSpecialCharacters(true);
        SourceTable st = new SourceTable(null, model);
        st.setAliasedTable(table);
        // Special characters on the table turn on both special characters and case sensitivity for
        // the source table.
        assertTrue(st.isSpecialCharacters() && st.isCaseSensitive());
        // The named option's display name is the table name until an alias is set.
        assertEquals("T", displayName(st));
        st.setAliasName("x");
        assertEquals("x", displayName(st));
        // The alias change undoes alone; the next undo takes back setAliasedTable with its flags
        // and option in one step.
        model.undo();
        assertEquals("T", displayName(st));
        model.undo();
        assertNull(st.getAliasedTable());
        assertNull(st.getTransformSourceTableOption());
        assertFalse(st.isSpecialCharacters());
    }

    @Test
    public void uploadSettingsAreCheckedAndUndoable() {
        SourceTable st = source(model, "BASE", "A");
        st.setPreUploadAction("TRUNCATE");
        // An upper-case action is kept as given.
        assertEquals("TRUNCATE", st.getPreUploadAction());
        st.setPreUploadAction("drop");
        // drop is stored as delete.
        assertEquals("delete", st.getPreUploadAction());
        st.setUploadUsingBulkload(true);
        st.setBulkloadOptions("errors=0");
        // Two undos revert the bulkload options, back to an empty string, and then the bulkload
        // flag.
        model.undo();
        model.undo();
        assertFalse(st.isUploadUsingBulkload());
        assertEquals("", st.getBulkloadOptions());
    }

    @Test
    public void checksMoveToTheUploadLibraryWithoutEditsAndMoveBack() {
        SourceTable st = source(model, "BASE", "A");
        BaseLibrary own = (BaseLibrary) table(st).getLibrary();
        st.setUploadLibrary(library(model, "SASSPDS"));
        // Clearing the changed flag first lets the test show that the checks and the reset leave
        // the table unchanged.
        table(st).setChanged(false);
        // Both checks answer for the SPDS upload library while the table stays in its own library.
        assertTrue(st.isPassThruSupported());
        assertTrue(st.isSPDSTable());
        assertSame(own, table(st).getLibrary());
        // moveTable puts the table in the upload library until resetAttributes puts it back.
        st.moveTable();
        assertSame(st.getUploadLibrary(), table(st).getLibrary());
        st.resetAttributes();
        assertSame(own, table(st).getLibrary());
        assertFalse(table(st).isChanged());
        model.undo(); // the last edit is still setUploadLibrary
        assertNull(st.getUploadLibrary());
        st.setUploadLibrary(library(model, "BASE"));
        // With a BASE upload library neither check holds.
        assertFalse(st.isPassThruSupported());
        assertFalse(st.isSPDSTable());
    }

    @Test
    public void uploadCodePutsTheTableBackOnFailureAndCleanUpFollowsTheAction() throws Exception {
        SourceTable st = source(model, "BASE", "A");
        // The source sits in a query with a target table before any upload code is generated.
        query(model, st).setTargetTable(new BaseWorkTable(null, model));
        BaseLibrary upload = library(model, "DB2");
        // Without a libref the move below fails.
        upload.setLibref(null);
        st.setUploadLibrary(upload);
        try {
            st.moveTableToUploadLibrary(segment());
            fail();
        } catch (Exception e) {
            // After the failure the table is not moved and keeps its own library LBASE.
            assertFalse(st.isMoved());
            assertEquals("LBASE", table(st).getLibrary().getLibref());
        }
        upload.setLibref("LDB2");
        st.setPreUploadAction("truncate");
        st.setPreUploadAction("DELETE"); // kept as given, and still the delete action
        CodeSegment seg = segment();
        st.moveTableToUploadLibrary(seg);
        // The move writes a proc datasets step on the upload library.
        assertTrue(st.isMoved() && seg.getGeneratedCode().toString().startsWith("proc datasets lib = LDB2"));
        st.genCleanUpMovedTableCode(seg = segment());
        // With the delete action the clean-up drops the moved table.
        assertTrue(seg.getGeneratedCode().toString().contains("drop table LDB2.A;"));
        st.setPreUploadAction("truncate");
        st.genCleanUpMovedTableCode(seg = segment());
        String code = seg.getGeneratedCode().toString();
        // With truncate the clean-up names the table and the upload library but drops nothing.
        assertTrue(code, code.contains("TABLE A ") && code.contains("by LDB2") && !code.contains("drop"));
    }

    @Test
    public void generatedCodeHasOptionsOrAdditionalOptionsAndAlias() throws Exception {
        SourceTable st = source(model, "DB2", "A");
        st.setAliasName("x");
        SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, model);
        sql.getQueries().add(query(model, st));
        PhysicalTablePromptModelCollection options = st.getTransformSourceTableOption().getOptionModel();
        options.setOptionValue("OBS", "5");
        options.setOptionValue("AdditionalOptions", "dbkey=k");
        CodeSegment seg = segment();
        st.getGeneratedCode(seg, false);
        String code = seg.getGeneratedCode().toString();
        // Without pass-through the table is written as libref.table, then an indented block with
        // OBS first and the additional options after, then the alias.
        assertEquals("LDB2.A\n(\n    OBS=5 dbkey=k\n) as x", code);
        sql.setPassThru(true);
        st.getGeneratedCode(seg = segment(), true);
        code = seg.getGeneratedCode().toString();
        // With pass-through only the table name, the additional options and the alias remain.
        assertEquals("A dbkey=k as x", code);
    }

    static void saveTable(OMRAdapter omr, SourceTable st) throws Exception {
        BasePhysicalTable table = (BasePhysicalTable) st.getAliasedTable();
        // The library is saved before the table.
        table.getLibrary().saveToOMR(omr);
        table.saveToOMR(omr);
    }

    @Test
    public void saveAndLoadKeepUploadSettingsAndMoveOldOptions() throws Exception {
        SourceTable st = source(model, "BASE", "A");
        st.setUploadLibrary(library(model, "DB2"));
        st.setPreUploadAction("truncate");
        st.setUploadUsingBulkload(true);
        st.setSpecialCharacters(true); // its own flags, not the table's
        BaseQuery query = query(model, st);
        OMRAdapter omr = new OMRAdapter(model, Workspace.getMdFactory(), "save");
        saveTable(omr, st);
        st.getUploadLibrary().saveToOMR(omr);
        query.saveToOMR(omr);
        // Adds lower-case properties to the saved SourceTableOptions set before loading.
        for (Object set : omr.acquireOMRObject(st).getPropertySets()) {
            if ("SourceTableOptions".equals(((PropertySet) set).getSetRole())) {
                for (String old : new String[] {"firstobs=3", "idxwhere=YES"}) { // stored by older versions
                    Property property = (Property) omr.getOMRStore().createObject("Property");
                    property.setPropertyName(old.split("=")[0]);
                    property.setDefaultValue(old.split("=")[1]);
                    ((PropertySet) set).getSetProperties().add(property);
                }
            }
        }
        BaseQuery loaded = (BaseQuery) new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load")
            .acquireObject(omr.acquireOMRObject(query));
        SourceTable lst = (SourceTable) loaded.getQuerySourceTables()[0];
        assertEquals("truncate", lst.getPreUploadAction());
        assertTrue(lst.isUploadUsingBulkload());
        assertEquals("LDB2", lst.getUploadLibrary().getLibref());
        assertTrue(lst.isSpecialCharacters());
        PhysicalTablePromptModelCollection options = lst.getTransformSourceTableOption().getOptionModel();
        // On load they appear in the option model under upper-case names.
        assertEquals("3", options.getValues().get("FIRSTOBS"));
        assertEquals("YES", options.getValues().get("IDXWHERE"));
        // After taking in those options the loaded source table counts as changed.
        assertTrue(lst.isChanged());
    }
}
