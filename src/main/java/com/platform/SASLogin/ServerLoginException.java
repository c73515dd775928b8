package com.platform.SASLogin;

import javax.security.auth.login.LoginException;

/**
 * The job-flow server could not check the credentials: it failed or could not be reached.
 */
public class ServerLoginException extends LoginException {

    /**
     * A LoginException subtype, so callers can tell a failed server from refused credentials.
     */
    public ServerLoginException(String msg) {
        super(msg);
    }
}
