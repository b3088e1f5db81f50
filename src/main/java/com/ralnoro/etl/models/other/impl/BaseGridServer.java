/*
 * Grid server model that, after the base server load, asks the workspace's authentication server
 * for the matching grid server entry. It copies that entry's workload names and existing grid
 * option set names into two lists. A temporary child service is created for the lookup and is
 * destroyed whether or not the lookup fails. Service failures reach the caller as MdException.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ApplicationInterface;
import com.ralnoro.services.information.metadata.GridServerInterface;
import com.ralnoro.services.information.metadata.OMRGridApplication;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * GridServer
 *
 */
public class BaseGridServer extends BaseServer implements IGridServer
{
    /**
     * Both lists are refilled on each load, and their getters return them live.
     */
    private List<String> m_workloads = new ArrayList<String>();
    private List<String> m_gridOptionSets = new ArrayList<String>();

    public BaseGridServer(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return IGridServer.OBJECT_TYPE;
    }

    public String getProductName()
    {
        return IGridServer.PRODUCT_NAME;
    }

    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException
    {
        super.loadFromOMR(omr);

        // Look up this grid server and find the workloads associated with it.
        ServerInterface child = null;
        try
        {
        	ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
        	child = server.newChild(true);
        	// The key joins this object's ID with the metadata type; for example, ID "A1" gives
        	// "A1/ServerComponent".
        	String key = getID() + "/" + getOMRType();
        	
        	GridServerInterface gridServer = (GridServerInterface)child.fetch(key, false);
        	
        	// Fetch workloads
        	m_workloads.clear();
        	// A null workload list leaves the list empty, because it was cleared just before.
        	List<String> wls = gridServer.getGridWorkLoad();
        	if (wls != null)
        	{
	        	m_workloads.addAll(wls);        		
        	}
        	
            // Add any grid options sets, if applicable
        	ApplicationInterface dis = Workspace.getWorkspace().getApplicationInterface(child, "databuildata");
        	m_gridOptionSets.clear();
        	if (dis != null)
        	{
        		for (OMRGridApplication a : gridServer.getExistingGridOptionsSetList(Workspace.getWorkspace().getUserContext().getAuthServer(), dis))
        		{
        			m_gridOptionSets.add(a.getName());
        		}
        	}
        }
        catch (ServiceException e)
        {
 			throw new MdException(e);
		}
        finally
        {
        	// Destroying the child runs even when the lookup throws. If the destroy itself fails,
        	// its MdException replaces any exception already in flight.
        	try
        	{
        		if (child != null)
        		{
        			child.destroy();
        		}
        	}
        	catch (ServiceException e)
        	{
     			throw new MdException(e);
    		}
        }

        // This line is reached only when the lookup and the destroy both succeeded.
        setChanged(false);
    }

    public List<String> getWorkloads()
    {
        return m_workloads;
    }

    public List<String> getGridOptionSets()
    {
        return m_gridOptionSets;
    }
}
