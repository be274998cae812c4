/*
 * Checks the ad bookkeeping that MainBaseActionActivity keeps in LitePal: the record its
 * interstitial listener makes, the daily click limit that stops ads from loading, and the one-time
 * warning about repeated clicks. saveClickedAd inserts records directly, so each case controls the
 * click counts and times.
 */
package avatar.q2.avatar.chibimaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class AdsTest extends AvatarTestBase {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600 * 1000;

    /**
     * Flag 0 marks the record as not yet warned about, so the checks under test still consider it.
     */
    private static void saveClickedAd(long firstClickedTime, int clickedNum) {
        AdsDataSupport record = new AdsDataSupport();
        record.setmAdtype(2);
        record.setmAdFirstClickedTime(firstClickedTime);
        record.setmAdClickedNum(clickedNum);
        record.setmAdInvalidFlag(0);
        record.save();
    }

    /**
     * Two clicks between open and close must stay in one type-2 record, and the click time must
     * also reach the preferences.
     */
    @Test
    public void anInterstitialIsRecordedOnceWithItsClicks() {
        start();
        MainBaseActionActivity.MyAvatarAdmobAdLister listener = activity.new MyAvatarAdmobAdLister(activity);
        listener.onAdOpened();
        listener.onAdClicked();
        listener.onAdClicked();
        listener.onAdClosed();
        assertEquals(1, LitePal.where("mAdtype = ?", "2").count(AdsDataSupport.class));
        // two clicks, one interval between them
        assertEquals(1, LitePal.where("mAdtype = ? AND mAdClickedNum = ? AND mAdClickedIntervalStr LIKE ?",
                "2", "2", "%,").count(AdsDataSupport.class));
        assertTrue(activity.tInterstitialAdClickedTime > 0);
        assertEquals(activity.tInterstitialAdClickedTime, MainActivity.getPreIntAdsClickedTime(activity));
    }

    /**
     * The 25-hour-old record falls outside one day, and the two-click record is expected not to
     * count. After the first four saves, only two records count and loading is still allowed. The
     * fifth makes three, which blocks both interstitial and rewarded loading.
     */
    @Test
    public void threeAdsClickedOftenInADayHoldAdsBack() {
        start();
        long now = System.currentTimeMillis();
        saveClickedAd(now - 25 * HOUR, 3);
        saveClickedAd(now - HOUR, 3);
        saveClickedAd(now - HOUR, 2);
        saveClickedAd(now - HOUR, 3);
        assertTrue(MainBaseActionActivity.isCanLoadInterstitialAds());
        saveClickedAd(now - HOUR, 3);
        assertFalse(MainBaseActionActivity.isCanLoadInterstitialAds());
        assertFalse(MainBaseActionActivity.isCanLoadRewardedVideoAds(activity));
    }

    /**
     * The warning appears after a resume and a delay, hence idling 300 ms. Confirming it sets flag
     * 1 on the record, and the second resume must show nothing. reset() clears the last dialog so
     * the null check sees only new ones.
     */
    @Test
    public void repeatedClicksAreWarnedAboutOnce() {
        start();
        saveClickedAd(System.currentTimeMillis(), 2);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, LitePal.where("mAdInvalidFlag = ?", "1").count(AdsDataSupport.class));

        ShadowAlertDialog.reset();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
