/*
 * Decision-flow table: a generated table of flow columns, tied to the flow version it came from,
 * with its ID given at construction and its name set right after. The version reference is fixed
 * for the table's life.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.data.edmflow.IEDMFlowColumn;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowTable;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowVersion;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTable;

/**
 * The input or an output table of a decision flow version, with one column per flow variable.
 */
public class BaseEDMFlowTable extends BaseGeneratedTable<IEDMFlowColumn> implements IEDMFlowTable
{
    private final IEDMFlowVersion m_version;

    /**
     * @param version the flow version the table belongs to
     * @param id the table's ID within the version, e.g. "RESULTS_TABLE"
     * @param name the table's name
     */
    public BaseEDMFlowTable(IEDMFlowVersion version, String id, String name)
    {
        super(id);
        m_version = version;
        // The name is set only after the base constructor has taken the ID.
        setName(name);
    }

    public IEDMFlowVersion getVersion()
    {
        return m_version;
    }
}
