// Stand-in for the maker's com.ralnoro.rio.MVAResultSet (not available here): reads rows that its creator hands in.
package com.ralnoro.rio;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/** A forward-only result set over rows given to the constructor; columns are numbered from 1. */
public class MVAResultSet
{
    private final List<Object[]> m_rows;
    private int m_iRow = -1;
    private boolean m_bClosed;

    public MVAResultSet(Object[]... rows)
    {
        m_rows = Arrays.asList(rows);
    }

    public boolean next() throws SQLException
    {
        checkOpen();
        m_iRow++;
        return m_iRow < m_rows.size();
    }

    public String getString(int columnIndex) throws SQLException
    {
        Object value = getValue(columnIndex);
        return value == null ? null : value.toString();
    }

    /** @return the column as a number; 0 for SQL null */
    public int getInt(int columnIndex) throws SQLException
    {
        Object value = getValue(columnIndex);
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }

    public void close() throws SQLException
    {
        m_bClosed = true;
    }

    public boolean isClosed()
    {
        return m_bClosed;
    }

    private Object getValue(int columnIndex) throws SQLException
    {
        checkOpen();
        if (m_iRow < 0 || m_iRow >= m_rows.size())
        {
            throw new SQLException("No current row");
        }
        Object[] row = m_rows.get(m_iRow);
        if (columnIndex < 1 || columnIndex > row.length)
        {
            throw new SQLException("No column " + columnIndex);
        }
        return row[columnIndex - 1];
    }

    private void checkOpen() throws SQLException
    {
        if (m_bClosed)
        {
            throw new SQLException("Result set is closed");
        }
    }
}
