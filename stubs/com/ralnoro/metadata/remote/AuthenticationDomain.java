// Stand-in for the maker's com.ralnoro.metadata.remote.AuthenticationDomain (not available here): a domain object of the OMRStore.
package com.ralnoro.metadata.remote;

public interface AuthenticationDomain extends Root {
}
