/*
 * Exercises the main screen against the test server: which loan panel shows for each loan status,
 * the first-launch description, the loan button's guards, the side drawer, the hotline, the repay
 * flow, back-to-exit timing, push and deep-link pages, and the update check on return. Each test
 * builds the screen through a controller kept in a field so later lifecycle steps can be driven,
 * and waits until the loading view is hidden before asserting. Loans and logins are created by
 * posting straight to the server's API, then a refresh tap makes the screen reload them. The
 * description flag is set before every test so its dialog stays away unless a test clears it.
 */
package com.ixratec.betax.model.main;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialogSingleChoice;

import com.ixratec.betax.R;
import com.ixratec.betax.ServerTestBase;
import com.ixratec.betax.bean.PushMsgInfoBean;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.model.login.LoginActivity;
import com.ixratec.betax.model.update.UpdateService;
import com.ixratec.betax.model.userinfo.UserDetailInfoActivity;
import com.ixratec.betax.model.web.WebActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    private final SharedPreferenceTool prefs = SharedPreferenceTool.getInstance();
    /**
     * Holds the controller from the latest home() call; lifecycle steps in a test drive only that
     * screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void descriptionAgreed() {
        prefs.setDescriptionAgreed(app);
    }

    private MainActivity home(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // setup() returns before network replies arrive, so every new screen is awaited until its
        // loading view is hidden.
        return awaitLoaded(controller.get());
    }

    private MainActivity awaitLoaded(MainActivity a) throws Exception {
        // Done once the loading view is no longer shown, whether content or the error view
        // replaced it.
        idleUntil(() -> !a.findViewById(R.id.temp_loading).isShown());
        return a;
    }

    private static void idle(long ms) {
        // idleFor advances the looper clock, so delayed posts such as the drawer slide and the
        // back-press window come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(View view) {
        view.performClick();
        idle(0);
    }

    private void refresh(MainActivity a) throws Exception {
        // The refresh view reloads status from the server; awaiting it makes the next check see
        // the new data.
        tap(a.findViewById(R.id.refreshView));
        awaitLoaded(a);
    }

    /** A loan for phone, applied for through the server's API. */
    private void applyAs(String phone) throws Exception {
        // The brace is left open so each request can append its own fields; logging in as the
        // phone supplies the token.
        String token = "{\"token\":\"" + logIn(phone) + "\"";
        post("api/uploadIdPhoto", token + "}");
        // The loan option and amount are fixed strings in the JSON body; the server decides the
        // outcome.
        post("api/applyLoan", token + ",\"loan_option_id\":\"opt-7\",\"apply_amount\":\"500000\"}");
    }

    private String next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void assertOpened(MainActivity a, String url) {
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View dialogView(MainActivity a, String tag, int id) {
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog().findViewById(id);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void panelsFollowLoanStatusAndErrorRetryReloads() throws Exception {
        MainActivity a = home(null);
        // Logged out with no loan, the apply panel shows, with the top amount grouped by dots.
        assertTrue(a.apply_ll.isShown());
        assertEquals("Rp 2.000.000", text(a.highest_loan));

        // Each applyAs logs in as its phone, so the refresh shows that user's loan: the test
        // expects ...891 listed for repayment and ...890 refused.
        applyAs("6281234567891");
        refresh(a);
        assertTrue(a.repay_status_ll.isShown() && !a.apply_ll.isShown() && !a.refuse_status_ll.isShown());
        assertEquals(a.getString(R.string.order_id) + "BTX000001", text(a.order_no_txt));
        // Text sizes are compared with dimension resources in pixels, which depend on the xhdpi
        // density set on this test.
        assertEquals(a.getResources().getDimension(R.dimen.text_size_12gjj_sp), a.apply_amount_txt.getTextSize(), 0.01);

        applyAs("6281234567890");
        refresh(a);
        assertTrue(a.refuse_status_ll.isShown() && !a.repay_status_ll.isShown());
        assertEquals("Rejected", text(a.refuse_status_txt));
        assertEquals(a.getResources().getDimension(R.dimen.text_size_14gjj_sp), a.loan_days_txt.getTextSize(), 0.01);

        // Binding port 0 and closing it gives a local port with nothing listening, so the next
        // refresh fails to connect and the error view shows.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        prefs.setHost(app, "127.0.0.1:" + closed.getLocalPort());
        refresh(a);
        assertTrue(a.findViewById(R.id.temp_error).isShown());
        // The host is restored before the retry, which must reload and land back on the refused
        // panel.
        prefs.setHost(app, server.host());
        tap(a.findViewById(R.id.iv_null_retry));
        awaitLoaded(a);
        assertTrue(!a.findViewById(R.id.temp_error).isShown() && a.refuse_status_ll.isShown());
    }

    @Test
    public void descriptionShowsUntilAgreed() throws Exception {
        String tag = "compactDesciptionDialog";
        // Clearing the stored flag makes this launch the first one, so the description dialog
        // appears.
        prefs.remove("description_agreed", app);
        MainActivity a = home(null);
        // Waits until the server has counted exactly one first launch.
        idleUntil(() -> server.firstLaunches() == 1);
        tap(dialogView(a, tag, R.id.positive_btn));
        assertNull(dialogView(a, tag, R.id.positive_btn));
        assertTrue(prefs.isDescriptionAgreed(app));

        // A second screen, with the flag now stored, shows no dialog and reports no further first
        // launch.
        assertNull(dialogView(home(null), tag, R.id.positive_btn));
        assertEquals(1, server.firstLaunches());
    }

    @Test
    public void loanButtonNeedsTickLoginAndPermissions() throws Exception {
        MainActivity a = home(null);
        // Without the protocol tick the button only toasts.
        tap(a.loan_btn);
        assertEquals(a.getString(R.string.msg_tick_protocol_check), ShadowToast.getTextOfLatestToast());
        a.agree_cbx.setChecked(true);
        tap(a.loan_btn);
        // Logged out, the button starts login for a result with request code 1007; peeking leaves
        // the start in place for next() to read.
        assertEquals(1007, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        assertEquals(LoginActivity.class.getName(), next(a));

        // Logging in through the API stores a token; the refresh lets the screen pick up the
        // logged-in state.
        logIn("6281234567891");
        refresh(a);
        String[] perms = {READ_CONTACTS, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // With all three permissions granted the button opens the user detail screen directly.
        shadowOf(app).grantPermissions(perms);
        tap(a.loan_btn);
        assertEquals(UserDetailInfoActivity.class.getName(), next(a));

        shadowOf(app).denyPermissions(perms);
        tap(a.loan_btn);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // Three PERMISSION_DENIED results (-1) must send the user to the easypermissions settings
        // prompt, shown through its holder activity.
        a.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {-1, -1, -1});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), next(a));
    }

    @Test
    public void drawerOpensHelpAboutAndLogsOut() throws Exception {
        logIn("6281234567891");
        MainActivity a = home(null);
        // Tapping the phone text opens the drawer; a second of idling runs the slide.
        tap(a.phone_txt);
        idle(1000);
        a.main_dl.computeScroll(); // the frame that ends the slide
        idle(0);
        assertTrue(a.main_dl.isDrawerOpen(a.nav_view));
        View header = a.nav_view.getHeaderView(0);

        tap(header.findViewById(R.id.help_center_rl));
        assertEquals(HelpActivity.class.getName(), next(a));
        tap(header.findViewById(R.id.about_us_rl));
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        // The about dialog shows the installed versionName with a V prefix.
        assertEquals("V" + version, text(dialogView(a, "aboutInfoDialog", R.id.content_tv)));

        tap(header.findViewById(R.id.exit_login_rl));
        // The exit dialog's negative button is the one that logs out: token cleared, login started
        // and home finished.
        tap(dialogView(a, "exitInfoDialog", R.id.negative_btn));
        assertEquals("", prefs.getToken(app));
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void hotlineDialsOnlyLocalNumbers() throws Exception {
        MainActivity a = home(null);
        // A number starting with + must start nothing; the other two forms open the dialer with a
        // tel: Uri.
        for (String hotLine : new String[] {"08001234567", "6281100200", "+6221555000"}) {
            server.setHotLine(hotLine);
            refresh(a);
            tap(a.customer_txt);
            Intent dial = shadowOf(a).getNextStartedActivity();
            // Action and data are joined into one string so a missing dial and a wrong one fail
            // the same assertion.
            assertEquals(hotLine.startsWith("+") ? null : Intent.ACTION_DIAL + "tel:" + hotLine,
                    dial == null ? null : dial.getAction() + dial.getDataString());
        }
    }

    @Test
    public void repayBankChoiceOpensRepayScreen() throws Exception {
        applyAs("6281234567891");
        MainActivity a = home(null);
        // The second repayment option is picked before paying; the repay screen later shows type
        // 2.
        tap(a.option2_rb);
        tap(a.repay_btn);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomDialogSingleChoice);
        BottomDialogSingleChoice dialog = (BottomDialogSingleChoice) ShadowDialog.getLatestDialog();
        // The list sits in the selector's view tree from the address-selector library, so its id
        // comes from that library's R class.
        ListView list = (ListView) dialog.getSelector().getRootView().findViewById(chihane.jdaddressselector.R.id.listView);
        assertEquals(5, list.getCount());
        // Five banks are offered; picking position 1 must close the dialog and start the repay
        // screen with BNI.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle(0);
        assertFalse(dialog.isShowing());

        Intent repay = shadowOf(a).getNextStartedActivity();
        assertEquals(RepayActivity.class.getName(), repay.getComponent().getClassName());
        // The started intent is replayed into a new RepayActivity to check what it carries: order,
        // bank, type and help phone.
        RepayActivity screen = Robolectric.buildActivity(RepayActivity.class, repay).setup().get();
        assertEquals(a.getString(R.string.order_id) + "BTX000001", text(screen.findViewById(R.id.repay_order_txt)));
        assertEquals("BNI", text(screen.findViewById(R.id.repay_bank_txt)));
        assertEquals(a.getString(R.string.repay_type, 2), text(screen.findViewById(R.id.repay_type_txt)));
        assertEquals(a.getString(R.string.repay_help_phone, "08001234567"), text(screen.findViewById(R.id.repay_phone_txt)));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity a = home(null);
        // The first press only toasts.
        a.onBackPressed();
        assertEquals(a.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the window has passed, so this press counts as a new first press.
        idle(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // 1900 ms after it, still inside two seconds, the press finishes the screen.
        idle(1900);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // the flag is static: let it clear
        idle(1000);
    }

    @Test
    public void pushAndDeepLinkOpenTheirPages() throws Exception {
        String url = "http://" + server.host() + "/h5/pages/help/index.html";
        // A push intent with message id m1 and a page url must mark m1 read on the server and open
        // the page in WebActivity.
        MainActivity a = home(new Intent().putExtra("push_type", new PushMsgInfoBean("m1", "Help", url)));
        idleUntil(() -> !server.readMessages().isEmpty());
        assertEquals(Set.of("m1"), server.readMessages());
        assertOpened(a, url);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("betax://open?url=" + Uri.encode(url) + "&title=Help"));
        // The manifest must route the betax scheme to MainActivity.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        a = home(link);
        assertOpened(a, url);
        // A pause and resume must not open the linked page a second time.
        controller.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void returningHomeOpensNewerVersion() throws Exception {
        home(null);
        // Coming back from stopped starts the update service.
        controller.pause().stop().restart().resume();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        server.setNewestVersion(155, "1.5.5"); // the installed version
        // A newest version equal to the installed one starts nothing.
        assertNull(checkVersion(start));
        server.setNewestVersion(160, "1.6.0");
        Intent view = checkVersion(start);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A newer version opens its APK url for viewing.
        assertEquals("http://" + server.host() + "/download/app-1.6.0.apk", view.getDataString());
    }

    private Intent checkVersion(Intent start) throws Exception {
        // startCommand passes no flags and start id 1; the service then checks in the background
        // and stops itself.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Null when the service started no activity.
        return shadowOf(app).getNextStartedActivity();
    }
}
