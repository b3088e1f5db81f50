// Stand-in for the maker's com.ralnoro.util.UsageVersion (not available here).
package com.ralnoro.util;

public class UsageVersion implements Comparable<UsageVersion> {
    public UsageVersion(int major, int minor) {
        
    }

    public UsageVersion(int major, int minor, int revision) {
        
    }

    public int compareTo(UsageVersion o) {
        return 0;
    }

    public String toString() {
        return null;
    }
}
