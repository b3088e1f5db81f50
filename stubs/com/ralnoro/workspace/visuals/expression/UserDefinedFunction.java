// Stand-in for the maker's com.ralnoro.workspace.visuals.expression.UserDefinedFunction (not available here): holds a function imported from a DBMS.
package com.ralnoro.workspace.visuals.expression;

/** A user-defined function: its name, the name shown with its arguments, a description and its format. */
public class UserDefinedFunction
{
    private final String m_sName;
    private final String m_sDisplayName;
    private final String m_sDescription;
    private final String m_sFormat;

    public UserDefinedFunction(String name, String displayName, String description, String format)
    {
        m_sName = name;
        m_sDisplayName = displayName;
        m_sDescription = description;
        m_sFormat = format;
    }

    public String getName()
    {
        return m_sName;
    }

    public String getDisplayName()
    {
        return m_sDisplayName;
    }

    public String getDescription()
    {
        return m_sDescription;
    }

    public String getFormat()
    {
        return m_sFormat;
    }
}
