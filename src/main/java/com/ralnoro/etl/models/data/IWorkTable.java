package com.ralnoro.etl.models.data;

public interface IWorkTable extends IPhysicalTable {

}
