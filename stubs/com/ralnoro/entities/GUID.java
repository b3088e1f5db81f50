// Stand-in for the maker's com.ralnoro.entities.GUID (not available here): makes globally unique IDs from java.util.UUID.
package com.ralnoro.entities;

import java.util.UUID;

public class GUID {
    /** @return a new random GUID, upper-case hex with dashes */
    public static String newGUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
