/*
 * Shows a SingleChoiceSelector's view in a full-width dialog pinned to the bottom of the screen,
 * with a height picked from the item count, and passes the selection listener through to that
 * selector.
 */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class BottomDialogSingleChoice extends Dialog {

    private SingleChoiceSelector selector;

    public BottomDialogSingleChoice(Context context, List<String> items, String title) {
        super(context, R.style.bottom_dialog);

        init(context, items, title);
    }

    private void init(Context context, List<String> items, String title) {
        selector = new SingleChoiceSelector(context, items, title);

        setContentView(selector.getRootView());

        // Bottom dialog
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is a fraction of screen height: on a 2000 px screen, null items give 200, 3 items
        // 500, 7 items 1000 and 12 items 1200; exactly 10 items still gets 0.5 and exactly 5 gets
        // 0.25.
        int dialogHeight = (int) (getScreenHeight(context) * 0.1);
        if (items != null) {
            if (items.size() > 10) {
                dialogHeight = (int) (getScreenHeight(context) * 0.6);
            } else if (items.size() > 5) {
                dialogHeight = (int) (getScreenHeight(context) * 0.5);
            } else {
                dialogHeight = (int) (getScreenHeight(context) * 0.25);
            }
        }
        lp.height = dialogHeight;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * The selector is created in init from the constructor, so it is never null here.
     */
    public void setOnSingleChoiceSelectedListener(OnSingleChoiceSelectedListener listener) {
        selector.setOnSingleChoiceSelectedListener(listener);
    }

    public SingleChoiceSelector getSelector() {
        return selector;
    }

    public static final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
