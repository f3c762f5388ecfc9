/*
 * Drives the loan application flow through the real activities against LoanServer, with the user
 * logged in and the description already agreed before each test. Screens are built one at a time:
 * each test reads the intent a screen started from Robolectric's shadows and builds the next
 * activity from it. Meanwhile idleUntil waits for server replies to fill the views. Direct post
 * calls do steps another screen would make, such as the ID photo upload, and read the server's
 * state.
 */
package com.ixratec.betax.model.loan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.ixratec.betax.R;
import com.ixratec.betax.ServerTestBase;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.model.main.MainActivity;
import com.ixratec.betax.model.userinfo.UserDetailInfoActivity;
import com.ixratec.betax.model.web.WebActivity;
import com.welvivel.activity.IdentifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.*;

/**
 * The loan application as the app joins it against the loan server stand-in: home loan button,
 * ID photo and options, quote with error and retry, agreement link, submit (refused or applied),
 * result screen back to the repay panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest extends ServerTestBase {

    /**
     * Token of the logged-in phone, used in the direct API calls that need a login.
     */
    private String token;

    @Before
    public void logInAndAgree() throws Exception {
        token = logIn("6281234567891");
        // Stores the description as agreed before any screen is built.
        SharedPreferenceTool.getInstance().setDescriptionAgreed(app);
    }

    /**
     * Builds the extra that a loan option carries to SureApplyActivity. Extras are compared with
     * HashMap equals, so only these two keys and their values matter.
     */
    private static HashMap<String, Object> option(String id, int amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loan_option_id", id);
        map.put("apply_amount", amount);
        return map;
    }

    /**
     * Opens the confirm screen for option opt-14 with 1,000,000 and waits until the last of its
     * eight info fields (index 7) has text.
     */
    private SureApplyActivity sureApply() throws InterruptedException {
        Intent intent = new Intent(app, SureApplyActivity.class).putExtra(IntentTool.EXTRA_DATA, option("opt-14", 1000000));
        SureApplyActivity sure = Robolectric.buildActivity(SureApplyActivity.class, intent).setup().get();
        idleUntil(() -> sure.infoTxts.get(7).length() > 0);
        return sure;
    }

    /**
     * Compares class names, since a started intent only names its target component.
     */
    private static void assertStarts(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private MainActivity main(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits until phone_txt starts with "Halo", the sign the home screen has been filled.
        idleUntil(() -> ((TextView) main.findViewById(R.id.phone_txt)).getText().toString().startsWith("Halo"));
        return main;
    }

    @Test
    public void loanButtonOpensDetailThatSendsThePhotoAndListsOptions() throws Exception {
        // Grants these permissions up front, so they are already held when the loan button is
        // pressed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main(null);
        ((CheckBox) main.findViewById(R.id.agree_cbx)).setChecked(true);
        // The agreement box is ticked before the press, and the button then opens the detail
        // screen.
        main.findViewById(R.id.loan_btn).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertStarts(UserDetailInfoActivity.class, detailIntent);

        UserDetailInfoActivity detail = Robolectric.buildActivity(UserDetailInfoActivity.class, detailIntent).setup().get();
        ListView list = detail.findViewById(R.id.loan_options_lv);
        idleUntil(() -> list.getAdapter() != null);
        // The server offers three options; the second one, at position 1, reads "Rp 1000000 for 14
        // days", the same option sureApply uses.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Rp 1000000 for 14 days", list.getAdapter().getItem(1));

        // The album button starts IdentifyActivity for a result, passing an upload URL built from
        // the current host.
        detail.findViewById(R.id.id_album_btn).performClick();
        IntentForResult identify = shadowOf(detail).getNextStartedActivityForResult();
        assertStarts(IdentifyActivity.class, identify.intent);
        assertEquals("album", identify.intent.getStringExtra("type"));
        assertEquals("http://" + server.host() + "/api/uploadIdPhoto", identify.intent.getStringExtra("uploadFileUrl"));
        // the upload IdentifyActivity posts, then its back key answers 110
        post("api/uploadIdPhoto", identify.intent.getStringExtra("jsonValue"));
        // The upload is checked directly through the API before the screen is told about it.
        assertTrue(post("api/checkUploadStatus", "{\"token\":\"" + token + "\"}").contains("true"));
        // Feeding result code 110 back switches the status text to id_photo_sent.
        shadowOf(detail).receiveResult(identify.intent, 110, new Intent());
        assertEquals(app.getString(R.string.id_photo_sent), ((TextView) detail.findViewById(R.id.id_photo_status)).getText().toString());

        // Clicking position 1 with a null view is enough; the intent started from it carries
        // opt-14 with 1000000 as its extra.
        list.performItemClick(null, 1, 1);
        Intent sure = shadowOf(detail).getNextStartedActivity();
        assertStarts(SureApplyActivity.class, sure);
        assertEquals(option("opt-14", 1000000), sure.getSerializableExtra(IntentTool.EXTRA_DATA));
    }

    @Test
    public void quoteFillsTheFieldsInOrderAndTheLinkOpensTheAgreement() throws Exception {
        SureApplyActivity sure = sureApply();
        List<String> shown = new ArrayList<>();
        for (TextView field : sure.infoTxts) {
            shown.add(field.getText().toString());
        }
        // Amounts use dots as thousands separators. The seventh field, Rp 1.064.000, is the first
        // plus the second and sixth (1,000,000 + 14,000 + 50,000). The fifth field varies from run
        // to run, so it is copied from shown and checked by pattern below.
        assertEquals(Arrays.asList("Rp 1.000.000", "Rp 14.000", "14 days", "Lump sum", shown.get(4),
                "Rp 50.000", "Rp 1.064.000", "36.5%"), shown);
        // Eight digits in the middle, then 000001 on this fresh server.
        assertTrue(shown.get(4).matches("BTX-\\d{8}-000001"));

        sure.findViewById(R.id.xieyi).performClick();
        Intent web = shadowOf(sure).getNextStartedActivity();
        assertStarts(WebActivity.class, web);
        // The agreement link opens WebActivity on a page under the current host.
        assertEquals("http://" + server.host() + "/h5/pages/Lp_invest/PermataVIP/index.html", web.getStringExtra("url"));
    }

    @Test
    public void submitNeedsTheTickThenAppliesAndTheResultLeadsHomeToRepay() throws Exception {
        // Sends the ID photo first, so the server accepts the application later in this test.
        post("api/uploadIdPhoto", "{\"token\":\"" + token + "\"}");
        SureApplyActivity sure = sureApply();
        // Snapshot of the request log, so an unticked submit can be shown to send nothing.
        List<String> before = server.requests();
        sure.findViewById(R.id.sub_btn).performClick();
        // Without the tick the screen only shows a toast. Waiting up to 3 s for a new request and
        // finding the log unchanged shows nothing was sent.
        assertEquals(app.getString(R.string.click_agree), ShadowToast.getTextOfLatestToast());
        idleUntil(() -> server.requests().size() > before.size());
        assertEquals(before, server.requests());

        ((CheckBox) sure.findViewById(R.id.agree_cbx)).setChecked(true);
        sure.findViewById(R.id.sub_btn).performClick();
        // Waits for both the result-screen intent and the upload check; afterwards the applied
        // loan shows in user info as status repay.
        idleUntil(() -> shadowOf(sure).peekNextStartedActivity() != null && server.requests().contains("api/checkUploadStatus"));
        assertTrue(server.requests().containsAll(Arrays.asList("api/checkUploadStatus", "api/applyLoan")));
        Intent result = shadowOf(sure).getNextStartedActivity();
        assertStarts(ApplyResultActivity.class, result);
        // The confirm screen finishes itself after starting the result screen.
        assertTrue(sure.isFinishing());
        assertTrue(post("api/getUserInfo", "{\"token\":\"" + token + "\"}").contains("\"status\":\"repay\""));

        ApplyResultActivity done = Robolectric.buildActivity(ApplyResultActivity.class, result).setup().get();
        // Both the home button and the back key start MainActivity with NEW_TASK and CLEAR_TASK,
        // so the task restarts at home; the loop takes one intent for each.
        done.findViewById(R.id.mianpage_btn).performClick();
        done.onBackPressed();
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        Intent home = null;
        for (int i = 0; i < 2; i++) {
            home = shadowOf(done).getNextStartedActivity();
            assertStarts(MainActivity.class, home);
            assertEquals(flags, home.getFlags());
        }
        // The home screen built from that intent shows the repay panel for the applied loan.
        MainActivity main = main(home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.repay_status_ll).getVisibility());
    }

    @Test
    public void quoteErrorRetriesAndARefusedApplicationShowsTheContentAgain() throws Exception {
        // Binding port 0 and closing the socket at once gives a local port with nothing listening,
        // so the quote request fails and the error view appears.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        SharedPreferenceTool.getInstance().setHost(app, "127.0.0.1:" + closed.getLocalPort());
        Intent intent = new Intent(app, SureApplyActivity.class).putExtra(IntentTool.EXTRA_DATA, option("opt-7", 400000));
        SureApplyActivity sure = Robolectric.buildActivity(SureApplyActivity.class, intent).setup().get();
        View error = sure.findViewById(R.id.temp_error);
        View loading = sure.findViewById(R.id.temp_loading);
        idleUntil(error::isShown);
        assertTrue(error.isShown() && !loading.isShown());

        // Pointing the host back at the server before the retry makes the retried quote succeed;
        // the 400000 option then shows as Rp 400.000.
        SharedPreferenceTool.getInstance().setHost(app, server.host());
        sure.findViewById(R.id.iv_null_retry).performClick();
        idleUntil(() -> sure.infoTxts.get(7).length() > 0);
        assertEquals("Rp 400.000", sure.infoTxts.get(0).getText().toString());
        assertFalse(error.isShown() || loading.isShown());

        // no ID photo was sent, so the server refuses the application
        ((CheckBox) sure.findViewById(R.id.agree_cbx)).setChecked(true);
        sure.findViewById(R.id.sub_btn).performClick();
        // The loading view appears right after the click, before the reply arrives.
        assertTrue(loading.isShown());
        // Once the refused reply is back, the content shows again: neither loading nor error is
        // visible, no screen is started, and the activity stays open.
        idleUntil(() -> !loading.isShown());
        assertTrue(server.requests().contains("api/applyLoan"));
        assertFalse(loading.isShown() || error.isShown());
        assertNull(shadowOf(sure).getNextStartedActivity());
        assertFalse(sure.isFinishing());
    }
}
