/*
 * Tests a set operator joining two queries. It covers the allowed types, undo of a replaced query
 * and its removal from the repository on save, change events from inside a query, completeness,
 * saving and loading, and the SQL written between the queries. The transform, operator and model
 * are fields, so a test adds the operator to the transform only where it needs that link. The code
 * helper writes into a fresh segment and returns its text.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.workspace.Workspace;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SetOperatorTest {
    private final BaseModel model = new BaseModel();
    private final SQLSetOperatorsTransformModel sql = new SQLSetOperatorsTransformModel(null, model);
    private final SetOperator op = new SetOperator(null, model);

    private BaseQuery query(String sEngine, String sTable) {
        return SourceTableTest.query(model, SourceTableTest.source(model, sEngine, sTable));
    }

    private OMRAdapter omr() {
        return new OMRAdapter(model, Workspace.getMdFactory(), "setop");
    }

    private String code(boolean bPassThru, boolean bNextParenthesis, boolean bOnlyOne) throws Exception {
        CodeSegment seg = new CodeSegment(new CodeGenerationEnvironment(), null);
        // Passes the pass-through, next-parenthesis and only-one flags as given, with the
        // remaining flag always true.
        op.getGeneratedCode(seg, bPassThru, true, bNextParenthesis, bOnlyOne);
        return seg.getGeneratedCode().toString();
    }

    @Test
    public void typeMustBeOneOfTheFour() {
        // An accepted type; the failing calls below must leave it as Intersect.
        op.setType("Intersect");
        try {
            // A name outside the four types is refused with UnsupportedOperationException, and
            // null with NullPointerException, both without changing the type.
            op.setType("Minus");
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("Intersect", op.getType());
        }
        try {
            op.setType(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Intersect", op.getType());
        }
    }

    @Test
    public void replacedQueryIsDeletedOnSaveUnlessUndone() throws Exception {
        sql.getSetOperators().add(op);
        BaseQuery q1 = query("BASE", "A");
        // q1 is in the repository before it is replaced, so a later save has an object to delete.
        q1.saveToOMR(omr());
        OMRStore store = Workspace.getMdFactory().getOMRStore();
        op.setFirstQuery(q1);
        op.setFirstQuery(query("BASE", "B"));
        // Undo puts q1 back, so the following save keeps it in the repository.
        model.undo();
        assertSame(q1, op.getFirstQuery());
        sql.saveToOMR(omr());
        assertNotNull(store.getObject(q1.getID()));
        model.redo();
        // After redo q1 is replaced again, and this save removes its repository object.
        sql.saveToOMR(omr());
        assertNull(store.getObject(q1.getID()));
    }

    @Test
    public void queryChangeIsAChangeOfTheSetOperator() {
        BaseQuery q = query("BASE", "A");
        op.setSecondQuery(q);
        List<String> events = SourceTableTest.events(model);
        // Adding a source to the second query's from clause is reported as a change of the
        // operator itself.
        SourceTableTest.source(model, "BASE", "B").setParent(q.getFromClause());
        assertTrue(events.contains("SetOperators:QueryObjectHasChanged"));
    }

    @Test
    public void completeWithOneCompleteQuery() {
        assertFalse(op.isComplete());
        assertEquals(Arrays.asList(RB.getStringResource("SetOperator.ReasonIncomplete.MissingFirstQuery.txt"),
            RB.getStringResource("SetOperator.ReasonIncomplete.MissingSecondQuery.txt")), op.getReasonsIncomplete());
        // An empty first query counts as set but leaves the operator incomplete until a second
        // query is added.
        op.setFirstQuery(new BaseQuery(null, model));
        assertFalse(op.isComplete());
        op.setSecondQuery(query("BASE", "A"));
        // Complete with one complete query, even though the empty first query's reason, no source
        // table, is still listed first.
        assertTrue(op.isComplete());
        assertEquals(RB.getStringResource("BaseQuery.ReasonIncomplete.NoSourceTable.txt"), op.getReasonsIncomplete().get(0));
    }

    @Test
    public void savedAndLoadedKeepsQueriesAndSettings() throws Exception {
        BaseQuery q1 = query("BASE", "A"), q2 = query("DB2", "B");
        op.setFirstQuery(q1);
        op.setSecondQuery(q2);
        op.setType("Except");
        op.setIncludeDuplicates(false);
        op.setMatchColumnsByName(true);
        OMRAdapter omr = omr();
        // Libraries and tables are saved before the operator so its queries can refer to them.
        SourceTableTest.saveTable(omr, (SourceTable) op.getFirstQueryTable());
        SourceTableTest.saveTable(omr, (SourceTable) op.getSecondQueryTable());
        op.saveToOMR(omr);
        ClassifierMap mdo = (ClassifierMap) omr.acquireOMRObject(op);
        // In the repository the first query is stored as a transformation source and the second as
        // a transformation target of the ClassifierMap.
        assertSame(omr.acquireOMRObject(q1), mdo.getTransformationSources().get(0));
        assertSame(omr.acquireOMRObject(q2), mdo.getTransformationTargets().get(0));
        SetOperator loaded = (SetOperator) new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load").acquireObject(mdo);
        assertEquals("Except", loaded.getType());
        assertFalse(loaded.useIncludeDuplicates());
        assertTrue(loaded.useMatchColumnsByName());
        // Each loaded query keeps its source table, checked by the name of the aliased table.
        assertEquals("A", ((SourceTable) loaded.getFirstQueryTable()).getAliasedTable().getName());
        assertEquals("B", ((SourceTable) loaded.getSecondQueryTable()).getAliasedTable().getName());
        assertFalse(loaded.isChanged());
    }

    @Test
    public void unionWritesCorrAllBetweenTheQueries() throws Exception {
        sql.getSetOperators().add(op);
        op.setFirstQuery(query("BASE", "A"));
        op.setSecondQuery(query("BASE", "B"));
        op.setMatchColumnsByName(true);
        // Matching by name adds corr, and duplicates, included by default, add all; both queries
        // read from library LBASE.
        assertTrue(code(false, false, true).endsWith("select * from LBASE.A\nunion corr all  \nselect * from LBASE.B\n"));
    }

    @Test
    public void exceptIsMinusInPassThruOfType7AndParenthesesGroup() throws Exception {
        sql.getSetOperators().add(op);
        op.setFirstQuery(query("ORACLE", "A"));
        op.setSecondQuery(query("ORACLE", "B"));
        op.setType("Except");
        op.setIncludeDuplicates(false);
        op.setHasParenthesis(true);
        sql.setPassThru(true);
        // Except is written as minus in this pass-through code for Oracle sources, and each query
        // is wrapped in parentheses, the last closing the output.
        String code = code(true, true, false);
        assertTrue(code, code.contains("(select * from "));
        assertTrue(code, code.contains("minus  \n(select * from "));
        assertTrue(code, code.trim().endsWith(")"));
    }
}
