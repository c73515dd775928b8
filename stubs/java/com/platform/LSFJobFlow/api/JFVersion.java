// Stand-in for the job-flow client API's version number.
package com.platform.LSFJobFlow.api;

public class JFVersion {

    private final String m_version;

    public JFVersion(String version) {
        m_version = version;
    }

    public int compareTo(String other) {
        String[] mine = m_version.split("\\.");
        String[] theirs = other.split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
            int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
            if (a != b)
                return Integer.compare(a, b);
        }
        return 0;
    }
}
