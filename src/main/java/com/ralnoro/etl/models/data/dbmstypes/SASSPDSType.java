/*
 * The DBMS type for SASSPDS libraries, with ID 110; its statements use the base pass-through path
 * and the generic truncate.
 */
package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Type of the libraries of the SAS Scalable Performance Data Server engine ("SASSPDS"), which takes
 * explicit pass-through.
 */
public class SASSPDSType extends BaseDBMSType
{
    public static final int TYPE_ID = 110;

    public int getDBMSTypeID()
    {
        return TYPE_ID;
    }

    public String getDBMSTypeName()
    {
        return "SASSPDS";
    }
}
