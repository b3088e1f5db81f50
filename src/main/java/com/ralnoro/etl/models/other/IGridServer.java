/*
 * Model contract for a grid server: a fixed metadata type, product name and class identifier, plus
 * the lists of workload names and grid option set names.
 */
package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * GridServer
 *
 */
public interface IGridServer extends IServer
{
    public static final String OBJECT_TYPE = "ServerComponent";
    public static final String PRODUCT_NAME = "Platform";
    public static final String GRID_CLSID = "D7E796B4-654C-4ab3-B690-657EE79309FB";

    public List<String> getWorkloads();
    public List<String> getGridOptionSets();
}
