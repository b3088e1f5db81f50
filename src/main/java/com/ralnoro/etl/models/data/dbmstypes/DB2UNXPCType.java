package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDatabaseSchema;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.visuals.expression.UserDefinedFunction;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Type model for DB2 under UNIX and PC.
 * Extends BaseDBMSType.
 */
public class DB2UNXPCType extends BaseDBMSType
{
	/**
	 * Creates new default instance of DB2UNXPCType.
	 */
	public DB2UNXPCType()
	{
		// The "U" action and temp-table support are set once here and apply to every instance of
		// this type.
		setUnquotedTableNameAction("U");
		setDBMSTempSupport(true);	
	}

	/**
	 * Return DBMS ID.
	 * @return the ID for this DBMS.
	 */
	public int getDBMSTypeID()
	{
		return 1;
	}

	/**
	 * Return DBMS name used in libname statement
	 * @return the name used in the libname statement for this DBMS.
	 */
	public String getDBMSTypeName()
	{
		return "DB2";
	}

	/**
     * Do model manager function sets work in stored process on a
     * remote server?
     *
     * @return <code>true</code> if model manager function sets work
     *          in stored process on a remote server; otherwise,
     *          <code>false</code>.
     */
    public boolean isModelManagerFunctionSetsSupported()
    {
        return true;
    }

	/**
	 * Does this data type support the importing of User Defined Functions?
	 * @return <code>true</code> if type supports user defined Native functions; otherwise, <code>false</code>.
	 */
	public boolean isNativeFunctionSetsSupported()
	{
		return true;
	}

	/**
	 * Get model manager projects SQL.
	 *
	 * @param library the library.
	 * @param quotes whether to use quotes.
	 * @return the model manager projects SQL.
	 */
	public StringBuffer getModelManagerProjectsQuery(
		ILibrary library, boolean quotes)
	{
		// When quotes is true, every identifier is written as an uppercase SAS name literal
		// ("NAME"n). Otherwise names are left bare and lowercase.
		StringBuffer code = new StringBuffer();
		if (!quotes)    
		{		
			code.append("select distinct project_name, project_uuid ");
			// With no libref, the table is referenced unqualified.
			if (library.getLibref() != null)
				code.append(" from ").append(library.getLibref())
					.append(".project_metadata");
			else
				code.append("from project_metadata");
		}
		else
		{		
			code.append("select distinct \"PROJECT_NAME\"n, \"PROJECT_UUID\"n ");
			if (library.getLibref() != null)
				code.append(" from ").append(library.getLibref())
				.append(".\"PROJECT_METADATA\"n");
			else
				code.append("from \"PROJECT_METADATA\"n");
		}
		return code;
	}
	
