// Stand-in for the maker's com.ralnoro.services.information.metadata.ApplicationInterface (not available here).
package com.ralnoro.services.information.metadata;

public interface ApplicationInterface {

}
