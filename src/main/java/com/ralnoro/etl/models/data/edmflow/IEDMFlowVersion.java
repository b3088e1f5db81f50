package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.services.ServiceException;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public interface IEDMFlowVersion extends Comparable<IEDMFlowVersion> {

	public UsageVersion getVersion();

	public void setVersion(UsageVersion version);

	IEDMFlow getFlow();

	String getEDMCode();

	void setEDMCode(String edmCode);

	/**
	 * Fills the code and the input and output tables from metadata; BaseEDMFlowVersion does this
	 * once per instance.
	 */
	void loadFromOMR() throws RemoteException, ServiceException;

	/**
	 * @return the table holding the input variables of the flow
	 */
	IEDMFlowTable getInput();

	/**
	 * @return the output tables of the flow
	 */
	IEDMFlowTable[] getOutputs();
	
	/**
	 * BaseEDMFlowVersion returns null when no output table has this ID.
	 */
	IEDMFlowTable findOutputTable(String id);

}
