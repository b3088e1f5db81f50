/*
 * Builds a LASR server definition directly as repository objects. It then builds a model with a
 * BASE library holding a two-column source table, and a SASIOLA library bound to that server
 * holding an empty target table. The four model objects are saved through one adapter. A second
 * model and adapter then read the two tables back by the IDs the saved tables report, so the
 * transform works on what the repository returned. The transform's code and the server's signon
 * code go to standard output; saving must come before loading, because the load looks the tables
 * up by those IDs.
 */
package com.ralnoro.etl.models.example;

import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.transforms.hpa.LASRLoaderTransformModel;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.impl.BaseLASRServer;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

/**
 * What the designer does with the library: it defines a LASR server in the metadata repository,
 * creates a SAS library, the server's SASIOLA library and two tables in a model, saves them, loads
 * them back through a fresh adapter, joins them with a LASR loader transform and prints the
 * transform's code and the server's signon code.
 */
public class LASRLoaderExample
{
    public static void main(String[] args) throws Exception
    {
        // The site's LASR server, as its metadata server holds it: a client connection with the
        // server file (LASR), the host that runs it (HOST) and a login of its authentication domain.
        OMRStore store = Workspace.getMdFactory().getOMRStore();
        Root login = store.createObject("Login");
        login.setAttribute("UserID", "sasdemo");
        login.setAttribute("Password", "Demo1234");
        Root domain = store.createObject("AuthenticationDomain");
        domain.setName("LASRAuth");
        // The login is reached only through the domain, which the connection below references.
        domain.getAssociation("Logins").add(login);
        Root connection = store.createObject("SASClientConnection");
        connection.setName("LASR client connection");
        connection.setAttribute("CommunicationProtocol", "TCP");
        connection.setAttribute("ServerShortName", "lasrsrv");
        connection.setAttribute("RemoteAddress", "lasr.example.com");
        connection.setAttribute("Port", "10010");
        connection.getAssociation("Domain").add(domain);
        // The property helper writes each entry as a name=value pair with "=" as its delimiter.
        connection.getAssociation("Properties").add(property(store, "LASR", "/opt/lasr/signature/lasr10010"));
        connection.getAssociation("Properties").add(property(store, "HOST", "lasr.example.com"));
        Root server = store.createObject("ServerComponent");
        server.setName("LASR Analytic Server");
        // The component carries the LASR product name. The adapter must turn it into an
        // ILASRServer, or the cast where the SASIOLA library gets its server throws a
        // ClassCastException.
        server.setAttribute("ProductName", ILASRServer.PRODUCT_NAME);
        server.getAssociation("SourceConnections").add(connection);

        // The designer's model: a SAS library with a source table of two columns, and the
        // server's SASIOLA library with the target table.
        BaseModel model = new BaseModel();
        // This adapter serves only the saves below; loading uses a separate model and adapter.
        OMRAdapter omr = new OMRAdapter(model, Workspace.getMdFactory(), "save");
        BaseLibrary sasLibrary = library(model, "Sales data", "SALES", "BASE");
        sasLibrary.setPath("/data/sales");
        // With the SASIOLA engine, DBMSTypeFactory gives this library's tables SASIOLAType, which
        // takes no SQL pass-through.
        BaseLibrary lasrLibrary = library(model, "LASR tables", "LASRLIB", "SASIOLA");
        lasrLibrary.setServer((ILASRServer) omr.acquireObject(server));
        BasePhysicalTable source = table(model, sasLibrary, "CUSTOMERS");
        // Type 1 with format 8. is a numeric column of length 8, and type 0 with $40. a character
        // column of length 40, the same 0/1 coding IGeneratedTableColumn.setSASType uses.
        source.addColumn(column(model, "CUSTOMER_ID", 1, 8, "8."));
        source.addColumn(column(model, "CUSTOMER_NAME", 0, 40, "$40."));
        // The target has the same SAS table name but no columns; the libref tells the two apart,
        // SALES.CUSTOMERS against LASRLIB.CUSTOMERS.
        BasePhysicalTable target = table(model, lasrLibrary, "CUSTOMERS");

        // The libraries are saved before the tables that reference them; no column is saved on its
        // own.
        sasLibrary.saveToOMR(omr);
        lasrLibrary.saveToOMR(omr);
        source.saveToOMR(omr);
        target.saveToOMR(omr);

        // A fresh model and adapter load the tables back from the repository.
        BaseModel loadedModel = new BaseModel();
        OMRAdapter loader = new OMRAdapter(loadedModel, Workspace.getMdFactory(), "load");
        // store.getObject fetches the repository object by the saved table's ID, and the loader
        // turns it into a table of the new model.
        BasePhysicalTable loadedSource = (BasePhysicalTable) loader.acquireObject(store.getObject(source.getID()));
        BasePhysicalTable loadedTarget = (BasePhysicalTable) loader.acquireObject(store.getObject(target.getID()));

        LASRLoaderTransformModel transform = new LASRLoaderTransformModel(null, loadedModel);
        transform.addSource(loadedSource);
        transform.addTarget(loadedTarget);
        transform.setAdditionalProcOptions("label");

        // The completeness flag is printed in the header, ahead of the code it describes.
        System.out.println("/* Code of the LASR loader transform (complete: " + transform.isComplete() + ") */");
        System.out.println(transform.generateCode(new CodeSegment(new CodeGenerationEnvironment(), transform)).getGeneratedCode());
        // The transform's LASR server is cast to BaseLASRServer to reach getServerFile and
        // getConnectClient.
        BaseLASRServer lasrServer = (BaseLASRServer) transform.getLASRServer();
        System.out.println("/* Signon code of " + lasrServer.getName() + " (server file " + lasrServer.getServerFile() + ") */");
        // The client connection writes its access code in a second fresh environment.
        System.out.println(lasrServer.getConnectClient().getAccessCode(new CodeGenerationEnvironment()));
    }

    /**
     * Creates an unsaved repository Property whose name and default value form one name=value
     * entry.
     */
    private static Root property(OMRStore store, String sName, String sValue) throws Exception
    {
        Root property = store.createObject("Property");
        property.setAttribute("PropertyName", sName);
        property.setAttribute("DefaultValue", sValue);
        property.setAttribute("Delimiter", "=");
        return property;
    }

    /**
     * Builds a library of the model from name, libref and engine; the caller sets path or server
     * where needed.
     */
    private static BaseLibrary library(BaseModel model, String sName, String sLibref, String sEngine)
    {
        BaseLibrary library = new BaseLibrary(null, model);
        library.setName(sName);
        library.setLibref(sLibref);
        library.setEngine(sEngine);
        return library;
    }

    /**
     * Makes a table whose model name and SAS table name are the same, and places it in the given
     * library.
     */
    private static BasePhysicalTable table(BaseModel model, BaseLibrary library, String sName)
    {
        BasePhysicalTable table = new BasePhysicalTable(null, model);
        table.setName(sName);
        table.setSASTableName(sName);
        table.setLibrary(library);
        return table;
    }

    /**
     * Builds a column where iType is 0 for character and 1 for numeric, iLength its SAS length and
     * sFormat its SAS format.
     */
    private static BaseColumn column(BaseModel model, String sName, int iType, int iLength, String sFormat)
    {
        BaseColumn column = new BaseColumn(null, model);
        column.setName(sName);
        column.setType(iType);
        column.setLength(iLength);
        column.setFormat(sFormat);
        return column;
    }
}
