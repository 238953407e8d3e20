package com.tallanor.background.standard.fragmentv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.utils.MyRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help dialog's text rules and the first-level menu column's one-checked rule. */
@RunWith(RobolectricTestRunner.class)
public class FragmentV2ViewsTest {

    @Test
    public void helpTextKeepsEarlierTextWhenNoResourceOrEmptyTextFollows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backup tip passes a resource id, then an empty appended text: the resource text stays.
        HelpDialog fromId = new HelpDialog(activity).setDesText(R.string.bg_two_menu_name_stand_302).setDesText("").setDialogHeight();
        fromId.show();
        assertEquals(activity.getString(R.string.bg_two_menu_name_stand_302), ((TextView) fromId.findViewById(R.id.tv_help_des)).getText().toString());
        assertEquals(activity.getString(R.string.tips), ((TextView) fromId.findViewById(R.id.tvTitle)).getText().toString());
        // The branded tip passes id -1 (no resource), then its own text: that text is shown.
        HelpDialog fromText = new HelpDialog(activity).setDesText(-1).setDesText("copy the log to a USB stick");
        fromText.show();
        assertEquals("copy the log to a USB stick", ((TextView) fromText.findViewById(R.id.tv_help_des)).getText().toString());
        fromText.findViewById(R.id.btConfirm).performClick();
        assertFalse(fromText.isShowing());
    }

    @Test
    public void menuColumnKeepsOneButtonCheckedAlsoWhenButtonsAreWrapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRadioGroup group = new MyRadioGroup(activity);
        RadioButton direct = new RadioButton(activity);
        group.addView(direct);
        LinearLayout wrapper = new LinearLayout(activity);
        RadioButton wrapped = new RadioButton(activity);
        wrapper.addView(wrapped);
        group.addView(wrapper);

        direct.setChecked(true);
        wrapped.setChecked(true);
        assertTrue(wrapped.isChecked());
        assertFalse(direct.isChecked());
    }
}
