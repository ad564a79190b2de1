package com.pribelix.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.recycler.CommRecyclerView;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.utils.Helper;
import com.pribelix.activitys.utils.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the job tests: one backend stand-in for the whole run, on the port that
 * R.string.base_url names, and a wait that lets the app's background calls come back.
 * All job tests share one Robolectric sandbox (one graphics mode), so the server starts once.
 * Below them, the helpers every job test class uses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {

    protected static final BackendStub server = BackendStub.start(8765);

    /** The seeded user's id, as the app stores it. */
    protected static final String SEEDED = String.valueOf(BackendStub.USER_ID);

    private static int newPhones;

    private final List<ActivityController<?>> built = new ArrayList<>();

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

    /** EventBus and AppManager outlive a test: destroy what was built so no stale screen hears later events. */
    @After
    public void closeScreens() {
        for (int i = built.size() - 1; i >= 0; i--) {
            ActivityController<?> c = built.get(i);
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // a screen already paused or stopped by its test
                }
            }
        }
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ screens

    /** A screen's controller, not yet created, kept so that closeScreens destroys it. */
    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        built.add(c);
        return c;
    }

    /** Builds and shows a screen (an intent without a class gets the screen's). */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, intent(type));
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static Intent intent(Class<?> type, String key, int value) {
        return intent(type).putExtra(key, value);
    }

    /**
     * Waits for the app to start a screen and takes the start made last; the record is
     * app-wide, and earlier starts still in it are dropped.
     */
    protected static Intent waitStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent last = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
            // an earlier start
        }
        return last;
    }

    /** The screen started last (see waitStarted), checked to be of that class. */
    protected static Intent started(Class<?> type) {
        Intent intent = waitStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** No screen was started since the last look. */
    protected static void assertNothingStarted() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds the screen started last, from the intent the app started it with. */
    protected <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    // ------------------------------------------------------------------ views

    /**
     * Clicks a view and runs the main looper once (ButterKnife drops a further click until it
     * has run); gives whether a click listener took the click.
     */
    protected static boolean click(View view) {
        boolean handled = view.performClick();
        idle();
        return handled;
    }

    protected static boolean click(Activity screen, int id) {
        return click(screen.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    protected static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content view of the pop-up shown last, checked to be showing. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a pop-up shows", window);
        assertTrue("the pop-up shows", window.isShowing());
        return window.getContentView();
    }

    // ------------------------------------------------------------------ lists

    /** Measures and lays out the view at that size (a small height makes a list scroll). */
    protected static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The row at position, scrolled to in the list's window laid out at that size. */
    protected static View row(RecyclerView rv, int position, int width, int height) {
        layOut(rv.getRootView(), width, height);
        rv.scrollToPosition(position);
        layOut(rv.getRootView(), width, height);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    /** The number of rows; 0 while the list has no adapter. */
    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The number of rows (a CommRecyclerView has its adapter once its screen is set up). */
    protected static int count(CommRecyclerView list) {
        return list.getRecyclerView().getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T item(RecyclerView rv, int position) {
        return ((CommRecyclerAdapter<T>) rv.getAdapter()).getItem(position);
    }

    protected static <T> T item(CommRecyclerView list, int position) {
        return item(list.getRecyclerView(), position);
    }

    // ------------------------------------------------------------------ users and the backend

    /** Stores a signed-in user as the app does after a login: its id, and its phone where given. */
    protected static void signIn(String id, String phone) {
        UserEntity user = new UserEntity();
        user.id = id;
        user.phone = phone;
        UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    protected static void signIn(String id) {
        signIn(id, "");
    }

    /** A phone number no other test of the run registers. */
    protected static String newPhone() {
        return String.format("13966%06d", ++newPhones);
    }

    /** Registers a phone account through the backend, as the register screen would; returns its id. */
    protected static String registerPhone(String phone, String password) {
        api("api/v1.user/sendPhoneCode", "phone", phone);
        return data("api/v1.user/register", "phone", phone, "phone_code", server.codeFor(phone),
                "password", password, "password_confirm", password).get("user_id").getAsString();
    }

    /** Registers an e-mail account (no phone) through the backend; returns its id. */
    protected static String registerEmail(String email, String password) {
        api("api/v1.user/sendEmailCode", "email", email);
        return data("api/v1.user/register_email", "email", email, "email_code", server.codeFor(email),
                "password", password, "password_confirm", password).get("user_id").getAsString();
    }

    /** Registers a fresh phone account and signs in as it; returns its id. */
    protected static String signInNewUser() {
        String id = registerPhone(newPhone(), "123456");
        signIn(id);
        return id;
    }

    /** Posts a JSON object of the key-value pairs to the backend stand-in directly; returns its answer. */
    protected static JsonObject post(String path, Object... keyValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** post(), checked to succeed (code 1). */
    protected static JsonObject api(String path, Object... keyValues) {
        JsonObject answer = post(path, keyValues);
        assertEquals(path + ": " + answer, 1, answer.get("code").getAsInt());
        return answer;
    }

    /** The data of a successful post(). */
    protected static JsonObject data(String path, Object... keyValues) {
        return api(path, keyValues).getAsJsonObject("data");
    }
}
