/*
 * Extends SASBaseType so pass-through stays off; only the ID 111 and the name "SASIOLA", which
 * DBMSTypeFactory also reports as the product name, differ.
 */
package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Type of the libraries of a LASR analytic server ("SASIOLA" engine). Its tables are in memory and,
 * like SAS tables, take no SQL pass-through.
 */
public class SASIOLAType extends SASBaseType
{
    public static final int TYPE_ID = 111;

    public int getDBMSTypeID()
    {
        return TYPE_ID;
    }

    public String getDBMSTypeName()
    {
        return "SASIOLA";
    }
}
