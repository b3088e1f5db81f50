/*
 * The DBMS type of ORACLE-engine libraries, with ID 7 and name "ORACLE"; it keeps the base
 * pass-through support and the base truncate statement.
 */
package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Type of the libraries of the ORACLE engine, type 7: the DBMS whose SQL spells EXCEPT as MINUS
 * (SetOperator). It takes explicit pass-through.
 */
public class ORACLEType extends BaseDBMSType
{
    public static final int TYPE_ID = 7;

    public int getDBMSTypeID()
    {
        return TYPE_ID;
    }

    public String getDBMSTypeName()
    {
        return "ORACLE";
    }
}
