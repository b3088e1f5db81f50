/*
 * Describes one column of a flow table, mapping its decision-logic data type onto a SAS type (1
 * numeric, 0 character) and deriving a default SAS length from that type each time the name is
 * set. Completeness checks compare the name and SAS type with another column and report each
 * mismatch as a formatted message.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowColumn;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowTable;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTableColumn;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.publicobjects.decisionlogic.DSDataType;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseEDMFlowColumn extends BaseGeneratedTableColumn implements IEDMFlowColumn {

	private DSDataType _type;

	private IEDMFlowTable _edmTable;
	
	private String _displayName;

	public BaseEDMFlowColumn(IEDMFlowTable table, String sID) {
		super(table, sID);
		_edmTable = table;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		// The length is recomputed on every rename from the SAS type at that moment, so callers
		// set the data type first, as BaseEDMFlowVersion does for each variable.
		setSASLength(getDefaultSASLength());
	}

	public DSDataType getDataType() {
		return _type;
	}

	public void setDataType(DSDataType type) {
		this._type = type;
		// Only BOOLEAN, DATETIME, FLOAT and INTEGER map to numeric; every other type, including
		// null, becomes character.
		if (DSDataType.BOOLEAN == _type || DSDataType.DATETIME == _type || DSDataType.FLOAT == _type
				|| DSDataType.INTEGER == _type) {
			setSASType(1); // numeric
		} else {
			setSASType(0); // character
		}
		if (DSDataType.DATETIME == _type) {
			// Format and informat are set only here and are not reset if the type later changes
			// away from DATETIME.
			setFormat("nldatm."); //$NON-NLS-1$
			setInformat("nldatm."); //$NON-NLS-1$
		}
	}

	private Map<String, Integer> getDefaultLengthMap() {
		return new HashMap<String, Integer>();
	}

	@Override
	public boolean isComplete(IColumn column) {
		return super.isComplete(column) && (column != null)
				&& ObjectComparator.isEqual(getName(), column.getName(), false)
				&& (getSASType() == column.getType());
	}

	/**
	 * Needs a non-null column, since it reads column.getName() directly; each mismatch adds one
	 * message to the list from the parent class.
	 */
	public List getReasonsIncomplete(IColumn column) {
		List lst = super.getReasonsIncomplete(column);
		if (!ObjectComparator.isEqual(getName(), column.getName(), false)) {
			lst.add(MessageFormat.format(
					RB.getStringResource("BaseEDMFlowColumn.ColumnNameNoMatch.fmt"), column.getName(), getName())); //$NON-NLS-1$
		}
		if (getSASType() != column.getType()) {
			lst.add(MessageFormat.format(
					RB.getStringResource("BaseEDMFlowColumn.ColumnTypeNoMatch.fmt"), column.getName())); //$NON-NLS-1$
		}
		return lst;
	}

	/**
	 * Looks up "table.column" in the default-length map first; otherwise character columns get 250
	 * and numeric ones 8, so an INTEGER column named after setDataType gets 8.
	 */
	public int getDefaultSASLength() {
		if (getTable() != null) {
			if (this.getName() != null) {
				String fullCName = getTable().getName() + '.' + getName();
				Map<String, Integer> defaultMap = getDefaultLengthMap();
				if (defaultMap.containsKey(fullCName)) {
					return defaultMap.get(fullCName);
				}
			}
		}
		// character columns
		if (0 == getSASType()) {
			return 250;
		}
		return 8;
	}
	
	@Override
	public String getDisplayName() {
		return _displayName;
	}
	
	@Override
	public void setDisplayName(String value) {
		_displayName = value;
		
		//if no name, set name to the displayname
		if (value != null && value.length() > 0 && (getName() == null || getName().length() == 0))
			setName(value);
	}
}
