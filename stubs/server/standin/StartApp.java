/*
 * The start command (see README): starts the stand-in server, starts the app under Robolectric as
 * its manifest says (the application, then the launcher activity), and prints the screen that
 * opens: the activity's name and its visible texts. It is run by its main method, not by the tests.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Activity activity = launch();
            System.out.println("Screen: " + activity.getClass().getName());
            for (String text : visibleTexts(activity)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the manifest's launcher activity, as the launcher would, and lets it settle. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the app and enters the app code on its app-code screen; returns that screen. */
    public static Activity enterAppCode(String appCode) throws Exception {
        Activity selector = launch();
        ((EditText) selector.findViewById(R.id.app_code_edit_text)).setText(appCode);
        selector.findViewById(R.id.app_code_submit_button).performClick();
        settle();
        return selector;
    }

    /** Starts the app with this app code and returns the home screen it opens. */
    public static Activity openHome(String appCode) throws Exception {
        return next(enterAppCode(appCode));
    }

    /** Opens a module from a home, as a tap on the module's item does; returns its screen. */
    public static Activity openModule(Activity home, String identifier) throws Exception {
        for (AppModuleModel module : GlobalSingleton.getInstance().getAppModuleList()) {
            if (module.getIdentifier().equals(identifier)) {
                ((BaseActivity) home).myListener(module);
                return next(home);
            }
        }
        throw new AssertionError("the app has no module " + identifier);
    }

    /** Shows the activity that this one started last, as the system would, and lets it settle. */
    public static Activity next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return started;
    }

    /** Rebuilds the activity as the system does on a rotation; returns the new one. */
    public static Activity recreate(Activity activity) throws Exception {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        settle();
        return (Activity) controller.get();
    }

    /**
     * Runs the main looper for two seconds, and on while the stand-in server is answering the
     * app's background calls, so that their answers are handled (fifteen seconds at most).
     */
    public static void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(100);
        } while (System.currentTimeMillis() - start < 2000
                || (StandInServer.busy() && System.currentTimeMillis() - start < 15000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views of an activity, an empty field by its hint in brackets. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of a view and its shown children, as for an activity. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
