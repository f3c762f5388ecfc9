/*
 * Drives the login screen under Robolectric against the test server from ServerTestBase, checking
 * the privacy prompt, the submit guards, login by SMS code and login through the web verify page.
 * Helpers build the activity with a phone number already typed, click views and then drain the
 * main looper so posted work runs, and reach into dialog fragments by their tag. The shared
 * preferences singleton carries state between steps: the privacy flag decides whether a new screen
 * shows its dialog, and the stored token tells which user the server later sees.
 */
package com.ixratec.betax.model.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.ixratec.betax.R;
import com.ixratec.betax.ServerTestBase;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.model.main.MainActivity;
import com.ixratec.betax.model.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    /**
     * Tests set and read the privacy flag and token through this singleton to steer the screen and
     * check what it stored.
     */
    private final SharedPreferenceTool prefs = SharedPreferenceTool.getInstance();

    private LoginActivity start(String phone) {
        // setup() runs the activity through create, start and resume, so any dialog shown on
        // launch is attached when this returns.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.phone_edt.setText(phone);
        return a;
    }

    private void tap(View view) {
        // Click handlers may post to the main looper; idling runs that work so the caller sees its
        // effects.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogView(LoginActivity a, String tag, int id) {
        // Throws NullPointerException if no fragment has that tag or its dialog is gone, so
        // callers wait until the dialog is shown.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private void submit(LoginActivity a) {
        // Ticks the terms box first, so the next guard reached is the phone check or the server
        // call rather than the terms toast.
        a.agree_cbx.setChecked(true);
        tap(a.findViewById(R.id.submit));
    }

    /** Submits the phone, then enters code (null: the one sent). */
    private void logInWith(LoginActivity a, String code) throws Exception {
        submit(a);
        // The code dialog appears only after the server replies, so this waits for it before
        // reading its views; a null code then fills in the code the server last issued to the
        // number with its 62 prefix, which is how the typed 81234567891 is expected to reach the
        // server.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("validateDialog") != null);
        ((EditText) dialogView(a, "validateDialog", R.id.code_edt)).setText(code == null ? server.lastCode("6281234567891") : code);
        tap(dialogView(a, "validateDialog", R.id.confirm_btn));
    }

    @Test
    public void privacyUntilAgreedThenSubmitNeedsTickAndPhone() {
        LoginActivity a = start("");
        // The privacy dialog shows on first launch; agreeing stores the flag, and a second screen
        // built afterwards must not show it.
        tap(dialogView(a, "privacyDesciptionDialog", R.id.positive_btn));
        assertTrue(prefs.isPrivacyAgreed(app));
        assertNull(start("").getSupportFragmentManager().findFragmentByTag("privacyDesciptionDialog"));

        // With the box unticked the terms toast comes first; the phone is only checked once the
        // box is ticked.
        tap(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.errorMsg_read_terms_of_use), ShadowToast.getTextOfLatestToast());
        submit(a);
        assertEquals(a.getString(R.string.text_empty_tips_phone_number), ShadowToast.getTextOfLatestToast());
        // Neither rejected submit may reach the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void smsCodeLogsInAndWrongCodeToasts() throws Exception {
        // Setting the flag up front keeps the privacy dialog off the screen.
        prefs.setPrivacyAgreed(app);
        LoginActivity a = start("81234567891");
        // A wrong code must toast the failure and leave the screen open, so the same activity can
        // be reused for the right code.
        logInWith(a, "0");
        String failed = a.getString(R.string.login_failed);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        logInWith(a, null);
        idleUntil(a::isFinishing);
        assertMainOpened(a);
        // The stored token must belong to the logged-in number: the server's user info for it
        // names that phone.
        String info = post("api/getUserInfo", "{\"token\":\"" + prefs.getToken(app) + "\"}");
        assertTrue(info.contains("\"phone\":\"6281234567891\""));
    }

    @Test
    public void verifyPageResultLogsIn() throws Exception {
        prefs.setPrivacyAgreed(app);
        LoginActivity a = start("8991234567");
        submit(a);
        // For this number the test expects the screen to open the web verify page for a result
        // instead of sending a code.
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult web = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(1007, web.requestCode);
        String page = web.intent.getStringExtra("url");
        assertEquals("http://" + server.host() + "/h5/verify?phone=628991234567", page);

        // the page's confirm link, as the web page follows it
        HttpURLConnection confirm = (HttpURLConnection) new URL(page.replace("verify?", "verify/confirm?")).openConnection();
        // Redirects are not followed so the Location header, a path carrying the token, can be
        // read and handed back as the web screen would.
        confirm.setInstanceFollowRedirects(false);
        String done = "http://" + server.host() + confirm.getHeaderField("Location");
        // Delivers result code 10013 with the final url; the screen must take the text after
        // "token=" and store it as the token.
        shadowOf(a).receiveResult(web.intent, 10013, new Intent().putExtra("url", done));
        assertEquals(done.replaceAll(".*token=", ""), prefs.getToken(app));
        assertMainOpened(a);
    }

    /**
     * A finished login closes this screen and starts the main screen.
     */
    private static void assertMainOpened(LoginActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
