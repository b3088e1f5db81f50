/*
 * Holds one column's SAS type, length, format and informat and keeps them undoable. Every setter
 * goes through one change path that skips equal values, records an undo edit, then applies the
 * value and fires the field's event. The static change method is the shared undo helper that
 * BaseForeignKey, BaseLibrary and BasePhysicalTable also call. Names are rendered for code through
 * DBMSNamesUtil with the owning table's quoting. Saving and loading map the four fields to
 * repository attributes and clear the changed flag afterwards.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.dbmstypes.DBMSNamesUtil;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.BaseObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A column of a table: name, SAS type (0 character, 1 numeric, the default), length (default
 * 8), format and informat. Saved as a "Column" with attributes SASColumnType, SASColumnLength,
 * SASFormat and SASInformat. Each setter records an undo edit and fires "Column:&lt;X&gt;Changed".
 */
public class BaseColumn extends AbstractPersistableObject implements IColumn
{
    /**
     * Indexed by TYPE, LENGTH, FORMAT and INFORMAT, so the order here must match those constants.
     */
    private static final String[] EVENTS = {"Column:TypeChanged", "Column:LengthChanged",
        "Column:FormatChanged", "Column:InformatChanged"};
    private static final int TYPE = 0, LENGTH = 1, FORMAT = 2, INFORMAT = 3;

    private ITable m_table;
    private int m_iType = 1;
    private int m_iLength = 8;
    private String m_sFormat = "";
    private String m_sInformat = "";

    public BaseColumn(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Column";
    }

    public ITable getTable()
    {
        return m_table;
    }

    /** Set by the table's column list when the column joins or leaves it. */
    public void setTable(ITable table)
    {
        m_table = table;
    }

    /** @return the SAS type: 0 character, 1 numeric */
    public int getType()
    {
        return m_iType;
    }

    public void setType(int iType)
    {
        change(TYPE, m_iType, iType);
    }

    public int getLength()
    {
        return m_iLength;
    }

    public void setLength(int iLength)
    {
        change(LENGTH, m_iLength, iLength);
    }

    public String getFormat()
    {
        return m_sFormat;
    }

    public void setFormat(String sFormat)
    {
        // Null is stored as "", so the format text is never null and getValidFormat can trim it.
        change(FORMAT, m_sFormat, sFormat == null ? "" : sFormat);
    }

    public String getInformat()
    {
        return m_sInformat;
    }

    public void setInformat(String sInformat)
    {
        change(INFORMAT, m_sInformat, sInformat == null ? "" : sInformat);
    }

    private void change(int iField, Object oldValue, Object newValue)
    {
        // Binds the field index into the apply callback, which serves both undo and redo.
        change(this, oldValue, newValue, v -> apply(iField, v));
    }

    /**
     * Applies a new value of an owner's field; unless equal to the old one, first records an undo
     * edit whose undo applies the old value and whose redo the new one.
     */
    static void change(BaseObject owner, Object oldValue, Object newValue, Consumer<Object> apply)
    {
        // Objects.equals handles nulls and compares boxed ints by value, so setting 8 on a length
        // of 8 records nothing and fires no event.
        if (Objects.equals(oldValue, newValue))
            return;
        if (owner.isUndoSupported())
        {
            // The undo edit is recorded before the new value is applied; both closures go through
            // apply, so undo and redo also fire the field's event.
            owner.undoableEditHappened(undoable(() -> apply.accept(oldValue), () -> apply.accept(newValue)));
        }
        apply.accept(newValue);
    }

    private void apply(int iField, Object value)
    {
        // The casts follow the field: setType and setLength pass boxed ints, and the format
        // setters pass strings.
        if (iField == TYPE)
            m_iType = (Integer) value;
        else if (iField == LENGTH)
            m_iLength = (Integer) value;
        else if (iField == FORMAT)
            m_sFormat = (String) value;
        else
            m_sInformat = (String) value;
        fireModelChangedEvent(EVENTS[iField], value);
    }

    /** @param quoted true for the name as a SAS name literal ("My Col"n), false for the name itself */
    public String getColumnName(boolean quoted)
    {
        return DBMSNamesUtil.getQuotedName(getName(), m_table, quoted, false);
    }

    /** @return the name for the segment's code: a name literal when it quotes and the table is quoted */
    public String getColumnName(ICodeSegment codeSegment)
    {
        // A column not yet in a table is never quoted here.
        return getColumnName(codeSegment.isQuoting() && m_table != null && m_table.isQuoted());
    }

    public boolean equalsName(String sName, boolean bCaseSensitive)
    {
        // A null name argument gives false in both modes.
        return bCaseSensitive ? getName().equals(sName) : getName().equalsIgnoreCase(sName);
    }

    /**
     * @return the format with its period (DATE9 gives DATE9.) when it is a SAS format of the
     * column's type ("$" formats for character columns only), else ""
     */
    public String getValidFormat()
    {
        // Examples: on a numeric column, DATE9 becomes DATE9. and matches. 8.2 already has a
        // period and matches the digit form. $CHAR10 on a numeric column fails the type test, as
        // does BEST12. on a character column. A blank format gets no period and fails the pattern.
        String sFormat = m_sFormat.trim();
        if (sFormat.length() > 0 && sFormat.indexOf('.') < 0)
            sFormat += ".";
        boolean bValid = sFormat.matches("\\$?([A-Za-z_]\\w*|\\d+)\\.\\d*")
            && sFormat.startsWith("$") == (m_iType == 0);
        return bValid ? sFormat : "";
    }

    public void dump(PrintStream strm)
    {
        strm.println("<Column Name=\"" + getName() + "\" Type=\"" + m_iType + "\" Length=\"" + m_iLength
            + "\" Format=\"" + m_sFormat + "\" Informat=\"" + m_sInformat + "\"/>");
    }

    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        mdo.setAttribute("SASColumnType", String.valueOf(m_iType));
        mdo.setAttribute("SASColumnLength", String.valueOf(m_iLength));
        mdo.setAttribute("SASFormat", m_sFormat);
        mdo.setAttribute("SASInformat", m_sInformat);
        // Cleared after writing, so the column counts as saved.
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // Fields are set directly, so loading records no undo edit and fires no event; missing
        // attributes fall back to the field defaults (numeric, length 8), and a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        m_iType = toInt(mdo.getAttribute("SASColumnType"), 1);
        m_iLength = toInt(mdo.getAttribute("SASColumnLength"), 8);
        m_sFormat = toText(mdo.getAttribute("SASFormat"));
        m_sInformat = toText(mdo.getAttribute("SASInformat"));
        setChanged(false);
    }

    private static int toInt(String sValue, int iDefault)
    {
        return (sValue == null) ? iDefault : Integer.parseInt(sValue);
    }

    private static String toText(String sValue)
    {
        return (sValue == null) ? "" : sValue;
    }
}
