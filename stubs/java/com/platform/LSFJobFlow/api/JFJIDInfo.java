// Stand-in for the job-flow client API's server information.
package com.platform.LSFJobFlow.api;

public class JFJIDInfo {

    private final String m_serverName;

    public JFJIDInfo(String serverName) {
        m_serverName = serverName;
    }

    public String getServerName() {
        return m_serverName;
    }
}
