package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.util.UsageVersion;

public interface IEDMFlow extends IDataObject {

	/**
	 * Returns the default version of this flow.
	 * @return the default flow version
	 */
	IEDMFlowVersion getDefaultVersion();
	
	/**
	 * Looks up a version by its number; BaseEDMFlow returns null when none is stored.
	 */
	IEDMFlowVersion findVersion(UsageVersion version);
}
