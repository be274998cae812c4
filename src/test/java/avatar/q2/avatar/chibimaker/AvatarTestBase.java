package avatar.q2.avatar.chibimaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts MainActivity under Robolectric and taps it as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AvatarTestBase {
    // the placeholder colours of some default layers (src/main/assets)
    static final int HAIR_BACK = Color.rgb(63, 61, 74);
    static final int HAIR_BACK_2 = Color.rgb(150, 90, 40);
    static final int FACE = Color.rgb(255, 240, 224);

    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** The avatar's colour at a point of the 480-wide design. */
    int avatarPixel(int x, int y) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        return bitmap.getPixel(x * bitmap.getWidth() / 480, y * bitmap.getWidth() / 480) | 0xFF000000;
    }

    /** The item grid of a tab, shown by selecting the tab's page. */
    GridView grid(int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        idle();
        return (GridView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView().findViewById(R.id.grid);
    }

    void tapCell(int tab, int cell) {
        grid(tab).performItemClick(null, cell, cell);
        idle();
    }
}
