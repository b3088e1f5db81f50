// Stand-in for the maker's com.ralnoro.metadata.remote.AssociationList (not available here): a live association list of an OMRStore object.
package com.ralnoro.metadata.remote;

import java.util.List;

public interface AssociationList extends List<Object> {
}