	/**
	 * Get model manager function sets SQL.
	 *
	 * @param library the library.
	 * @param quotes whether to use quotes.
	 * @param types List of project types from the wizard
	 * @return the model manager functions SQL.
	 */
	public StringBuffer getModelManagerFunctionSetsQuery(ILibrary library, boolean quotes, List types)
	{
		int iType;
		StringBuffer code = new StringBuffer();
		if (!quotes)
		{
			// going to have to take the selected project UUIDs
			String uuidWhere= "project_uuid IN (";
		    // Builds an IN list of the selected project UUIDs. It is shared by both branches'
		    // subqueries. With an empty types list the clause becomes IN ().
		    for (iType=0; iType<types.size(); iType++) {
		    	String name = (String)types.get(iType);

		    	// Each entry must contain "(" and ")". The UUID is the text between the first "("
		    	// and the first ")". For example, "Sales (abc-123)" yields abc-123.
		    	String uuid = name.substring(name.indexOf("(") + 1,name.indexOf(")"));
		    	
		        // Puts a comma before every entry except the first. For two entries the result is
		        // project_uuid IN ("a" ,"b" ).
		        if ((iType > 0) && (iType<types.size())) {
		        	uuidWhere += ",";
		        }
		        uuidWhere += ("\"" + uuid + "\" ");
		    }
		    uuidWhere += ")";
			// The subquery picks only enabled models (model_enabled="T") that belong to the
			// selected projects.
			code.append("select model_name, udf_name, udf_signature, mining_function, mining_algorithm")
			.append(" from ");
			if (library.getLibref() != null)
				code.append(library.getLibref()).append(".model_metadata where model_uuid IN ");
			else
				code.append("model_metadata where model_uuid IN ");
			code.append("(select model_uuid ");
			if (library.getLibref() != null)
				code.append(" from ").append(library.getLibref())
				.append(".project_model_info").append(" where model_enabled=\"T\" and ")
				.append(uuidWhere).append(");");
			else
				code.append(" from project_model_info where model_enabled=\"T\" and ")
				.append(uuidWhere).append(");");
		}
		else
		{
			// going to have to take the selected project UUIDs
			String uuidWhere= "\"PROJECT_UUID\"n IN (";
		    for (iType=0; iType<types.size(); iType++) {
		    	String name = (String)types.get(iType);

		    	String uuid = name.substring(name.indexOf("(") + 1,name.indexOf(")"));
		    	
		        if ((iType > 0) && (iType<types.size())) {
		        	uuidWhere += ",";
		        }
		        uuidWhere += ("\"" + uuid + "\" ");
		    }
		    uuidWhere += ")";
		    
			code.append("select \"MODEL_NAME\"n, \"UDF_NAME\"n, \"UDF_SIGNATURE\"n, \"MINING_FUNCTION\"n, \"MINING_ALGORITHM\"n")
			.append(" from ");
			if (library.getLibref() != null)
				code.append(library.getLibref()).append(".\"MODEL_METADATA\"n where \"MODEL_UUID\"n IN ");
			else
				code.append("\"MODEL_METADATA\"n where \"MODEL_UUID\"n IN ");
			code.append("(select \"MODEL_UUID\"n ");
			if (library.getLibref() != null)
				code.append(" from ").append(library.getLibref())
				.append(".\"PROJECT_MODEL_INFO\"n").append(" where \"MODEL_ENABLED\"n=\"T\" and ")
				.append(uuidWhere).append(");");
			else
				code.append(" from \"PROJECT_MODEL_INFO\"n where \"MODEL_ENABLED\"n=\"T\" and ")
				.append(uuidWhere).append(");");
		}
		return code;
	}

	/**
	 * Generates the SQL code fragment necessary to retrieve user-defined functions. User-defined 
	 * functions are defined on the server as specific types of routines, such as functions or 
	 * procedures, and allocated to schemas.
	 * 
	 * @param library The library that contains the functions; if null, no code is generated.
	 * @param quotes Indicates whether the code should be quoted.
	 * @return The SQL code to retrieve the list of user-defined functions.
	 */ 
	public StringBuffer getNativeFunctionSetsQuery(ILibrary library, boolean quotes)
	{
		StringBuffer code = new StringBuffer();
		if (library != null)
		{
			// function query code fragment
			code.append(" select a.ROUTINENAME, a.SPECIFICNAME, a.ROUTINESCHEMA, b.PARMNAME, b.TYPENAME, b.ORDINAL ");
			if (library.getLibref() != null)
				code.append(" from ").append(library.getLibref())
				.append(".ROUTINES a left outer join ").append(library.getLibref()).append(".ROUTINEPARMS b");
			else	    	
				code.append(" from ROUTINES a left outer join ROUTINEPARMS b");
			// The ORDER BY keeps all rows of one specific function together and in parameter
			// order. The reader relies on this, because it closes a function when SPECIFICNAME
			// changes.
			code.append(" ON a.ROUTINESCHEMA=b.ROUTINESCHEMA and a.SPECIFICNAME=b.SPECIFICNAME ")
			.append(" where a.ROUTINETYPE=\"F\" and a.ORIGIN NOT IN (\"B\",\"S\",\"T\") and ROWTYPE IN (\"B\",\"P\")")
			.append("and b.ORDINAL > 0 and a.ROUTINESCHEMA not like \"SYS%\"") 
			.append(" ORDER BY a.ROUTINESCHEMA, a.SPECIFICNAME, b.ORDINAL");
		}
		return code;
	}

