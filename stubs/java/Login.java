// Stand-in for the client program that runs the JobFlow login through JAAS.
import com.platform.LSFJobFlow.api.JFConfigManager;

import java.security.Principal;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class Login {

    public static void main(String[] args) {
        Subject subject = new Subject();
        JFConfigManager.setSubject(subject);
        try {
            LoginContext context = new LoginContext("JobFlow", subject);
            context.login();
            for (Principal principal : subject.getPrincipals())
                System.out.println("Logged in as " + principal.getName());
            context.logout();
        } catch (LoginException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
