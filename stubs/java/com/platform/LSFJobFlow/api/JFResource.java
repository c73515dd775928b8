// Stand-in for the job-flow client API's messages, read from JFMessages.properties.
package com.platform.LSFJobFlow.api;

import java.util.ResourceBundle;

public class JFResource {

    public static String getString(String key) {
        return ResourceBundle.getBundle("com.platform.LSFJobFlow.api.JFMessages").getString(key);
    }
}
