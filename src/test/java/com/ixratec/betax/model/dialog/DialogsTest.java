/*
 * Tests the app's dialog fragments and XLoadingDialog on a Robolectric AppCompatActivity. The
 * shared Listener records each button callback together with the tag the dialog was shown under.
 * show and click both idle the main looper, so the fragment's dialog exists, and effects such as
 * dismissing have happened, before the checks.
 */
package com.ixratec.betax.model.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixratec.betax.R;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;
import com.ixratec.betax.model.listener.OnDialogButtonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final Listener listener = new Listener();

    /**
     * One object serves both listener types, so calls keeps the order across different dialogs.
     */
    class Listener implements OnDesciptionAgreeListener, OnDialogButtonListener {
        public void onDescriptionAgree(String tag) { calls.add("agree " + tag); }
        public void onPositiveClick(String tag) { calls.add("positive " + tag); }
        public void onNegativeClick(String tag) { calls.add("negative " + tag); }
    }

    private Dialog show(DialogFragment fragment, String tag) {
        fragment.show(activity.getSupportFragmentManager(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the idle, once the show transaction has run and the dialog has been created.
        return fragment.getDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogIs80PercentWideAndAgreeButtonsReportTag() {
        DesciptionDialog description = DesciptionDialog.newInstance("Title", "Text", "Agree");
        description.setOnAgreeListener(listener);
        Dialog dialog = show(description, "desc");
        // The expected width is 80% of the screen width, truncated to an int; on a 1080 px wide
        // screen that is 864.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        assertEquals(width, dialog.getWindow().getAttributes().width);
        // The agree button reports the tag "desc" and dismisses the dialog.
        click(dialog, R.id.positive_btn);
        assertFalse(dialog.isShowing());

        // LoginResultDialog reports through the same agree callback, here with the tag "ssl".
        LoginResultDialog ssl = LoginResultDialog.newInstance();
        ssl.setOnDescriptionAgreeListener(listener);
        click(show(ssl, "ssl"), R.id.positive_btn);
        assertEquals("[agree desc, agree ssl]", calls.toString());
    }

    @Test
    public void infoButtonsReportTagAndEmptyTextHides() {
        // An empty positive text hides the positive button entirely (GONE).
        InfoDialog about = InfoDialog.newInstance("Version", "V1", "", "OK");
        about.setListener(listener);
        Dialog dialog = show(about, "about");
        assertEquals(View.GONE, dialog.findViewById(R.id.positive_btn).getVisibility());
        // The negative button reports "about" and dismisses the dialog.
        click(dialog, R.id.negative_btn);
        assertFalse(dialog.isShowing());

        InfoDialog exit = InfoDialog.newInstance("Exit", "Sure?", "Cancel", "OK");
        exit.setListener(listener);
        dialog = show(exit, "exit");
        // The positive button reports "exit", but this dialog stays open afterwards.
        click(dialog, R.id.positive_btn);
        assertTrue(dialog.isShowing());
        assertEquals("[negative about, positive exit]", calls.toString());
    }

    @Test
    public void loadingShownOnActivityClosesThroughApplication() {
        // The dialog is shown through the activity and dismissed through the application context,
        // and the dismiss still closes the dialog that was shown.
        XLoadingDialog.with(activity).setStyle(0).setMessage("Loading").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        XLoadingDialog.with(activity.getApplicationContext()).dismiss();
        assertFalse(dialog.isShowing());
    }
}
