// Stand-in for the maker's com.ralnoro.publicobjects.decisionlogic.DSDataType (not available here): the data types of decision flow variables.
package com.ralnoro.publicobjects.decisionlogic;

/** Data types of decision flow variables; STRING is the character type. */
public enum DSDataType {
    BOOLEAN, DATETIME, FLOAT, INTEGER, STRING
}
