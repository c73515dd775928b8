// Stand-in for the LSF security library's user principal.
package com.platform.LSF.security;

import java.security.Principal;

public class LSFUser implements Principal {

    private final String m_name;
    private final String m_domain;

    public LSFUser(String name, int uid, int gid, String domain) {
        m_name = name;
        m_domain = domain;
    }

    public String getName() {
        return m_domain == null ? m_name : m_domain + "\\" + m_name;
    }

    public String getUserName() {
        return m_name;
    }
}
