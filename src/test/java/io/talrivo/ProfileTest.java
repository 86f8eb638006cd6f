/*
 * Signs up a fresh user through LoginTest's helpers so that the bottom bar's profile entry opens
 * Profile instead of Login. The test then checks Profile's prefilled fields and feeds it a camera
 * picture through Robolectric's activity-result path. Finally it sends a changed first name and
 * reads the stored user back through Management to confirm the update.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import io.talrivo.ActivityUtil.Profile;
import io.talrivo.ActivityUtil.SignUp;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.PrefObject;
import io.talrivo.ObjectUtil.SharedPrefObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {
    // Logged in, the bottom bar's profile opens Profile with the fresh user's stored profile; a camera picture and a new first name are sent and stored.
    @Test
    public void updateProfile() {
        SignUp signUp = LoginTest.openFromLogin(R.id.txt_sign_up, SignUp.class);
        String email = "pat" + System.nanoTime() + "@talrivo.io";
        LoginTest.type(signUp, R.id.edit_fName, "Pat");
        LoginTest.type(signUp, R.id.edit_lName, "Lee");
        LoginTest.type(signUp, R.id.edit_email, email);
        LoginTest.type(signUp, R.id.edit_password, "pw");
        // After a successful sign-up the user is logged in, which is what makes the profile entry
        // below open Profile.
        signUp.findViewById(R.id.txt_sign_up).performClick();
        // Waits for the BaseActivity start that marks sign-up success, and consumes it.
        LoginTest.opened(signUp);

        Profile a = fromBar(R.id.txt_profile, Profile.class);
        assertEquals("Pat", ((TextView) a.findViewById(R.id.edit_fName)).getText().toString());
        assertEquals("Lee", ((TextView) a.findViewById(R.id.edit_lName)).getText().toString());
        assertEquals(email, ((TextView) a.findViewById(R.id.edit_email)).getText().toString());

        a.findViewById(R.id.image_profile).performClick();
        // Clicking the picture shows a chooser dialog; its camera entry starts the capture intent
        // checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Returns the picture the way a camera thumbnail comes back: a Bitmap under the "data"
        // extra.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        LoginTest.type(a, R.id.edit_fName, "Patricia");
        a.findViewById(R.id.txt_update).performClick();
        LoginTest.waitToast("Profile updated");
        SharedPrefObject user = new Management(a).getPreference(new PrefObject().setUserData(true));
        assertEquals("Patricia", user.getFirstName());
        assertEquals(email, user.getEmail());
        // The picture is stored under a name built from the user id. For user 7 it starts with
        // "user_7_", so it cannot equal the default.
        assertTrue(user.getPicture().startsWith("user_" + user.getUserId() + "_"));
        assertNotEquals("user_default.png", user.getPicture());
    }
}
