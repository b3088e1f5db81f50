/*
 * Tests the business-rule mapping table. It is one shared instance named from a resource string,
 * and its nine generated columns all have SAS type 0, fixed lengths and are all required.
 * Completeness is checked against a list of model columns, and every extra or missing column adds
 * one reason. A separate test builds a generic generated table and turns it into a physical table
 * through createNewTable, expecting name, description, SAS name and columns to carry over.
 */
package com.ralnoro.etl.models.job.transforms.businessrules;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTable;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTableColumn;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.impl.BaseModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BusinessRuleGeneratedMappingTableTest
{
    /**
     * Expected column names in the order the table lists them; aiLengths pairs with this array by
     * index, so index 2 is termid with length 100.
     */
    private static final String[] NAMES = {"table", "column", "termid", "type", "datasetid", "col_type",
        "col_length", "col_format", "col_informat"};

    private final BaseModel m_model = new BaseModel();

    /** Character columns of the model named like the mapping table's columns, upper case. */
    private List<IColumn> tableColumns()
    {
        List<IColumn> l = new ArrayList<IColumn>();
        for (String sName : NAMES)
        {
            BaseColumn column = new BaseColumn(null, m_model);
            // The table's own names are lower case, so upper-casing here shows that the
            // completeness check matches names regardless of case.
            column.setName(sName.toUpperCase());
            column.setType(0);
            l.add(column);
        }
        return l;
    }

    @Test
    public void singletonHasTheNineRequiredCharacterColumns()
    {
        BusinessRuleGeneratedMappingTable table = BusinessRuleGeneratedMappingTable.getInstance();
        // Two calls give the same object, so both tests in this class work on one shared table.
        assertSame(table, BusinessRuleGeneratedMappingTable.getInstance());
        assertEquals(RB.getStringResource("BusinessRulesTransformModel.Table.Description.txt"), table.getName());
        assertTrue(table.isAllGeneratedColumnsRequired());
        int[] aiLengths = {100, 100, 100, 100, 100, 1, 5, 32, 32};
        assertEquals(NAMES.length, table.getColumnCount());
        for (int i = 0; i < NAMES.length; i++)
        {
            BaseGeneratedTableColumn column = (BaseGeneratedTableColumn) table.getColumns().get(i);
            assertEquals(NAMES[i], column.getName());
            assertEquals(0, column.getSASType());
            assertEquals(aiLengths[i], column.getSASLength());
        }
    }

    @Test
    public void completenessAgainstTableColumns()
    {
        BusinessRuleGeneratedMappingTable table = BusinessRuleGeneratedMappingTable.getInstance();
        List<IColumn> l = tableColumns();
        assertTrue(table.isComplete(l.toArray(new IColumn[0])));
        assertTrue(table.getReasonsIncomplete(l.toArray(new IColumn[0])).isEmpty());

        // A column the table does not have, then also a required column missing: one reason each.
        BaseColumn extra = new BaseColumn(null, m_model);
        extra.setName("EXTRA");
        l.add(extra);
        assertFalse(table.isComplete(l.toArray(new IColumn[0])));
        // Index 2 is TERMID, so the list now has EXTRA but lacks termid; the reasons come in that
        // order, the unknown column before the missing one.
        l.remove(2);
        List reasons = table.getReasonsIncomplete(l.toArray(new IColumn[0]));
        assertEquals(2, reasons.size());
        assertTrue(reasons.get(0).toString().contains("EXTRA"));
        assertTrue(reasons.get(1).toString().contains("termid"));

        // A single column leaves eight required columns missing, so the table is incomplete.
        assertFalse(table.isComplete(new IColumn[] {l.get(0)}));
    }

    @Test
    public void createNewTableMakesAWorkTable()
    {
        BaseGeneratedTable<IGeneratedTableColumn> generated = new BaseGeneratedTable<IGeneratedTableColumn>("GEN");
        generated.setName("Mappings");
        generated.setDescription("generated mappings");
        BaseGeneratedTableColumn column = new BaseGeneratedTableColumn(generated, "c1");
        column.setName("rule");
        column.setSASType(0);
        column.setSASLength(40);
        generated.addColumn(column);
        column = new BaseGeneratedTableColumn(generated, "c2");
        column.setName("score");
        column.setSASType(1);
        column.setSASLength(8);
        generated.addColumn(column);

        IPhysicalTable source = new BaseWorkTable(null, m_model);
        // The source table and job id are passed in, but only the generated table's own name,
        // description, SAS name and columns are checked on the result.
        IPhysicalTable table = generated.createNewTable(source, m_model, "JOB1");
        assertEquals("Mappings", table.getName());
        assertEquals("generated mappings", table.getDescription());
        assertEquals(generated.getSASName(), table.getSASTableName());
        IColumn[] aColumns = table.getColumns();
        assertEquals(2, aColumns.length);
        assertEquals("rule", aColumns[0].getName());
        // Each new column's type follows the SAS type set on its generated column, 0 and 1 here.
        assertEquals(0, aColumns[0].getType());
        assertEquals("score", aColumns[1].getName());
        assertEquals(1, aColumns[1].getType());
        assertTrue(generated.isComplete(aColumns));

        // Two generated tables made with the same id still get different SAS names, so the SAS
        // name is not taken from the id alone.
        assertFalse(generated.getSASName().equals(new BaseGeneratedTable<IGeneratedTableColumn>("GEN").getSASName()));
    }
}
