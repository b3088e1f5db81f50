/*
 * Holds one version of a flow: its code and the variable tables built from the server copy.
 * loadFromOMR fetches the decision logic stored under the flow ID plus "/Transformation", keeps
 * its DI code, and turns the input, output and statistics variables into one input table and up to
 * two output tables, results before stats. After a successful load, later calls return at once.
 * Versions order and print by their UsageVersion, which starts at 0.0.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.data.edmflow.IEDMFlow;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowTable;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowVersion;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.publicobjects.decisionlogic.DLTarget;
import com.ralnoro.publicobjects.decisionlogic.DSVariable;
import com.ralnoro.publicobjects.decisionlogic.DecisionLogicInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseEDMFlowVersion implements IEDMFlowVersion {

	private IEDMFlow _flow;

	private UsageVersion _version;

	private String _edmCode;

	private List<IEDMFlowTable> m_outputTables;

	private IEDMFlowTable _inputTable;

	/**
	 * Set only after every step of loadFromOMR finishes, so a load that throws can be retried.
	 */
	public boolean m_isLoaded;

	public BaseEDMFlowVersion(IEDMFlow flow) throws ServiceException, RemoteException {
		_flow = flow;
		m_isLoaded = false;
		_version = new UsageVersion(0, 0);
		m_outputTables = new ArrayList<IEDMFlowTable>();
	}

	private boolean isLoaded() {
		return m_isLoaded;
	}

	public void loadFromOMR() throws RemoteException, ServiceException {
		if (isLoaded())
			return;
		ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer().newChild(true);
		try {
			// For a flow with ID A1 the key is "A1/Transformation".
			String key = new StringBuilder().append(_flow.getID()).append("/")
					.append("Transformation").toString();
			DecisionLogicInterface flow = (DecisionLogicInterface) server.fetch(key, false);
			setEDMCode(flow.getCode(DLTarget.DI));

			Collection<DSVariable> inputs = flow.getInputVariables();
			// When the server gives no input variables the input table is left as it was, which is
			// null for a fresh version.
			if (inputs != null) {
				IEDMFlowTable inputTable = new BaseEDMFlowTable(this,
						"SOURCE_TABLE",
						"INPUTTABLE");
				for (DSVariable invar : inputs) {
				
					// The variable name doubles as the column ID; setDataType runs before setName
					// so the default length comes from the right SAS type.
					BaseEDMFlowColumn column = new BaseEDMFlowColumn(inputTable, invar.name());
					column.setDataType(invar.type());
					column.setDescription(invar.description());
					column.setName(invar.name());
					inputTable.addColumn(column);
				}
				_inputTable = inputTable;
			}

			m_outputTables.clear();

			Collection<DSVariable> outputs = flow.getOutputVariables();
			if (outputs != null) {
				IEDMFlowTable resultsTable = new BaseEDMFlowTable(this,
						"RESULTS_TABLE",
						"EDM Results");
				for (DSVariable outvar : outputs) {
				
					BaseEDMFlowColumn column = new BaseEDMFlowColumn(resultsTable, outvar.name());
					column.setDataType(outvar.type());
					column.setDescription(outvar.description());
					column.setName(outvar.name());
					resultsTable.addColumn(column);
				}
				m_outputTables.add(resultsTable);
			}

			Collection<DSVariable> stats = flow.getStatsVariables();
			if (stats != null) {
				IEDMFlowTable statsTable = new BaseEDMFlowTable(this,
						"STATS_TABLE",
						"EDM Stats");
				for (DSVariable statvar : stats) {
				
					BaseEDMFlowColumn column = new BaseEDMFlowColumn(statsTable, statvar.name());
					column.setDataType(statvar.type());
					column.setDescription(statvar.description());
					column.setName(statvar.name());
					// Set after setName, so the display name only becomes the column name when the
					// variable name was empty.
					column.setDisplayName(statvar.displayName());
					statsTable.addColumn(column);
				}
				m_outputTables.add(statsTable);
			}

			m_isLoaded = true;

		} finally {
			// The child server is released whether or not the fetch and the table building
			// succeed.
			if (server != null)
				server.destroy();
		}

	}

	public UsageVersion getVersion() {
		return _version;
	}

	public void setVersion(UsageVersion version) {
		this._version = version;
	}

	private String getVersionAsString() {
		return _version != null ? _version.toString() : null;
	}

	public String getEDMCode() {
		return _edmCode;
	}

	public void setEDMCode(String edmCode) {
		this._edmCode = edmCode;
	}

	public IEDMFlow getFlow() {
		return _flow;
	}

	public int compareTo(IEDMFlowVersion o) {
		return getVersion().compareTo(o.getVersion());
	}

	@Override
	public String toString() {
		return getVersion().toString();
	}

	public IEDMFlowTable findOutputTable(String id) {
		// Scans a copy of the list and returns the first table with a matching ID, or null when
		// none matches.
		for (IEDMFlowTable output : getOutputs()) {
			if (ObjectComparator.isEqual(output.getID(), id))
				return output;
		}
		return null;
	}

	public void clearOutputs() {
		// Leaves the loaded flag set, so a later loadFromOMR does not rebuild the tables.
		m_outputTables.clear();
	}

	public IEDMFlowTable[] getOutputs() {
		// Returns a new array on each call, so changing it does not alter the stored list.
		return m_outputTables.toArray(new IEDMFlowTable[m_outputTables.size()]);
	}

	public IEDMFlowTable getInput() {
		return _inputTable;
	}

}
