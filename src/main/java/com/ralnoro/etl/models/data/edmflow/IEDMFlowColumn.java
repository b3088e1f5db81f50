package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IGeneratedTableColumn;

public interface IEDMFlowColumn extends IGeneratedTableColumn {

}
