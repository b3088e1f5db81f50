// Stand-in for the maker's com.ralnoro.metadata.remote.Property (not available here).
package com.ralnoro.metadata.remote;

public interface Property extends Root {

}
