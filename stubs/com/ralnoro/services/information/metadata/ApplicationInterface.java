// Stand-in for the maker's com.ralnoro.services.information.metadata.ApplicationInterface (not available here): an application registered in the repository.
package com.ralnoro.services.information.metadata;

/** An application registered at the site (a "SoftwareComponent" object of that name). */
public interface ApplicationInterface {
    String getName();
}
