// Stand-in for the maker's com.ralnoro.services.information.metadata.OMRGridApplication (not available here).
package com.ralnoro.services.information.metadata;

public interface OMRGridApplication {
    String getName();
}
