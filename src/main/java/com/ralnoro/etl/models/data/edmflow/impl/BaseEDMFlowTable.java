package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.data.edmflow.IEDMFlowColumn;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowTable;
import com.ralnoro.etl.models.data.edmflow.IEDMFlowVersion;
import com.ralnoro.etl.models.data.impl.BaseGeneratedTable;

public class BaseEDMFlowTable extends BaseGeneratedTable<IEDMFlowColumn> implements IEDMFlowTable {
    public BaseEDMFlowTable(IEDMFlowVersion version, String id, String name) {
        super(id);
    }
}
