package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;

/**
 * DBMSNamesUtil
 *
 * This provides a repository for some methods that work universally for any
 * DBMS for names (table, column, schemaname, etc.)
 * 
 */
public class DBMSNamesUtil
{
    /**
     * All members are static. The private constructor prevents instances.
     */
    private DBMSNamesUtil()
    {
        // don't want instantiation
    }

    /**
     * Get quoted string that has special characters escaped by other characters. This is based on whether
     * the table itself needs quoting.
     * 
     * @param strWord The string to quote
     * @param table The table to insure that name needs double quoting
     * @param passthru Whether the SQL is passthru or not
     * @return Quoted String with escape characters
     */
    public static String getQuotedString(String strWord, ITable table, boolean passthru)
    {
        // For an unquoted table the word is returned unchanged, whatever passthru is.
        if (table.isQuoted())
        {
            return getQuotedString(strWord, passthru);
        }
        else
        {
            return strWord;
        }
    }
    
    /**
     * Get quoted column name given column.
     * @param  column The DB Column
     * @param  quoted Whether or not name needs to be quoted
     * @param  passthru Whether or not name will be for passthru
     * @return Quoted column name
     */ 
    public static String getQuotedColumnName(IColumn column, boolean quoted, boolean passthru)
    {
         return getQuotedColumnName(column, column.getTable(), quoted, passthru);
    }

    /**
     * Get quoted column name given column.
     * @param  column The DB Column
     * @param  quoted Whether or not name needs to be quoted
     * @param  table The table the column belongs to
     * @param  passthru Whether or not name will be for passthru
     * @return Quoted column name
     */ 
    public static String getQuotedColumnName(IColumn column, ITable table, boolean quoted, boolean passthru)
    {
        return getQuotedName(column.getName(),table,quoted,passthru);
    }
    
    /**
     * Get quoted table name
     * @param  table The table
     * @param  quoted Whether or not name needs to be quoted
     * @param  passthru Whether or not name will be passthru
     * @return Quoted table name
     */ 
    public static String getQuotedTableName(IPhysicalTable table, boolean quoted, boolean passthru)
    {
        return getQuotedName(table.getSASTableName(),table,quoted,passthru);
    }
    
    /**
     * Get quoted index name
     * @param  index The index
     * @param  quoted Whether or not name needs to be quoted
     * @param  passthru Whether or not name will be passthru
     * @return Quoted index name
     */ 
    public static String getQuotedIndexName(IIndex index, boolean quoted, boolean passthru)
    {
        return getQuotedName(index.getName(),index.getTable(),quoted,passthru);
    }
    
    /**
     * Get quoted name 
     * @param  name The name
     * @param  object The object
     * @param  quoted Whether or not name needs to be quoted
     * @param  passthru Whether or not name will be for passthru
     * @return Quoted name
     */ 
    public static String getQuotedName(String name, ITable object, boolean quoted, boolean passthru)
    {
        // In pass-through code, quoting also requires the table to be quoted. Outside
        // pass-through, the quoted flag alone decides.
        String toReturn = name;
        if (passthru)
        {
            if (quoted)
            {
                // this is for passthrough sql only
                toReturn = getQuotedString(toReturn, object, passthru);
            }
        }
        else if (quoted)
        {
            toReturn = getQuotedString(toReturn, passthru);
        }
        return toReturn;
    }
    
    /**
     * Get quoted name 
     * @param      name The name
     * @param      tableQuoted Whether or not table is quoted
     * @param      colQuoted Whether or not column name needs to be quoted
     * @param      passthru Whether or not name will be for passthru
     * @return Quoted name
     */ 
    public static String getQuotedName(String name,  boolean tableQuoted, boolean colQuoted, boolean passthru)
    {
        String toReturn = name;
        // Pass-through quoting needs all three flags. Non-pass-through code needs only colQuoted,
        // and tableQuoted is ignored.
        if (passthru && tableQuoted && colQuoted)
        {
            // this is for passthrough sql only
            toReturn = getQuotedString(toReturn, passthru);
        }
        else if (!passthru && colQuoted)
        {
            toReturn = getQuotedString(toReturn,passthru);
        }
        return toReturn;
    }
    
    /**
     * Get quoted string that has special characters escaped by other characters. This is based on whether
     * the table itself needs quoting or not.
     *
     * @param  strWord The string to quote.
     * @param  table The table to insure that name needs double quoting.
     * @return Quoted string with escape characters.
     */ 
     public static String getQuotedString(String strWord, ITable table)
     {
         return getQuotedString(strWord, table, false);
     }

    /**
     * Get quoted string that has special characters escaped by other characters.
     *
     * @param  strWord The string to quote.
     * @return Quoted string with escape characters.
     */ 
    public static String getQuotedString(String strWord)
    {
    	// Null or empty input returns "", not a pair of quotes.
    	String retWord = "";
    	String quote = "\"";
        if (strWord != null && strWord.length()>0)
        {
        	// For embedded double quotes, use single quotes if possible,
        	// otherwise double them up.
        	if (strWord.indexOf("\"")>-1 ||
        		strWord.substring(strWord.length()-1).equals("%"))
        	{
        		if (0 > strWord.indexOf("'"))
        			quote = "'";
        		else 
        			strWord = strWord.replaceAll("\"", "\"\"");
		    }
        	// Trimming happens after the escaping, so only the outer value loses its surrounding
        	// blanks.
        	retWord = quote + strWord.trim() + quote;
        }	
        return retWord;
    }
    
    /**
     * Get quoted string that has special characters escaped by other characters.
     *
     * @param  strWord The string to quote.
     * @param  passthru Whether or not the string will be for passthru.
     * @return Quoted string with escape characters.
     */ 
    public static String getQuotedString(String strWord, boolean passthru)
    {
    	String retWord= "";
        if (strWord != null && strWord.length()>0)
        {
        	if (!passthru)
        	{
            	// The trailing n turns the quoted word into a SAS name literal, for example "My
            	// Col"n.
            	retWord = getQuotedString(strWord)+"n";
        	}
        	else
        	{
        		// Pass-through names are wrapped in plain double quotes. Embedded double quotes
        		// are doubled.
        		String quote = "\"";
        		retWord = quote + strWord.trim().replaceAll("\"", "\"\"") + quote;
        	}
        }
        return retWord;
    }

    /**
     * Extract the table name from a two-level table. Avoids restricting to standard 
     * (one-character) quote character(s). If no '.' separator is found, returns the 
     * input.
     * <p>
     * For example: changes <code>MyLib."Table Name"</code> to <code>"Table Name"</code>
     *
     * @param   strName Presumed in two-level form.
     * @return  The simple table name.
     */
    public static String getTableNamePart(String strName)
{
        // Only the first dot counts. MyLib."Table Name" gives "Table Name". A null name throws
        // NullPointerException.
        int nDot = strName.indexOf('.');
        if(nDot < 0)
            return strName;

        return strName.substring(nDot+1);
    }
    
    /**
     * Extract the libref from a two-level table. If no '.' separator is found, returns 
     * an empty string.
     * 
     * @param   strName Presumed in two-level form.
     * @return  The libref. 
     */
    public static String getLibrefPart(String strName)
    {
        // For example, MyLib."T" gives MyLib. A name with no dot gives "".
        int nDot = strName.indexOf('.');
        if(nDot < 0)
            return "";

        return strName.substring(0, nDot);
    }
}
