// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DSDataType (not available here).
package com.ralnoro.publicobjects.decisionlogic;

public enum DSDataType {
    BOOLEAN, DATETIME, FLOAT, INTEGER, STRING

}
