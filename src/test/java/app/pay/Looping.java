package app.pay;

import app.pay.model.PayManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Lets HTTP answers reach the main looper, advancing virtual time a second a step, until done. */
public class Looping {

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** A new PayManager, as in a new process: its loading dialog would hold the last test's window. */
    public static void freshPayManager() throws Exception {
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
