// Stand-in for the maker's com.ralnoro.util.UsageVersion (not available here): a version number "major.minor[.revision]", ordered.
package com.ralnoro.util;

/** A version number, ordered by major, minor and revision; printed "major.minor" or "major.minor.revision". */
public class UsageVersion implements Comparable<UsageVersion> {
    private final int m_iMajor, m_iMinor, m_iRevision;
    private final boolean m_bRevision;

    public UsageVersion(int major, int minor) {
        this(major, minor, 0, false);
    }

    public UsageVersion(int major, int minor, int revision) {
        this(major, minor, revision, true);
    }

    private UsageVersion(int major, int minor, int revision, boolean bRevision) {
        m_iMajor = major;
        m_iMinor = minor;
        m_iRevision = revision;
        m_bRevision = bRevision;
    }

    public int compareTo(UsageVersion o) {
        int i = Integer.compare(m_iMajor, o.m_iMajor);
        if (i == 0)
            i = Integer.compare(m_iMinor, o.m_iMinor);
        return i != 0 ? i : Integer.compare(m_iRevision, o.m_iRevision);
    }

    public String toString() {
        return m_iMajor + "." + m_iMinor + (m_bRevision ? "." + m_iRevision : "");
    }
}
