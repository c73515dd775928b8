/*
 * Supplies the username and password that the parent login module asks for, by prompting on the
 * process console with localized labels and reading the password without echo.
 */
package com.platform.SASLogin;

import com.platform.LSFJobFlow.api.JFResource;

import java.io.Console;
import java.io.IOError;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class UsernamePasswordCLILogin extends UsernamePasswordLogin {

    protected UserPass getUsernamePassword() throws LoginException 
    {
        UserPass up = new UserPass();
        up.username = null;
        up.password = null;

        try {
            Console console = System.console();
            // With no console attached, both fields stay null and the login is rejected; a console
            // I/O error is reported as a failed login instead.
            if (console != null) {
                up.username = console.readLine( JFResource.getString("USER_NAME") + ": ");
                char[] password = console.readPassword( JFResource.getString("PASSWORD") + ": ");
                if (password != null)
                    up.password = String.valueOf(password);
            }
        } catch (IOError ioe) {
            throw new FailedLoginException( JFResource.getString("IO_ERROR") );
        }
        return up;
    }
}
