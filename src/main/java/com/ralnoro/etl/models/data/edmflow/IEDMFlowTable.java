package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IGeneratedTable;

/** The input or an output table of a decision flow version. */
public interface IEDMFlowTable extends IGeneratedTable<IEDMFlowColumn> {

}
