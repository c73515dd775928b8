// Stand-in for the job-flow client API: a login refused for an incompatible server version.
package com.platform.LSFJobFlow.api;

import javax.security.auth.login.LoginException;

public class JFIncompatibleLoginException extends LoginException {

    public JFIncompatibleLoginException(String msg) {
        super(msg);
    }
}
