// Stand-in for the maker's com.ralnoro.metadata.remote.MdFactory (not available here).
package com.ralnoro.metadata.remote;

public interface MdFactory {
    MdOMIUtil getOMIUtil();
}
