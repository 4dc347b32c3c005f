package com.vivo.it.college;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.it.college.R;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import college.server.CollegeServer;

/**
 * Runs the app as Android would under Robolectric, against the server stand-in: starts the
 * manifest's launcher activity and then each activity the app starts in turn.
 */
public class AppRunner {
    private final CollegeServer server;
    private Activity current;
    private final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();

    public AppRunner() throws Exception {
        // Robolectric keeps static state between the tests of a class: the screens of an earlier
        // test stay subscribed to the default EventBus, and a tap whose re-enabling frame was
        // dropped leaves ButterKnife's click guard shut.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = CollegeServer.start(0);
        System.setProperty("college.host", server.getHost());
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.push(controller);
        current = controller.get();
        return current;
    }

    /** The user leaves the current screen with back: it is closed and the one below shows. */
    public Activity back() {
        ActivityController<? extends Activity> top = started.pop();
        top.get().onBackPressed();
        top.pause().stop().destroy();
        current = started.isEmpty() ? null : started.peek().get();
        return current;
    }

    /**
     * Lets the main looper and the network run for up to the given time; when the app starts
     * another activity, starts it and returns it.
     */
    public Activity settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with the wall clock, so its delayed steps run as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * From the login screen the app opens, signs in as a user of the server stand-in's data file
     * and returns the screen the app opens next (the main screen).
     */
    public Activity signIn(String userCode, String password) throws Exception {
        launch();
        settle(3000);
        ((TextView) current.findViewById(R.id.loginusername)).setText(userCode);
        ((TextView) current.findViewById(R.id.loginpassword)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        return settle(5000);
    }

    public Activity current() {
        return current;
    }

    /** The texts the current screen shows, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public void screenshot(String path) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        server.stop();
    }
}
