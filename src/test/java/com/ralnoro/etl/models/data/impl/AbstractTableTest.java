/*
 * Exercises table behaviour through BasePhysicalTable: adding, moving and removing columns with
 * their model events and undo, and the link between special characters and case sensitivity. It
 * also covers name matching and quoting, removal of unmapped columns, the web stream extended
 * attribute, and a round trip through the metadata store. Each test edits through the one m_model,
 * so its undo and redo stacks hold every change the test makes.
 */
package com.ralnoro.etl.models.data.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseMapping;
import com.ralnoro.etl.models.job.transforms.hpa.LASRLoaderTransformModel;
import com.ralnoro.workspace.Workspace;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AbstractTableTest {
    private final BaseModel m_model = new BaseModel();

    /**
     * Builds a table with one column per name, in the given order, so later checks can compare the
     * names joined together.
     */
    private BasePhysicalTable table(String... asColumns) {
        BasePhysicalTable table = new BasePhysicalTable(null, m_model);
        for (String sName : asColumns) {
            BaseColumn column = new BaseColumn(null, m_model);
            column.setName(sName);
            table.addColumn(column);
        }
        return table;
    }

    /**
     * Joins column names with no separator, so single-letter names read as one word such as CAB.
     */
    private static String names(IColumn[] aColumns) {
        StringBuilder s = new StringBuilder();
        for (IColumn column : aColumns)
            s.append(column.getName());
        return s.toString();
    }

    @Test
    public void columnsEventsAndUndo() {
        final List<String> lEvents = new ArrayList<String>();
        m_model.addModelListener(new IModelListener() {
            public void modelChanged(ModelEvent ev) {
                lEvents.add(ev.getType());
            }
        });
        BasePhysicalTable table = table("A", "B", "C");
        IColumn[] abc = table.getColumns();
        // Moving C to index 0 gives CAB, and removing B then gives CA.
        table.moveColumn(abc[2], 0);
        table.removeColumn(abc[1]);
        assertEquals("CA", names(table.getColumns()));
        // containsAll ignores order and extra events, so this only proves each of the three event
        // types fired at least once.
        assertTrue(lEvents.containsAll(Arrays.asList("Table:ColumnAdded", "Table:ColumnMoved", "Table:ColumnRemoved")));
        // Undoing the removal puts B back at index 2, where it was after the move, and B points at
        // the table again.
        m_model.undo();
        assertEquals("CAB", names(table.getColumns()));
        assertSame(table, abc[1].getTable());
        // a move is one step back, and the column stays in the table meanwhile
        lEvents.clear();
        m_model.undo();
        assertEquals("ABC", names(table.getColumns()));
        assertSame(table, abc[2].getTable());
        assertEquals(Arrays.asList("Table:ColumnMoved"), lEvents);
        // Redo reapplies the move only, so the order is CAB and the removal stays undone.
        m_model.redo();
        assertEquals("CAB", names(table.getColumns()));
    }

    @Test
    public void specialCharactersNeedCase() {
        BasePhysicalTable table = table();
        // Turning special characters on also turns case sensitivity on, and one undo clears both,
        // so the two changes are recorded as a single step.
        table.setSpecialCharacters(true);
        assertTrue(table.isCaseSensitive());
        m_model.undo();
        assertFalse(table.isSpecialCharacters() || table.isCaseSensitive());
        table.setSpecialCharacters(true);
        try {
            // While special characters are on, turning case sensitivity off throws
            // UnsupportedOperationException and leaves the flag set.
            table.setCaseSensitive(false);
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(table.isCaseSensitive());
        }
        try {
            System.setProperty("DBMSNames.Case", "y"); // read as a new "Y"
            // Tables made while the property is set start case sensitive but without special
            // characters; the finally block clears the property so later tests in the same JVM see
            // the default.
            assertTrue(table().isCaseSensitive() && !table().isSpecialCharacters());
        } finally {
            System.clearProperty("DBMSNames.Case");
        }
    }

    @Test
    public void matchingAndQuotedNames() {
        BasePhysicalTable table = table("A");
        // Matching ignores case until the table is case sensitive; after that, a lower-case a
        // finds no column.
        assertSame(table.getColumns()[0], table.getColumnWithMatchingName("a"));
        table.setCaseSensitive(true);
        assertNull(table.getColumnWithMatchingName("a"));
        table.setName("My Table");
        // A name containing a blank is quoted as a name literal with the n suffix for these flags.
        assertEquals("\"My Table\"n", table.getTableName(true, false));
    }

    @Test
    public void removeUnmappedColumnsKeepsMappedInOneStep() {
        BasePhysicalTable table = table("A", "B", "C");
        // The table becomes a source of a transform whose only mapping uses column B, so
        // removeUnmappedColumns keeps B alone, and one undo brings back A and C.
        LASRLoaderTransformModel transform = new LASRLoaderTransformModel(null, m_model);
        transform.addSource(table);
        BaseMapping mapping = new BaseMapping(null, m_model);
        mapping.addSourceColumn(table.getColumns()[1]);
        transform.addMapping(mapping);
        table.removeUnmappedColumns();
        assertEquals("B", names(table.getColumns()));
        m_model.undo();
        assertEquals("ABC", names(table.getColumns()));
    }

    @Test
    public void webStreamAttributeAddedOnce() {
        BasePhysicalTable table = table();
        table.setIsWebStream(true);
        table.setIsWebStream(true);
        // Setting the flag twice still leaves one extended attribute, not two.
        assertEquals(1, table.getExtendedAttributes().length);
        assertTrue(table.isWebStream());
        table.setIsWebStream(false);
        assertFalse(table.isWebStream());
        m_model.undo();
        assertTrue(table.isWebStream());
        table = table();
        table.setIsWebStream(false);
        // On a fresh table, clearing the flag creates no attribute.
        assertEquals(0, table.getExtendedAttributes().length);
    }

    /**
     * Loads into a new model and adapter, so the result comes from the store and not from an
     * instance held by m_model.
     */
    private static BasePhysicalTable load(String sID) throws Exception {
        BaseModel model = new BaseModel();
        OMRAdapter omr = new OMRAdapter(model, Workspace.getMdFactory(), "load");
        return (BasePhysicalTable) omr.acquireObject(Workspace.getMdFactory().getOMRStore().getObject(sID));
    }

    @Test
    public void saveAndLoad() throws Exception {
        BasePhysicalTable table = table("A", "B");
        table.setCaseSensitive(true);
        BaseRole role = new BaseRole(null, m_model);
        role.setName("Input");
        table.addRole(role);
        BaseLibrary library = new BaseLibrary(null, m_model);
        library.setLibref("L3");
        table.setLibrary(library);
        // Saving the table also stores its columns, case flag, role and library, which the load
        // below reads back.
        table.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));

        BasePhysicalTable loaded = load(table.getID());
        assertEquals("AB", names(loaded.getColumns()));
        assertTrue(loaded.isCaseSensitive());
        assertFalse(loaded.isSpecialCharacters());
        assertEquals("Input", loaded.getRoles()[0].getName());
        assertEquals("L3", loaded.getLibrary().getLibref());
        // A table that has just been loaded starts unchanged.
        assertFalse(loaded.isChanged());

        // Saving the original table again does not overwrite the name changed directly in the
        // store, so a table with nothing changed since its last save writes nothing.
        Workspace.getMdFactory().getOMRStore().getObject(table.getID()).setName("Elsewhere");
        table.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "again"));
        assertEquals("Elsewhere", Workspace.getMdFactory().getOMRStore().getObject(table.getID()).getName());

        loaded.removeColumn(loaded.getColumns()[1]);
        // Removing a column from the loaded copy and saving it through its own model drops that
        // column from the store.
        loaded.saveToOMR(new OMRAdapter(loaded.getModel(), Workspace.getMdFactory(), "save"));
        assertEquals("A", names(load(table.getID()).getColumns()));
    }
}
