// Stand-in for the job-flow client API's server calls, answered from the server file of JFConfigManager.
package com.platform.LSFJobFlow.api;

import com.platform.LSF.security.EauthCredentials;
import com.platform.LSF.security.LSFUser;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import javax.security.auth.Subject;

public class JFAdminManager {

    public boolean Null() throws IOException {
        checkAccess();
        return true;
    }

    public JFJIDInfo getJIDInfo() throws IOException {
        return new JFJIDInfo(checkAccess().getProperty("server.name"));
    }

    private Properties checkAccess() throws IOException {
        Properties server = JFConfigManager.readServer();
        Subject subject = JFConfigManager.getSubject();
        if (subject != null) {
            for (LSFUser user : subject.getPrincipals(LSFUser.class)) {
                String password = server.getProperty("user." + user.getUserName());
                for (EauthCredentials creds : subject.getPublicCredentials(EauthCredentials.class)) {
                    if (password != null && Arrays.equals(password.getBytes(), creds.getPassword()))
                        return server;
                }
            }
        }
        throw new IOException("ACCESS DENIED: user name or password not accepted");
    }
}
