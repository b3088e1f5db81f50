/*
 * Keeps a SAS library's libref, engine, path and server in one array addressed by field index. A
 * single change and apply pair therefore handles undo, events and repository mapping for all four
 * fields. FIELDS supplies both the repository names and the event names. The three strings are
 * written as attributes and the server as the only entry of its association. Saving is skipped for
 * an existing library that has not changed.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A SAS library. Saved as a "SASLibrary" with attributes Libref, Engine and Path and the server's
 * repository object in association "Server". Each setter records an undo edit and fires
 * "Library:&lt;X&gt;Changed".
 */
public class BaseLibrary extends AbstractPersistableObject implements ILibrary
{
    /**
     * The order must match the index constants; the loops in save and load rely on the three
     * string fields coming before SERVER.
     */
    private static final String[] FIELDS = {"Libref", "Engine", "Path", "Server"};
    private static final int LIBREF = 0, ENGINE = 1, PATH = 2, SERVER = 3;

    /** The libref is null while unset; engine and path are "". */
    private final Object[] m_aValues = {null, "", "", null};

    public BaseLibrary(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "SASLibrary";
    }

    public String getLibref()
    {
        return (String) m_aValues[LIBREF];
    }

    public void setLibref(String sLibref)
    {
        change(LIBREF, sLibref);
    }

    public String getEngine()
    {
        return (String) m_aValues[ENGINE];
    }

    public void setEngine(String sEngine)
    {
        // Engine and path store null as "", so their getters never return null; the libref keeps
        // null.
        change(ENGINE, sEngine == null ? "" : sEngine);
    }

    public String getPath()
    {
        return (String) m_aValues[PATH];
    }

    public void setPath(String sPath)
    {
        change(PATH, sPath == null ? "" : sPath);
    }

    public IServer getServer()
    {
        return (IServer) m_aValues[SERVER];
    }

    public void setServer(IServer server)
    {
        change(SERVER, server);
    }

    private void change(int iField, Object newValue)
    {
        BaseColumn.change(this, m_aValues[iField], newValue, v -> apply(iField, v));
    }

    private void apply(int iField, Object value)
    {
        m_aValues[iField] = value;
        // For example, a new engine fires "Library:EngineChanged" with the engine as its value;
        // undo and redo pass through here too.
        fireModelChangedEvent("Library:" + FIELDS[iField] + "Changed", value);
    }

    /** Saves a new or changed library; the server is the site's, it is only referred to. */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        if (!isNew() && !isChanged())
            return;
        super.saveToOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        // Runs for LIBREF, ENGINE and PATH only.
        for (int i = LIBREF; i < SERVER; i++)
            mdo.setAttribute(FIELDS[i], (String) m_aValues[i]);
        List lServer = mdo.getAssociation(FIELDS[SERVER]);
        lServer.clear();
        if (getServer() != null)
            lServer.add(omr.acquireOMRObject(getServer()));
        setChanged(false);
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);
        Root mdo = omr.acquireOMRObject(this);
        for (int i = LIBREF; i < SERVER; i++)
            m_aValues[i] = (mdo.getAttribute(FIELDS[i]) == null && i != LIBREF) ? "" : mdo.getAttribute(FIELDS[i]);
        List lServer = mdo.getAssociation(FIELDS[SERVER]);
        // Only the first linked server is taken.
        m_aValues[SERVER] = lServer.isEmpty() ? null : omr.acquireObject((Root) lServer.get(0));
        setChanged(false);
    }
}
