/*
 * Shows the code-entry dialog on a bare AppCompat activity and checks that each button reports to
 * the listener with the tag the dialog was shown under.
 */
package com.ixratec.betax.model.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.ixratec.betax.R;
import com.ixratec.betax.model.listener.OnDialogValidateButtonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValidDialogTest {

    @Test
    public void buttonsReportTagWithInput() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        ValidDialog valid = ValidDialog.newInstance(null, "812345");
        valid.setValidateButtonListener(new OnDialogValidateButtonListener() {
            public void onPositiveClick(String tag) { calls.add("close " + tag); }
            public void onValidateClick(String tag, String input) { calls.add(tag + " " + input); }
        });
        valid.show(activity.getSupportFragmentManager(), "validateDialog");
        // Showing a fragment commits asynchronously; idling attaches it so getDialog returns the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = valid.getDialog();
        ((EditText) dialog.findViewById(R.id.code_edt)).setText(" 1234 ");
        // Clicked in a fixed order so the call list is ordered; the spaces around 1234 must be
        // trimmed.
        for (int id : new int[] {R.id.confirm_btn, R.id.get_code_btn, R.id.close_btn}) {
            dialog.findViewById(id).performClick();
        }
        String getCode = activity.getString(R.string.get_code);
        // The get-code button reports its own label as input, and close goes to onPositiveClick.
        assertEquals("[validateDialog 1234, validateDialog " + getCode + ", close validateDialog]", calls.toString());
    }
}
