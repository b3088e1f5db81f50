/*
 * Checks that DBMSTypeFactory picks a DBMS type and a product name from a library's engine string
 * and rejects engines it does not know. It also checks that a work table reports the product of
 * whichever library it is currently using.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BaseWorkTable;
import com.ralnoro.etl.models.impl.BaseModel;

import org.junit.Test;

public class DBMSTypeFactoryTest
{
    private final BaseModel m_model = new BaseModel();
    private final DBMSTypeFactory m_factory = DBMSTypeFactory.getInstance();

    /**
     * Builds a fresh library on each call; the nanoTime suffix gives each library its own ID, and
     * the libref is just the engine with an L in front.
     */
    private BaseLibrary library(String sEngine)
    {
        BaseLibrary library = new BaseLibrary("$lib" + System.nanoTime(), m_model);
        library.setLibref("L" + sEngine);
        library.setEngine(sEngine);
        return library;
    }

    @Test
    public void typeAndProductNameByEngine() throws Exception
    {
        assertTrue(m_factory.getDBMSType(library("DB2")) instanceof DB2UNXPCType);
        assertEquals("DB2", m_factory.getDBMSProductName(library("DB2")));
        assertTrue(m_factory.getDBMSType(library("SASIOLA")) instanceof SASIOLAType);
        IDBMSType base = m_factory.getDBMSType(library("BASE"));
        // The BASE engine maps to type ID 109 and the product name SAS, and it does not support
        // pass-through, unlike DB2.
        assertEquals(109, base.getDBMSTypeID());
        assertEquals("SAS", m_factory.getDBMSProductName(library("BASE")));
        assertFalse(base.isPassThroughSupported());
        assertTrue(m_factory.getDBMSType(library("DB2")).isPassThroughSupported());
    }

    @Test
    public void unknownEngineIsABadLibrary()
    {
        try
        {
            // An engine the factory does not know raises BadLibraryDefinitionException, and its
            // message must name the engine.
            m_factory.getDBMSProductName(library("NOSUCH"));
            fail();
        }
        catch (BadLibraryDefinitionException e)
        {
            assertTrue(e.getMessage().contains("NOSUCH"));
        }
    }

    @Test
    public void workTableAnswersForItsLibraryInUse() throws Exception
    {
        BaseWorkTable table = new BaseWorkTable("$wt" + System.nanoTime(), m_model);
        table.setLibrary(library("SASIOLA"));
        // A new work table is placed in its job's alternate library.
        table.setAlternateJobLibrary(library("DB2"));
        // Before its location type is set, the table answers with the product of the alternate DB2
        // library; setting the type to Physical switches the answer to its own SASIOLA library.
        assertEquals("DB2", table.getDBMSProductName());
        table.setLocationType("Physical");
        assertEquals("SASIOLA", table.getDBMSProductName());
    }
}
