/*
 * Table names come from one shared counter guarded by a synchronized method, so concurrent callers
 * never get the same name.
 */
package com.ralnoro.etl.models.data.impl;

/**
 * Helpers for tables.
 */
public class TableUtil
{
    private static int s_iNextTable;

    /**
     * Creates a SAS table name unique in this process: "W" and eight hex digits of a counter
     * that starts after i.
     */
    public static synchronized String createUniqueTableName(int i)
    {
        // Taking the maximum lets a caller skip past numbers already used: after a call with 5 the
        // counter is 6, giving "W00000006"; a later call with 2 gives 7.
        s_iNextTable = Math.max(s_iNextTable, i) + 1;
        return String.format("W%08X", s_iNextTable);
    }
}
