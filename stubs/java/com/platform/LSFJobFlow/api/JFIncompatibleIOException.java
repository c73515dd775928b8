// Stand-in for the job-flow client API: the server's version is one the client can't talk to.
package com.platform.LSFJobFlow.api;

import java.io.IOException;

public class JFIncompatibleIOException extends IOException {

    public JFIncompatibleIOException(String msg) {
        super(msg);
    }
}
