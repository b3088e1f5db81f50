// Stand-in for the maker's com.ralnoro.workspace.WsAppServer (not available here).
package com.ralnoro.workspace;

public class WsAppServer {
    public static final String FILE_ACCESS_METHOD_HADOOP = "hadoop";
}
