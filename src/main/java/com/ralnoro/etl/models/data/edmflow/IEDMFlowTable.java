package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IGeneratedTable;

public interface IEDMFlowTable extends IGeneratedTable<IEDMFlowColumn> {

}
