package avatar.q2.avatar.chibimaker;

import android.content.Context;

/**
 * The launcher: the main screen of MainBaseActionActivity, with the ad state that screen shares.
 */
public class MainActivity extends MainBaseActionActivity {
    public static long mPauseMs = 0;
    // when the last interstitial was shown
    public static long mShowAds = 0;
    public static int mClickNum = 0;
    // ask for non-personalized ads
    public static boolean mNPA = false;
    // the ad service's sample interstitial id
    public static String myAdmobInterstitialid = "ca-app-pub-3940256099942544/1033173712";

    public static void setPreIntAdsShowTime(Context context, long time){
        SPUtils.putLong(context, "PreIntAdsShowTime", time);
    }

    public static void setPreIntAdsClickedTime(Context context, long time){
        SPUtils.putLong(context, "PreIntAdsClickedTime", time);
    }

    public static long getPreIntAdsClickedTime(Context context){
        return SPUtils.getLong(context, "PreIntAdsClickedTime");
    }

    public static void setPreRewardedAdsShowTime(Context context, long time){
        SPUtils.putLong(context, "PreRewardedAdsShowTime", time);
    }

    public static void setPreRewardedAdsClickedTime(Context context, long time){
        SPUtils.putLong(context, "PreRewardedAdsClickedTime", time);
    }
}
