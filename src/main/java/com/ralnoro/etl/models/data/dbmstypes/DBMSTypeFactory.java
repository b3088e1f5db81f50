/*
 * A singleton lookup from a library's engine to a shared DBMS type object. The private constructor
 * fills the map once with upper-case keys, and lookups upper-case the engine, so every DB2 library
 * gets the same DB2 type instance. An unknown engine is an error, not a silent default, while a
 * missing engine means BASE.
 */
package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ILibrary;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the DBMS type of a library by its engine: "BASE" (also a library without an engine)
 * SASBaseType, "DB2" DB2UNXPCType, "SASIOLA" SASIOLAType, "SASSPDS" SASSPDSType, "ORACLE" ORACLEType.
 * Each type has one
 * shared instance.
 */
public class DBMSTypeFactory
{
    private static final DBMSTypeFactory INSTANCE = new DBMSTypeFactory();

    /**
     * Keys are upper-case engine names; nothing adds to the map after construction.
     */
    private final Map<String, IDBMSType> m_types = new HashMap<String, IDBMSType>();

    private DBMSTypeFactory()
    {
        m_types.put("BASE", new SASBaseType());
        m_types.put("DB2", new DB2UNXPCType());
        m_types.put("SASIOLA", new SASIOLAType());
        m_types.put("SASSPDS", new SASSPDSType());
        m_types.put("ORACLE", new ORACLEType());
    }

    public static DBMSTypeFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param library the library
     * @return the DBMS type of the library's engine
     * @throws BadLibraryDefinitionException when there is no library or its engine is unknown
     */
    public IDBMSType getDBMSType(ILibrary library) throws BadLibraryDefinitionException
    {
        if (library == null)
        {
            throw new BadLibraryDefinitionException(RB.getStringResource("DBMSTypeFactory.NoLibrary.msg.txt"));
        }
        String sEngine = library.getEngine();
        // The engine "sasiola" becomes "SASIOLA" and finds SASIOLAType; null or "" finds
        // SASBaseType; "TERADATA" finds nothing and throws.
        IDBMSType type = m_types.get(sEngine == null || sEngine.length() == 0 ? "BASE" : sEngine.toUpperCase());
        if (type == null)
        {
            throw new BadLibraryDefinitionException(MessageFormat.format(
                RB.getStringResource("DBMSTypeFactory.UnknownEngine.fmt"), sEngine, library.getName()));
        }
        return type;
    }

    /**
     * @return the type of the default engine "BASE", which a table without a library (in WORK) has
     */
    public IDBMSType getDefaultDBMSType()
    {
        return m_types.get("BASE");
    }

    /**
     * @param library the library, or null for a table without one (in WORK)
     * @return the product name of the library's DBMS: "SAS", "DB2", "SASIOLA", "SASSPDS" or "ORACLE";
     * without a library the default type's name
     * @throws BadLibraryDefinitionException when the library's engine is unknown
     */
    public String getDBMSProductName(ILibrary library) throws BadLibraryDefinitionException
    {
        // Unlike getDBMSType, this accepts a null library and then returns "SAS".
        return (library == null ? getDefaultDBMSType() : getDBMSType(library)).getDBMSTypeName();
    }
}
