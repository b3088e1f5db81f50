/*
 * Checks that loading a ServerComponent of product Platform yields a BaseGridServer whose workload
 * names and option set names come from its associations.
 */
package com.ralnoro.etl.models.other.impl;

import static org.junit.Assert.*;

import com.ralnoro.metadata.remote.Root;

import java.util.List;

import org.junit.Test;

public class BaseGridServerTest
{
    @Test
    public void loadFetchesWorkloadsAndOptionSetsOfTheApplication() throws Exception
    {
        Md.obj("SoftwareComponent", "databuildata");
        Root mdo = Md.obj("ServerComponent", "Grid", "ProductName", "Platform");
        Md.add(mdo, "Workloads", Md.obj("Workload", "normal"), Md.obj("Workload", "night"));
        Md.add(mdo, "GridOptionsSets", Md.obj("GridOptionsSet", "big", "Application", "databuildata"), Md.obj("GridOptionsSet", "foreign", "Application", "other"));

        BaseGridServer server = (BaseGridServer) Md.load(mdo);
        assertEquals(List.of("normal", "night"), server.getWorkloads());
        // Only option sets whose Application attribute names the application are kept, so the set
        // naming another is dropped; loading leaves the server unchanged.
        assertEquals(List.of("big"), server.getGridOptionSets());
        assertFalse(server.isChanged());
    }
}
