/*
 * Represents a decision-logic flow as a data object whose versions sit in a map sorted by version
 * number, empty and with no default until a load. loadFromOMR runs the parent load, then builds
 * one BaseEDMFlowVersion that fetches its code and variable tables from the server, and makes it
 * both the only entry and the default version. Saving does nothing.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.edmflow.IEDMFlow;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowVersion;
import com.ralnoro.etl.models.data.impl.AbstractDataObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.publicobjects.decisionlogic.DecisionLogic;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaseEDMFlow extends AbstractDataObject implements IEDMFlow {

	private Map<UsageVersion, IEDMFlowVersion> _versions = new TreeMap<UsageVersion, IEDMFlowVersion>();

	private IEDMFlowVersion _defaultVersion;

	private UsageVersion m_usageVersion;

	public BaseEDMFlow(String id, IModel model) {
		super(id, model);
		setArchitectureVersionNumber(DecisionLogic.CURRENT_VERSION);
	}

	/**
	 * Returns the versions newest first: the ascending TreeMap values are reversed, so versions
	 * 0.0 and 1.2 come back as 1.2 then 0.0.
	 */
	public IEDMFlowVersion[] getVersions() {
		List<IEDMFlowVersion> versions = new ArrayList<IEDMFlowVersion>(_versions.values());
		Collections.reverse(versions);
		return versions.toArray(new IEDMFlowVersion[versions.size()]);
	}

	private void addVersion(IEDMFlowVersion version) {
		// The first version stored under a number wins; a later one with an equal number is
		// ignored.
		if (_versions.containsKey(version.getVersion()))
			return;
		_versions.put(version.getVersion(), version);
	}

	public IEDMFlowVersion findVersion(UsageVersion version) {
		return _versions.get(version);
	}

	public static UsageVersion convertToUsageVersion(String strVersion) {
		String[] numbers = strVersion.split("\\.");
		UsageVersion version = null;
		if (numbers.length == 2) {
			version = new UsageVersion(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
		} else if (numbers.length == 3) {
			version = new UsageVersion(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]),
					Integer.parseInt(numbers[2]));
		} else {
			version = new UsageVersion(1, 0);
		}
		return version;
	}

	@Override
	public String getPublicType() {
		return "DecisionLogic";
	}

	@Override
	public String getOMRType() {
		// Matches the "Transformation" suffix that BaseEDMFlowVersion appends to the flow ID when
		// it fetches the flow from the server.
		return "Transformation";
	}

	public IEDMFlowVersion getDefaultVersion() {
		return _defaultVersion;
	}

	protected void setDefaultVersion(IEDMFlowVersion version) {
		_defaultVersion = version;
	}

	@Override
	public UsageVersion getArchitectureVersionNumber() {
		return m_usageVersion;
	}

	@Override
	protected void setArchitectureVersionNumber(UsageVersion version) {
		m_usageVersion = version;
	}

	/**
	 * Each load builds a fresh version that starts at 0.0, and replaces the versions of an
	 * earlier load.
	 */
	public void loadFromOMR(OMRAdapter omr) throws RemoteException, MdException {
		super.loadFromOMR(omr);
		ServerInterface child = null;
		try {
			child = Workspace.getWorkspace().getUserContext().getAuthServer().newChild(true);
			IEDMFlowVersion edmv = new BaseEDMFlowVersion(this);
			edmv.loadFromOMR();
			// The map is cleared only after the new version has loaded, so a load that throws
			// leaves the earlier versions and default in place.
			_versions.clear();
			addVersion(edmv);
			setDefaultVersion(edmv);

			new DecisionLogic();

		} catch (ServiceException e) {
			throw new MdException(e);
		} finally {
			try {
				if (child != null)
					child.destroy();
			} catch (ServiceException e) {
				// A failure to release the child server is wrapped too, and it replaces any
				// exception already leaving the try block.
				throw new MdException(e);
			}
		}
		setChanged(false);
	}

	public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
		// no Op
	}

}
