/*
 * Tests BaseWorkTable: its generated SAS table name, the library it resolves to for a job, the
 * full name it writes into generated code, its URL, paste behaviour, and saving and loading. The
 * location type decides the library used in a job: with no type set it is the job's alternate
 * library, with Physical it is the table's own library, and with None there is no library.
 */
package com.ralnoro.etl.models.data.impl;

import static org.junit.Assert.*;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.impl.BaseModel;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.impl.CodeGenerationEnvironment;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.etl.models.job.transforms.hpa.LASRLoaderTransformModel;
import com.ralnoro.workspace.Workspace;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BaseWorkTableTest {
    private final BaseModel m_model = new BaseModel();

    /**
     * A library with only a libref, which is enough for names in generated code.
     */
    private BaseLibrary library(String sLibref) {
        BaseLibrary library = new BaseLibrary(null, m_model);
        library.setLibref(sLibref);
        return library;
    }

    @Test
    public void workTableInAJob() throws Exception {
        BaseWorkTable table = new BaseWorkTable(null, m_model);
        // Every new work table gets a non-empty generated SAS name that differs from another new
        // table's name.
        String sName = table.getSASTableName();
        assertTrue(sName.length() > 0);
        assertFalse(sName.equals(new BaseWorkTable(null, m_model).getSASTableName()));
        // no library yet: the table is in WORK
        assertEquals("SAS", table.getDBMSProductName());

        final List<String> lEvents = new ArrayList<String>();
        m_model.addModelListener(new IModelListener() {
            public void modelChanged(ModelEvent ev) {
                lEvents.add(ev.getType());
            }
        });
        BaseLibrary alternate = library("ALT");
        BaseJob job = new BaseJob(null, m_model);
        // The job's alternate temporary library is set before the transform joins the job, and
        // adding the table as a source then hands that library to the table.
        job.setAlternateTemporaryLibrary(alternate);
        LASRLoaderTransformModel transform = new LASRLoaderTransformModel(null, m_model);
        transform.setJob(job);
        transform.addSource(table);
        assertSame(alternate, table.getAlternateJobLibrary());
        // Both the work-table event and the physical-table library event fire.
        assertTrue(lEvents.contains("IWorkTable:AlternateJobLibraryChanged"));
        assertTrue(lEvents.contains("PhysicalTable:LibraryChanged"));
        // adding the table and its taking the job's library are one step
        m_model.undo();
        assertNull(table.getAlternateJobLibrary());
        assertEquals(0, transform.getDataSourcesCount());
        // Redo restores the source and the library together.
        m_model.redo();
        assertSame(alternate, table.getAlternateJobLibrary());
        assertEquals(1, transform.getDataSourcesCount());

        BaseLibrary physical = library("PHYS");
        table.setLibrary(physical);
        // With its own library set but no location type, the table still uses the alternate
        // library in the job; Physical switches to its own library, and None gives no library,
        // which again reports SAS.
        assertSame(alternate, table.getLibraryForUseInJob());
        table.setLocationType("Physical");
        assertSame(physical, table.getLibraryForUseInJob());
        table.setLocationType("None");
        assertNull(table.getLibraryForUseInJob());
        assertEquals("SAS", table.getDBMSProductName());

        table.setName("T1");
        // Without a folder the URL uses the name, an underscore and the ID; with a folder it uses
        // the folder path and the plain name, and both end in (WorkTable).
        assertEquals("/T1_" + table.getID() + "(WorkTable)", table.getSBIPUrl());
        BaseFolder folder = new BaseFolder(null, m_model);
        folder.setName("Jobs");
        table.setFolder(folder);
        assertEquals("/Jobs/T1(WorkTable)", table.getSBIPUrl());

        String sNode = table.getUIPlacement().getNodeId();
        // Pasting gives the table both a new SAS name and a new UI node ID.
        table.pasteAction();
        assertFalse(sName.equals(table.getSASTableName()));
        assertFalse(sNode.equals(table.getUIPlacement().getNodeId()));
    }

    @Test
    public void fullNameFollowsLocationThenOwnLibraryAndQuoting() {
        BaseWorkTable table = new BaseWorkTable(null, m_model);
        table.setSASTableName("My T");
        table.setAlternateJobLibrary(library("ALT"));
        CodeGenerationEnvironment env = new CodeGenerationEnvironment();
        ICodeSegment code = new CodeSegment(env, null);
        // With no location type set, the name takes the alternate libref; with None and no library
        // of its own the name is bare, and once a library is set its libref is used even under
        // None.
        assertEquals("ALT.My T", table.getFullNameQuotedAsNeeded(code));
        table.setLocationType("None");
        assertEquals("My T", table.getFullNameQuotedAsNeeded(code));
        table.setLibrary(library("PHYS"));
        table.setCaseSensitive(true);
        assertEquals("PHYS.My T", table.getFullNameQuotedAsNeeded(code));
        env.setQuoting(true);
        // Only with quoting switched on in the environment does the blank-containing name become a
        // quoted literal with the n suffix.
        assertEquals("PHYS.\"My T\"n", table.getFullNameQuotedAsNeeded(code));
        // The two undos take back case sensitivity and then the library, which brings back the
        // bare unquoted name although quoting is still on.
        m_model.undo();
        m_model.undo();
        assertEquals("My T", table.getFullNameQuotedAsNeeded(code));
    }

    @Test
    public void emptySASNameIsReplacedOnFirstRead() {
        BaseWorkTable table = new BaseWorkTable(null, m_model);
        // An empty SAS name is replaced with a generated one the next time it is read.
        table.setSASTableName("");
        assertTrue(table.getSASTableName().length() > 0);
    }

    @Test
    public void locationAndPlacementSurviveSaveAndLoad() throws Exception {
        BaseWorkTable table = new BaseWorkTable(null, m_model);
        table.setLocationType("None");
        // The placement's node ID and location are stored with the table and read back by a
        // separate model.
        table.getUIPlacement().setNodeId("N1");
        table.getUIPlacement().setLocation(10, 20);
        table.saveToOMR(new OMRAdapter(m_model, Workspace.getMdFactory(), "save"));

        OMRAdapter omr = new OMRAdapter(new BaseModel(), Workspace.getMdFactory(), "load");
        BaseWorkTable loaded = (BaseWorkTable) omr.acquireObject(
            Workspace.getMdFactory().getOMRStore().getObject(table.getID()));
        assertEquals("None", loaded.getLocationType());
        assertEquals("N1", loaded.getUIPlacement().getNodeId());
        // Only Y is checked; 20 is the second argument given to setLocation.
        assertEquals(20, loaded.getUIPlacement().getY());
        assertEquals(table.getSASTableName(), loaded.getSASTableName());
        assertFalse(loaded.isChanged());
    }
}
