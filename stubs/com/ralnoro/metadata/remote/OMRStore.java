// Stand-in for the maker's com.ralnoro.metadata.remote.OMRStore (not available here).
package com.ralnoro.metadata.remote;

public interface OMRStore {

}
