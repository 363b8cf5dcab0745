package com.dravanix.testsupport;

import com.dravanix.dravanix_module.application.MainApplication;

/**
 * The app in its test host. Robolectric ends every test with Application.onTerminate, which a phone
 * never calls and which MainApplication answers with System.exit: the host's call is left out.
 */
public class TestApplication extends MainApplication {
    @Override
    public void onTerminate() {
    }
}
