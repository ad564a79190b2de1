package com.pribelix.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribelix.activitys.utils.Helper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the job tests: one backend stand-in for the whole run, on the port that
 * R.string.base_url names, and a wait that lets the app's background calls come back.
 * All job tests share one Robolectric sandbox (one graphics mode), so the server starts once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {

    protected static final BackendStub server = BackendStub.start(8765);

    /**
     * Static state that outlives a test: ButterKnife drops clicks until a posted runnable runs
     * (the looper is cleared between tests), and the share helper keeps a receiver of the last
     * test's application.
     */
    @Before
    public void resetStaticState() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field help = Helper.class.getDeclaredField("help");
        help.setAccessible(true);
        help.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
