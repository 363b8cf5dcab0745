package com.dravanix.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Test host support: the API server stand-in, the phone's install of the signed app, waiting for answers, a signed-in user. */
public final class AppTestSupport {
    private static ApiServer server;

    private AppTestSupport() {
    }

    /** The server stand-in, started once per JVM on a free loopback port; the app is pointed at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("dravanix.server", server.url());
        }
        installSigned();
        return server;
    }

    /**
     * The phone holds the app as it is installed: signed with the project's signing certificate
     * (src/test/resources/signing.pem), whose digest the server stand-in's data holds.
     */
    public static void installSigned() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            String pem = new String(Files.readAllBytes(Paths.get("src/test/resources/signing.pem")));
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
            info.signatures = new Signature[]{new Signature(der)};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A signed-in user of the stand-in's data: token and flag stored, the user's row in UserDao. */
    public static void signIn(String loginName) {
        Context context = RuntimeEnvironment.getApplication();
        String token = server().tokenFor(loginName);
        UserClass.getInstance().setUserClass(context, token, true);
        UserBean bean = RetrofitManager.getInstance().getRetrofit().create(API.class)
                .getUserInfo("Bearer " + token).toBlocking().first();
        UserDao userDao = new UserDao(context);
        userDao.delete();
        userDao.insert(bean.getData());
    }
}
