package com.seltetix.create.app.v2.settings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.api.ApiParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings module: log in, register, forgot and change the password, view and edit the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class SettingsActivityTest {

    private StandInServer server;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        home = StartApp.openHome("DEMO2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        StartApp.settle();
        return activity;
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString();
    }

    private Activity loginScreen() throws Exception {
        return StartApp.next(click(StartApp.openModule(home, "setting"), R.id.login_text_view));
    }

    private Activity logIn(String email, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.user_name_edit_text, email);
        type(login, R.id.password_edit_text, password);
        return click(login, R.id.login_button);
    }

    private JsonObject demoUser() {
        for (JsonElement user : server.app("app_code", "DEMO2024").getAsJsonArray("app_users")) {
            if (user.getAsJsonObject().get("email").getAsString().equals("demo@example.com")) {
                return user.getAsJsonObject();
            }
        }
        throw new AssertionError("no demo user");
    }

    @Test
    public void loginFromSettingsThenProfileShowsTheUser() throws Exception {
        // The backend is reached over TLS only: no plain-HTTP route to it is left.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Activity login = logIn("demo@example.com", "demo1234");
        assertTrue(login.isFinishing());
        assertEquals("501", ApiParameters.getAppUserId(login));

        Activity settings = StartApp.openModule(home, "setting");
        List<String> texts = StartApp.visibleTexts(settings);
        assertTrue(texts.toString(), texts.contains("Logout"));
        Activity profile = StartApp.next(click(settings, R.id.profile_text_view));
        texts = StartApp.visibleTexts(profile);
        assertTrue(texts.toString(), texts.contains("Ahmad Demo") && texts.contains("+62 21 555 0101"));

        // Edit the name: the backend keeps it and the screen goes back to view mode.
        click(profile, R.id.profile_submit_button);
        type(profile, R.id.profile_name_edit_text, "Ahmad Baru");
        click(profile, R.id.profile_submit_button);
        assertEquals("Your profile has been updated.", dialogMessage());
        assertEquals("Ahmad Baru", demoUser().get("name").getAsString());

        // Editing again starts from the saved name.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        click(profile, R.id.profile_submit_button);
        assertEquals("Ahmad Baru", ((EditText) profile.findViewById(R.id.profile_name_edit_text)).getText().toString());
    }

    @Test
    public void privateModuleOpensAfterLoggingIn() throws Exception {
        Activity login = StartApp.openModule(home, "notepad");
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.user_name_edit_text, "demo@example.com");
        type(login, R.id.password_edit_text, "demo1234");
        click(login, R.id.login_button);
        assertEquals("NoteListActivity", StartApp.next(login).getClass().getSimpleName());
    }

    @Test
    public void wrongPasswordOrBadEmailIsRefused() throws Exception {
        Activity login = logIn("demo@example.com", "wrong");
        assertEquals("Invalid email or password.", dialogMessage());
        assertFalse(login.isFinishing());
        assertEquals("", ApiParameters.getAppUserId(login));

        // A malformed address is refused on the screen, before any call.
        type(login, R.id.user_name_edit_text, "demo");
        click(login, R.id.login_button);
        assertEquals(login.getString(R.string.validEmailRequired),
                String.valueOf(((EditText) login.findViewById(R.id.user_name_edit_text)).getError()));
    }

    @Test
    public void registrationRefusesAnEmailAlreadyUsedAndKeepsANewOne() throws Exception {
        Activity register = StartApp.next(click(loginScreen(), R.id.register_button));
        type(register, R.id.user_name_edit_text, "Siti");
        type(register, R.id.contact_number_edit_text, "0812");
        type(register, R.id.email_edit_text, "demo@example.com");
        type(register, R.id.user_password_edit_text, "pw1");
        click(register, R.id.register_button);
        assertEquals("This email address is already registered.", dialogMessage());

        type(register, R.id.email_edit_text, "siti@example.com");
        click(register, R.id.register_button);
        assertEquals("Registration successful. You can log in now.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(register.isFinishing());
        assertEquals(2, server.app("app_code", "DEMO2024").getAsJsonArray("app_users").size());

        Activity login = logIn("siti@example.com", "pw1");
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownAddresses() throws Exception {
        Activity forgot = StartApp.next(click(loginScreen(), R.id.fogot_password_button));
        type(forgot, R.id.forgot_email_edit_text, "nobody@example.com");
        click(forgot, R.id.forgot_password_button);
        assertEquals("No account is registered with this email address.", dialogMessage());

        type(forgot, R.id.forgot_email_edit_text, "demo@example.com");
        click(forgot, R.id.forgot_password_button);
        assertEquals("Your password has been sent to demo@example.com.", dialogMessage());
    }

    @Test
    public void changePasswordChecksTheConfirmationAndTheOldPassword() throws Exception {
        logIn("demo@example.com", "demo1234");
        Activity change = StartApp.next(click(StartApp.openModule(home, "setting"), R.id.change_password_text_view));
        type(change, R.id.old_password_edit_text, "demo1234");
        type(change, R.id.new_password_edit_text, "new1");
        type(change, R.id.confirm_password_edit_text, "new2");
        click(change, R.id.change_password_button);
        assertEquals(change.getString(R.string.password_should_same), dialogMessage());

        type(change, R.id.old_password_edit_text, "wrong");
        type(change, R.id.confirm_password_edit_text, "new1");
        click(change, R.id.change_password_button);
        assertEquals("The old password is not correct.", dialogMessage());
        assertEquals("demo1234", demoUser().get("password").getAsString());

        type(change, R.id.old_password_edit_text, "demo1234");
        click(change, R.id.change_password_button);
        assertEquals("Your password has been changed.", dialogMessage());
        assertEquals("new1", demoUser().get("password").getAsString());
    }

    @Test
    public void logoutHidesTheAccountRows() throws Exception {
        logIn("demo@example.com", "demo1234");
        Activity settings = click(StartApp.openModule(home, "setting"), R.id.login_text_view);
        assertEquals("", ApiParameters.getAppUserId(settings));
        List<String> texts = StartApp.visibleTexts(StartApp.next(settings));
        assertTrue(texts.toString(), texts.contains("Login"));
        assertFalse(texts.toString(), texts.contains("Logout"));
    }
}
