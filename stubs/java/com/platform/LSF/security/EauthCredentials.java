// Stand-in for the LSF security library's password credentials.
package com.platform.LSF.security;

public class EauthCredentials {

    private final byte[] m_password;

    public EauthCredentials(byte[] password) {
        m_password = password;
    }

    public byte[] getPassword() {
        return m_password;
    }
}
