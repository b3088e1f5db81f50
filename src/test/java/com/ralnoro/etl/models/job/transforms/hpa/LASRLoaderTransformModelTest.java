/*
 * Tests the LASR loader transform: its four options with their change events and undo, saving to
 * and loading from the metadata repository, the completeness rules, finding the LASR server, and
 * the code it generates for its two load methods. Every test saves into the one repository reached
 * through Workspace, so each object gets a fresh id from a static counter. setUp builds a LASR
 * server with a host and port, and any library of engine SASIOLA gets it. The option prompt model
 * is tested both ways: following the transform and writing back into it.
 */
package com.ralnoro.etl.models.job.transforms.hpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.other.impl.BaseConnection;
import com.ralnoro.etl.models.other.impl.BaseLASRServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.OMRStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class LASRLoaderTransformModelTest
{
    /**
     * Static so ids stay distinct across every test in the run, not just within one test instance.
     */
    private static int s_iNext;
    private BaseModel m_model;
    private BaseLASRServer m_server;

    @Before
    public void setUp() throws Exception
    {
        m_model = new BaseModel();
        // Undo must be on for the undo and redo steps in the option tests to have anything to
        // revert.
        m_model.setUndoSupported(true);
        // The LASR server comes from the site's repository; its connection gets host and port.
        OMRStore store = Workspace.getMdFactory().getOMRStore();
        // The connection is linked to the server component through SourceConnections before
        // adapting, so the adapted server's getConnection has an object to take host and port.
        Root conn = store.createObject("TCPIPConnection");
        Root srv = store.createObject("ServerComponent");
        srv.setAttribute("ProductName", "SASIOLA");
        srv.getAssociation("SourceConnections").add(conn);
        // Adapting a ServerComponent with ProductName SASIOLA yields a BaseLASRServer; proc lasr
        // code later reads port 10010 and the host from its connection.
        m_server = (BaseLASRServer) new OMRAdapter(m_model, Workspace.getMdFactory(), "server").acquireObject(srv);
        ((BaseConnection) m_server.getConnection()).setHostName("lasr.example.com");
        ((BaseConnection) m_server.getConnection()).setPort(10010);
    }

    private static String id()
    {
        // Ids run $lasr1, $lasr2 and so on; the pre-increment makes the first one 1.
        return "$lasr" + (++s_iNext);
    }

    private List<String> events()
    {
        List<String> l = new ArrayList<String>();
        // The returned list is live: it keeps filling with the type of every later model event, so
        // callers read it after the calls they want to count.
        m_model.addModelListener(ev -> l.add(ev.getType()));
        return l;
    }

    private BasePhysicalTable table(String sName, String sLibref, String sEngine)
    {
        BaseLibrary lib = new BaseLibrary(id(), m_model);
        lib.setName(sLibref + " library");
        lib.setLibref(sLibref);
        lib.setEngine(sEngine);
        // Only SASIOLA libraries get the server, which is why getLASRServer returns null for a
        // BASE target.
        if ("SASIOLA".equals(sEngine))
            lib.setServer(m_server);
        BasePhysicalTable table = new BasePhysicalTable(id(), m_model);
        table.setName(sName);
        table.setSASTableName(sName);
        // Name and SAS table name are the same, so generated code refers to the table as
        // libref.name, such as src.Sales.
        table.setLibrary(lib);
        return table;
    }

    private LASRLoaderTransformModel loader(BasePhysicalTable source, BasePhysicalTable target)
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        // A null source leaves the transform with a target only, for the completeness case without
        // a source.
        if (source != null)
            t.addSource(source);
        t.addTarget(target);
        return t;
    }

    private static String code(LASRLoaderTransformModel t) throws Exception
    {
        // Each call generates into a new parentless segment, so two calls on equal transforms give
        // comparable strings.
        return t.generateCode(new CodeSegment(new CodeGenerationEnvironment(), null)).getGeneratedCode().toString();
    }

    /** @return the option's property in the OPTIONS set of the repository object, or null */
    private static Property option(String sID, String sName) throws Exception
    {
        // Searches only the OPTIONS property set of the saved object and returns the first
        // property with that name.
        for (Object set : Workspace.getMdFactory().getOMRStore().getObject(sID).getPropertySets())
            if ("OPTIONS".equals(((PropertySet) set).getSetRole()))
                for (Object p : ((PropertySet) set).getSetProperties())
                    if (sName.equals(((Property) p).getPropertyName()))
                        return (Property) p;
        return null;
    }

    private static LASRLoaderTransformModel load(String sID) throws Exception
    {
        // A separate BaseModel keeps the loaded transform apart from the one built in m_model, so
        // its values come from what was saved.
        BaseModel model = new BaseModel();
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(sID, model);
        t.loadFromOMR(new OMRAdapter(model, Workspace.getMdFactory(), "load"));
        return t;
    }

    @Test
    public void testOptionsWithUndoAndEvents()
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        assertTrue(t.isDeleteTargets());
        assertTrue(t.isSASIOLALoadMethod());
        assertTrue(t.isUpdateTableMetadata());
        assertNull(t.getAdditionalProcOptions());

        List<String> events = events();
        t.setDeleteTargets(false);
        t.setSASIOLALoadMethod(false);
        t.setAdditionalProcOptions("nodes=all");
        t.setUpdateTableMetadata(false);
        // Repeating each setter with the value it already has adds no event, so only four are
        // expected, in call order.
        t.setDeleteTargets(false);
        t.setSASIOLALoadMethod(false);
        t.setAdditionalProcOptions("nodes=all");
        t.setUpdateTableMetadata(false);
        assertEquals(Arrays.asList(LASRLoaderTransformModel.DELETE_TARGETS_CHANGED,
            LASRLoaderTransformModel.USE_SASIOLA_CHANGED, "LasrLoaderTransformModel:ADDITIONAL_PROC_OPTIONS_CHANGED",
            LASRLoaderTransformModel.UPDATE_TABLE_METADATA_CHANGED), events);

        // Each undo reverts the latest remaining change: first the metadata update, then the proc
        // options, then the load method, then delete targets.
        m_model.undo();
        assertTrue(t.isUpdateTableMetadata());
        assertEquals("nodes=all", t.getAdditionalProcOptions());
        m_model.undo();
        assertNull(t.getAdditionalProcOptions());
        assertFalse(t.isSASIOLALoadMethod());
        m_model.undo();
        assertTrue(t.isSASIOLALoadMethod());
        assertFalse(t.isDeleteTargets());
        m_model.undo();
        assertTrue(t.isDeleteTargets());
        m_model.redo();
        assertFalse(t.isDeleteTargets());
        // Nine events: four setters, four undos and one redo, each raising one.
        assertEquals(9, events.size());
    }

    @Test
    public void testSaveAndLoad() throws Exception
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        t.setDeleteTargets(false);
        t.setSASIOLALoadMethod(false);
        t.setAdditionalProcOptions("nodes=all");
        OMRAdapter omr = new OMRAdapter(m_model, Workspace.getMdFactory(), "save");
        t.saveToOMR(omr);
        // Saving clears the changed flag.
        assertFalse(t.isChanged());
        // Booleans are stored as YES or NO text in the OPTIONS property set; the metadata update
        // was left at its default, so YES.
        assertEquals("YES", option(t.getID(), "UpdateTargetMetadata").getDefaultValue());

        LASRLoaderTransformModel loaded = load(t.getID());
        assertFalse(loaded.isDeleteTargets());
        assertFalse(loaded.isSASIOLALoadMethod());
        assertEquals("nodes=all", loaded.getAdditionalProcOptions());
        assertTrue(loaded.isUpdateTableMetadata());
        // A freshly loaded transform is not marked changed.
        assertFalse(loaded.isChanged());

        t.setUpdateTableMetadata(false);
        t.setSASIOLALoadMethod(true);
        t.saveToOMR(omr);
        // A second save into the same object overwrites the option, now NO.
        assertEquals("NO", option(t.getID(), "UpdateTargetMetadata").getDefaultValue());
        loaded = load(t.getID());
        assertFalse(loaded.isUpdateTableMetadata());
        assertTrue(loaded.isSASIOLALoadMethod());
    }

    @Test
    public void testSavedWholeLoadsBackWithItsTablesAndTheirOptions() throws Exception
    {
        BasePhysicalTable source = table("PRODUCTS", "STAGE", "BASE");
        LASRLoaderTransformModel t = loader(source, table("PRODUCTS", "HPALIB", "SASIOLA"));
        // The source's table option object is created here because true is passed; its FIRSTOBS
        // must appear in the set statement and survive the round trip.
        t.getTableOptionObject(source, true).getOptionModel().setOptionValue("FIRSTOBS", "2");
        t.setAdditionalProcOptions("nodes=all");
        String sCode = code(t);
        assertTrue(sCode, sCode.contains("set STAGE.PRODUCTS(FIRSTOBS=2)"));
        t.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));

        // Acquiring the repository object through an adapter on a new model rebuilds the transform
        // together with its source and target tables.
        LASRLoaderTransformModel loaded = (LASRLoaderTransformModel) new OMRAdapter(new BaseModel(),
            Workspace.getMdFactory(), "load").acquireObject(Workspace.getMdFactory().getOMRStore().getObject(t.getID()));
        assertEquals(1, loaded.getDataSourcesCount());
        assertEquals("HPALIB", ((BasePhysicalTable) loaded.getDataTargets()[0]).getLibrary().getLibref());
        assertEquals("nodes=all", loaded.getAdditionalProcOptions());
        assertFalse(loaded.isChanged());
        // Identical code after the reload shows the tables, libraries and the FIRSTOBS option all
        // came back.
        assertEquals(sCode, code(loaded));
    }

    @Test
    public void testLoadWithoutMethodAndMetadataOptions() throws Exception
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        t.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));
        // A transform saved before these options existed has neither property.
        for (Object set : Workspace.getMdFactory().getOMRStore().getObject(t.getID()).getPropertySets())
            for (Iterator it = ((PropertySet) set).getSetProperties().iterator(); it.hasNext();)
            {
                String sName = ((Property) it.next()).getPropertyName();
                // Every property set is searched, so the two properties are gone wherever they
                // were stored.
                if ("SASIOLA_METHOD".equals(sName) || "UpdateTargetMetadata".equals(sName))
                    it.remove();
            }
        LASRLoaderTransformModel loaded = load(t.getID());
        assertTrue(loaded.isDeleteTargets());
        // With the properties absent, the load method and metadata update load as false, unlike
        // the true defaults of a new transform, while delete targets stays true.
        assertFalse(loaded.isSASIOLALoadMethod());
        assertFalse(loaded.isUpdateTableMetadata());
        assertFalse(loaded.isChanged());
    }

    @Test
    public void testCompleteness()
    {
        // Source Sales and target SALES differ only in case, and the transform is still complete.
        LASRLoaderTransformModel t = loader(table("Sales", "src", "BASE"), table("SALES", "lasrlib", "SASIOLA"));
        assertTrue(t.isComplete());
        assertTrue(t.getReasonsIncomplete().isEmpty());

        // The base rule still applies: without a source the transform is incomplete.
        t = loader(null, table("SALES", "lasrlib", "SASIOLA"));
        assertFalse(t.isComplete());
        assertEquals(1, t.getReasonsIncomplete().size());

        // A BASE target with a different name gives two reasons, the target error before the name
        // mismatch.
        t = loader(table("Sales", "src", "BASE"), table("Other", "tgt", "BASE"));
        assertFalse(t.isComplete());
        assertEquals(Arrays.asList(RB.getStringResource("LASRLoaderTransformModel.TargetTableError.txt"),
            RB.getStringResource("LASRLoaderTransformModel.SourceTargetNameMatchError.txt")), t.getReasonsIncomplete());
    }

    @Test
    public void testLASRServer()
    {
        // The server is found through the target's library, so a BASE target gives null.
        assertSame(m_server, loader(null, table("SALES", "lasrlib", "SASIOLA")).getLASRServer());
        assertNull(loader(null, table("SALES", "tgt", "BASE")).getLASRServer());
    }

    @Test
    public void testGeneratedCodeWithSASIOLA() throws Exception
    {
        BasePhysicalTable source = table("Sales", "src", "BASE");
        BasePhysicalTable target = table("SALES", "lasrlib", "SASIOLA");
        LASRLoaderTransformModel t = loader(source, target);
        // OBS=100 goes into the source's option model, created on demand since true is passed.
        t.getTableOptionObject(source, true).getOptionModel().setOptionValue("OBS", "100");
        // the option pages follow the source's DBMS type, keeping the values
        BaseLibrary lib = (BaseLibrary) source.getLibrary();
        source.setLibrary(table("x", "spds", "SASSPDS").getLibrary());
        source.setLibrary(lib);
        CodeSegment delete = new CodeSegment(new CodeGenerationEnvironment(), null);
        target.genTableDelete(delete);
        // With delete targets and the metadata update both at their defaults, the code is the
        // target's delete code, then a data step copying the source with its options into the LASR
        // table, then the target's metadata update code.
        assertEquals(delete.getGeneratedCode() + "data lasrlib.SALES;\nset src.Sales(OBS=100) \n;\nrun;\n\n"
            + target.getUpdateTableMetadataCode() + "\n", code(t));
    }

    @Test
    public void testGeneratedCodeWithProcLasr() throws Exception
    {
        BasePhysicalTable source = table("Sales", "src", "BASE");
        BasePhysicalTable target = table("SALES", "lasrlib", "SASIOLA");
        BaseColumn date = new BaseColumn(id(), m_model);
        date.setName("date");
        date.setFormat("DATE9.");
        target.addColumn(date);
        BaseColumn amount = new BaseColumn(id(), m_model);
        amount.setName("amount");
        target.addColumn(amount);
        LASRLoaderTransformModel t = loader(source, target);
        // With the SASIOLA method off a proc lasr step is written; delete and metadata update are
        // off too, so no code comes before or after it.
        t.setSASIOLALoadMethod(false);
        t.setDeleteTargets(false);
        t.setAdditionalProcOptions("nodes=all");
        t.setUpdateTableMetadata(false);
        // Port and host come from the server's connection set in setUp, the extra options follow
        // add, and the format statement lists only date since amount has no format.
        assertEquals("proc lasr port = 10010 data = src.Sales add nodes=all;\n    format\n        date DATE9.\n    ;\n"
            + "    performance host = \"lasr.example.com\"\n    ;\nrun;\n\n", code(t));
    }

    @Test
    public void testOptionModelFollowsTransform() throws Exception
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        IPromptModel prompts = t.getOptionModel();
        // The prompt model is made once and returned again on later calls.
        assertSame(prompts, t.getOptionModel());
        // Booleans show as YES or NO text, and the unset proc options show as null.
        assertEquals("YES", prompts.getOptionValue("DELETE_TARGETS"));
        assertEquals("YES", prompts.getOptionValue("SASIOLA_METHOD"));
        assertEquals("YES", prompts.getOptionValue("UpdateTargetMetadata"));
        assertNull(prompts.getOptionValue("ADDITIONAL_PROC_OPTIONS"));

        List<String> events = events();
        t.setDeleteTargets(false);
        assertEquals("NO", prompts.getOptionValue("DELETE_TARGETS"));
        // Only one event: the prompt model following the change adds none of its own.
        assertEquals(1, events.size());
        t.setName("Load sales");
        // The transform's name is mirrored under the NAME option.
        assertEquals("Load sales", prompts.getOptionValue("NAME"));
    }

    @Test
    public void testOptionModelWritesToTransform() throws Exception
    {
        LASRLoaderTransformModel t = new LASRLoaderTransformModel(id(), m_model);
        IPromptModel prompts = t.getOptionModel();
        prompts.setOptionValue("DELETE_TARGETS", "NO");
        assertFalse(t.isDeleteTargets());
        prompts.setOptionValue("ADDITIONAL_PROC_OPTIONS", "nodes=all");
        assertEquals("nodes=all", t.getAdditionalProcOptions());
        // A change made through the prompt model is an undo step of the transform, and undoing it
        // updates the prompt value too.
        m_model.undo();
        assertNull(t.getAdditionalProcOptions());
        assertNull(prompts.getOptionValue("ADDITIONAL_PROC_OPTIONS"));
        assertFalse(t.isDeleteTargets());
        m_model.undo();
        assertTrue(t.isDeleteTargets());
        assertEquals("YES", prompts.getOptionValue("DELETE_TARGETS"));
        prompts.setOptionValue("NAME", "Load sales");
        assertEquals("Load sales", t.getName());

        // With listening off, prompt values no longer reach the transform, which keeps its YES
        // values.
        prompts.setListeningForChanges(false);
        prompts.setOptionValue("DELETE_TARGETS", "NO");
        prompts.setOptionValue("UpdateTargetMetadata", "NO");
        assertTrue(t.isDeleteTargets());
        assertTrue(t.isUpdateTableMetadata());
    }
}
