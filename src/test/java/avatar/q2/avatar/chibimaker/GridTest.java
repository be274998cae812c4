/*
 * Checks choosing parts and colours through the grids. Results are read from
 * TABSelectedPisitionValue and from the avatar's pixel at (120, 250) of the 480-wide design, where
 * the back hair colours show. Tab 0 is hair items, tab 1 its colours, tab 19 hats and tab 25
 * backgrounds, as in TAB_PARTS.
 */
package avatar.q2.avatar.chibimaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GridTest extends AvatarTestBase {

    /**
     * Cell 2 is hair30001 because cell 0 is "none". Cell 0 must remove the hair, so the pixel
     * matches neither hair colour.
     */
    @Test
    public void aTappedCellChangesThePartAndCellZeroTakesItAway() {
        start();
        tapCell(0, 2);
        assertEquals("hair30001", MainBaseActionActivity.TABSelectedPisitionValue[0]);
        assertEquals(HAIR_BACK_2, avatarPixel(120, 250));
        tapCell(0, 0);
        assertNotEquals(HAIR_BACK_2, avatarPixel(120, 250));
        assertNotEquals(HAIR_BACK, avatarPixel(120, 250));
        // the background has no "none": its cell 0 is the first background
        assertEquals("background30000", grid(25).getAdapter().getItem(0));
    }

    /**
     * Palette cell 3 tints with color3, and the picker's OK tints with its colour. A broadcast
     * with colour 0 marks the colour invalid and brings back the untinted HAIR_BACK.
     */
    @Test
    public void paletteAndPickerColoursTintThePartAndColourZeroClearsIt() {
        start();
        tapCell(1, 3);
        assertTrue(MainBaseActionActivity.TABSelectedColorValid[1]);
        assertEquals(activity.getResources().getColor(R.color.color3), avatarPixel(120, 250));

        // The picker button sits in the same fragment layout as the grid, so it is found through
        // the grid's parent.
        View pickColorBtn = ((View) grid(1).getParent()).findViewById(R.id.pickColorBtn);
        pickColorBtn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker picker = (ColorPicker) shadowOf(dialog).getView();
        picker.setColor(Color.rgb(30, 136, 229));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Compared with getColor(), the value the broadcast carries, rather than with the rgb set
        // above.
        assertEquals(picker.getColor(), avatarPixel(120, 250));

        activity.sendBroadcast(new Intent("HOLO_PICKER_ACTION_NAME").putExtra("HOLO_PICKER_EXTRA_TAB_POSITION", 1)
                .putExtra("HOLO_PICKER_EXTRA_COLOR_VALUE", 0));
        idle();
        assertFalse(MainBaseActionActivity.TABSelectedColorValid[1]);
        assertEquals(HAIR_BACK, avatarPixel(120, 250));
    }

    /**
     * Hat cell 14 is free and 15 is locked; with no rewarded video loaded, the tap only shows a
     * toast. Calling the reward callbacks in order unlocks the items and shows the timer.
     */
    @Test
    public void aLockedCellNeedsAVideoAndAnEndedRewardUnlocksItAcrossARestart() {
        start();
        tapCell(19, 14);
        assertEquals("hat30013", MainBaseActionActivity.TABSelectedPisitionValue[19]);
        tapCell(19, 15);
        assertEquals(activity.getString(R.string.NoLoadRewardedVideoAd), ShadowToast.getTextOfLatestToast());
        assertEquals("hat30013", MainBaseActionActivity.TABSelectedPisitionValue[19]);

        activity.onRewardedVideoAdOpened();
        activity.onRewarded(null);
        activity.onRewardedVideoAdClosed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timeTextView).getVisibility());
        tapCell(19, 15);
        assertEquals("hat30014", MainBaseActionActivity.TABSelectedPisitionValue[19]);

        // a new process: the unlock comes back from the stored time
        MainBaseActionActivity.flagGetRewardItemTime = 0;
        // The static is cleared above, so cell 16 can be free only through the stored time.
        start();
        assertFalse(activity.isLockedItem(19, 16));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timeTextView).getVisibility());
    }
}
