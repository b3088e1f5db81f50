package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IRole;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.impl.AbstractPrimaryModelList;
import com.ralnoro.etl.models.impl.ModelList;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.DBMSNamesPropertyHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Abstract implementation for the <b>ITable</b> interface.
 * Methods are provided in the <b>AbstractTable</b> for implementing creation, 
 * deletion and manipulation of either Source/Target table columns.
 */

public abstract class AbstractTable extends AbstractDataObject implements ITable
{
    /**
     * The <b>ColumnsList</b> class is an internal class simply intended for implementing
     * an adjusted behavior of adding primary table columns. Columns will belong to only
     * one <b>ITable</b> and this class assures that behaviour.
     */
    private class ColumnsList extends AbstractPrimaryModelList 
    {
        public ColumnsList()
        {
            super(AbstractTable.this, new String[] {"Table:ColumnAdded", "Table:ColumnRemoved",
                "Table:ColumnMoved"}, 
                3, IColumn.class);
            // Column events reach notify below, which re-fires them as this table's own event
            // instead of passing them to the superclass.
            setOwnerNotified(true);
        }

        protected void addTo(Object listElement)
        {
            IColumn intColumn = (IColumn)listElement;
            // Keeps each column's back-reference in step with membership. removeFrom clears it.
            intColumn.setTable(AbstractTable.this);
        }

        protected void removeFrom(Object listElement)
        {
            IColumn intColumn = (IColumn)listElement;
            intColumn.setTable(null);
        }
    }

    /**
     * Internal class meant for setting the view flag of a <b>Table</b>
     * in the context of the Undo/Redo framework.
     */
    private class SetViewUndoable extends AbstractUndoableEdit
    {
        private boolean m_bNewView;

