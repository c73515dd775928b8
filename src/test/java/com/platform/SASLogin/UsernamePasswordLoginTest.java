/*
 * These tests run the UsernamePasswordLogin JAAS module against a job-flow server imitated by a
 * temporary properties file that the jf.server system property names. Each case writes that file,
 * hands the subject to JFConfigManager, initializes and logs in the module, and then reads the
 * name of the subject's first principal. The server file and JFConfigManager's subject are
 * process-wide static state, so each login sets both again before it runs.
 */
package com.platform.SASLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.platform.LSF.security.EauthCredentials;
import com.platform.LSF.security.LSFUser;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFIncompatibleLoginException;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.junit.Test;

public class UsernamePasswordLoginTest {

    /**
     * The server is named node1.example.com, runs the given version and accepts only alice with
     * the password secret.
     */
    private static void server(String version) throws Exception {
        File file = File.createTempFile("server", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "server.name=node1.example.com\nserver.version=" + version + "\nuser.alice=secret\n");
        System.setProperty("jf.server", file.getPath());
    }

    /**
     * The subject goes to JFConfigManager before login because the stub server checks the
     * credentials of that static subject. If login adds no principal, next() throws
     * NoSuchElementException instead of returning a name.
     */
    private static String login(UsernamePasswordLogin module, Subject subject) throws LoginException {
        JFConfigManager.setSubject(subject);
        module.initialize(subject, null, new HashMap<>(), new HashMap<>());
        module.login();
        return subject.getPrincipals().iterator().next().getName();
    }

    private static String login(String username, String password) throws LoginException {
        // Overriding getUsernamePassword supplies the name and password directly, so no callback
        // handler is needed and null is passed.
        return login(new UsernamePasswordLogin() {
            protected UserPass getUsernamePassword() {
                UserPass up = new UserPass();
                up.username = username;
                up.password = password;
                return up;
            }
        }, new Subject());
    }

    /**
     * Builds a subject that already holds alice, with a null domain, and her password bytes, as a
     * client that has logged in before.
     */
    private static Subject holding(String password) {
        Subject subject = new Subject();
        subject.getPrincipals().add(new LSFUser("alice", 0, 0, null));
        subject.getPublicCredentials().add(new EauthCredentials(password.getBytes()));
        return subject;
    }

    @Test
    public void namesTheUserAndRewritesTheServersOwnDomain() throws Exception {
        server("9.1");
        assertEquals("alice", login("alice", "secret"));
        // On server node1.example.com, the domain NODE1 is expected to count as the server's own
        // despite the different case, so it becomes ".".
        assertEquals(".\\alice", login("NODE1\\alice", "secret"));
        assertEquals("OTHER\\alice", login("OTHER\\alice", "secret"));
    }

    @Test
    public void refusesBadNamesAndWrongPasswords() throws Exception {
        server("9.1");
        // An empty name, a name with a space and a name with two backslashes are each refused,
        // even with the right password.
        for (String name : new String[] { "", "al ice", "NODE1\\al\\ice" })
            assertThrows(FailedLoginException.class, () -> login(name, "secret"));
        assertThrows(FailedLoginException.class, () -> login("alice", "wrong"));
    }

    @Test
    public void oldServerOnlyChecksTheCredentials() throws Exception {
        server("5.4.2");
        // On 5.4.2, which is older than the stub client's 9.1, the name is expected to stay
        // unchanged.
        assertEquals("NODE1\\alice", login("NODE1\\alice", "secret"));
    }

    @Test
    public void reportsServerFailures() throws Exception {
        // The stub cannot open a missing file, and that failure is expected to surface as
        // ServerLoginException.
        System.setProperty("jf.server", "no-such-server.properties");
        assertThrows(ServerLoginException.class, () -> login("alice", "secret"));
        // 10.1 is newer than 9.1 because the parts compare as numbers, 10 > 9, and not as text.
        server("10.1");
        assertThrows(JFIncompatibleLoginException.class, () -> login("alice", "secret"));
    }

    @Test
    public void checksPrincipalsTheSubjectHolds() throws Exception {
        server("9.1");
        assertEquals("alice", login(new UsernamePasswordLogin(), holding("secret")));
        assertThrows(FailedLoginException.class, () -> login(new UsernamePasswordLogin(), holding("wrong")));
    }

    @Test
    public void consoleLoginWithoutAConsoleIsRefused() {
        // Sets no server and relies on no console being attached while the tests run.
        assertThrows(FailedLoginException.class, () -> login(new UsernamePasswordCLILogin(), new Subject()));
    }
}
