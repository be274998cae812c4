/*
 * Checks MainActivity's starting state and the reset action. It also checks that currentColor
 * survives a restart through the saved instance state.
 */
package avatar.q2.avatar.chibimaker;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AvatarTestBase {

    @Test
    public void startShowsTheDefaultAvatarAndTheTabs() {
        start();
        assertEquals(HAIR_BACK, avatarPixel(120, 250));
        assertEquals(FACE, avatarPixel(200, 300));
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        // The tab strip's only child is its LinearLayout of tabs, one per pager page, so 26 tabs
        // means 26 pages.
        assertEquals(26, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        // none and the two hairs
        assertEquals(3, grid(0).getCount());
    }

    @Test
    public void resetReturnsToTheDefaultAvatar() {
        start();
        tapCell(0, 2);
        assertEquals(HAIR_BACK_2, avatarPixel(120, 250));
        click(R.id.menuBtnId1);
        click(R.id.resetBtnId);
        assertEquals(HAIR_BACK, avatarPixel(120, 250));
        // Reset puts the first hair, hair30000, back into tab 0's selection.
        assertEquals("hair30000", MainBaseActionActivity.TABSelectedPisitionValue[0]);
    }

    @Test
    public void theTabColourIsKeptAcrossARestart() {
        start();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(0xFF33B5E6, state.getInt("currentColor"));
        // A colour different from the default 0xFF33B5E6 is used, so the check below shows the
        // value comes from the bundle and not from the default.
        state.putInt("currentColor", 0xFF43A047);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertEquals(0xFF43A047, restored.currentColor);
    }
}
