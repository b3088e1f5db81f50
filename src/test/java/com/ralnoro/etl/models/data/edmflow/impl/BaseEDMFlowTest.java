/*
 * Builds EDM flow transformations directly in the metadata store and checks how BaseEDMFlow turns
 * them into a default version with an input table and output tables. Variables attached under the
 * InputVariables, OutputVariables and StatsVariables associations become the columns of the
 * SOURCE_TABLE, RESULTS_TABLE and STATS_TABLE tables. Each column's SAS type, length and format
 * are derived from the variable's DSDataType. Further tests cover loading without stats variables,
 * column completeness against a mapped column, and version string conversion.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowTable;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowVersion;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.publicobjects.decisionlogic.DSDataType;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;
import java.util.List;
import org.junit.Test;

public class BaseEDMFlowTest
{
    private final OMRStore m_store = Workspace.getMdFactory().getOMRStore();
    private final BaseModel m_model = new BaseModel();

    /**
     * Creates a Variable object, sets its data type by enum name and its display name, which may
     * be null, and appends it to the given association, so the order of calls fixes the column
     * order.
     */
    private void addVariable(Root flow, String sRole, String sName, DSDataType type, String sDisplayName) throws Exception
    {
        Root var = m_store.createObject("Variable");
        var.setName(sName);
        var.setDesc(sName + " description");
        var.setAttribute("DataType", type.name());
        var.setAttribute("DisplayName", sDisplayName);
        flow.getAssociation(sRole).add(var);
    }

    /**
     * Reads column i through the concrete table class and expects the same value for both format
     * and informat.
     */
    private static void assertColumn(IEDMFlowTable table, int i, String sName, int iType, int iLength, String sFormat)
    {
        BaseEDMFlowColumn column = (BaseEDMFlowColumn) ((BaseEDMFlowTable) table).getColumns().get(i);
        assertEquals(sName, column.getName());
        assertEquals(iType, column.getSASType());
        assertEquals(iLength, column.getSASLength());
        assertEquals(sFormat, column.getFormat());
        assertEquals(sFormat, column.getInformat());
    }

    @Test
    public void loadsTheDefaultVersionOfAPublishedFlow() throws Exception
    {
        Root mdo = m_store.createObject("Transformation");
        mdo.setName("Scoring");
        // The Code.DI attribute is what the version later returns as its EDM code.
        mdo.setAttribute("Code.DI", "data scored; set in; run;");
        addVariable(mdo, "InputVariables", "CUSTOMER", DSDataType.STRING, null);
        addVariable(mdo, "InputVariables", "OPENED", DSDataType.DATETIME, null);
        addVariable(mdo, "InputVariables", "ACTIVE", DSDataType.BOOLEAN, null);
        addVariable(mdo, "OutputVariables", "SCORE", DSDataType.FLOAT, null);
        addVariable(mdo, "OutputVariables", "RANK", DSDataType.INTEGER, null);
        addVariable(mdo, "StatsVariables", "RULES_FIRED", DSDataType.INTEGER, "Rules fired");

        // Acquiring the stored object through the adapter yields a BaseEDMFlow loaded from it.
        OMRAdapter omr = new OMRAdapter(m_model, Workspace.getMdFactory(), "flows");
        BaseEDMFlow flow = (BaseEDMFlow) omr.acquireObject(mdo);
        assertEquals("Scoring", flow.getName());

        IEDMFlowVersion version = flow.getDefaultVersion();
        // The only version is the default one; it prints as 0.0 and is found again by
        // UsageVersion(0, 0).
        assertEquals("0.0", version.toString());
        assertSame(version, flow.findVersion(new UsageVersion(0, 0)));
        assertSame(flow, version.getFlow());
        assertEquals("data scored; set in; run;", version.getEDMCode());

        IEDMFlowTable input = version.getInput();
        assertEquals("SOURCE_TABLE", input.getID());
        assertEquals("INPUTTABLE", input.getName());
        assertEquals(3, ((BaseEDMFlowTable) input).getColumnCount());
        // Expected mapping: STRING gives type 0, length 250 and no format; DATETIME gives type 1,
        // length 8 and format nldatm.; BOOLEAN, FLOAT and INTEGER give type 1, length 8 and no
        // format.
        assertColumn(input, 0, "CUSTOMER", 0, 250, null);
        assertColumn(input, 1, "OPENED", 1, 8, "nldatm.");
        assertColumn(input, 2, "ACTIVE", 1, 8, null);

        IEDMFlowTable[] outputs = version.getOutputs();
        assertEquals(2, outputs.length);
        // Outputs are ordered results first, then stats, and findOutputTable searches the outputs
        // only, so the input table's ID finds nothing.
        assertSame(outputs[0], version.findOutputTable("RESULTS_TABLE"));
        assertSame(outputs[1], version.findOutputTable("STATS_TABLE"));
        assertNull(version.findOutputTable("SOURCE_TABLE"));
        assertColumn(outputs[0], 0, "SCORE", 1, 8, null);
        assertColumn(outputs[0], 1, "RANK", 1, 8, null);
        BaseEDMFlowColumn stat = (BaseEDMFlowColumn) ((BaseEDMFlowTable) outputs[1]).getColumns().get(0);
        // Stats columns keep the variable's DisplayName and take its Desc as their description.
        assertEquals("Rules fired", stat.getDisplayName());
        assertEquals("RULES_FIRED description", stat.getDescription());
    }

    @Test
    public void flowWithoutStatsHasOnlyTheResultsTableAndIsUnchanged() throws Exception
    {
        Root mdo = m_store.createObject("Transformation");
        addVariable(mdo, "OutputVariables", "SCORE", DSDataType.FLOAT, null);
        // The flow is built from the store object's FQID and flagged as changed first, so the
        // check after loading shows that loadFromOMR clears the changed flag.
        BaseEDMFlow flow = new BaseEDMFlow(mdo.getFQID(), m_model);
        flow.setChanged(true);
        flow.loadFromOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "flows"));
        assertFalse(flow.isChanged());
        IEDMFlowVersion version = flow.getDefaultVersion();
        // With no input variables there is no input table, and with no stats variables the stats
        // table is absent rather than empty.
        assertNull(version.getInput());
        assertEquals(1, version.getOutputs().length);
        assertNull(version.findOutputTable("STATS_TABLE"));
    }

    @Test
    public void flowColumnCompleteness()
    {
        BaseEDMFlowTable table = new BaseEDMFlowTable(null, "RESULTS_TABLE", "EDM Results");
        BaseEDMFlowColumn flowColumn = new BaseEDMFlowColumn(table, "SCORE");
        flowColumn.setDataType(DSDataType.FLOAT);
        flowColumn.setName("SCORE");

        BaseColumn column = new BaseColumn(null, m_model);
        column.setName("score");
        column.setType(1);
        // A FLOAT flow column accepts a numeric column of type 1 whose name differs only in case.
        assertTrue(flowColumn.isComplete(column));
        assertTrue(flowColumn.getReasonsIncomplete(column).isEmpty());

        column.setName("RESULT");
        column.setType(0);
        assertFalse(flowColumn.isComplete(column));
        // Renaming the column to RESULT and switching it to type 0 gives two reasons: the first
        // mentions SCORE and the second mentions RESULT.
        List reasons = flowColumn.getReasonsIncomplete(column);
        assertEquals(2, reasons.size());
        assertTrue(reasons.get(0).toString().contains("SCORE"));
        assertTrue(reasons.get(1).toString().contains("RESULT"));

        column.setName("SCORE");
        // Restoring the name leaves one reason, for the type, and a null column is never complete.
        assertFalse(flowColumn.isComplete(column));
        assertEquals(1, flowColumn.getReasonsIncomplete(column).size());
        assertFalse(flowColumn.isComplete((IColumn) null));
    }

    @Test
    public void convertsVersionStrings()
    {
        // Two- and three-part strings keep their parts as given, but a string with no dot yields
        // 1.0, as the input 2 shows.
        assertEquals("2.1", BaseEDMFlow.convertToUsageVersion("2.1").toString());
        assertEquals("2.1.3", BaseEDMFlow.convertToUsageVersion("2.1.3").toString());
        assertEquals("1.0", BaseEDMFlow.convertToUsageVersion("2").toString());
    }
}
