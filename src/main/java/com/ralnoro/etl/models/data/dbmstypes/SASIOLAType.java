package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Type of the libraries of a LASR analytic server ("SASIOLA" engine). Its tables are in memory and
 * take no SQL pass-through.
 */
public class SASIOLAType extends BaseDBMSType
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

    public boolean isPassThroughSupported()
    {
        return false;
    }
}
