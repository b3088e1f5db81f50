// Stand-in for the maker's com.ralnoro.services.information.metadata.OMRGridApplication (not available here): a grid options set of an application.
package com.ralnoro.services.information.metadata;

/** A grid options set, known by its name. */
public interface OMRGridApplication {
    String getName();
}