	/**
	 * A DB2 for UNIX and PC specific implementation of this method.
	 * Creates a list of user-defined functions from the query result set.
	 *
	 * @param rsltSet The result object that contains the user-defined functions.
	 * @return A list of user-defined functions.
	 * @throws SQLException When database access errors occur.
	 */
	public List createNativeFunctionsFromQueryResults(MVAResultSet rsltSet) throws SQLException
	{
		List sets = new ArrayList();

		if (rsltSet != null)
		{
			String sName = null;
			String sDisplayName = null;
			String sSchemaName = null;
			String sSpecificName = null;
			String sDescription = null;
			String sFormat = null;
			// Localized text that starts every function description. The HTML sections below are
			// appended to it.
			String sStartDescription = RB.getStringResource("BaseDBMSType.ImportUserDefinedFunctionsDescription.txt");
			String oldName =null;
			String oldFuncName = null;
			String argName = null;
			int position = -1;
			int numParms = 0;
			String argType = null;
			boolean bFirst = true;
			boolean bDone =false;
			UserDefinedFunction func = null;

			// Each row is one parameter of one function. Consecutive rows with the same
			// SPECIFICNAME build one signature.
			try
			{
				while (rsltSet.next()) 
				{	
					sName = (rsltSet.getString(1)).trim();
					sSpecificName = (rsltSet.getString(2)).trim();

					// Rows with an empty routine name are skipped without touching the accumulated
					// state.
					if(sName == null || sName.equals(""))
						continue;
					// A new SPECIFICNAME after at least one earlier row means the previous function is
					// complete and is emitted before this row is processed.
					if(!sSpecificName.equals(oldName) && oldName != null)
					{		
						// add the last paren to the Function Signature
						if(numParms > 0 && position > -1)
						{
							sFormat += ")";
							sDisplayName += ")"; 
						}

						// build the description HTML using the following fields
						// name, specificname, databasename
					
	                    // SPECIFICNAME
	                    StringBuffer sbSpecificName = new StringBuffer();
	                    if (sSpecificName != null)
	                    {
	                        sbSpecificName.append("<o:p></o:p></span></p>");
	                        sbSpecificName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	                        sbSpecificName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	                        sbSpecificName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SpecificName.txt"));
	                        sbSpecificName.append("<o:p></o:p></span></b></h2>");
	                        sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	                        sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	                        sbSpecificName.append("   Arial'>").append(oldName).append("<o:p></o:p></span></p>");
	                    }

	                    StringBuffer sbDatabaseName = new StringBuffer();
	                    if (sSchemaName != null)
	                    {
	                        sbDatabaseName.append("<o:p></o:p></span></p>");
	                        sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
	                        sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
	                        sbDatabaseName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SchemaName.txt"));
	                        sbDatabaseName.append("<o:p></o:p></span></b></h2>");
	                        sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
	                        sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
	                        sbDatabaseName.append("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
	                    }
						sDescription = (sStartDescription + sbSpecificName + sbDatabaseName);

						func = new UserDefinedFunction(oldFuncName,sDisplayName, sDescription, sFormat);
						sets.add(func);
						// Resets the per-function state so the next row starts a fresh signature
						// through the bFirst branch.
						sDisplayName = null;
						sSchemaName = null;
						sDescription = null;
						sFormat = null;
						bFirst = true;
						numParms = 0;
						position = 0;
					}
					// oldName is updated before the test below, so the grouping test always compares
					// against the current row.
					oldName = sSpecificName;
					oldFuncName = sName;
					sSchemaName = (rsltSet.getString(3)).trim();
					// A parameter declared without a name has none in the catalog.
					argName = rsltSet.getString(4);
					argName = (argName == null) ? "" : argName.trim();
					argType = (rsltSet.getString(5)).trim();
					// numParms holds this row's ORDINAL column, not a count of parameters.
					numParms = rsltSet.getInt(6);

					if(!sSpecificName.equals(oldName) && oldName != null)
						continue;

					// An ordinal of 0 gives an empty argument list, "NAME( )".
					if (numParms == 0)
					{
						sFormat = sName + "( )";
						sDisplayName = sName + "( )";
					}
					else if(bFirst)
					{ 
						// start with the first paren/argument
						sFormat = sName + "(" + "<" + argType.trim() + ">";
						sDisplayName = sName + "(" + argName;
						bFirst = false;
						// Any positive position lets later rows append arguments. -1 means nothing has
						// been read yet, and 0 means the state was just reset.
						position = 2;
					}
					else if(position > 0)
					{
						// append the next argument
						sFormat += ", <" + argType.trim() + ">";
						sDisplayName += ", " + argName;
						position++;
						position++;

					}		
				}
			}
			finally
			{
				// The result set is closed after all rows are consumed, or when reading throws.
				rsltSet.close();
			}

			// A non-null sName means at least one row was read. The last function is never closed
			// by a name change, so it is emitted here.
			if (sName != null)
			{

				if(numParms > 0 && position > -1)
				{
					sFormat += ")";
					sDisplayName += ")";
				}

				// build the description HTML using the following fields
				// name, specificname, databasename

				// SPECIFICNAME
				StringBuffer sbSpecificName = new StringBuffer();
				if (sSpecificName != null)
				{
					sbSpecificName.append("<o:p></o:p></span></p>");
					sbSpecificName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
					sbSpecificName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
					sbSpecificName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SpecificName.txt"));
					sbSpecificName.append("<o:p></o:p></span></b></h2>");
					sbSpecificName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
					sbSpecificName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
					sbSpecificName.append("   Arial'>").append(sSpecificName).append("<o:p></o:p></span></p>");
				}

				StringBuffer sbDatabaseName = new StringBuffer();
				if (sSchemaName != null)
				{
					sbDatabaseName.append("<o:p></o:p></span></p>");
					sbDatabaseName.append("<h2 style='margin-top:12.0pt;margin-right:0in;margin-bottom:3.0pt;margin-left:");
					sbDatabaseName.append(".25in;page-break-after:avoid;tab-stops:.25in .5in .75in'><b><span");
					sbDatabaseName.append("style='mso-bidi-font-family:Arial'>").append(RB.getStringResource("DB2INXPCType.SchemaName.txt"));
					sbDatabaseName.append("<o:p></o:p></span></b></h2>");
					sbDatabaseName.append("<p class=MsoNormal style='margin-top:0in;margin-right:0in;margin-bottom:6.0pt;");
					sbDatabaseName.append("   margin-left:.25in;tab-stops:.25in .5in .75in'><span style='mso-bidi-font-family:");
					sbDatabaseName.append("   Arial'>").append(sSchemaName).append("<o:p></o:p></span></p>");
				}
				sDescription = (sStartDescription + sbSpecificName + sbDatabaseName);

				func = new UserDefinedFunction(sName,sDisplayName, sDescription, sFormat);
				sets.add(func);
				// done with the fields for this Function object

			} 
		}
		return sets;
	}	
	
	/**
	 * Generate DBMS specific code to fetch indexes on a table.
	 *  
	 * @param codeSegment Generated SQL goes into this object.
	 * @param table IPhysicalTable containing IColumn objects.
	 * @return ICodeSegment with generated SQL inside.
	 * @throws CodegenException Thrown if there are any errors.
	 * @throws BadLibraryDefinitionException 
	 */
	public ICodeSegment queryIndexes( ICodeSegment codeSegment, IPhysicalTable table)
		throws CodegenException, BadLibraryDefinitionException
	{
        // Only the part after the first dot is kept, because syscat.indexes stores the bare table
        // name.
        String tableName = DBMSNamesUtil
                .getTableNamePart(table.getFullNameQuotedAsNeeded(
                        codeSegment.getCurrentServer(), codeSegment.isQuoting(),
                        true, false, ""));
		if (tableName==null || tableName.length()==0)
			throw new CodegenException(RB.getStringResource(
				"BaseDBMSType.NoTableReference.msg.txt"), table);

		// The body runs as an explicit pass-through query on the connection named by getNickName.
		codeSegment
			.indent()	
			.addSourceCode("from connection to " + getNickName( codeSegment, table) + " \n")
			.addSourceCode("( \n")
			.indent()
			.addSourceCode("select indname as idxname, \n")
			.addSourceCode("       tabname as tabname \n")
			.indent()
			.addSourceCode("from syscat.indexes \n")
			.indent();
		// The name goes inside a single-quoted SQL literal, so embedded single quotes are doubled.
		// O'Brien becomes O''Brien.
		tableName = tableName.replaceAll("'", "''");
		// Four indents were opened above. The three unIndents here and the final one restore the
		// starting level.
		codeSegment.addSourceCode("where tabname = '" + tableName + "' \n")
			.addSourceCode("and indschema=tabschema \n")
			.unIndent().unIndent().unIndent()
			.addSourceCode("); \n")
			.unIndent();		
		return codeSegment;	
	}
	
	/**
	 * Generate code for a TRUNCATE statement
	 * 
	 * @param codeSegment code to append to
	 * @param table table to delete from
	 * @return codeSegment
	 * @throws CodegenException 
	 * @throws BadLibraryDefinitionException 
	 */
	public ICodeSegment genTruncate(ICodeSegment codeSegment, IPhysicalTable table) 
		throws CodegenException, BadLibraryDefinitionException
	{
		String tableName = table.getFullNameQuotedAsNeeded(codeSegment, true);

		// make sure we have a table name:
		if (tableName == null || tableName.length() == 0)
			throw new CodegenException(
				RB.getStringResource("BaseDBMSType.NoTableReference.msg.txt"),
				table);

		// Empties the table with DB2's ALTER TABLE ... ACTIVATE NOT LOGGED INITIALLY WITH EMPTY
		// TABLE form rather than a TRUNCATE statement.
		codeSegment.addSourceCode("ALTER TABLE "+tableName+" ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE \n");

		return codeSegment;
	}
	
	/**
	 * Generate code for a DELETE statement
	 * <p>
	 * Instead of
	 * 
	 * <pre>
	 * delete from &lt;table&gt;
	 * </pre>
	 * 
	 * this generates
	 * 
	 * <pre>
	 * delete from &lt;table&gt; where 1=1
	 * </pre>
	 * 
	 * @param codeSegment
	 *            code to append to
	 * @param table
	 *            table to delete from
	 * @return codeSegment
	 * @throws BadServerDefinitionException 
	 * @throws BadLibraryDefinitionException 
	 * @throws MdException 
	 * @throws RemoteException 
	 * @throws CodegenException 
	 * @throws ServerException 
	 */
	public ICodeSegment genDeleteAll(ICodeSegment codeSegment, IPhysicalTable table) 
		throws RemoteException, MdException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
	{
		super.genDeleteAll(codeSegment, table);
		// The clause is appended directly after whatever the base method emitted.
		codeSegment.addSourceCode(" where 1=1 \n");
		return codeSegment;
	}
	
	/**
	 * Return table option prompting specification model for GUI prompting.
	 * This is usually invoked from the table prompting dialog in Data Job
	 * editor, and is usually provided by DBMS type model.
	 *
	 * @param	model parent model
	 * @param	table	table object to be prompted
	 * @return	New model for table option prompting
	 * @throws java.io.IOException
	 * @throws javax.xml.parsers.ParserConfigurationException
	 * @throws org.xml.sax.SAXException
	 * @throws java.io.FileNotFoundException
	 * @throws java.rmi.RemoteException
	 * @throws MdException
	 * @throws com.ralnoro.storage.exception.ServerConnectionException
	 * @throws com.ralnoro.services.ServiceException
	 */
	public PhysicalTablePromptModelCollection getTableOptionCollection(
					IModel model,
					IObject table)
		throws
				IOException,
				ParserConfigurationException,
				SAXException,
				FileNotFoundException,
				RemoteException,
				MdException,
				ServerConnectionException,
				ServiceException
	{
		PhysicalTablePromptModel optionModel =
			new PhysicalTablePromptModel(model, table);

		// The prompt template is loaded as a classpath resource relative to this class's package.
		optionModel.setPromptGroup(
			optionModel.createPromptGroup(
				this.getClass().getResource(
					"res/Options_DB2UNXPCTable_Template.xml")));
		optionModel.setUsePropertySet(false);
		optionModel.setSetRole("");

		// Get parent layout
		PhysicalTablePromptModelCollection collection =
							super.getTableOptionCollection(model, table);
		// "table_options_db2_u" is the key this option page is registered under in the parent
		// collection.
		collection.addModel(
			optionModel,
			"table_options_db2_u", //$NON-NLS-1$
			RB.getStringResource("DB2UNXPCType.Options.title.txt"));
		// Prompt values are saved as strings.
		collection.setSaveValuesAsStrings(true);

		return collection;
	}

    /**
     * This automatically fully qualifies (with double quotes if quoting and the table is quoted) index names unless
     * the index name is for a session table in which case only the schema is qualified with the double quotes, not the
     * index.
     * 
     * @param codeSegment used for the quoting setting.
     * @param index get the index name from here.
     * @param passthru if sql is passthru.
     * @return the interpolated index name.
     * @throws CodegenException
     */
    public String getIndexName(ICodeSegment codeSegment, IIndex index, boolean passthru) throws CodegenException
    {
        String name = index.getName();
        // Null, empty or whitespace-only index names are rejected before any quoting.
        if (name== null || name.trim().length()<=0)
        {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexName.msg.txt"), index);
        }
        IPhysicalTable table = index.getTable();
        if (table == null)
        {
            throw new CodegenException(RB.getStringResource("BaseDBMSType.MissingIndexTable.msg.txt"), index);
        }
        IDatabaseSchema schema= table.getDatabaseSchema();
        String schemaName = null;
        if (schema!=null)
        {
            schemaName = schema.getSchemaName();
        }
        boolean isTempTable = false;
        // Tables in the SESSION schema, matched case-insensitively, are treated as temp tables.
        // Their index names are qualified with the schema.
        if (schemaName != null && schemaName.equalsIgnoreCase("SESSION"))
        {
            // this is a temp table
            isTempTable = true;
        }
        if (isTempTable)
        {
            // The schema is quoted only for quoting, pass-through code against a quoted table.
            // Otherwise it is left as stored.
            if (codeSegment.isQuoting() && table.isQuoted() && passthru)
            {
                schemaName = DBMSNamesUtil.getQuotedString(schemaName);
            }
            // For example, index IDX1 on a temp table gives SESSION.IDX1, or "SESSION".IDX1 when
            // quoted.
            name = schemaName + "." + DBMSNamesUtil.getQuotedIndexName( index, codeSegment.isQuoting(), passthru);
        }
        else
        {
            name = DBMSNamesUtil.getQuotedIndexName(index, codeSegment.isQuoting(), passthru);
        }
        return name;
    }

}
