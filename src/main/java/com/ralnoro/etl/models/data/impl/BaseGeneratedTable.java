package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IGeneratedTable;
import com.ralnoro.etl.models.data.IGeneratedTableColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ObjectComparator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Represent the base class for generated table.
 * It implements basic functionallity sharable with other classes.
 * <p>
 * This class is implemented in order to store generated tables of
 * a different type. Derivend classes specifies table type which is generated.
 */
public class BaseGeneratedTable<T extends IGeneratedTableColumn> implements IGeneratedTable<T> {

    /** Collection of columns */
    private List<T> _columns;
    /** Table name */
    private String _name;
    /** Table description */
    private String _description;
    /** Table identifier */
    private String m_id;
    /** Flag which indicates that all generated columns are required */
    private boolean m_allRequired;
    /** Table's physical name */
    private String _sasName;

    /**
     * Creates a generated table with the given identifier.
     */
    public BaseGeneratedTable(String id) {

        setID(id);
        _columns = new ArrayList<T>();

        // The RB here is to provide a default name.
        setName(RB.getStringResource("BaseGeneratedTable.Default.Name.txt"));

        // Unique temp name is generated here    
        setSASName(TableUtil.createUniqueTableName(0));
        m_allRequired = false;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getColumns()
     */
    public List<T> getColumns() {
        // The live list is returned, so callers' changes affect this table directly.
        return _columns;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getColumnCount()
     */
    public int getColumnCount() {
        return _columns.size();
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#addColumn(com.ralnoro.etl.models.data.IGeneratedTableColumn)
     */
    public void addColumn(T column) {
        _columns.add(column);
    }

    /**
     * Add column at the position.
     * @param iColumn Position where to add <b>column</b>
     * @param column Column to add.
     */
    public void addColumn(int iColumn, T column) {
        _columns.add(iColumn, column);
    }

    /**
     * Removes column from this table.
     * @param column Column to remove.
     */
    public void removeColumn(T column) {
        _columns.remove(column);
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#indexOfColumn(com.ralnoro.etl.models.data.IGeneratedTableColumn)
     */
    public int indexOfColumn(T column) {
        return _columns.indexOf(column);
    }

    /**
     * Returns a flag which indicates if <b>column</b> exists in this table.
     * @param column Column to search for.
     * @return true, if this table contains <b>column</b> and false otherwise.
     */
    public boolean containsColumn(T column) {
        return _columns.contains(column);
    }

    /**
     * Column types are not tracked for generated tables.
     * @param columnType Column type.
     * @return always false.
     */
    public boolean containsColumnOfType(int columnType) {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getID()
     */
    public String getID() {
        return m_id;
    }

    /**
     * Sets <b>id</b> to this object.
     * @param id Table identifier.
     */
    private void setID(String id) {
        m_id = id;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#setName(java.lang.String)
     */
    public void setName(String sName) {
        // Null or empty names are ignored, keeping the previous value, at first the resource
        // default.
        if (sName == null || sName.length() == 0)
            return;
        _name = sName;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#setSASName(java.lang.String)
     */
    public void setSASName(String sName) {
        _sasName = sName;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getSASName()
     */
    public String getSASName() {
        return _sasName;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getName()
     */
    public String getName() {
        return _name;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#setDescription(java.lang.String)
     */
    public void setDescription(String sDescription) {
        _description = sDescription;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getDescription()
     */
    public String getDescription() {
        return _description;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#setAllGeneratedColumnsRequired(boolean)
     */
    public void setAllGeneratedColumnsRequired(boolean allRequired) {
        m_allRequired = allRequired;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#isAllGeneratedColumnsRequired()
     */
    public boolean isAllGeneratedColumnsRequired() {
        return m_allRequired;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#isComplete(com.ralnoro.etl.models.data.IColumn[])
     */
    public boolean isComplete(IColumn[] columns) {
        // A null column array counts as incomplete. getReasonsIncomplete returns no reasons for
        // null.
        if (columns == null)
            return false;

        // Every supplied column needs a generated column with the same unquoted name, and that
        // column must accept it as complete. The first failure stops the check.
        for (IColumn c : columns) {
            IGeneratedTableColumn br = findColumnByName(c);
            if (br == null)
                return false;

            if (!br.isComplete(c))
                return false;
        }

        // When all columns are required, the match also runs the other way. Each generated column
        // must appear among the supplied ones, compared without case.
        if (isAllGeneratedColumnsRequired()) {
            for (IGeneratedTableColumn c : getColumns()) {
                if (AbstractTable.getColumnWithMatchingName(columns, c.getName(), false) == null)
                    return false;
            }
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#getReasonsIncomplete(com.ralnoro.etl.models.data.IColumn[])
     */
    @SuppressWarnings("unchecked")
    public List getReasonsIncomplete(IColumn[] columns) {
        List lst = new ArrayList();
        if (columns == null)
            return lst;

        // Unlike isComplete, this collects every reason instead of stopping at the first. An
        // unmatched column contributes one message and is not checked further.
        for (IColumn c : columns) {
            T br = findColumnByName(c);
            if (br == null) {
                lst.add(MessageFormat.format(RB.getStringResource("BaseGeneratedTable.ColumnNoMatch.fmt"), c.getName(), getName()));
                continue;
            }

            lst.addAll(br.getReasonsIncomplete(c));
        }

        if (isAllGeneratedColumnsRequired()) {
            for (IGeneratedTableColumn c : getColumns()) {
                if (AbstractTable.getColumnWithMatchingName(columns, c.getName(), false) == null)
                    lst.add(MessageFormat.format(RB.getStringResource("BaseGeneratedTable.RequiredColumnNotFound.fmt"), c.getName(), getName()));
            }
        }

        return lst;
    }

    /**
     * Find column whose name matches the unquoted column name of <b>column</b>. 
     * @param column Column to look for.
     * @return Found column or null if not found.
     */
    public T findColumnByName(IColumn column) {
        for (T br : getColumns()) {
            // Matching uses the column's unquoted name, so quoting on the model column does not
            // prevent a match.
            if (ObjectComparator.isEqual(br.getName(), column.getColumnName(false), false))
                return br;
        }
        return null;
    }

    /**
     * Returns column which is equal to <b>column</b>.
     * @param column Column to look for.
     * @return Found column or null if not found.
     */
    public T findColumnMatch(IColumn column) {
        for (T br : getColumns()) {
            // Matching uses equals against the model column, not the name as findColumnByName
            // does.
            if (br.equals(column))
                return br;
        }
        return null;
    }

    /* 
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.IGeneratedTable#createNewTable(com.ralnoro.etl.models.data.IPhysicalTable, com.ralnoro.etl.models.IModel, java.lang.String)
     */
    public IPhysicalTable createNewTable(IPhysicalTable sourceTable, IModel model, String containerId) {
        // The new work table takes this table's name, description and physical name. Each
        // generated column then builds its own column against sourceTable, in list order.
        IWorkTable table = model.getObjectFactory().createNewWorkTable(containerId);
        String name = getName();
        table.setName(name);
        table.setDescription(getDescription());
        table.setSASTableName(getSASName());

        for (T column : getColumns()) {
            IColumn c = column.createNewColumn(model, containerId, sourceTable);
            table.addColumn(c);
        }
        return table;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getName();
    }
}
