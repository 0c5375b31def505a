package com.soldetro.mahua.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the app under Robolectric, and helpers for waiting for the backend stand-in's answers on the
 * main looper, reading toasts and setting up the stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000));

    /** Runs the main looper until the condition holds (answers come on OkHttp's threads), 15 s at most. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the latest toast shows this text. */
    public static boolean awaitToast(String text) {
        return await(() -> text.equals(toastText()));
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Clicks a view of the activity and lets the click's work run. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks a view (of a dialog, a list row, ...) and lets the click's work run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The view of a list's row, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() * 7919 % 100000000);
    }

    /** The SMS code the backend stand-in's SMS gateway wrote for a phone. */
    public static String sms(String tel) throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("backend.dir"), "sms", tel + ".txt")),
                StandardCharsets.UTF_8).trim();
    }

    /** A form POST to the backend stand-in (test set-up), answering its JSON. */
    public static JSONObject api(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiService.HTTP_HOST + "/index.php/Api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /** Registers a new user with the backend stand-in (code from its SMS gateway) and answers the user id. */
    public static String newUser(String tel, String password) throws Exception {
        api("Register/getCode", "tel", tel);
        return String.valueOf(api("Register/register", "tel", tel, "code", sms(tel), "password", password).getInt("user_id"));
    }

    /** Gives the user a diamond card through the backend stand-in (the operator's part) and answers the card's id. */
    public static String addCard(String userId) throws Exception {
        return String.valueOf(api("user/addMemberCard", "user_id", userId).getJSONObject("data").getInt("id"));
    }

    /** Leaves the preferences as a login does. */
    public static void signIn(String userId, String tel, String password) {
        SPUtils sp = SPUtils.getInstance("MHUserInfo");
        sp.put(Constants.USERID, userId);
        sp.put("userpwd", password);
        sp.put("tel", tel);
        sp.put("is_agreed", true);
    }
}