        public SetViewUndoable(boolean bNewView)
        {
            m_bNewView = bNewView;
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo()
         */
        public void undo()
        {
            super.undo();
            // Negating is correct only because setView records an edit on a real flip, so the
            // previous value is always the opposite of the new one.
            setView(!m_bNewView);
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo()
         */
        public void redo()
        {
            super.redo();
            setView(m_bNewView);
        }
    }
    /**
     * The <b>SetCaseUndoable</b> class is an internal class easing the use
     * of the Undo/Redo framework. It provides an automated way to perform the
     * undo operation of the case sensitive property.
     */
    private class SetCaseUndoable extends AbstractUndoableEdit
    {
        private boolean m_bCase;

        public SetCaseUndoable(boolean bCaseChars)
        {
            m_bCase = bCaseChars;
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo()
         */
        public void undo()
        {
            super.undo();
            // Undo reverses a compound edit in reverse order, so special characters are cleared
            // before case. Without that, this call would throw.
            setCaseSensitive(!m_bCase);
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo()
         */
        public void redo()
        {
            super.redo();
            setCaseSensitive(m_bCase);
        }
    }

    /**
     * The <b>SetSpecialCharsUndoable </b> class is an internal class easing the use
     * of the Undo/Redo framework. It provides an automated way to perform the
     * undo operation of the special chars property. 
     */
    private class SetSpecialCharsUndoable extends AbstractUndoableEdit
    {
        private boolean m_bSpecialChars;

        public SetSpecialCharsUndoable(boolean bSpecialChars)
        {
            m_bSpecialChars = bSpecialChars;
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#undo()
         */
        public void undo()
        {
            super.undo();
            setSpecialCharacters(!m_bSpecialChars);
        }
        /* (non-Javadoc)
         * @see javax.swing.undo.AbstractUndoableEdit#redo()
         */
        public void redo()
        {
            super.redo();
            setSpecialCharacters(m_bSpecialChars);
        }
    }
    /// Column's list
    protected List m_lColumns = new ColumnsList();
    /// View flag. True indicates a table is a view, false otherwise.
    private boolean m_bView;
    /// Case sensitive flag. True value indicates table name quoted to respect case sensitivity.
    private boolean m_bCaseSensitive;
    /// Special chars flag. True value indicates table name enclosed in quotes to allow special chars.
    private boolean m_bSpecialCharacters; 
    /// Roles list
    private ModelList m_lRoles  = new ModelList(this, 
        new String[] {"Table::RoleAdded", "Table::RoleRemoved"}, 
        1,
        IRole.class);
    private static final String WEB_STREAM_NAME = "ETLS_WEB_STREAM";
    private static final String DBMSNAMES = "DBMSNames";
    private static final String CASE = "Case";
    private static final String SPECIAL_CHARS = "SpecChar";
    private static final String NO = "N";
    private static final String YES = "Y";
    
    /**
     * Constructor creates a table assigning its identifier and the model in which
     * it was created.
     * @param sID Table identifier.
     * @param model Container model.
     */
    public AbstractTable(String sID, IModel model)
    {
        super(sID, model);
        m_bView = false;
        m_bCaseSensitive = YES.equals(
            DBMSNamesPropertyHandler.getGlobalCaseValue());
        m_bSpecialCharacters = YES.equals(
            DBMSNamesPropertyHandler.getGlobalSpecCharValue());
    }

    public int getColumnCount()
    {
        return m_lColumns.size();
    }

    public IColumn[] getColumns()
    {
        // Returns a fresh array, so changes to it do not touch the column list.
        IColumn[] aColumns = (IColumn[])m_lColumns.toArray(
            new IColumn[m_lColumns.size()]);
        return aColumns;
    }

    public void addColumn(IColumn column)
    {
        addColumn(m_lColumns.size(), column);
    }

    public void addColumn(int iColumn, IColumn column)
    {
        m_lColumns.add(iColumn, column);
    }

    public void removeColumn(IColumn column)
    {
        m_lColumns.remove(column);
    }

    public void notify(NotifyEvent ev)
    {
        Object source = ev.getSource();
        if (source instanceof IColumn)
            fireNotifyEvent(1, ev.getModelEvent());
        else
           super.notify(ev);
    }

    public void moveColumn(IColumn column, int iTo)
    {
        // The cast holds because m_lColumns is always a ColumnsList.
        ModelList modelList = (ModelList)m_lColumns;
        modelList.move(column, iTo);
    }

    public int indexOfColumn(IColumn column)
    {
        return m_lColumns.indexOf(column);
    }

    public boolean containsColumn(IColumn column)
    {
        return m_lColumns.contains(column);
    }

    public boolean containsColumnOfType(int columnType)
    {
        IColumn[] cols = getColumns();
        for (int iCol = 0; iCol < cols.length; iCol++)
        {
            if (cols[iCol].getType() == columnType)
                return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ITable#getColumnWithMatchingName(java.lang.String)
     */
    public IColumn getColumnWithMatchingName(String columnName)
    {
        IColumn[] cols = getColumns();
        for (int iCol = 0; iCol < cols.length; iCol++)
        {
            // This form compares case-sensitively exactly when the table name is quoted.
            if (cols[iCol].equalsName(columnName, isQuoted()))
                return cols[iCol];
        }
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ITable#getColumnWithMatchingName(java.lang.String, boolean)
     */
    public IColumn getColumnWithMatchingName(String columnName, boolean useCase)
    {
        // The requested case sensitivity applies only when the table name is quoted. For example,
        // useCase true on an unquoted table matches regardless of case.
        return getColumnWithMatchingName(getColumns(), columnName, useCase && isQuoted());
    }
    public static IColumn getColumnWithMatchingName(IColumn[] cols, String columnName, boolean useCase) 
    {
        for (int iCol = 0; iCol < cols.length; iCol++)
        {
            if (cols[iCol].equalsName(columnName, useCase))
                return cols[iCol];
        }
        return null;
    }

    public void removeUnmappedColumns()
    {
        // All removals form one compound edit, so a single undo restores every dropped column. The
        // finally block closes the edit even if a removal throws.
        startCompoundUndoable();
        try
        {
            // The loop walks a snapshot, so removing a column does not shift the indices still to
            // be visited.
            IColumn[] aColumns = getColumns();
            for (int iColumn = 0; iColumn < aColumns.length; iColumn++)
            {
                // a column is kept when a consumer maps it as source or a producer maps it as target
                boolean bMapped = false;
                IDataTransform[] aConsumerTransforms = getConsumerTransforms();
                for (int iTransform = 0; iTransform < aConsumerTransforms.length
                    && !bMapped; iTransform++)
                {
                    IMapping[] aMappings = aConsumerTransforms[iTransform].getMappings();
                    for (int iMapping = 0; iMapping < aMappings.length
                        && !bMapped; iMapping++)
                    {
                        if (aMappings[iMapping].containsInSources(aColumns[iColumn]))
                            bMapped = true;
                            
                    }
                }
                IDataTransform[] aProducerTransforms = getProducerTransforms();
                for (int iTransform = 0; iTransform < aProducerTransforms.length
                    && !bMapped; iTransform++)
                {
                    IMapping[] aMappings = aProducerTransforms[iTransform].getMappings();
                    for (int iMapping = 0; iMapping < aMappings.length
                        && !bMapped; iMapping++)
                    {
                        if (aMappings[iMapping].containsInTargets(aColumns[iColumn]))
                            bMapped = true;
                    }
                }            
                if (!bMapped)
                    removeColumn(aColumns[iColumn]);
            }
        }
        finally
        {
            endCompoundUndoable();
        }
    }

    public void setView(boolean bView)
    {
        // An unchanged value returns early, so no undo edit or event is produced.
        if (m_bView == bView)
            return;
        if (isUndoSupported())
        {
            SetViewUndoable undo = new SetViewUndoable(bView);
            undoableEditHappened(undo);
        }
        m_bView = bView;
        fireModelChangedEvent("Table:ViewChanged", null);
    }

    public boolean isView()
    {
        return m_bView;
    }

    public boolean isSpecialCharacters()
    {
        return m_bSpecialCharacters;
    }

    public void setSpecialCharacters(boolean bSpecialChars) 
    {
        // No edit is recorded for a no-op. That is what lets SetSpecialCharsUndoable undo by
        // simply negating the new value.
        if (m_bSpecialCharacters == bSpecialChars)
            return;	

        if (isUndoSupported())
        	startCompoundUndoable();
        try
        {
            //If special chars true, then case can't be false
            if (bSpecialChars && !isCaseSensitive())
                setCaseSensitive(true); // set case

            if (isUndoSupported())
            {
                SetSpecialCharsUndoable undo = new SetSpecialCharsUndoable(bSpecialChars);
                undoableEditHappened(undo);
            }
        }
        finally
        {
        	if (isUndoSupported())
        		endCompoundUndoable();
        }

        m_bSpecialCharacters = bSpecialChars;
        fireModelChangedEvent("Table:SpecialCharsChanged", null);
    }

    public boolean isCaseSensitive()
    {
        return m_bCaseSensitive;
    }

    public void setCaseSensitive(boolean bCaseChars) 
    {
        if (m_bCaseSensitive == bCaseChars)
            return;

        // Invariant: special characters on implies case-sensitive on. To turn both off, clear
        // special characters first.
        if (m_bSpecialCharacters && !bCaseChars)
            throw new UnsupportedOperationException 
            ("case-sensitive flag cannot be set to false when special characters flag is true");
        
        if (isUndoSupported())
        {
            SetCaseUndoable undo = new SetCaseUndoable(bCaseChars);
            undoableEditHappened(undo);
        }
        
        m_bCaseSensitive = bCaseChars;
        fireModelChangedEvent("Table:CaseChanged", null);	
    }

    public boolean isQuoted()
    {
        // A name is quoted if either flag is on. With special characters, case is on as well.
        return isCaseSensitive() || isSpecialCharacters();
    }

    public String getTableName()
    {
        return getTableName(isQuoted(), false);
    }

    public String getTableName(boolean quotes, boolean passthru)
    {
        // passthru is handed to DBMSNamesUtil only when quoting. Unquoted names are returned as
        // stored.
        if (quotes == true)
            return DBMSNamesUtil.getQuotedString(getName(), passthru);
        else
            return getName();
    }

    public String getTableName(boolean quotes)
    {
        return getTableName(quotes, false);
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralnoro.etl.models.data.ITable#getGeneratedDefaultParameterCode(com.ralnoro.etl.models.job.ICodeSegment)
     */
    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment)
    throws CodegenException, MdException, RemoteException, 
    BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return super.getGeneratedDefaultParameterCode(codeSegment);
    }

    /**
     * Allowing children to get hold of the transform. It will first try to get
     * it as consumer, otherwise it will try to get it as a producer.
     * @return Table's transform.
     */
    protected ITransform getTransform()
    {
        // Consumers win over producers. With neither, the result is null.
        if (getConsumerTransforms().length > 0)
            return getConsumerTransforms()[0];
        else if (getProducerTransforms().length > 0)
            return getProducerTransforms()[0];
        else
            return null;
    }

    public IRole[] getRoles()
    {
        return m_lRoles.toArray(new IRole[m_lRoles.size()]);
    }

    public void addRole(IRole role)
    {
        addRole(m_lRoles.size(), role);
    }

    public void addRole(int index, IRole role)
    {
        m_lRoles.add(index, role);
    }

    public void removeRole(IRole role)
    {
        m_lRoles.remove(role);
    }

    public void dump(PrintStream strm)
    {
        super.dump(strm);
        strm.println("<Columns>");
        for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++)
            ((IColumn)m_lColumns.get(iColumn)).dump(strm);
        strm.println("</Columns>");
    }

    public boolean isChanged()
    {
        if (super.isChanged())
            return true;

        for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++)
        {
            IColumn column = (IColumn)m_lColumns.get(iColumn);
            if (column.isChanged())
                return true;
        }

        return false;
    }

    /**
     * Archive streams are unsupported, so saving writes nothing and loading reads nothing.
     */
    public void saveXMLToStream(OutputStream strm) throws IOException
    {
        // As we don't have support for saving/loading directly to the archive
        // format, we do nothing here
    }

    public void loadXMLFromStream(InputStream strm) throws IOException
    {
        // As we don't have support for saving/loading directly to the archive
        // format, we do nothing here
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // isChanged also checks the columns, so a change to only a column still saves the table.
        if (!isChanged())
            return;

        super.saveToOMR(omr);// save the table properties

        DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);
        mdoTable.setTableName(getName());

        saveColumns(omr);
        saveRoles(omr);
        saveQuotationSettings(omr);
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void saveColumns(OMRAdapter omr) throws MdException, RemoteException
    {
        DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);
        List lColumns = mdoTable.getColumns(false);
        
        // The association is cleared and rebuilt, so the stored column list matches m_lColumns in
        // membership and order. Columns no longer in the table leave the association.
        lColumns.clear();
        
        for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++)
        {
            IColumn column =(IColumn)m_lColumns.get(iColumn);
            
            // Each column is saved before its stored object is added to the table's association.
            column.saveToOMR(omr);
            lColumns.add(
                omr.acquireOMRObject(column));
        }
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void saveRoles(OMRAdapter omr) throws MdException, RemoteException
    {
        DataTable table = (DataTable)omr.acquireOMRObject(this);
        
        m_lRoles.saveToOMR(omr, table.getRoles(false));
    }
    /**
     * @param omr
     * @throws RemoteException
     * @throws MdException
     */
    protected void saveQuotationSettings(OMRAdapter omr) 
    throws RemoteException, MdException
    {
        // Flags are stored as "Y"/"N" strings under the DBMSNames group. loadQuotationSettings
        // reads them back the same way.
        String caseSetting = isCaseSensitive() ? YES :
            NO;
        String specCharSetting = isSpecialCharacters() ? YES :
            NO;
        
        savePropertyToOMR(omr, 
            DBMSNAMES, 
            CASE,
            CASE,
            "", //$NON-NLS-1$ // no description for settings
            caseSetting,
            1,
            2);
        
        savePropertyToOMR(omr, 
            DBMSNAMES, 
            SPECIAL_CHARS,
            SPECIAL_CHARS,
            "", //$NON-NLS-1$ // no description for settings
            specCharSetting,
            1,
            2);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        loadColumns(omr);
        loadRoles(omr);
        loadQuotationSettings(omr);
        
        // The stored state is now the loaded state, so the changed flag is cleared after every
        // setter above has run.
        setChanged(false);
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void loadColumns(OMRAdapter omr) throws MdException, RemoteException
    {    
        DataTable mdoTable = (DataTable)omr.acquireOMRObject(this);

        ((ModelList)m_lColumns).loadFromOMR(omr, 
           mdoTable.getColumns());
       
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void loadRoles(OMRAdapter omr) throws MdException, RemoteException
    {
        DataTable table = (DataTable)omr.acquireOMRObject(this);
        
        m_lRoles.loadFromOMR(omr, table.getRoles());
    }
    /**
     * @param omr
     * @throws MdException
     * @throws RemoteException
     */
    protected void loadQuotationSettings(OMRAdapter omr) throws MdException, RemoteException
    {
        String caseSetting = loadPropertyFromOMR(omr, 
            DBMSNAMES, 
            CASE, 
            NO, 2);
        String specCharSetting = loadPropertyFromOMR(omr, 
            DBMSNAMES, 
            SPECIAL_CHARS, 
            NO, 2);
        
        // Special characters are restored before case on purpose. While special characters are on,
        // setCaseSensitive(false) throws, so clearing that flag first lets a stored "N" for case
        // be applied. Turning it on also forces case to true. An absent property reads as "N".
        setSpecialCharacters(specCharSetting.equalsIgnoreCase(YES));
        setCaseSensitive(caseSetting.equalsIgnoreCase(YES));
    }

    public void delete() 
    {
        ((ModelList)m_lColumns).delete();
        super.delete();
    }

    public void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        // A table not yet stored has nothing to delete from the repository.
        if (isNew())
            return;
            
        for (int iColumn = 0; iColumn < m_lColumns.size(); iColumn++)
            ((IColumn)m_lColumns.get(iColumn)).deleteFromOMR(omr);
        super.deleteFromOMR(omr);
    }

    public Map getOMRLoadTemplateMap()
    {
        Map map = super.getOMRLoadTemplateMap();
        // This assumes the superclass map holds a list for this table's type. Adding "Columns"
        // makes loading fetch the column association together with the table.
        List lAssociations = (List)map.get(getOMRType());
        lAssociations.add("Columns");
        return map;
    }

    public boolean isWebStream()
    {
        IExtendedAttribute[] attributes = getExtendedAttributes();
        for(int i = 0; i < attributes.length;i++)
        {
            // Any extended attribute with this name, in any letter case, marks the table as a web
            // stream.
            if(WEB_STREAM_NAME.equalsIgnoreCase(attributes[i].getName()))
            {
                return true;
            }
                
        }
        return false;
    }

    public void setIsWebStream(boolean isWebStream)
    {
       IExtendedAttribute[] attributes = getExtendedAttributes();
       for(int i = 0; i < attributes.length;i++)
       {
           if(WEB_STREAM_NAME.equalsIgnoreCase(attributes[i].getName()))
           {
               // An existing marker attribute means nothing is added, so repeated calls never
               // create duplicates; clearing the flag removes the marker.
               if (!isWebStream)
                   getExtendedAttributesList().remove(attributes[i]);
               return;
           }
               
       }
       if (!isWebStream)
           return;
     
       List extAttrs = getExtendedAttributesList();
       // Creating and attaching the attribute is one undoable step.
       startCompoundUndoable();
       try
       {
           IExtendedAttribute attribute = getObjectFactory().createNewExtendedAttribute(getID());
           attribute.setName(WEB_STREAM_NAME);
           extAttrs.add(attribute);
       }
       finally
       {
           endCompoundUndoable();   
       }
    }

    public boolean isWebStreamDataSource()
    {
        return false;
    }

    public boolean isWebStreamDataTarget()
    {
        return false;
    }
}
