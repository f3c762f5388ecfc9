/*
 * Checks under Robolectric how BottomDialogSingleChoice sizes its window from the item list, and
 * how a tap on a row is marked and reported. The height test builds one dialog per list and reads
 * its window's layout height. The tap test shows a dialog and drains the main looper so the list
 * lays out its rows. It then clicks one row and checks both the listener and each row's check
 * mark.
 */
package chihane.jdaddressselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogSingleChoiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The dialog is only built, never shown, so the height must already be in the window
     * attributes once the constructor returns.
     */
    private int heightFor(List<String> items) {
        return new BottomDialogSingleChoice(app, items, "Banks").getWindow().getAttributes().height;
    }

    @Test
    public void heightFollowsItemCount() {
        // Expected heights are fractions of this screen height, truncated by the int cast: null
        // gives 10%, up to five items 25%, six items 50%, eleven items 60%. On a 1920 px screen
        // that is 192, 480, 960 and 1152.
        int screen = BottomDialogSingleChoice.getScreenHeight(app);
        assertEquals((int) (screen * 0.1), heightFor(null));
        // An empty list gets the same 25% as five items, not the 10% that null gets.
        assertEquals((int) (screen * 0.25), heightFor(Collections.<String>emptyList()));
        assertEquals((int) (screen * 0.25), heightFor(Arrays.asList("1", "2", "3", "4", "5")));
        assertEquals((int) (screen * 0.5), heightFor(Arrays.asList("1", "2", "3", "4", "5", "6")));
        assertEquals((int) (screen * 0.6), heightFor(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11")));
    }

    @Test
    public void tappedRowIsMarkedAndReported() {
        BottomDialogSingleChoice dialog = new BottomDialogSingleChoice(app, Arrays.asList("BCA", "BNI"), "Banks");
        final List<String> chosen = new ArrayList<>();
        dialog.setOnSingleChoiceSelectedListener(new OnSingleChoiceSelectedListener() {
            @Override
            public void onSingleChoiceSelected(String item) {
                chosen.add(item);
            }
        });
        dialog.show();
        // Idling the main looper lets the shown dialog lay out the ListView, so its rows exist as
        // children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is found through the selector's root view, not through the dialog's own
        // content.
        ListView list = (ListView) dialog.getSelector().getRootView().findViewById(R.id.listView);
        assertEquals(2, list.getChildCount());

        // Clicks the second row (position 1, id 1) as a user tap would, then idles so any posted
        // updates land before the checks.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("BNI"), chosen);
        // Only the tapped row shows its check mark; the other row's mark is GONE, not merely
        // INVISIBLE.
        for (int i = 0; i < 2; i++) {
            int visibility = list.getChildAt(i).findViewById(R.id.imageViewCheckMark).getVisibility();
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, visibility);
        }
    }
}
