/*
 * Tests pass-through in SQL set-operator transforms. It covers the starting value taken from a
 * system property and when pass-through becomes available from the engines of the source tables.
 * It also covers how the execution type and explicit flag follow it, and how undo groups it with
 * changes to the sources. Helpers from SourceTableTest build source tables in libraries whose
 * libref is L plus the engine.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import java.util.List;
import org.junit.Test;

public class AbstractSQLTransformTest {
    private final BaseModel model = new BaseModel();

    private SourceTable source(String sEngine, String sTable) {
        return SourceTableTest.source(model, sEngine, sTable);
    }

    private BaseQuery query(SourceTable... tables) {
        return SourceTableTest.query(model, tables);
    }

    @Test
    public void automaticPassThruDefaultDecidesTheStart() {
        // The property is read when a transform is built, so each construction sees the value set
        // just before it; the finally block clears it so later tests see no property.
        try {
            System.setProperty("DiagramPanel.AutomaticPassThru", "false");
            SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, new BaseModel());
            assertFalse(sql.isPassThru());
            // With pass-through off the execution type name is SAS.
            assertEquals("SAS", sql.getDBMSExecutionTypeName());
            System.setProperty("DiagramPanel.AutomaticPassThru", "true");
            assertTrue(new SQLSetOperatorsTransformModel(null, new BaseModel()).isPassThru());
        } finally {
            System.clearProperty("DiagramPanel.AutomaticPassThru");
        }
    }

    @Test
    public void db2SourcesRunExplicitlyInDB2WhenPassThruIsOn() {
        SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, model);
        List<String> events = SourceTableTest.events(model);
        // A query whose only source is in DB2 makes pass-through available and raises the enabled
        // event, but the execution type stays 109 until pass-through is turned on.
        sql.getQueries().add(query(source("DB2", "A")));
        assertTrue(sql.isPassThruEnabled());
        assertTrue(events.contains("SQLJoinTransformModel:PassThruEnabledChanged"));
        assertEquals(109, sql.getDBMSExecutionType());
        sql.setPassThru(true);
        // Once on, the type becomes 1, named DB2, and explicit pass-through is on.
        assertEquals(1, sql.getDBMSExecutionType());
        assertEquals("DB2", sql.getDBMSExecutionTypeName());
        assertTrue(sql.isExplicitOn());
        assertTrue(events.contains("SQLJoinTransformModel:PassThroughChanged"));
        // Undo takes back only setPassThru, restoring 109 and the name SAS.
        model.undo();
        assertFalse(sql.isPassThru());
        assertEquals(109, sql.getDBMSExecutionType());
        assertEquals("SAS", sql.getDBMSExecutionTypeName());
        assertFalse(sql.isExplicitOn());
        // the next step back is the added query, which takes pass-through away again
        model.undo();
        assertFalse(sql.isPassThruEnabled());
    }

    @Test
    public void passThruNeedsOneTypeTakingItWhereTheTablesAreRead() {
        SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, model);
        // Pass-through is asked for before any query exists; the sources then decide whether it
        // can take effect.
        sql.setPassThru(true);
        // DB2 and SASSPDS in one query give no single engine, so pass-through is not enabled.
        sql.getQueries().add(query(source("DB2", "A"), source("SASSPDS", "B")));
        assertFalse(sql.isPassThruEnabled());
        assertEquals(109, sql.getDBMSExecutionType());
        sql.getQueries().remove(0);
        SourceTable c = source("BASE", "C");
        sql.getQueries().add(query(c));
        // A lone BASE table does not enable pass-through either.
        assertFalse(sql.isPassThruEnabled());
        assertFalse(sql.isExplicitOn());
        // read from a DB2 upload library, the table takes pass-through there
        c.setUploadLibrary(SourceTableTest.library(model, "DB2"));
        assertEquals("DB2", sql.getDBMSExecutionTypeName());
        assertTrue(sql.isExplicitOn());
        // Working out where the table is read does not move it out of its own library.
        assertFalse(c.isMoved());
    }

    @Test
    public void aChangeOfWhatTheTransformReadsIsOneUndoStepWithItsPassThru() {
        SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, model);
        SourceTable c = source("BASE", "C");
        sql.getQueries().add(query(c));
        sql.setPassThru(true);
        // Setting the upload library and the pass-through state it brings form one undo step, as
        // the undo and redo below show.
        c.setUploadLibrary(SourceTableTest.library(model, "DB2"));
        assertTrue(sql.isExplicitOn());
        model.undo();
        assertNull(c.getUploadLibrary());
        assertFalse(sql.isPassThruEnabled() || sql.isExplicitOn());
        model.redo();
        assertTrue(c.getUploadLibrary() != null && sql.isExplicitOn());

        sql.setPassThru(false);
        // Detaching the source from its query takes pass-through availability away; undo brings
        // back the parent and availability together, while pass-through itself stays off as set
        // before.
        c.setParent(null);
        assertFalse(sql.isPassThruEnabled());
        model.undo();
        assertNotNull(c.getParent());
        assertTrue(sql.isPassThruEnabled());
        assertFalse(sql.isPassThru());
        model.redo();
        assertNull(c.getParent());
        assertFalse(sql.isPassThruEnabled());
    }
}
