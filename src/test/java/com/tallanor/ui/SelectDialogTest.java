package com.tallanor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.tallanor.ui.button.ButtonEdit;
import com.tallanor.ui.dialog.SelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A settings row picks its value the way the device settings screen does: a tap on the ButtonEdit
 * opens the SelectDialog for it, and sure writes the choice into the row and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDialogTest {

    @Test
    public void pickedValueGoesIntoTheRowAndToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] sizes = {"10", "15", "21.5"};
        final SelectDialog dialog = new SelectDialog(activity, 2);
        dialog.setTitle(R.string.ui_base_please_choose);
        final Object[] picked = new Object[3];
        dialog.setButtonListener(new SelectDialog.ButtonListener() {
            @Override
            public void onClick(View v, int buttonId, String value) {
                picked[0] = v;
                picked[1] = buttonId;
                picked[2] = value;
            }
        });

        final ButtonEdit row = new ButtonEdit(activity);
        activity.setContentView(row);
        row.setButtonType(2);
        row.setButtonText("15");
        row.setButtonListener(new ButtonEdit.ButtonListener() {
            @Override
            public void onClick(View v, int index) {
                if (2 == index) {
                    dialog.show(row, sizes, row.getButtonEditText());
                }
            }
        });

        row.getButtonEdit().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(R.id.select_dialog_list);
        assertEquals(1, list.getCheckedItemPosition());

        list.performItemClick(list, 2, 2);
        dialog.findViewById(R.id.select_dialog_positive).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("21.5", row.getButtonEditText());
        assertSame(row, picked[0]);
        assertEquals(SelectDialog.BUTTON_ID_SURE, picked[1]);
        assertEquals("21.5", picked[2]);
        assertFalse(dialog.isShowing());
    }
}
