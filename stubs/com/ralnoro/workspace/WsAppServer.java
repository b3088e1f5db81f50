// Stand-in for the maker's com.ralnoro.workspace.WsAppServer (not available here): constants of application servers.
package com.ralnoro.workspace;

/** Constants of application servers. */
public class WsAppServer {
    /** The file access method of Hadoop servers. */
    public static final String FILE_ACCESS_METHOD_HADOOP = "hadoop";
}
