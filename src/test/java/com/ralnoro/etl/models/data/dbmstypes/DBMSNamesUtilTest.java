/*
 * Checks how DBMSNamesUtil quotes a single name and splits a two-level name at its dot, using
 * fixed expected strings.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DBMSNamesUtilTest
{
    @Test
    public void quotesNamesAndSplitsTwoLevelNames()
    {
        // With false the quoted name ends in n; with true, in the next check, the padding blanks
        // are gone and no n follows.
        assertEquals("\"My Col\"n", DBMSNamesUtil.getQuotedString("My Col", false));
        assertEquals("\"My Col\"", DBMSNamesUtil.getQuotedString(" My Col ", true));
        assertEquals("MyLib", DBMSNamesUtil.getLibrefPart("MyLib.\"Table Name\""));
        assertEquals("\"Table Name\"", DBMSNamesUtil.getTableNamePart("MyLib.\"Table Name\""));
    }

    @Test
    public void embeddedQuotesAndQuotingFlags()
    {
        // A name holding a double quote is wrapped in single quotes instead; when both quote kinds
        // occur, double quotes wrap it and the inner double quote is doubled, and empty input
        // stays empty.
        assertEquals("'a\"b'", DBMSNamesUtil.getQuotedString("a\"b"));
        assertEquals("\"a\"\"'b\"", DBMSNamesUtil.getQuotedString("a\"'b"));
        assertEquals("", DBMSNamesUtil.getQuotedString(""));
        // Pass-through quoting needs table and column quoted; outside it only the column flag counts.
        assertEquals("c", DBMSNamesUtil.getQuotedName("c", false, true, true));
        assertEquals("\"c\"n", DBMSNamesUtil.getQuotedName("c", false, true, false));
        // A name with no dot has an empty libref part.
        assertEquals("", DBMSNamesUtil.getLibrefPart("T"));
    }
}
