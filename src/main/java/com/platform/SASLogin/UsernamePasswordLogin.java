/*
 * A JAAS login module that gathers a username and password from an overridable hook, but only when
 * the subject has no principals yet. It splits an optional domain prefix off the name, then adds
 * an LSF user principal and the password credential to the subject. It then checks the login
 * against the server. Servers older than 5.5 are checked through the admin Null() call; newer ones
 * are checked by fetching the server's JID info, and a domain naming the server host is rewritten
 * as local. Commit, abort and logout only print debug traces.
 */
package com.platform.SASLogin;

import com.platform.LSF.security.EauthCredentials;
import com.platform.LSF.security.LSFUser;
import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFIncompatibleIOException;
import com.platform.LSFJobFlow.api.JFIncompatibleLoginException;
import com.platform.LSFJobFlow.api.JFJIDInfo;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFVersion;

import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class UsernamePasswordLogin implements LoginModule {

    /**
     * Set from the "debug" login option; when true, each phase prints a trace line to standard
     * output.
     */
    private boolean m_debug = false;
    private Subject m_subject = null;
    private static final String FAILED_LOGIN_MSG = JFResource.getString("FAILED_LOGIN_MSG");

    class UserPass {
        String username;
        String password;
    }

    /**
     * The base hook returns null, which login treats as a failed attempt; subclasses override it
     * to supply the pair.
     */
    protected UserPass getUsernamePassword() throws LoginException
    {
        return null;
    }

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
        if (options.containsKey("debug")) {
            // Any value other than "true", ignoring case, leaves tracing off.
            m_debug = (new Boolean( (String) options.get("debug"))).booleanValue();
        }
        if (m_debug)
            System.out.println("UsernamePassword initialize invoked");

        m_subject = subject;
    }

    public boolean login() throws LoginException {

        if (m_debug)
            System.out.println("UsernamePassword login invoked");

        UserPass up;
        String username = null;
        String username_no_domain = null;
        String domain = null;
        String password = null;
        LSFUser lsfusr = null;

        // A subject that already holds principals skips straight to the server check, leaving
        // domain and lsfusr null, so no domain rewrite can happen.
        if (m_subject.getPrincipals().isEmpty()) {

            up = getUsernamePassword();

            if (up == null || up.username == null || up.password == null)
                throw new FailedLoginException(FAILED_LOGIN_MSG);

            username = up.username;
            password = up.password;

            // An empty username fails here, before any domain split.
            if (username.equals(""))
                throw new FailedLoginException(FAILED_LOGIN_MSG);

            // Example: "CORP\alice" gives domain "CORP" and name "alice", "alice" gives a null
            // domain, and "\alice" gives an empty domain.
            int backslash = username.indexOf('\\');
            if (backslash < 0) {
                domain = null;
                username_no_domain = username;
            } else {
                domain = username.substring(0, backslash);
                username_no_domain = username.substring(backslash+1);
            }

            // The name part must not contain another backslash, a space or a tab; "A\B\c" fails
            // here.
            if (username_no_domain.indexOf('\\') >= 0 || username_no_domain.indexOf(' ') >= 0 || username_no_domain.indexOf('\t') >= 0) {
                throw new FailedLoginException(FAILED_LOGIN_MSG);
            }

            lsfusr = new LSFUser(username_no_domain, 0, 0, domain);
            // The password bytes use the platform default charset.
            EauthCredentials eauthcreds = new EauthCredentials(password.getBytes());

            Set principals = m_subject.getPrincipals();
            principals.add(lsfusr);

            Set creds = m_subject.getPublicCredentials();
            creds.add(eauthcreds);
        }

        boolean result = false;
        try {
            JFAdminManager admin = new JFAdminManager();
            JFVersion version = JFConfigManager.getServerVersion(true);
            // A null version skips this branch and falls through to the JID check.
            if (version != null && version.compareTo("5.5") < 0) {
                result = admin.Null();
                if (m_debug)
                    System.out.println("UsernamePassword Null() returned " + result);
                if (!result)
                    throw new FailedLoginException();
                return result;
            }
            JFJIDInfo jidinfo = admin.getJIDInfo();
            if (jidinfo == null)
                throw new FailedLoginException();



            // Upper-casing the server name lets the prefix test below compare against the
            // upper-cased domain.
            String longname = jidinfo.getServerName();
            if (longname != null)
                longname = longname.toUpperCase();
            // the given domain names the server host itself: log in as a local user
            if (longname != null && domain != null) {
                // Example: server "NODE1.LAB" with domain "node1" matches the "NODE1." prefix, so
                // the principal is replaced by one with domain ".".
                if (longname.equalsIgnoreCase(domain) || (longname.startsWith(domain.toUpperCase()+"."))) {
                    Set principals = m_subject.getPrincipals();
                    principals.remove(lsfusr);
                    principals.add(new LSFUser(username_no_domain, 0, 0, "."));
                }
            }
            result = true;
        } catch (JFIncompatibleIOException jfue) {
            // An incompatibility with the server is reported as a login-specific incompatibility
            // exception with the same message.
            throw new JFIncompatibleLoginException(jfue.getMessage());
        } catch (FailedLoginException fle) {
            throw fle;
        } catch (Exception e) {
            String msg = e.getMessage();
            if (m_debug)
                System.out.println("UsernamePassword Exception: " + msg);
            // Server errors whose message contains "ACCESS DENIED" become ordinary failed logins;
            // every other error becomes a ServerLoginException.
            if (msg != null && msg.indexOf("ACCESS DENIED") >= 0)
                throw new FailedLoginException(FAILED_LOGIN_MSG);
            throw new ServerLoginException(e.getMessage());
        }

        return result;
    }

    /**
     * The subject was already filled during login, so commit has nothing left to add.
     */
    public boolean commit() throws LoginException {
        if (m_debug)
            System.out.println("UsernamePassword commit invoked");

        return true;
    }

    public boolean abort() throws LoginException {
        if (m_debug)
            System.out.println("UsernamePassword abort invoked");

        return true;
    }

    public boolean logout() throws LoginException {
        if (m_debug)
            System.out.println("UsernamePassword logout invoked");

        return true;
    }

}
