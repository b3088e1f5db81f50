// Stand-in for the maker's com.ralnoro.metadata.remote.Identity (not available here): a person object of the OMRStore.
package com.ralnoro.metadata.remote;

public interface Identity extends Root {
}
