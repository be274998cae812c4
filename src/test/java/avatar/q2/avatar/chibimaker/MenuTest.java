/*
 * Tests the menu actions of MainActivity under Robolectric: saving a photo, restoring one from the
 * history screen, sharing, setting the wallpaper, and opening and closing the menu popup. Each
 * test begins with start() from AvatarTestBase and then drives the screen through its click and
 * tapCell helpers. save() is shared by three tests. It polls because the photo is written on
 * another thread and the dialog appears only after that. The history test passes HistoryActivity's
 * result back to MainActivity by hand with receiveResult, so both sides of the exchange are
 * exercised.
 */
package avatar.q2.avatar.chibimaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MenuTest extends AvatarTestBase {

    private File photoFolder() {
        // The folder that save() looks into. Because save() takes the first file listed, each test
        // expects at most one photo there.
        return new File(activity.getExternalFilesDir(null), "game2016avatar");
    }

    /** Presses save and waits for the dialog that its thread shows once the JPEG is written. */
    private File save() throws InterruptedException {
        click(R.id.downloadBtnId3);
        // Up to 100 rounds of 50 ms, about 5 seconds. The sleep gives the writing thread time to
        // run, and idle() then runs the queued main-thread work that shows the dialog. If no
        // dialog ever appears, the loop just ends, and the lookup below fails when no file was
        // written.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return photoFolder().listFiles()[0];
    }

    @Test
    public void saveWritesTheJpegAndItsLayersAndSaysSo() throws Exception {
        start();
        File photo = save();
        // The saved name is ps_ followed by digits only, for example ps_123.jpg.
        assertTrue(photo.getName().matches("ps_\\d+\\.jpg"));
        assertTrue(photo.length() > 0);
        String config = new File(activity.getExternalFilesDir(null), "MyPropertiesConfig_c.xml").getPath();
        // The config file keeps 20 entries under the photo's path, read back through the same
        // singleton the app uses.
        assertEquals(20, MyPropertiesConfig.getInstance(config).read(photo.getPath()).size());
        assertEquals("Saving completed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void historyRestoresASavedAvatarAndAnUnknownKeyGivesTheDefault() throws Exception {
        start();
        tapCell(0, 2);
        tapCell(1, 3);
        // The hair is changed before saving so that the restore can be told apart from the reset
        // below.
        int savedHair = avatarPixel(120, 250);
        save();
        click(R.id.menuBtnId1);
        click(R.id.resetBtnId);
        assertEquals(HAIR_BACK, avatarPixel(120, 250));

        click(R.id.menuBtnId1);
        click(R.id.historyBtnId1);
        // The menu opens HistoryActivity for a result. Building it from that same intent lets the
        // result be matched to the request.
        Intent historyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity history = Robolectric.buildActivity(HistoryActivity.class, historyIntent).setup().get();
        GridView photos = history.findViewById(R.id.historyGrid);
        assertEquals(1, photos.getCount());
        // Tapping the first photo finishes HistoryActivity with RESULT_OK and an intent naming the
        // saved avatar.
        photos.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        Intent result = shadowOf(history).getResultIntent();
        shadowOf(activity).receiveResult(historyIntent, Activity.RESULT_OK, result);
        idle();
        // tapCell(0, 2) picked the second hair, so tab 0 now holds hair30001 instead of the
        // default hair30000.
        assertEquals("hair30001", MainBaseActionActivity.TABSelectedPisitionValue[0]);
        assertTrue(MainBaseActionActivity.TABSelectedColorValid[1]);
        assertEquals(savedHair, avatarPixel(120, 250));

        // A Key extra that names no saved avatar makes MainActivity fall back to the default
        // avatar.
        shadowOf(activity).receiveResult(historyIntent, Activity.RESULT_OK, new Intent().putExtra("Key", "unknown"));
        idle();
        assertEquals(HAIR_BACK, avatarPixel(120, 250));
    }

    @Test
    public void shareOffersTheAvatarThroughTheFileProvider() {
        start();
        click(R.id.noteBtnId2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The URI is built from the FileProvider authority, and the file behind it lies under the
        // app's files folder in images.
        assertEquals(Uri.parse("content://avatar.q2.avatar.chibimaker.fileprovider/images/game2016face.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getFilesDir(), "images/game2016face.jpg").length() > 0);
    }

    @Test
    public void theMenuSetsTheAvatarAsWallpaper() {
        start();
        click(R.id.menuBtnId1);
        click(R.id.settingBtnId);
        assertEquals("Setting Wallpaper Succeeded", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap that was set for the system screen, so a
        // non-null value shows a bitmap was applied.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void theMenuOpensWithHistoryOnlyOnceAPhotoIsSavedAndTheOverlayClosesIt() throws Exception {
        start();
        click(R.id.menuBtnId1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popwinLayoutId).getVisibility());
        // The history button stays hidden while no photo has been saved.
        assertEquals(View.GONE, activity.findViewById(R.id.historyBtnId1).getVisibility());
        // Tapping the full-window overlay closes both the popup and the overlay.
        click(R.id.fullwinLayoutId);
        assertEquals(View.GONE, activity.findViewById(R.id.popwinLayoutId).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fullwinLayoutId).getVisibility());

        save();
        click(R.id.menuBtnId1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyBtnId1).getVisibility());
        // A second tap on the menu button closes the popup it opened.
        click(R.id.menuBtnId1);
        assertEquals(View.GONE, activity.findViewById(R.id.popwinLayoutId).getVisibility());
    }
}
