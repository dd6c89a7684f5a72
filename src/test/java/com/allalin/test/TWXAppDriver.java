package com.allalin.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.kits.core.TWXTasks;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Plays the device's part for the app under Robolectric: runs the main looper while the app's
 * background work and server calls go on, and starts each activity that the app starts.
 */
public final class TWXAppDriver {

    private static final long TIMEOUT_MS = 30000;

    /** Every activity started so far, in order. */
    public final List<Activity> activities = new ArrayList<>();

    /** The intents the app sent to other apps (share sheets, browsers, dialers), which the driver doesn't start. */
    public final List<Intent> otherApps = new ArrayList<>();

    /**
     * A fresh app process on a device on Wi-Fi. Robolectric keeps static state from test to test,
     * unlike a new process, so the app's singletons are let go (the database closed) and a launch URI's server
     * environment is dropped; its networks have no type names, which the app reads.
     */
    public TWXAppDriver() {
        TWXDatabaseHelper.closeDatabase(); // the previous test's
        ReflectionHelpers.setStaticField(TWXDownloadManager.class, "jobManager", null);
        ReflectionHelpers.<List<?>>getStaticField(TWXDownloadSubscribe.class, "subscribers").clear(); // earlier tests' activities
        ReflectionHelpers.setStaticField(TWXDatabaseHelper.class, "db", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(TWXAnalytics.class, "sharedInstance", null);
        ReflectionHelpers.setStaticField(TWXTasks.class, "hasAlreadyRunned", false);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        TWXRetrofitBase.setEnvironment(null);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(info.getType()));
        }
        shadowOf(manager).setActiveNetworkInfo(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    /** The launcher intent, as a device's launcher would send it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        return intent;
    }

    /** Starts the activity the intent names, then runs the app until an activity of the given class is up. */
    public <T extends Activity> T launch(Intent intent, Class<T> until) {
        start(intent);
        return runUntil(until);
    }

    /** Runs the app, starting each activity it starts, until an activity of the given class is up. */
    public <T extends Activity> T runUntil(Class<T> until) {
        waitFor(() -> top(until) != null);
        return top(until);
    }

    /** Runs the app until the condition holds, failing after a time-out; the main clock moves a frame each step, so delayed work runs. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; activities: " + activities);
            }
            step();
        }
    }

    /** Runs the main looper for one frame and starts the activity the app asked for, if any; keeps an intent for another app. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        } else {
            if (next != null) {
                otherApps.add(next);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Taps the collection cell with the given title (the tag of its view), scrolling the activity's cells down until
     * it is laid out, and runs the app until the tap has started an activity.
     */
    public void tapCell(Activity activity, String title) {
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> {
            if (screen.findViewWithTag(title) != null) {
                return true;
            }
            RecyclerView cells = find(screen, RecyclerView.class);
            if (cells != null) {
                cells.scrollBy(0, 100);
            }
            return false;
        });
        int started = activities.size();
        screen.findViewWithTag(title).performClick();
        waitFor(() -> activities.size() > started);
    }

    /** Starts the activity the intent names with its own parcelled copy of the intent, as the system hands it. */
    public void start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            copy.setExtrasClassLoader(cls.getClassLoader());
            activities.add(Robolectric.buildActivity(cls, copy).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a finished activity's result to the activity that started it for a result, as the system does. */
    public static void deliverResult(Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " is not finishing");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private <T extends Activity> T top(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i)) && !activities.get(i).isFinishing()) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    /** The texts of the visible text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Holds the app's database thread, which runs its tasks one at a time in the order queued, with a task queued
     * now, as a slow database would: until the returned latch is counted down, or the time-out has passed.
     */
    public static CountDownLatch holdDatabase() {
        CountDownLatch release = new CountDownLatch(1);
        TWXDatabaseHelper.executeTask(RuntimeEnvironment.getApplication(), database -> release.await(TIMEOUT_MS, TimeUnit.MILLISECONDS));
        return release;
    }

    /** Runs a Room query off the main thread, as the app does, and waits for its result. */
    public static <T> T query(Function<TWXDatabase, T> query) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(query.apply(TWXDatabaseHelper.getDatabase(RuntimeEnvironment.getApplication())));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new AssertionError("query failed", failure.get());
        }
        return result.get();
    }

    /** The first view of the given class under the given view (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of the given class under the given view, itself included (depth first). */
    public static <T extends View> List<T> findAll(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** The clickable view (button, switch) under the given view showing the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isClickable() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bitmap the image view shows, or null. */
    public static Bitmap bitmap(View imageView) {
        Drawable d = ((ImageView) imageView).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
