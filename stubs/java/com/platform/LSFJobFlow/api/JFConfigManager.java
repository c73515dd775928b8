// Stand-in for the job-flow client API's configuration. The server is the properties file named by
// the system property jf.server: server.name, server.version and user.NAME=PASSWORD lines.
package com.platform.LSFJobFlow.api;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import javax.security.auth.Subject;

public class JFConfigManager {

    static final String CLIENT_VERSION = "9.1";
    private static Subject m_subject = null;

    /** The client program hands over the subject that it logs in, once and before login. */
    public static void setSubject(Subject subject) {
        m_subject = subject;
    }

    static Subject getSubject() {
        return m_subject;
    }

    static Properties readServer() throws IOException {
        String path = System.getProperty("jf.server");
        if (path == null)
            throw new FileNotFoundException("no server: jf.server is not set");
        Properties server = new Properties();
        try (Reader in = new FileReader(path)) {
            server.load(in);
        }
        return server;
    }

    public static JFVersion getServerVersion(boolean reload) throws IOException {
        String text = readServer().getProperty("server.version");
        if (text == null)
            return null;
        JFVersion version = new JFVersion(text);
        if (version.compareTo(CLIENT_VERSION) > 0)
            throw new JFIncompatibleIOException("server version " + text + " is newer than client version " + CLIENT_VERSION);
        return version;
    }
}
