package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IGeneratedTableColumn;

/** A column of a decision flow's input or output table, made from a flow variable. */
public interface IEDMFlowColumn extends IGeneratedTableColumn {

}
