/*
 * Drives the Login, SignUp and ForgotPassword screens under Robolectric. The tests type into
 * fields, click buttons, then check toasts, started activities and stored preferences. The static
 * helpers are shared with ProfileTest. openFromLogin reaches a screen as a user does: through the
 * bottom bar's profile entry, then a Login button. It then builds that screen from the intent
 * Login actually started. Validation failures are asserted right after the click, while messages
 * that come from a server reply are awaited. Success is proved by BaseActivity being started and
 * by reading the login flag and user data back through Management.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import io.talrivo.ActivityUtil.BaseActivity;
import io.talrivo.ActivityUtil.ForgotPassword;
import io.talrivo.ActivityUtil.Login;
import io.talrivo.ActivityUtil.SignUp;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.SharedPrefObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Sets the text straight on the view found by id. The TextView cast also covers EditText
     * fields.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads only the latest toast. If a step repeats the text of the previous toast, it would
     * match at once, so consecutive waits use distinct messages.
     */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent opened(Activity a) {
        // Peeking first leaves the intent in place while waiting. getNextStartedActivity then
        // removes it, so a second call needs a new start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T openFromLogin(int id, Class<T> screen) {
        Login login = fromBar(R.id.txt_profile, Login.class);
        login.findViewById(id).performClick();
        Intent intent = opened(login);
        // Comparing the started component's class name makes a wrong target fail here, before
        // building it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes on whatever extras Login put into it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // The bottom bar's profile opens Login when logged out; empty fields, wrong password, banned user,
    // success with "remember", fields filled next time.
    @Test
    public void login() {
        Login a = fromBar(R.id.txt_profile, Login.class);
        // Kept so the assertSame below can prove that the validation failures opened no new
        // dialog, such as a loading dialog.
        Dialog launcher = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.txt_login).performClick();
        // No wait is needed: the empty-field toast is already the latest toast when performClick
        // returns.
        assertEquals(a.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_email, "demo@talrivo.io");
        a.findViewById(R.id.txt_login).performClick();
        assertEquals(a.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        assertSame(launcher, ShadowDialog.getLatestDialog());

        type(a, R.id.edit_password, "wrong");
        a.findViewById(R.id.txt_login).performClick();
        // This message text comes from the server reply, so it is awaited rather than asserted at
        // once.
        waitToast("Invalid email or password");
        type(a, R.id.edit_email, "banned@talrivo.io");
        type(a, R.id.edit_password, "secret");
        a.findViewById(R.id.txt_login).performClick();
        waitToast(a.getString(R.string.account_banned));
        // A banned account gets its toast but starts no activity.
        assertNull(shadowOf(a).peekNextStartedActivity());

        // The password field still holds "secret" from the banned attempt, so only the email
        // changes for the successful login.
        type(a, R.id.edit_email, "demo@talrivo.io");
        // One click checks "remember"; the next Login reads it back below.
        a.findViewById(R.id.checkbox_remember).performClick();
        a.findViewById(R.id.txt_login).performClick();
        assertEquals(BaseActivity.class.getName(), opened(a).getComponent().getClassName());
        // The PrefObject flag picks which stored part getPreference returns: the login flag here,
        // the user data next.
        Management m = new Management(a);
        assertTrue(m.getPreference(new PrefObject().setUserLogin(true)).isUserLogin());
        SharedPrefObject user = m.getPreference(new PrefObject().setUserData(true));
        assertEquals("1", user.getUserId());
        assertEquals("Demo", user.getFirstName());
        assertTrue(user.isUserStatus());

        // A fresh Login prefills the box and both fields from what the successful login
        // remembered.
        Login next = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(((CheckBox) next.findViewById(R.id.checkbox_remember)).isChecked());
        assertEquals("demo@talrivo.io", ((TextView) next.findViewById(R.id.edit_email)).getText().toString());
        assertEquals("secret", ((TextView) next.findViewById(R.id.edit_password)).getText().toString());
    }

    // Sign-up from Login: empty field, taken email, then a fresh email logs the user in.
    @Test
    public void signUp() {
        Activity a = openFromLogin(R.id.txt_sign_up, SignUp.class);
        // Compared by assertSame below: the empty-first-name case must not open a new dialog.
        Dialog launcher = ShadowDialog.getLatestDialog();
        type(a, R.id.edit_email, "demo@talrivo.io");
        type(a, R.id.edit_password, "pw");
        a.findViewById(R.id.txt_sign_up).performClick();
        // Email and password are filled, so this toast is for the first name alone.
        assertEquals(a.getString(R.string.first_name_empty), ShadowToast.getTextOfLatestToast());
        assertSame(launcher, ShadowDialog.getLatestDialog());

        type(a, R.id.edit_fName, "Ann");
        a.findViewById(R.id.txt_sign_up).performClick();
        waitToast("Email already registered");

        // nanoTime makes each run sign up an address no earlier run used.
        String email = "ann" + System.nanoTime() + "@talrivo.io";
        type(a, R.id.edit_email, email);
        a.findViewById(R.id.txt_sign_up).performClick();
        assertEquals(BaseActivity.class.getName(), opened(a).getComponent().getClassName());
        Management m = new Management(a);
        assertTrue(m.getPreference(new PrefObject().setUserLogin(true)).isUserLogin());
        assertEquals(email, m.getPreference(new PrefObject().setUserData(true)).getEmail());
    }

    // Forgotten password from Login: unknown email, then a known one; the server's message shows.
    @Test
    public void forgotPassword() {
        Activity a = openFromLogin(R.id.txt_forgot, ForgotPassword.class);
        type(a, R.id.edit_email, "nobody@talrivo.io");
        a.findViewById(R.id.txt_submit).performClick();
        // The unknown address is rejected with the server's text.
        waitToast("Email not found");
        type(a, R.id.edit_email, "demo@talrivo.io");
        a.findViewById(R.id.txt_submit).performClick();
        // The server's reply names the address, and the screen finishes after the success.
        waitToast("Password reset instructions sent to demo@talrivo.io");
        assertTrue(a.isFinishing());
    }
}
