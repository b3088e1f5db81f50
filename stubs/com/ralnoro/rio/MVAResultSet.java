// Stand-in for the maker's com.ralnoro.rio.MVAResultSet (not available here).
package com.ralnoro.rio;

import java.sql.SQLException;

public class MVAResultSet {
    public void close() throws SQLException {
        
    }

    public int getInt(int columnIndex) throws SQLException {
        return 0;
    }

    public String getString(int columnIndex) throws SQLException {
        return null;
    }

    public boolean next() throws SQLException {
        return false;
    }
}
