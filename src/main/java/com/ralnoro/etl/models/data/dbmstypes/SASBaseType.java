/*
 * The DBMS type for BASE libraries and for tables without a library. It turns pass-through off, so
 * deleteAllRows and drop always write PROC SQL for its tables.
 */
package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Type of the libraries of the default SAS engine ("BASE"); its code runs in SAS (ID 109, "SAS").
 */
public class SASBaseType extends BaseDBMSType
{
    public static final int TYPE_ID = 109;

    public int getDBMSTypeID()
    {
        return TYPE_ID;
    }

    public String getDBMSTypeName()
    {
        return "SAS";
    }

    /** SAS tables have no DBMS to pass SQL through to. */
    public boolean isPassThroughSupported()
    {
        return false;
    }
}
