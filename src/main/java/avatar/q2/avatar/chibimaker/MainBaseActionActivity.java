/*
 * Runs the avatar editor screen. Tab pages broadcast the picked image or colour; the receiver
 * writes the choice into the static per-tab arrays. tabValueMappingSences then turns each tab into
 * one or more numbered scene layers, which addSences records in mMyList and hands to mFCView,
 * whose draw listener shows the resulting bitmap in mImageMyShow. Saving writes mMyList to a
 * properties config keyed by the JPEG path, and the history result reads that list back to rebuild
 * the arrays and layers. Action-bar buttons can pass through execAdsAction, which may show an
 * AdMob interstitial first and runs the chosen action once it closes or is skipped, while a
 * rewarded video unlocks grid items from position 15 up for six minutes, with LitePal records of
 * ad shows and clicks limiting how often either ad type loads.
 */
package avatar.q2.avatar.chibimaker;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * Implements RewardedVideoAdListener itself, so the rewarded callbacks near the end of the class
 * fire once loadRewardedVideoAdReload or loadRewardedVideoAd registers this activity as the
 * listener.
 */
public class MainBaseActionActivity extends FragmentActivity implements RewardedVideoAdListener{
    /**
     * Set to this activity in onCreate; createAdmobInterstitialAd uses it to build the
     * interstitial and its listener, so that method must not run before onCreate has assigned it.
     */
    public Context mC_Context;
    /**
     * Holds the intent passed to execAdsAction(Intent) and is null after execAdsAction(int);
     * showInterstitialAds applies its click counter and minimum time gaps only while this is null.
     */
    public Intent mC_Intent;
    /**
     * Request code that historyBtn starts HistoryActivity with and that onActivityResult matches
     * before restoring a saved avatar.
     */
    public static final int EDITCODE = 1;
    protected  ViewPager pager;
    protected  MyPagerAdapter adapter;
    protected  PagerSlidingTabStrip tabs;
    /**
     * Picks the background layer's extension, .jpeg when true and .png otherwise, in
     * tabValueMappingSences, resetBtn and getWallpaperBitmap; it starts true and no method here
     * assigns it.
     */
    Boolean mBGJpegFlag = true;
    /**
     * Codes that execAdsAction(int) stores in mClidkBtnIndex and adsComAndContinueAction
     * dispatches on; TABITEMCLICK (100) further down is the extra code for grid picks, and 0 means
     * no action.
     */
    static final int HISTORYBTN = 1;
    static final int SETTINGBTN = 2;
    static final int RESETBTN = 3;
    static final int MENUBTN = 4;
    static final int NOTEBTN = 5;
    static final int DOWNLOADBTN = 6;
    //get/save tab position data
    public static int[] TABSelectedPisition = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Indexed by pager tab, with 26 entries to match MyPagerAdapter and mTabHaveColorBtn. These
     * arrays are static, so all instances share them and they outlive the activity within the
     * process.
     */
    public static String[] TABSelectedPisitionValue = {"","","","","","","","","","","","","","","","","","","","","","","","","",""};
    /**
     * Colour int per tab, only applied where the matching TABSelectedColorValid entry is true; the
     * *WithPosition helpers return null otherwise, so the layer draws untinted.
     */
    public static int[] TABSelectedColor = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * A zero colour counts as no colour: the picker branch of the receiver and the history restore
     * both set an entry false when the colour value is 0 and true otherwise.
     */
    public static boolean[] TABSelectedColorValid = {false,false,false,false,false,false,false,false,false,false,
            false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * One MyImageInfo per scene layer position; addSences replaces an existing entry for the same
     * position instead of appending, so each position appears at most once and deleteSences
     * removes only the first match.
     */
    private static ArrayList<MyImageInfo> mMyList = new ArrayList<MyImageInfo>();

    /**
     * Static tab index of the last tab that changed the scene; tabValueMappingSences compares
     * against it to decide between the zoom animation and a plain redraw.
     */
    static int mPriTabPosition = 0;
    private ImageButton mHistoryBtn;
    private Boolean mIsExitPhoto;
    /**
     * Epoch milliseconds of the last reward, loaded from SPUtils key "ActRewTime"; isLockedItem
     * unlocks items while now is within six minutes of it, and checkTimeDisplay counts down from
     * it.
     */
    public static long flagGetRewardItemTime = 0;

    /**
     * Result codes of adsLoadedIndex; the shown code only ever returns IS_NULL or IS_ADMOB.
     */
    static final int IS_NULL = 0;
    static final int IS_ADMOB = 1;
    static final int IS_INMOBI = 2;
    static final int IS_MM = 3;

    /**
     * Screen scaler created in onCreate; getBitmap decodes every layer at screenTransformW(480),
     * so no layer may be loaded before onCreate has assigned this.
     */
    protected AdaptScreen ads;
    /**
     * Overlay that onAdClosed makes visible and animates out, then mMainRunnable hides again.
     */
    RelativeLayout mAdsImg;
    TextView mTimeTextView;
    Handler mMainHandler = new Handler();
    private void jmpAdsExecAction(){
        mAdsImg.setVisibility(View.GONE);
    }
    /**
     * Posted by onAdClosed with a 700 ms delay, the same length as the ZoomOutDown animation
     * played on mAdsImg, so the overlay is hidden once the animation has run.
     */
    Runnable mMainRunnable = new Runnable(){
        @Override
        public void run(){
            jmpAdsExecAction();
        }
    };
    ///squre head and show layout
    protected RelativeLayout mTopBannerLayout;
    /**
     * Shows the composed avatar; onCreate sizes it as a square of screen width below the banner,
     * and save, share and wallpaper all take their bitmap from its drawing cache.
     */
    ImageView mImageMyShow;

    // popup menu layouts
    protected RelativeLayout mPopwinLayout;
    /**
     * Full-screen layer shown together with mPopwinLayout; tapping it calls dismissPopWin, which
     * hides both.
     */
    protected RelativeLayout mFullwinLayout;
    /**
     * Layer compositor built in onCreate; addSences feeds it bitmaps without drawing, so callers
     * must call Draw afterwards for the change to reach mImageMyShow.
     */
    private MyFCView mFCView;
    /*
     *
     *  color utils start
     */

    public void setActionBarLayout(int layoutId){
        // Replaces the action bar content with the inflated layout stretched to fill the bar; when
        // getActionBar returns null, as it can for a fullscreen activity without one, nothing
        // happens.
        ActionBar actionBar = getActionBar();
        if (null != actionBar){
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = inflator.inflate(layoutId , null);

            ActionBar.LayoutParams layout =  new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v,layout);
        }
    }

    /**
     * Handles two broadcast actions: a grid cell pick, where colour tabs resolve the cell name as
     * a colour resource and image tabs pass the name on as a file prefix, and a colour picker
     * result carrying an int colour; both end in tabValueMappingSences.
     */
    private BroadcastReceiver mBroadcastReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }

            String action = intent.getAction();
            if (action == null){
                return;
            }

            if (action.equals("TAB_IMG_CLICKED_ACTION_NAME")){
                String gridSelectedCellName = intent.getStringExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_SELECTED_CELL_NAME");
                int gridIndex = intent.getIntExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_POSITION", -1);
                int tabIndex = intent.getIntExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_TAB_POSITION", -1);
                // A missing extra defaults to -1, so this check rejects both absent and
                // out-of-range tabs before any array is indexed.
                if (tabIndex < 0 || tabIndex >= mTabHaveColorBtn.length
                        || tabIndex >= TABSelectedPisition.length){
                    return;
                }
                // Image tabs keep colour 0, which setImgNameValue2Array never reads.
                int actualColor = 0;
                // For a colour tab this lookup also sets TABSelectedColorValid for the tab, false
                // when the name has no colour resource.
                if (mTabHaveColorBtn[tabIndex]) {
                    // mapping color values for real
                    actualColor = getIntColorByResID(tabIndex, gridIndex, gridSelectedCellName);
                }
                tabValueMappingSences(tabIndex, gridIndex, gridSelectedCellName, actualColor);
                curLastSelectedTabPosition = tabIndex;
            }else if(action.equals("HOLO_PICKER_ACTION_NAME")){
                String operation = intent.getStringExtra("HOLO_PICKER_EXTRA_OP");
                int opTab = intent.getIntExtra("HOLO_PICKER_EXTRA_TAB_POSITION", -1);
                int opItem = intent.getIntExtra("HOLO_PICKER_EXTRA_GRID_POSITION", -1);
                int colorValue = intent.getIntExtra("HOLO_PICKER_EXTRA_COLOR_VALUE", 0);
                if (opTab < 0 || opTab >= TABSelectedColorValid.length
                        || opTab >= TABSelectedPisition.length){
                    return;
                }
                // A zero colour from the picker marks the tab invalid, so layers it tints are
                // redrawn without a matrix.
                if (colorValue == 0){
                    TABSelectedColorValid[opTab] = false;
                }else{
                    TABSelectedColorValid[opTab] = true;
                }
                // The empty name is stored only when opTab is an image tab; for a colour tab
                // setColorValue2Array stores colorValue and the grid position instead.
                tabValueMappingSences(opTab, opItem, "", colorValue);
            }
        }
    };



    /**
     * Registered in onCreate and unregistered in onDestroy; both actions are matched by plain
     * string names that the grid and picker senders must use unchanged.
     */
    public void registerBroadcastReciver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TAB_IMG_CLICKED_ACTION_NAME");
        intentFilter.addAction("HOLO_PICKER_ACTION_NAME");
        registerReceiver(mBroadcastReciver, intentFilter);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in this
     * package, which callers then pass to getColor.
     */
    public int getResId(String name, String type) {
        String packageName = getApplicationContext().getApplicationInfo().packageName;
        return getApplicationContext().getResources().getIdentifier(name, type,
                packageName);
    }

    /**
     * getColor with an unknown id throws, so a bad cell name yields colour 0 and an invalid flag;
     * for example a cell named after an existing colour resource yields its ARGB value and sets
     * the flag true.
     */
    private int getIntColorByResID(int curTabPosition, int gridSelectedPosition,
                                   String gridSelectedCellName){
        int intColor = 0;
        try {
            intColor =  getResources().getColor(getResId(gridSelectedCellName,"color"));
            TABSelectedColorValid[curTabPosition] = true;
        } catch (Exception e) {
            TABSelectedColorValid[curTabPosition] = false;
        }
        return intColor;
    }

    /**
     * Maps an alpha byte to 0..1, for example 255 to 1.0 and 128 to about 0.502.
     */
    protected float getAlphaScale(float f){
        return 1.0f * f/255;
    }
    /**
     * Builds a row-major 4x5 matrix in the layout ColorMatrix uses: indexes 4, 9 and 14 become the
     * chosen channel minus the template constant, and index 18 averages 1.0 with the colour's
     * alpha scale. For red 200, green 100, blue 50 and alpha 255 the offsets are 137, 39 and -24,
     * and the alpha factor is 0.5 + 0.5 = 1.0.
     */
    protected float[] getHairFColorByint(int colorValue){
        float[] matrix_array = {
                1.0f, 0f, 0f, 0f, 63f,
                0f, 1.0f, 0f, 0f, 61f,
                0f, 0f, 1.0f, 0f, 74f,
                0f, 0f, 0f, 1.0f, 0f};
        matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
        matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
        matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        matrix_array[18] = matrix_array[18]/2 + getAlphaScale(Color.alpha(colorValue))/2;
        return matrix_array;

    }

    /**
     * Same constants and arithmetic as getHairFColorByint; it is a separate entry point used for
     * the back hair and effect layers.
     */
    protected float[] getHairBColorByint(int colorValue){
        float[] matrix_array = {
                1.0f, 0f, 0f, 0f, 63f,
                0f, 1.0f, 0f, 0f, 61f,
                0f, 0f, 1.0f, 0f, 74f,
                0f, 0f, 0f, 1.0f, 0f};
        matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
        matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
        matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        matrix_array[18] = matrix_array[18]/2 + getAlphaScale(Color.alpha(colorValue))/2;
        return matrix_array;
    }

    /**
     * Same constants and arithmetic as getHairFColorByint, used for the middle hair layer when the
     * hair colour tab changes.
     */
    protected float[] getHairMColorByint(int colorValue){
        float[] matrix_array = {
                1.0f, 0f, 0f, 0f, 63f,
                0f, 1.0f, 0f, 0f, 61f,
                0f, 0f, 1.0f, 0f, 74f,
                0f, 0f, 0f, 1.0f, 0f};
        matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
        matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
        matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        matrix_array[18] = matrix_array[18]/2 + getAlphaScale(Color.alpha(colorValue))/2;
        return matrix_array;
    }

    /**
     * Same arithmetic with larger template constants; a colour whose channels equal those
     * constants, 255, 240 and 224, gives zero offsets, and alpha 128 gives an alpha factor of
     * about 0.75.
     */
    protected float[] getBodyAndFaceColorByint(int colorValue){
        float[] matrix_array = {
                1.0f, 0f, 0f, 0f, 255f,
                0f, 1.0f, 0f, 0f, 240f,
                0f, 0f, 1.0f, 0f, 224f,
                0f, 0f, 0f, 1.0f, 0f};
        matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
        matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
        matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        matrix_array[18] = matrix_array[18]/2 + getAlphaScale(Color.alpha(colorValue))/2;
        return matrix_array;
    }

    /**
     * Same arithmetic with the eye template constants; only the front eye layer 9 uses it.
     */
    protected  float[] getEyeFColorByint(int colorValue){
        float[] matrix_array = {
                1.0f, 0f, 0f, 0f, 58f,
                0f, 1.0f, 0f, 0f, 60f,
                0f, 0f, 1.0f, 0f, 50f,
                0f, 0f, 0f, 1.0f, 0f};
        matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
        matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
        matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        matrix_array[18] = matrix_array[18]/2 + getAlphaScale(Color.alpha(colorValue))/2;
        return matrix_array;
    }

    /**
     * Gates the matrix on the validity of colorTab, which is the colour tab feeding the layer
     * rather than the tab being edited; null means the layer is drawn untinted.
     */
    protected float[] getHairFColorByintWithPosition(int colorTab,int colorValue){
        float[] fretArr = null;
        if (TABSelectedColorValid[colorTab]) {
            fretArr = getHairFColorByint(colorValue);
        }
        return fretArr;
    }
    protected float[] getHairBColorByintWithPosition(int colorTab,int colorValue){
        float[] fretArr = null;
        if (TABSelectedColorValid[colorTab]) {
            fretArr = getHairBColorByint(colorValue);
        }
        return fretArr;
    }
    protected float[] getHairMColorByintWithPosition(int colorTab,int colorValue){
        float[] fretArr = null;
        if (TABSelectedColorValid[colorTab]) {
            fretArr = getHairMColorByint(colorValue);
        }
        return fretArr;
    }
    protected float[] getBodyAndFaceColorByintWithPosition(int colorTab,int colorValue){
        float[] fretArr = null;
        if (TABSelectedColorValid[colorTab]) {
            fretArr = getBodyAndFaceColorByint(colorValue);
        }
        return fretArr;
    }
    protected  float[] getEyeFColorByintWithPosition(int colorTab,int colorValue){
        float[] fretArr = null;
        if (TABSelectedColorValid[colorTab]) {
            fretArr = getEyeFColorByint(colorValue);
        }

        return fretArr;
    }

    /**
     * Starts from the identity, so the offsets equal the resource colour's channels and the alpha
     * row is untouched; any failure to resolve the colour returns null instead of a matrix.
     */
    protected float[] getColorByResID(int curTabPosition, int gridSelectedPosition,
                                      String gridSelectedCellName) {
        float[] matrix_array = {
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        try {
            int colorValue = getResources()
                    .getColor(getResId(gridSelectedCellName,"color"));
            matrix_array[4] =  Color.red(colorValue) - matrix_array[4];
            matrix_array[9] =  Color.green(colorValue) - matrix_array[9];
            matrix_array[14] = Color.blue(colorValue) - matrix_array[14];
        } catch (Exception e) {
            return null;
        }
        return matrix_array;
    }

    /*
     *
     *  color utils end
     */


    /*
     *
     *   save & history start
     */
    //get image name need file name start
    private String getTabFileNameFromSenceFileName(String senceFileName){
        // Strips the layer suffix from a saved layer file name to get the tab's image prefix. The
        // order matters: "ab.png" and "af.png" are tried before "b.png" and "f.png", so
        // "body30000ab.png" gives "body30000" rather than "body30000a"; "ear30000.png" falls
        // through to ".png" and gives "ear30000". Null, empty or shorter than five characters, or
        // a suffix found only at index 0, returns "".
        String tabName = "";
        if (null != senceFileName && !senceFileName.equals("")
        && senceFileName.length() >= 5){
            int index = -1;
            index = senceFileName.lastIndexOf("ab.png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf("af.png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf("b.png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf("f.png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf("m.png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf(".png");
            if (index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
            index = senceFileName.lastIndexOf(".jpeg");
            if(index > 0){
                tabName =  senceFileName.substring(0,index);
                return tabName;
            }
        }
        return tabName;
    }
    //get image name need file name end
    public void saveBtn(){
        // Guards against re-entry while save is still on the UI thread; the flag is cleared as
        // soon as save has started its thread, so it does not span the background write.
        if (1 == mClickSave) {
            return;
        }
        mClickSave = 1;
        // save a local copy using android media library
        String path = rootPath+"/ps_" + System.currentTimeMillis() + ".jpg";

        // The full file path is also the config key, and HistoryActivity returns it as the "Key"
        // extra that onActivityResult reads back.
        save(path, mImageMyShow);

        mClickSave = 0;
    }

    /**
     * Writes mMyList to the config under path first, which onActivityResult later reads back by
     * key, and copies the drawing cache, both on the UI thread that changes them. A new thread
     * then writes the JPEG, adds it to MediaStore and shows the completion dialog.
     */
    protected void save(final String path, final View faceView) {
        // The cache must be enabled before getDrawingCache below so that the call builds a bitmap
        // of the current view.
        faceView.setDrawingCacheEnabled(true);
        try {
            MyPropertiesConfig.getInstance(ConfigPath).write(
                    path,mMyList);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // get bitmap data
        final Bitmap bitmap = faceView.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
        // The bitmap was copied before this call, so destroying the cache does not affect what the
        // background thread writes.
        faceView.destroyDrawingCache();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // save to android gallery when InsertImage
                MyCTools.saveImage(bitmap, path);
                // Runs on the worker thread after the JPEG file is written; MediaStore receives
                // its own copy, titled with the directory part of path (rootPath) and an empty
                // description.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        bitmap, path.substring(0,path.lastIndexOf("/")), "");

                // add picture to android gallery immediately and notify MEDIA
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://"
                                + Environment.getExternalStorageDirectory())));

                // show completion dialog
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreateDiaLog("Saving completed!", "The photo is now in Photos album").show();
                    }
                });
            }
        }).start();
    }
    /**
     * Re-entry guard for wallpaperBtn, reset at the end of each call.
     */
    private int mClickWallpaper = 0;
    /**
     * Sets the system wallpaper straight from the view's drawing cache at its on-screen size; the
     * IOException and NullPointerException catches cover a failed write and a null cache, and
     * finally always destroys the cache.
     */
    public void wallpaperBtn(View v) {
        if (1 == mClickWallpaper){
            return;
        }
        mClickWallpaper = 1;
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        try {
            v.setDrawingCacheEnabled(true);
            Bitmap wall = v.getDrawingCache(true);

            wpm.setBitmap(wall);
            wall.recycle();
            Toast.makeText(getApplicationContext(),"Setting Wallpaper Succeeded",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        finally {
            v.destroyDrawingCache();
        }
        mClickWallpaper = 0;
    }

    // x offsets of items of the given width, spread outward from the centre of the total width
    public ArrayList<Integer> getAllXs(int itemWidth, int itemHeight, int totalWidth, int totalHeight){
        // Starts with the centred offset and steps outward by itemWidth until an edge is passed,
        // keeping one value beyond each edge. For itemWidth 100 and totalWidth 480: 190, then 90
        // and -10, then 290, 390 and 490.
        ArrayList<Integer> xs = new ArrayList<Integer>();
        int right = (totalWidth - itemWidth) / 2;
        xs.add(right);
        int left = right;
        while (left > 0){
            left -= itemWidth;
            xs.add(left);
        }
        while (right < totalWidth){
            right += itemWidth;
            xs.add(right);
        }
        return xs;
    }

    // draws the avatar centred over the selected background at the given size
    private Bitmap getWallpaperBitmap(Bitmap src, int width, int height){
        // Scales the avatar to the target height keeping its aspect ratio: a 480 by 480 source at
        // height 1920 becomes 1920 wide, and with width 1080 it is drawn at x = (1080 - 1920) / 2
        // = -420, cropping both sides. When the background layer cannot be loaded, the area behind
        // the avatar stays transparent.
        int scaledWidth = (int) (src.getWidth() * height * 1.0f / src.getHeight());
        Bitmap scaled = MyCTools.ZoomBitmap(src, scaledWidth, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap bkbmp;
        if (mBGJpegFlag){
            bkbmp = getBitmap(TABSelectedPisitionValue[25]+".jpeg");
        }else{
            bkbmp = getBitmap(TABSelectedPisitionValue[25]+".png");
        }
        if (null != bkbmp){
            Bitmap bkzoom = MyCTools.ZoomBitmap(bkbmp, width, height);
            try {
                canvas.drawBitmap(bkzoom, 0, 0, new Paint());
                bkzoom.recycle();
            } catch (Exception e) {
            }
        }
        canvas.drawBitmap(scaled, (width - scaledWidth) / 2, 0, new Paint());
        canvas.saveLayer(0, 0, canvas.getWidth(),
                canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        if (!bitmap.equals(scaled) && bitmap.hashCode() != scaled.hashCode() && !scaled.isRecycled()){
            scaled.recycle();
        }
        return bitmap;
    }

    private Boolean photoIsEdit = false;
    private String photoPath = null;
    public void historyBtn(){
        // History opens only when rootPath holds at least one file. Request code EDITCODE is the
        // one onActivityResult checks for.
        mIsExitPhoto = new File(rootPath).list().length > 0;
        if(mIsExitPhoto == false){
            return;
        }
        // Only reached when rootPath already holds at least one file.
        Intent mIntent = new Intent(MainBaseActionActivity.this,HistoryActivity.class);
        startActivityForResult(mIntent, EDITCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Request code EDITCODE is the one historyBtn uses. A null result intent leaves the avatar
        // unchanged.
        if (requestCode == EDITCODE && data != null) {
            // The compositor is cleared before anything is rebuilt, so layers absent from the
            // saved list do not survive from the current avatar.
            mFCView.clear();      // clear canvas and begin draw all picture that get from read function
            Bundle mBundle = data.getExtras();
            // The key is the JPEG path that save used when it wrote mMyList to the config.
            String key = mBundle.getString("Key");
            try {
                photoIsEdit = true;
                photoPath = key;
                // Zeroing all arrays first means tabs with no saved entry keep an empty name and
                // an invalid colour instead of the current values.
                cleanArrayData();
                // Two passes over the list follow: first every colour tab is restored, then each
                // layer is replayed. The order matters because the tint helpers read
                // TABSelectedColor and TABSelectedColorValid while the layers are rebuilt.
                ArrayList<MyImageInfo> restoreList = MyPropertiesConfig.getInstance(ConfigPath).read(key);
                for (int index = 0; index < restoreList.size();index++) {
                    MyImageInfo restoreInfo = restoreList.get(index);
                    // Layers 0, 8 and 13 have colour tab -1 and are skipped here; they still take
                    // part in the second pass.
                    if (restoreInfo.mcurTabPosition >= 0
                            && restoreInfo.mColorTabPosition >= 0) {
                        TABSelectedPisition[restoreInfo.mColorTabPosition] = restoreInfo.mColorGridViewPosition;
                        TABSelectedColor[restoreInfo.mColorTabPosition] = restoreInfo.mIntColor;
                        // Same zero-means-no-colour rule as the picker branch of the receiver.
                        if (0 == restoreInfo.mIntColor){
                            TABSelectedColorValid[restoreInfo.mColorTabPosition] = false;
                        }else{
                            TABSelectedColorValid[restoreInfo.mColorTabPosition] = true;
                        }
                    }
                }

                for (int index = 0; index < restoreList.size();index++) {
                    MyImageInfo restoreInfo = restoreList.get(index);
                    if (restoreInfo.mcurTabPosition >= 0) {
                        // The saved file name is turned back into the tab prefix, for example
                        // "hair30000m.png" into "hair30000", because tabValueMappingSences appends
                        // the suffixes itself.
                        String saveImgName = getTabFileNameFromSenceFileName(restoreInfo.Filename);
                        // Colour 0 is passed because only image tabs come from mcurTabPosition; a
                        // tab with several layers, such as the body tab, is replayed once per
                        // layer, and addSences replaces rather than duplicates.
                        tabValueMappingSences(restoreInfo.mcurTabPosition, restoreInfo.mgridviewposition
                                , saveImgName, 0);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // On any failure the list is dropped and resetBtn rebuilds the default avatar, so
                // a corrupt config never leaves a half-restored scene.
                mMyList = new ArrayList<MyImageInfo>();
                resetBtn();
            }
            // Refreshes the pages so the grids show the restored selections.
            refreshTabAndPage();
        }
    }

    /*
     *
     *   save & history end
     */


    private String rootPath;
    /**
     * Single XML file holding every saved layer list, keyed by image path; save writes to it and
     * onActivityResult reads from it.
     */
    private String ConfigPath;
    /**
     * As an ARGB int this is 0xFF33B5E6; changeColor applies it to the tab indicator and action
     * bar, and onSaveInstanceState keeps it across recreation.
     */
    protected  int currentColor = -0xcc4a1a;
    private  int curLastSelectedTabPosition = 0;

    /**
     * Drives the drawable callback's scheduled frames on the UI thread for action bar backgrounds
     * below API 17.
     */
    protected final Handler handler = new Handler();
    /**
     * Last layer drawable given to the action bar; the next changeColor cross-fades from it.
     */
    protected Drawable oldBackground = null;

    // tabs that hold a color picker instead of images
    private Boolean[] mTabHaveColorBtn = {false, true, false, true, false, true, false, true, false, true,
            false, true, false, true, false, true, false, true, false, false, true, false, true, false, true, false};



    /**
     * Notifies the adapter, then moves the pager three pages ahead with wrap-around, for example
     * from page 24 to (24 + 3) % 26 = 1, and finally refreshes the tab strip.
     */
    private void refreshTabAndPage(){
        adapter.notifyDataSetChanged();
        if(adapter.getCount()>0){
            int index=pager.getCurrentItem();
            pager.setCurrentItem((index+3)%adapter.getCount());
        }
        tabs.notifyDataSetChanged();
    }

    /**
     * Hides the popup and its full-screen backdrop, each only if currently visible.
     */
    private void dismissPopWin(){
        if (mPopwinLayout.getVisibility() == View.VISIBLE) {
            mPopwinLayout.setVisibility(View.GONE);
        }
        if (mFullwinLayout.getVisibility() == View.VISIBLE) {
            mFullwinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows nothing when the context is null or the text is empty.
     */
    private void showToast(Context mc, String toastPrintStr) {
        if(mc!=null && !TextUtils.isEmpty(toastPrintStr)){
            Toast.makeText(mc, toastPrintStr, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the history button goes through execAdsAction; the other buttons run their actions
     * directly. With no saved files the history button just closes the popup.
     */
    public void onActionBarClick(View view){
        switch (view.getId()) {
            case R.id.historyBtnId1:
                mIsExitPhoto = new File(rootPath).list().length > 0;
                if (mIsExitPhoto == true) {
                    execAdsAction(HISTORYBTN);
                }else {
                    dismissPopWin();
                }
                break;
            case R.id.settingBtnId:
                clickSettingBtnAction();
                break;
            case R.id.resetBtnId:
                resetBtn();
                refreshTabAndPage();
                dismissPopWin();
                break;

            case R.id.menuBtnId1:
                clickMenuBtnAction();
                break;
            case R.id.noteBtnId2:
                clickNoteBtnShareAction();
                break;
            case R.id.downloadBtnId3:
                clickDownloadBtnSaveAction();
                break;
            default:
                break;
        }
    }

    /**
     * Returns an unshown dialog whose OK button only dismisses it; callers must call show, which
     * save does on the UI thread.
     */
    protected Dialog onCreateDiaLog(String title, String msg) {
        Dialog myDialog = new AlertDialog.Builder(MainBaseActionActivity.this).setTitle(title)
                .setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface i, int which) {
                        i.dismiss();
                    }
                }).create();
        return myDialog;
    }
    private int mClickSave = 0;

    /**
     * Re-runs checkTimeDisplay, which posts it again every 200 ms while the unlock window lasts.
     */
    Handler mMainHandlerCheckTimer = new Handler();
    Runnable mMainRunnableCheckTimer = new Runnable(){
        @Override
        public void run(){
            checkTimeDisplay();
        }
    };

    private InterstitialAd interstitialAd;

    /**
     * Only creates the ad object with MainActivity's unit id; createAdmobInterstitialAd attaches
     * the listener and requests the ad.
     */
    protected void addAdmobInterstitialAd(){
        interstitialAd = new InterstitialAd(mC_Context);
        interstitialAd.setAdUnitId(MainActivity.myAdmobInterstitialid);
    }

    /**
     * Loads an interstitial only when three checks pass: the 24-hour multi-click check, at least
     * 24 hours since the last interstitial click recorded by MainActivity, and fewer than five
     * interstitial records (type 2) shown in the past hour. A click three hours ago, for example,
     * blocks loading for another 21 hours.
     */
    public void createAdmobInterstitialAd(){
        if (!isCanLoadInterstitialAds()){
            return;
        }
        long t24Hour = 24 * 3600*1000;
        long preClickedTime = MainActivity.getPreIntAdsClickedTime(this);
        if (System.currentTimeMillis() - preClickedTime <= t24Hour){
            return;
        }

        long t1Hour = 3600*1000;
        // Type 2 is the value MyAvatarAdmobAdLister.onAdOpened saves, so this counts shows
        // recorded by that listener.
        if(LitePal.where("mAdtype = ? AND mAdShowTime > ?", "" + 2, ""+(System.currentTimeMillis() - t1Hour)).count(AdsDataSupport.class) >= 5){
            return;
        }
        // The ad object and its listener are created once and reused for later loads.
        if (null == interstitialAd){
            addAdmobInterstitialAd();
            interstitialAd.setAdListener(new MyAvatarAdmobAdLister(mC_Context));
        }
        // A new request is sent only when none is loading; the extras cap content rating at "T"
        // and add "npa" when MainActivity.mNPA asks for non-personalized ads.
        if (!interstitialAd.isLoading()) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");  // Teen
            if (MainActivity.mNPA){
                extras.putString("npa", "1");  // non-personalized ads
            }
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            interstitialAd.loadAd(adRequest);
        }
    }

    int adsLoadedIndex(){
        if (null != interstitialAd && interstitialAd.isLoaded()){
            return IS_ADMOB;
        }
        return IS_NULL;
    }
    public int mShowInterstitialAd = 1;
    /**
     * Shows a loaded interstitial and returns true, leaving the chosen action to onAdClosed; false
     * means the caller must run the action now. For button clicks (mC_Intent null) it also
     * advances MainActivity.mClickNum modulo 8 and refuses within 84 s of the last show, or within
     * 168 s for grid picks: 100 s after a show a button may show an ad but a grid pick may not.
     */
    boolean showInterstitialAds(){
        int mState = adsLoadedIndex();
        if (null == mC_Intent) {
            MainActivity.mClickNum++;
            MainActivity.mClickNum = MainActivity.mClickNum % 8;
            if (System.currentTimeMillis() - MainActivity.mShowAds <= 84000) {
                return false;
            }
            if (mClidkBtnIndex == TABITEMCLICK){
                if (System.currentTimeMillis() - MainActivity.mShowAds <= 168000) {
                    return false;
                }
            }
        }
        if (mState == IS_ADMOB){
            interstitialAd.show();
            MainActivity.mShowAds = System.currentTimeMillis();
        }else{
            return false;
        }
        return true;

    }

    /**
     * Runs the action stored in mClidkBtnIndex; code 0 from the intent overload matches no branch.
     * Afterwards it requests a new interstitial unless one is already loaded.
     */
    private void adsComAndContinueAction(){
        if (mClidkBtnIndex == HISTORYBTN){
            clickHistoryBtnAction();
        }
        else if (mClidkBtnIndex == SETTINGBTN){
            clickSettingBtnAction();
        }
        else if (mClidkBtnIndex == RESETBTN){
            clickResetBtnAction();
        }
        else if (mClidkBtnIndex == MENUBTN){
            clickMenuBtnAction();
        }
        else if (mClidkBtnIndex == NOTEBTN){
            clickNoteBtnShareAction();
        }
        else if (mClidkBtnIndex == DOWNLOADBTN){
            clickDownloadBtnSaveAction();
        }
        else if (mClidkBtnIndex == TABITEMCLICK){
            clickTabItemNeedExecAnimation();
        }

        if (IS_ADMOB != adsLoadedIndex()){
            createAdmobInterstitialAd();
        }
    }
    /**
     * Stores the intent, which lifts the time-gap limits in showInterstitialAds, and sets code 0,
     * so adsComAndContinueAction runs no button action for this path.
     */
    public void execAdsAction(Intent intent){
        mC_Intent = intent;
        mClidkBtnIndex = 0;
        if (!showInterstitialAds()){
            adsComAndContinueAction();
        }
    }
    /**
     * Clears mC_Intent so the time-gap limits apply, and stores the button code that
     * adsComAndContinueAction dispatches on, either now or when the interstitial closes.
     */
    public void execAdsAction(int index){
        mC_Intent = null;
        mClidkBtnIndex = index;
        if (!showInterstitialAds()){
            adsComAndContinueAction();
        }
    }
    void clickHistoryBtnAction(){
        historyBtn();
        dismissPopWin();
    }

    /**
     * Sets the displayed avatar as the system wallpaper, then closes the popup.
     */
    void clickSettingBtnAction(){
        wallpaperBtn(mImageMyShow);
        dismissPopWin();
    }

    void clickResetBtnAction(){
        resetBtn();
        refreshTabAndPage();
        dismissPopWin();
    }

    /**
     * Toggles the popup and backdrop together; when opening, the history button shows only if
     * rootPath holds saved files.
     */
    void clickMenuBtnAction(){
        if (mPopwinLayout.getVisibility() == View.GONE) {
            mPopwinLayout.setVisibility(View.VISIBLE);
            mFullwinLayout.setVisibility(View.VISIBLE);

            mIsExitPhoto = new File(rootPath).list().length > 0;
            if(mIsExitPhoto == true){
                mHistoryBtn.setVisibility(View.VISIBLE);//show history button when saved photos exist
            }else{
                mHistoryBtn.setVisibility(View.GONE);
            }
        } else {
            mPopwinLayout.setVisibility(View.GONE);
            mFullwinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Below API 24 the image is written under rootPath and shared by file path through MyCTools.
     * From API 24 a file URI may not cross app boundaries, so it is written under the app's
     * files/images folder and shared as a content URI.
     */
    void clickNoteBtnShareAction(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            String sharePath = rootPath + "game2016face.jpg";
            mImageMyShow.setDrawingCacheEnabled(true);
            // get bitmap data
            Bitmap bitmap = mImageMyShow.getDrawingCache(true);
            // The drawing cache is written out before destroyDrawingCache so the saved file holds
            // the current avatar.
            MyCTools.saveImage(bitmap, sharePath);
            mImageMyShow.destroyDrawingCache();

            MyCTools.SharePhoto(sharePath, MainBaseActionActivity.this);
            return;
        }
        //定义图片的存储路径
        File factPath = new File(getFilesDir(), "images");

        // mkdir creates only the last folder, which suffices because getFilesDir already exists.
        boolean mFactPathIsExist = factPath.exists();
        if (!mFactPathIsExist) {
            factPath.mkdir();
        }
        String factString = getFilesDir().getPath() + "/images";
        String sharePath = factString + "/game2016face.jpg";
        mImageMyShow.setDrawingCacheEnabled(true);
        // get bitmap data
        Bitmap bitmap = mImageMyShow.getDrawingCache(true);
        MyCTools.saveImage(bitmap, sharePath);
        mImageMyShow.destroyDrawingCache();


        // Points at the same file that sharePath was written to.
        File fileRes = new File(factPath, "game2016face.jpg");
        Uri contentUri = FileProvider
                .getUriForFile(this, getPackageName() + ".fileprovider", fileRes); //配置的provider 需要与注册的一致防止冲突

        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        share.setType("image/jpeg");
        startActivity(Intent.createChooser(share, "Share "+"to "));
    }

    void clickDownloadBtnSaveAction(){
        saveBtn();
    }


    /**
     * Plays a 600 ms ZoomInDown on the avatar and redraws the compositor so the new layers appear.
     */
    void clickTabItemNeedExecAnimation(){
        YoYo.with(Techniques.ZoomInDown).duration(600).playOn(mImageMyShow);
        mFCView.Draw();
    }

    /**
     * Rejects tabs past the array end but not negative ones; tabValueMappingSences checks the
     * lower bound before calling.
     */
    protected void setImgNameValue2Array(int tabPosition, int gridPosition, String imgName){
        if (tabPosition >= TABSelectedPisition.length){
            return;
        }
        TABSelectedPisition[tabPosition] = gridPosition;
        TABSelectedPisitionValue[tabPosition] = imgName;
    }

    /**
     * Records the grid position and colour for a colour tab; validity is set separately by the
     * caller.
     */
    protected void setColorValue2Array(int tabPosition, int gridPosition, int colorValue){
        if (tabPosition >= TABSelectedPisition.length){
            return;
        }
        TABSelectedPisition[tabPosition] = gridPosition;
        TABSelectedColor[tabPosition] = colorValue;
    }

    // stores the tab selection and redraws the scene layers that depend on it
    protected void tabValueMappingSences(int curTabPosition, int gridPosition, String imgName, int colorValue){
        // Negative or out-of-range tabs change nothing and trigger no redraw.
        if (curTabPosition < 0 || curTabPosition >= TABSelectedPisition.length
                || curTabPosition >= mTabHaveColorBtn.length){
            return;
        }
        // Colour tabs store the colour and image tabs the name prefix, chosen by mTabHaveColorBtn.
        if (mTabHaveColorBtn[curTabPosition]){
            setColorValue2Array(curTabPosition, gridPosition, colorValue);
        }else{
            setImgNameValue2Array(curTabPosition, gridPosition, imgName);
        }
        // Each case rebuilds every layer whose image or tint depends on the tab, using the layer
        // numbers that resetBtn lays down, 0 for the background up to 19.
        switch (curTabPosition){
            case 0:
                // Hair fills three layers, back 1, middle 4 and front 14, all tinted by colour tab
                // 1.
                addSences(TABSelectedPisitionValue[0] + "b.png", getHairBColorByintWithPosition(1, TABSelectedColor[1]), 1);
                addSences(TABSelectedPisitionValue[0] + "m.png", getHairFColorByintWithPosition(1, TABSelectedColor[1]), 4);
                addSences(TABSelectedPisitionValue[0] + "f.png", getHairFColorByintWithPosition(1, TABSelectedColor[1]), 14);
                break;
            case 1:
                addSences(TABSelectedPisitionValue[0] + "b.png", getHairBColorByintWithPosition(1, TABSelectedColor[1]), 1);
                addSences(TABSelectedPisitionValue[0] + "m.png", getHairMColorByintWithPosition(1, TABSelectedColor[1]), 4);
                addSences(TABSelectedPisitionValue[0] + "f.png", getHairFColorByintWithPosition(1, TABSelectedColor[1]), 14);
                break;
            case 2:
                // Body layers 2 and 16 are tinted by colour tab 5 and layers 3 and 17 by colour
                // tab 3; tab 3 therefore touches only 3 and 17.
                addSences(TABSelectedPisitionValue[2] + "b.png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 2);
                addSences(TABSelectedPisitionValue[2] + "f.png", getHairFColorByintWithPosition(3, TABSelectedColor[3]), 3);
                addSences(TABSelectedPisitionValue[2] + "ab.png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 16);
                addSences(TABSelectedPisitionValue[2] + "af.png", getHairFColorByintWithPosition(3, TABSelectedColor[3]), 17);
                break;
            case 3:
                addSences(TABSelectedPisitionValue[2] + "f.png", getHairFColorByintWithPosition(3, TABSelectedColor[3]), 3);
                addSences(TABSelectedPisitionValue[2] + "af.png", getHairFColorByintWithPosition(3, TABSelectedColor[3]), 17);
                break;
            case 4:
                // The face layer 6 is also tinted by colour tab 5, so tab 5 refreshes layers 2, 6
                // and 16 together.
                addSences(TABSelectedPisitionValue[4] + ".png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 6);
                break;
            case 5:
                addSences(TABSelectedPisitionValue[2] + "b.png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 2);
                addSences(TABSelectedPisitionValue[4] + ".png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 6);
                addSences(TABSelectedPisitionValue[2] + "ab.png", getBodyAndFaceColorByintWithPosition(5, TABSelectedColor[5]), 16);
                break;
            case 6:
            // An image tab and the colour tab after it share one case; here tabs 6 and 7 both
            // rebuild layer 5.
            case 7:
                addSences(TABSelectedPisitionValue[6] + ".png", getHairFColorByintWithPosition(7, TABSelectedColor[7]), 5);
                break;
            case 8:
                // The back eye layer 8 is never tinted; only the front layer 9 takes colour tab 9,
                // with the eye matrix.
                addSences(TABSelectedPisitionValue[8] + "b.png", null, 8);
                addSences(TABSelectedPisitionValue[8] + "f.png", getEyeFColorByintWithPosition(9, TABSelectedColor[9]), 9);
                break;
            case 9:
                addSences(TABSelectedPisitionValue[8] + "f.png", getEyeFColorByintWithPosition(9, TABSelectedColor[9]), 9);
                break;
            case 10:
            case 11:
                addSences(TABSelectedPisitionValue[10] + ".png", getHairFColorByintWithPosition(11, TABSelectedColor[11]), 10);
                break;
            case 12:
            case 13:
                addSences(TABSelectedPisitionValue[12] + ".png", getHairFColorByintWithPosition(13, TABSelectedColor[13]), 7);
                break;
            case 14:
            case 15:
                addSences(TABSelectedPisitionValue[14] + ".png", getHairFColorByintWithPosition(15, TABSelectedColor[15]), 11);
                break;
            case 16:
            case 17:
                addSences(TABSelectedPisitionValue[16] + ".png", getHairFColorByintWithPosition(17, TABSelectedColor[17]), 12);
                break;
            case 18:
                // Tab 18 has no colour tab, so its single layer 13 is always untinted.
                addSences(TABSelectedPisitionValue[18] + ".png", null, 13);
                break;
            case 19:
            case 20:
                addSences(TABSelectedPisitionValue[19] + ".png", getHairFColorByintWithPosition(20, TABSelectedColor[20]), 15);
                break;
            case 21:
            case 22:
                addSences(TABSelectedPisitionValue[21] + ".png", getHairFColorByintWithPosition(22, TABSelectedColor[22]), 18);
                break;
            case 23:
            case 24:
                // This pair uses the back-hair matrix for layer 19, tinted by colour tab 24.
                addSences(TABSelectedPisitionValue[23] + ".png", getHairBColorByintWithPosition(24, TABSelectedColor[24]), 19);
                break;
            case 25:
                // The background, layer 0, is never tinted.
                if (mBGJpegFlag){
                    addSences(TABSelectedPisitionValue[25] + ".jpeg", null, 0);
                }else{
                    addSences(TABSelectedPisitionValue[25] + ".png", null, 0);
                }
                break;
            default:
                break;
        }
        // The zoom animation plays only when the tab differs from the last one; repeated picks on
        // one tab just redraw.
        if (mPriTabPosition != curTabPosition){
            clickTabItemNeedExecAnimation();
            mPriTabPosition = curTabPosition;
        }else{
            mFCView.Draw();
        }
    }

    /**
     * Empties every tab slot before a history restore; unlike resetArrayData it leaves no default
     * names behind.
     */
    private void cleanArrayData(){
        TABSelectedPisition[0] = 0;
        TABSelectedPisition[1] = 0;
        TABSelectedPisition[2] = 0;
        TABSelectedPisition[3] = 0;
        TABSelectedPisition[4] = 0;
        TABSelectedPisition[5] = 0;
        TABSelectedPisition[6] = 0;
        TABSelectedPisition[7] = 0;
        TABSelectedPisition[8] = 0;
        TABSelectedPisition[9] = 0;
        TABSelectedPisition[10] = 0;
        TABSelectedPisition[11] = 0;
        TABSelectedPisition[12] = 0;
        TABSelectedPisition[13] = 0;
        TABSelectedPisition[14] = 0;
        TABSelectedPisition[15] = 0;
        TABSelectedPisition[16] = 0;
        TABSelectedPisition[17] = 0;
        TABSelectedPisition[18] = 0;
        TABSelectedPisition[19] = 0;
        TABSelectedPisition[20] = 0;
        TABSelectedPisition[21] = 0;
        TABSelectedPisition[22] = 0;
        TABSelectedPisition[23] = 0;
        TABSelectedPisition[24] = 0;
        TABSelectedPisition[25] = 0;

        TABSelectedPisitionValue[0] = "";
        TABSelectedPisitionValue[1] = "";
        TABSelectedPisitionValue[2] = "";
        TABSelectedPisitionValue[3] = "";
        TABSelectedPisitionValue[4] = "";
        TABSelectedPisitionValue[5] = "";
        TABSelectedPisitionValue[6] = "";
        TABSelectedPisitionValue[7] = "";
        TABSelectedPisitionValue[8] = "";
        TABSelectedPisitionValue[9] = "";
        TABSelectedPisitionValue[10] = "";
        TABSelectedPisitionValue[11] = "";
        TABSelectedPisitionValue[12] = "";
        TABSelectedPisitionValue[13] = "";
        TABSelectedPisitionValue[14] = "";
        TABSelectedPisitionValue[15] = "";
        TABSelectedPisitionValue[16] = "";
        TABSelectedPisitionValue[17] = "";
        TABSelectedPisitionValue[18] = "";
        TABSelectedPisitionValue[19] = "";
        TABSelectedPisitionValue[20] = "";
        TABSelectedPisitionValue[21] = "";
        TABSelectedPisitionValue[22] = "";
        TABSelectedPisitionValue[23] = "";
        TABSelectedPisitionValue[24] = "";
        TABSelectedPisitionValue[25] = "";

        TABSelectedColor[0] = 0;
        TABSelectedColor[1] = 0;
        TABSelectedColor[2] = 0;
        TABSelectedColor[3] = 0;
        TABSelectedColor[4] = 0;
        TABSelectedColor[5] = 0;
        TABSelectedColor[6] = 0;
        TABSelectedColor[7] = 0;
        TABSelectedColor[8] = 0;
        TABSelectedColor[9] = 0;
        TABSelectedColor[10] = 0;
        TABSelectedColor[11] = 0;
        TABSelectedColor[12] = 0;
        TABSelectedColor[13] = 0;
        TABSelectedColor[14] = 0;
        TABSelectedColor[15] = 0;
        TABSelectedColor[16] = 0;
        TABSelectedColor[17] = 0;
        TABSelectedColor[18] = 0;
        TABSelectedColor[19] = 0;
        TABSelectedColor[20] = 0;
        TABSelectedColor[21] = 0;
        TABSelectedColor[22] = 0;
        TABSelectedColor[23] = 0;
        TABSelectedColor[24] = 0;
        TABSelectedColor[25] = 0;

        TABSelectedColorValid[0] = false;
        TABSelectedColorValid[1] = false;
        TABSelectedColorValid[2] = false;
        TABSelectedColorValid[3] = false;
        TABSelectedColorValid[4] = false;
        TABSelectedColorValid[5] = false;
        TABSelectedColorValid[6] = false;
        TABSelectedColorValid[7] = false;
        TABSelectedColorValid[8] = false;
        TABSelectedColorValid[9] = false;
        TABSelectedColorValid[10] = false;
        TABSelectedColorValid[11] = false;
        TABSelectedColorValid[12] = false;
        TABSelectedColorValid[13] = false;
        TABSelectedColorValid[14] = false;
        TABSelectedColorValid[15] = false;
        TABSelectedColorValid[16] = false;
        TABSelectedColorValid[17] = false;
        TABSelectedColorValid[18] = false;
        TABSelectedColorValid[19] = false;
        TABSelectedColorValid[20] = false;
        TABSelectedColorValid[21] = false;
        TABSelectedColorValid[22] = false;
        TABSelectedColorValid[23] = false;
        TABSelectedColorValid[24] = false;
        TABSelectedColorValid[25] = false;
    }
    /**
     * Image tabs get grid position 1 and their "30000" default prefix, colour tabs position 0 and
     * "color0", the background tab position 0; every colour is cleared and marked invalid.
     */
    private void resetArrayData(){
        TABSelectedPisition[0] = 1;
        TABSelectedPisition[1] = 0;
        TABSelectedPisition[2] = 1;
        TABSelectedPisition[3] = 0;
        TABSelectedPisition[4] = 1;
        TABSelectedPisition[5] = 0;
        TABSelectedPisition[6] = 1;
        TABSelectedPisition[7] = 0;
        TABSelectedPisition[8] = 1;
        TABSelectedPisition[9] = 0;
        TABSelectedPisition[10] = 1;
        TABSelectedPisition[11] = 0;
        TABSelectedPisition[12] = 1;
        TABSelectedPisition[13] = 0;
        TABSelectedPisition[14] = 1;
        TABSelectedPisition[15] = 0;
        TABSelectedPisition[16] = 1;
        TABSelectedPisition[17] = 0;
        TABSelectedPisition[18] = 1;
        TABSelectedPisition[19] = 1;
        TABSelectedPisition[20] = 0;
        TABSelectedPisition[21] = 1;
        TABSelectedPisition[22] = 0;
        TABSelectedPisition[23] = 1;
        TABSelectedPisition[24] = 0;
        TABSelectedPisition[25] = 0;

        TABSelectedPisitionValue[0] = "hair30000";

        TABSelectedPisitionValue[1] = "color0";
        TABSelectedPisitionValue[2] = "body30000";
        TABSelectedPisitionValue[3] = "color0";
        TABSelectedPisitionValue[4] = "face30000";
        TABSelectedPisitionValue[5] = "color0";
        TABSelectedPisitionValue[6] = "ear30000";

        TABSelectedPisitionValue[7] = "color0";
        TABSelectedPisitionValue[8] = "eye30000";
        TABSelectedPisitionValue[9] = "color0";
        TABSelectedPisitionValue[10] = "eyebrow30000";
        TABSelectedPisitionValue[11] = "color0";
        TABSelectedPisitionValue[12] = "feature30000";

        TABSelectedPisitionValue[13] = "color0";
        TABSelectedPisitionValue[14] = "nose30000";
        TABSelectedPisitionValue[15] = "color0";
        TABSelectedPisitionValue[16] = "mouth30000";
        TABSelectedPisitionValue[17] = "color0";
        TABSelectedPisitionValue[18] = "glasses30000";

        TABSelectedPisitionValue[19] = "hat30000";
        TABSelectedPisitionValue[20] = "color0";
        TABSelectedPisitionValue[21] = "pet30000";
        TABSelectedPisitionValue[22] = "color0";
        TABSelectedPisitionValue[23] = "effect30000";

        TABSelectedPisitionValue[24] = "color0";
        TABSelectedPisitionValue[25] = "background30000";

        TABSelectedColor[0] = 0;
        TABSelectedColor[1] = 0;
        TABSelectedColor[2] = 0;
        TABSelectedColor[3] = 0;
        TABSelectedColor[4] = 0;
        TABSelectedColor[5] = 0;
        TABSelectedColor[6] = 0;
        TABSelectedColor[7] = 0;
        TABSelectedColor[8] = 0;
        TABSelectedColor[9] = 0;
        TABSelectedColor[10] = 0;
        TABSelectedColor[11] = 0;
        TABSelectedColor[12] = 0;
        TABSelectedColor[13] = 0;
        TABSelectedColor[14] = 0;
        TABSelectedColor[15] = 0;
        TABSelectedColor[16] = 0;
        TABSelectedColor[17] = 0;
        TABSelectedColor[18] = 0;
        TABSelectedColor[19] = 0;
        TABSelectedColor[20] = 0;
        TABSelectedColor[21] = 0;
        TABSelectedColor[22] = 0;
        TABSelectedColor[23] = 0;
        TABSelectedColor[24] = 0;
        TABSelectedColor[25] = 0;

        for (int i = 0; i < TABSelectedColorValid.length;++i){
            TABSelectedColorValid[i] = false;
        }
    }

    /**
     * Rebuilds the default avatar: clears the list and compositor, restores the default arrays,
     * adds layers 0 to 19 untinted in order with a draw after each, then plays a 700 ms RotateIn.
     * onCreate depends on this to put the first avatar on screen.
     */
    public void resetBtn(){
        photoIsEdit = false;
        mMyList.clear();
        mFCView.clear();
        resetArrayData();

        if (mBGJpegFlag){
            addSences("background30000.jpeg", null, 0);
        }else {
            addSences("background30000.png", null, 0);
        }
        mFCView.Draw();
        addSences("hair30000b.png", null, 1);
        mFCView.Draw();
        addSences("body30000b.png", null, 2);
        mFCView.Draw();
        addSences("body30000f.png", null, 3);
        mFCView.Draw();
        addSences("hair30000m.png", null, 4);
        mFCView.Draw();
        addSences("ear30000.png", null, 5);
        mFCView.Draw();
        addSences("face30000.png", null, 6);
        mFCView.Draw();
        addSences("feature30000.png", null, 7);
        mFCView.Draw();
        addSences("eye30000b.png", null, 8);
        mFCView.Draw();
        addSences("eye30000f.png", null, 9);
        mFCView.Draw();
        addSences("eyebrow30000.png", null, 10);
        mFCView.Draw();
        addSences("nose30000.png", null, 11);
        mFCView.Draw();
        addSences("mouth30000.png", null, 12);
        mFCView.Draw();
        addSences("glasses30000.png", null, 13);
        mFCView.Draw();
        addSences("hair30000f.png", null, 14);
        mFCView.Draw();
        addSences("hat30000.png", null, 15);
        mFCView.Draw();
        addSences("body30000ab.png", null, 16);
        mFCView.Draw();
        addSences("body30000af.png", null, 17);
        mFCView.Draw();

        addSences("pet30000.png", null, 18);
        mFCView.Draw();
        addSences("effect30000.png", null, 19);
        mFCView.Draw();

        YoYo.with(Techniques.RotateIn).duration(700).playOn(mImageMyShow);
    }


    /**
     * Stays null while the multi-click limit blocks rewarded ads; every use checks for null first.
     */
    protected RewardedVideoAd rewardedVideoAd;

    /**
     * Requests an ad with the same rating and npa extras as the interstitial, using the
     * VIDEO_AD_UNIT_ID string; nothing happens while rewardedVideoAd is null.
     */
    protected void requestRewardedVideoAd(){
        if (!isCanLoadRewardedVideoAds(this)){
            return;
        }
        if (null != rewardedVideoAd) {

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");  // 内容分级T
            if (MainActivity.mNPA){
                extras.putString("npa", "1");  // non-personalized ads
            }
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            rewardedVideoAd.loadAd(getString(R.string.VIDEO_AD_UNIT_ID),adRequest);
        }


    }

    /**
     * True when any ad record first clicked in the past 24 hours has more than one click and is
     * not yet flagged invalid; for example a single ad clicked twice an hour ago triggers the
     * warning in onResume.
     */
    public static boolean checkCurMultipleClicke(){
        long aMinute = 60*1000;
        long oneHour = 60 * aMinute;
        Long dayAgoTime = System.currentTimeMillis()-24 * oneHour;
        int mClickSum = LitePal.where("mAdFirstClickedTime > ? AND mAdClickedNum > ? AND mAdInvalidFlag = ?", dayAgoTime+"", "1", "0").count(AdsDataSupport.class);
        if (mClickSum > 0){
            return true;
        }
        return false;
    }
    /**
     * Flags every record with a first click and more than one click, with no 24-hour limit, so
     * checkCurMultipleClicke stops matching them; returns the number of rows changed.
     */
    public static int updateAllInvalidFlag(){
        ContentValues values = new ContentValues();
        values.put("mAdInvalidFlag", 1);
        return LitePal.updateAll(AdsDataSupport.class, values, "mAdFirstClickedTime > ? AND mAdClickedNum > ? AND mAdInvalidFlag = ?", "0", "1", "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the saved-photo flag whenever the screen returns.
        mIsExitPhoto = new File(rootPath).list().length > 0;
        if(checkCurMultipleClicke()){
            // The warning is posted 300 ms later through mTimeTextView so it shows after the
            // activity has resumed.
            mTimeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Dialog multDialog = onCreateDiaTipsMulClickedAds("Tips: Please don't click the same ads repeately","otherwise you can not get unlocked items through rewarded ads. Thank you for you cooperation.");
                    multDialog.show();
                }
            },300);
        }
    }

    /**
     * Pressing OK flags the counted records, so the same clicks do not raise the warning again.
     */
    protected  Dialog onCreateDiaTipsMulClickedAds(String title, String msg) {
        Dialog myDialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface i, int which) {
                        i.dismiss();
                        updateAllInvalidFlag();//update current clicked flag to 1, because users were got tips!!!
                    }
                }).create();
        return myDialog;
    }


    /***
     *
     * get head image bitmap actions start
     * @param filename asset name
     * @return bitmap  image
     */
    private Bitmap getBitmap(String filename){

        Bitmap b = null;
        try {
            InputStream inputStream = null;
            // Names that contain the avatar folder name, as rootPath paths do, are opened as
            // files; any other name is read from assets. Every failure returns null, which
            // addSences treats as no layer.
            if (filename.contains("game2016avatar")){
                inputStream = new FileInputStream(filename);
            }else{
                inputStream= MyCTools.getAssetInputStream(this,filename);
            }
            b = MyCTools.decodeStream(inputStream,ads.screenTransformW(480));
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Removes the layer from the compositor and its entry from mMyList; stopping at the first
     * match is enough because addSences keeps positions unique.
     */
    private void deleteSences(int i){
        mFCView.deleteSence(i);
        for (int j=0; j < mMyList.size(); j++){
            if (mMyList.get(j).getSencePos() == i){
                mMyList.remove(j);
                break;
            }
        }
    }

    // position
    private int getImgGridViewPositionWithSencePos(int i){
        // Maps a layer to the grid position of the image tab that supplies it, mirroring
        // getImgTabWithSencePos; unknown layers give -1.
        int ret = -1;
        switch(i){
            case 0: ret = TABSelectedPisition[25]; break;
            case 1: ret = TABSelectedPisition[0]; break;
            case 4: ret = TABSelectedPisition[0]; break;
            case 14: ret = TABSelectedPisition[0]; break;
            case 2: ret = TABSelectedPisition[2]; break;
            case 3: ret = TABSelectedPisition[2]; break;
            case 16: ret = TABSelectedPisition[2]; break;
            case 17: ret = TABSelectedPisition[2]; break;
            case 8: ret = TABSelectedPisition[8]; break;
            case 9: ret = TABSelectedPisition[8]; break;
            case 10: ret = TABSelectedPisition[10]; break;
            case 11: ret = TABSelectedPisition[14]; break;
            case 12: ret = TABSelectedPisition[16]; break;
            case 13: ret = TABSelectedPisition[18]; break;
            case 5: ret = TABSelectedPisition[6]; break;
            case 6: ret = TABSelectedPisition[4]; break;
            case 7: ret = TABSelectedPisition[12]; break;
            case 15: ret = TABSelectedPisition[19]; break;
            case 18: ret = TABSelectedPisition[21]; break;
            case 19: ret = TABSelectedPisition[23]; break;
        }
        return ret;
    }

    /**
     * Returns the colour of the layer's colour tab when that tab is valid, otherwise 0; layers 0,
     * 8 and 13 have no colour tab and always give 0. onActivityResult reads 0 back as an invalid
     * colour.
     */
    private int getIntColorValueWithSencePos(int i){
        int ret = 0;
        switch(i){
        case 1: {
                if (TABSelectedColorValid[1]) {
                    ret = TABSelectedColor[1];
                }
        }break;
        case 4: if (TABSelectedColorValid[1]) {
            ret = TABSelectedColor[1];
        }break;
        case 14: if (TABSelectedColorValid[1]) {
            ret = TABSelectedColor[1];
        }break;
        case 2: if (TABSelectedColorValid[5]) {
            ret = TABSelectedColor[5];
        }break;
        case 3: if (TABSelectedColorValid[3]) {
            ret = TABSelectedColor[3];
        }break;
        case 16: if (TABSelectedColorValid[5]) {
            ret = TABSelectedColor[5];
        }break;
        case 17: if (TABSelectedColorValid[3]) {
            ret = TABSelectedColor[3];
        }break;
        case 9: if (TABSelectedColorValid[9]) {
            ret = TABSelectedColor[9];
        }break;
        case 10: if (TABSelectedColorValid[11]) {
            ret = TABSelectedColor[11];
        }break;
        case 11: if (TABSelectedColorValid[15]) {
            ret = TABSelectedColor[15];
        }break;
        case 12: if (TABSelectedColorValid[17]) {
            ret = TABSelectedColor[17];
        }break;
        case 6: if (TABSelectedColorValid[5]) {
            ret = TABSelectedColor[5];
        }break;
        case 7: if (TABSelectedColorValid[13]) {
            ret = TABSelectedColor[13];
        }break;
        case 5: if (TABSelectedColorValid[7]) {
            ret = TABSelectedColor[7];
        }break;
        case 15: if (TABSelectedColorValid[20]) {
            ret = TABSelectedColor[20];
        }break;
        case 18: if (TABSelectedColorValid[22]) {
            ret = TABSelectedColor[22];
        }break;
        case 19: if (TABSelectedColorValid[24]) {
            ret = TABSelectedColor[24];
        }break;
        }
        return ret;
    }

    // position: colorindex.png position
    private int getColorGridViewPositionWithSencePos(int i){
        // Untinted layers give -1 here, which onActivityResult uses to skip colour restoration for
        // them.
        int colorgridviewPos = getColorTabWithSencePos(i);
        if (colorgridviewPos >= 0){
            return TABSelectedPisition[colorgridviewPos];
        }
        return colorgridviewPos;
    }
    /**
     * Updates the list entry for this layer or appends a new one, then loads its bitmap; when the
     * asset or file cannot be opened, the layer is removed from both the compositor and the list.
     * The compositor is not redrawn here, so callers must call Draw.
     */
    private void addSences(String filename, float[] pressedcolor, int i){
        //first check is the same position or not for MyImageInfo saveMyList
        Boolean replaced = false;

        for (int j=0; j < mMyList.size(); j++){
            if (mMyList.get(j).getSencePos() == i){
                mMyList.get(j).setFilename(filename);
                mMyList.get(j).setColor(pressedcolor);

                mMyList.get(j).setCurTabPosition(getImgTabWithSencePos(i));
                mMyList.get(j).setGridviewPosition(getImgGridViewPositionWithSencePos(i));
                mMyList.get(j).setColorTabPosition(getColorTabWithSencePos(i));
                mMyList.get(j).setColorGridViewPosition(getColorGridViewPositionWithSencePos(i));
                mMyList.get(j).setIntColor(getIntColorValueWithSencePos(i));

                replaced = true;
                break;
            }
        }
        if (!replaced){
            mMyList.add(new MyImageInfo(i, filename, pressedcolor,getImgTabWithSencePos(i),
                    getImgGridViewPositionWithSencePos(i), getColorTabWithSencePos(i), getColorGridViewPositionWithSencePos(i), getIntColorValueWithSencePos(i)));
        }
        //get Image first
        Bitmap btmp = getBitmap(filename);
        if (null != btmp) {
            mFCView.addSenceNODraw(btmp, filename, pressedcolor, i);
        }else{
            // no image for this scene, so remove it
            deleteSences(i);
        }
    }

    /**
     * Code that marks a grid pick; showInterstitialAds gives it the longer 168 s gap between
     * shows.
     */
    static final int TABITEMCLICK = 100;

    /**
     * Also appended to the operation name of saved interstitial records.
     */
    private int mClidkBtnIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The order below matters: the receiver, ads and paths come first; AdaptScreen and mFCView
        // must exist before resetBtn loads any layer; and changeColor must follow the tab strip
        // lookup.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_maintest);
        registerBroadcastReciver();

        mC_Context = this;
        MainActivity.mPauseMs = System.currentTimeMillis();

        mAdsImg = findViewById(R.id.adsRelative);
        mAdsImg.setVisibility(View.GONE);

        //Admob Init
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));
        // Cleared so loadRewardedVideoAdReload always fetches the instance and registers the
        // listener afresh.
        rewardedVideoAd = null;

        isAddedRewardedListen = false;
        loadRewardedVideoAdReload();

        // get Act Rewarded Item Start
        getMyActRewardedTime();

        // checkTimeDisplay needs this view, so it runs only after the lookup.
        mTimeTextView = findViewById(R.id.timeTextView);
        checkTimeDisplay();

        createAdmobInterstitialAd();

        // getExternalFilesDir returns null when external storage is unavailable; saved images and
        // the config then move to internal storage.
        if (null == this.getExternalFilesDir(null)) {
            rootPath = this.getFilesDir().getPath() + "/game2016avatar";
            ConfigPath = this.getFilesDir().getPath() + "/MyPropertiesConfig_c.xml";
        }else{
            rootPath = this.getExternalFilesDir(null).getPath() + "/game2016avatar";
            ConfigPath = this.getExternalFilesDir(null) + "/MyPropertiesConfig_c.xml";
        }

        // check path current exists or not
        File preparePath = new File(rootPath);
        Boolean mRootPathIsExist = preparePath.exists();
        if (!mRootPathIsExist) {
            // Created up front because historyBtn, onActionBarClick and onResume list this folder.
            preparePath.mkdir();
        }
        ads = new AdaptScreen(this);
        mTopBannerLayout = findViewById(R.id.topBannerLayoutId);
        // The banner takes full screen width and 50 scaled units of height.
        RelativeLayout.LayoutParams adsLayoutParams = new RelativeLayout.LayoutParams(ads.getW(), ads.screenTransformH(50));
        mTopBannerLayout.setLayoutParams(adsLayoutParams);

        mPopwinLayout = findViewById(R.id.popwinLayoutId);
        mPopwinLayout.setVisibility(View.GONE);

        mFullwinLayout = findViewById(R.id.fullwinLayoutId);
        mFullwinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopWin();
            }
        });
        mFullwinLayout.setVisibility(View.GONE);

        mHistoryBtn = findViewById(R.id.historyBtnId1);
        mImageMyShow = findViewById(R.id.image);


        // The avatar view is a square of screen width, placed below the banner.
        RelativeLayout.LayoutParams paramsimg = new RelativeLayout.LayoutParams(ads.getW(), ads.getW());
        paramsimg.addRule(RelativeLayout.BELOW, R.id.topBannerLayoutId);
        mImageMyShow.setLayoutParams(paramsimg);

        mFCView = new MyFCView(ads.screenTransformW(480), ads.screenTransformW(480), ads.screenTransformW(480));
        mFCView.setDrawListener(new MyFCView.DrawListener() {

            @Override
            public void onDraw(Bitmap bmp) {
                mImageMyShow.setImageBitmap(bmp);
            }
        });

        // Runs after mFCView and its listener are set, so the default layers appear in
        // mImageMyShow straight away.
        resetBtn();

        // Initialize the ViewPager and set an adapter
        //PagerSlidingTabStrip
        tabs = findViewById(R.id.tabs);
        // The tab strip spans full width, 50 scaled units high, directly below the avatar.
        RelativeLayout.LayoutParams paramsTab = new RelativeLayout.LayoutParams(ads.getW(), ads.screenTransformH(50));
        paramsTab.addRule(RelativeLayout.BELOW, R.id.image);
        tabs.setLayoutParams(paramsTab);

        pager = findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // A one-dip page margin converted to pixels for the current display density.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);

        // Page changes need no handling here; the listener only replaces the strip's default.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Runs last because it needs the tab strip assigned above.
        changeColor(currentColor);
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from unregistering is swallowed, so destroy always finishes.
            unregisterReceiver(mBroadcastReciver);
        }catch (Exception e){
        }
        // Stops the countdown so it no longer posts to this activity after destruction.
        mMainHandlerCheckTimer.removeCallbacks(mMainRunnableCheckTimer);
        super.onDestroy();
    }

    /**
     * Below API 17 the action bar background is attached through this callback, which sets it
     * again on each invalidate and runs scheduled animation frames through the handler.
     */
    private Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            getActionBar().setBackgroundDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            handler.postAtTime(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what);
        }
    };

    /**
     * Always sets the tab indicator; when a previous action bar background exists it cross-fades
     * to the new one over 200 ms, otherwise it sets it directly. Any exception, such as a missing
     * action bar, is swallowed, and currentColor is still updated.
     */
    private void changeColor(int newColor) {

        tabs.setIndicatorColor(newColor);

        try {
            // change ActionBar color just if an ActionBar is available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                Drawable colorDrawable = new ColorDrawable(newColor);
                Drawable bottomDrawable = getResources().getDrawable(R.drawable.actionbar_bottom);
                LayerDrawable ld = new LayerDrawable(new Drawable[] { colorDrawable, bottomDrawable });

                if (oldBackground == null) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ld.setCallback(drawableCallback);
                    } else {
                        getActionBar().setBackgroundDrawable(ld);
                    }

                } else {

                    TransitionDrawable td = new TransitionDrawable(new Drawable[] { oldBackground, ld });
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        td.setCallback(drawableCallback);
                    } else {
                        getActionBar().setBackgroundDrawable(td);
                    }
                    td.startTransition(200);

                }

                // Remembered so the next colour change fades from this drawable.
                oldBackground = ld;

                getActionBar().setDisplayShowTitleEnabled(false);
                getActionBar().setDisplayShowTitleEnabled(true);

            }
        } catch (Exception e) {
        }

        currentColor = newColor;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the colour is saved; the tab arrays are static and live on in the process.
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the key written in onSaveInstanceState and reapplies the colour.
        currentColor = savedInstanceState.getInt("currentColor");
        changeColor(currentColor);
    }



    /**
     * Colour tabs and grid positions below 15 are always free; later positions unlock for six
     * minutes after a reward. For example position 15 is free five minutes after a reward and
     * locked again at seven.
     */
    public boolean isLockedItem(int curTabPosition, int gridSelectedPosition){
        boolean bRet = true;

        // color tabs are never locked
        if (mTabHaveColorBtn[curTabPosition]){
            return !bRet;
        }

        if (gridSelectedPosition < 15){
            return !bRet;
        }

        // unlocked for 6 minutes after a reward was obtained
        long mSixMinutes = 6 * 60 * 1000;
        if (flagGetRewardItemTime + mSixMinutes > System.currentTimeMillis()){
            return !bRet;
        }
        return bRet;
    }

    /**
     * True when at least three ad records first clicked in the past 24 hours have more than two
     * clicks each; unlike checkCurMultipleClicke it ignores the invalid flag, and it blocks both
     * ad types.
     */
    public static boolean check24HourMultipleClicked(){
        long aMinute = 60*1000;
        long oneHour = 60 * aMinute;
        Long dayAgoTime = System.currentTimeMillis()-24 * oneHour;
        int mAllClickSum =  LitePal.where("mAdFirstClickedTime > ? AND mAdClickedNum > ?", dayAgoTime+"","2").count(AdsDataSupport.class);
        if (mAllClickSum >= 3){
            return true;
        }
        return false;
    }
    public static boolean isCanLoadRewardedVideoAds(Context mc){
        return !check24HourMultipleClicked();
    }

    public static boolean isCanLoadInterstitialAds(){
        return !check24HourMultipleClicked();
    }
    /**
     * Zero-pads to two digits: 7 gives "07", 42 gives "42", and a negative value gives "00".
     */
    private String get2W4Int(int timeValue){
        String retStr = "00";
        if (timeValue < 0){
            return retStr;
        }
        if (timeValue < 10){
            retStr = "0"+ timeValue;
        }else{
            retStr = "" + timeValue;
        }
        return retStr;
    }
    /**
     * Reloads the reward time, computes the seconds left of the 360-second window and shows them
     * as hh:mm:ss; hours are always 0. For 125 seconds elapsed, 235 remain and it shows
     * "00:03:55". With no reward yet the time is 0, the result is negative and the label hides.
     */
    protected void checkTimeDisplay(){
        getMyActRewardedTime();

        int tLeftSeconds = 360 - (int)((System.currentTimeMillis()-flagGetRewardItemTime)/(1000));

        if (tLeftSeconds > 0){
            int mM = tLeftSeconds/60;
            int mS = tLeftSeconds%60;
            int mH = 0;
            String timeStr = get2W4Int(mH)+":"+get2W4Int(mM)+":"+get2W4Int(mS);
            mTimeTextView.setText(timeStr);
            // Removing before posting keeps a single pending tick however often this is called.
            mMainHandlerCheckTimer.removeCallbacks(mMainRunnableCheckTimer);
            mMainHandlerCheckTimer.postDelayed(mMainRunnableCheckTimer,200);
            mTimeTextView.setVisibility(View.VISIBLE);
        }else{
            mTimeTextView.setText("00:00:00");
            mTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops any current instance, fetches the shared rewarded instance, requests an ad and sets
     * this activity as listener; isAddedRewardedListen records whether that happened, and it is
     * cleared while the click limit blocks loading.
     */
    private void loadRewardedVideoAdReload(){
        if (!isCanLoadRewardedVideoAds(this)){
            isAddedRewardedListen = false;
            rewardedVideoAd = null;
            return;
        }
        isAddedRewardedListen = true;

        if (null != rewardedVideoAd){
            rewardedVideoAd = null;
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        requestRewardedVideoAd();
        rewardedVideoAd.setRewardedVideoAdListener(this);

    }
    /**
     * Delegates to loadRewardedVideoAdReload when no instance or listener is set up; otherwise it
     * requests again only when no ad is loaded.
     */
    private void loadRewardedVideoAd() {

        if (!isCanLoadRewardedVideoAds(this)){
            isAddedRewardedListen = false;
            rewardedVideoAd = null;
            return;
        }

        if (null == rewardedVideoAd || !isAddedRewardedListen){
            loadRewardedVideoAdReload();
            return;
        }
        //是否处于加载状态，是 跳出本次，否，则继续
        if (!rewardedVideoAd.isLoaded()){

            // The listener is set again with each new request.
            requestRewardedVideoAd();
            rewardedVideoAd.setRewardedVideoAdListener(this);
        }
    }

    //judge is or not show rewardedVideoAd
    protected  boolean isAddedRewardedListen = false;
    /**
     * Returns true only when the ad is shown; each other path shows the NoLoadRewardedVideoAd
     * toast, and most also start a load.
     */
    public boolean showRewardedVideo(){
        //1. check is LoadRewardedVideoAd ok , if not return and loadRewardedVideoAd again, and return
        //2. if it is already, then showRewardedVideo


        if (!isCanLoadRewardedVideoAds(this)){
            loadRewardedVideoAd();
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();
            return false;
        }

        if (null == rewardedVideoAd || !rewardedVideoAd.isLoaded()) {
            loadRewardedVideoAd();
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();
            return false;
        }
        //是否处于加载状态，是 执行show，否，则Toast
        if (rewardedVideoAd.isLoaded()) {

            // A loaded ad is shown only while the click limit allows and the listener is
            // registered; a missing listener triggers a fresh setup instead.
            if (isCanLoadRewardedVideoAds(this) && isAddedRewardedListen){
                rewardedVideoAd.show();
                return true;
            }else if (!isAddedRewardedListen){

                loadRewardedVideoAdReload();

            }
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();

        }
        return false;
    }


    /**
     * Leaving the app is counted as a click. Intervals between clicks are appended in ms with a
     * trailing comma: clicks at t, t+4000 and t+9000 give "4000,5000,".
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        tRewardedAdLeftApplicationTime = System.currentTimeMillis();
        tRewardedAdClickedTime = tRewardedAdLeftApplicationTime;
        tRewardedclickedSum = tRewardedclickedSum + 1;
        if (tRewardedAdFirstClickedTime <= 0){
            tRewardedAdFirstClickedTime = tRewardedAdClickedTime;
        }else{
            tRewardedadClicedIntervalStr = tRewardedadClicedIntervalStr + (tRewardedAdLeftApplicationTime-tRewardedAdPreClickedTime) +",";
        }
        tRewardedAdPreClickedTime = tRewardedAdLeftApplicationTime;
    }

    /**
     * Requests the next ad first, then unlocks only if onRewarded fired since this ad opened, and
     * finally completes and saves the record opened in onRewardedVideoAdOpened.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();//if not exited app direct in ads page, we need load next rewarded ads
        if (rewarded) {
            unLock();
        }
        rewarded = false;
        tRewardedAdClosedTime = System.currentTimeMillis();
        // The time is stored only when a click was recorded, so MainActivity keeps its earlier
        // value otherwise.
        if (tRewardedAdClickedTime > 0){
            MainActivity.setPreRewardedAdsClickedTime(this, tRewardedAdClickedTime);
        }
        if (null != tRewardedRewardedAdsRecItem){

            tRewardedRewardedAdsRecItem.setmAdClickedTime(tRewardedAdClickedTime);
            tRewardedRewardedAdsRecItem.setmAdCloseTime(tRewardedAdClosedTime);
            tRewardedRewardedAdsRecItem.setmAdFirstClickedTime(tRewardedAdFirstClickedTime);
            tRewardedRewardedAdsRecItem.setmAdClickedNum(tRewardedclickedSum);
            tRewardedRewardedAdsRecItem.setmAdClickedIntervalStr(tRewardedadClicedIntervalStr);
            tRewardedRewardedAdsRecItem.setmAdInvalidFlag(0);
            tRewardedRewardedAdsRecItem.setmAdActNameStr("MainBaseActionAcitvity");
            tRewardedRewardedAdsRecItem.setmAdOPNamelStr("Get Free 6 mins");
            tRewardedRewardedAdsRecItem.save();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        tRewardedAdFailedToLoadTime = System.currentTimeMillis();
    }

    private int rewardedVideoAdFaildNumber = 0;

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAdFaildNumber = 0;
        tRewardedAdLoadedTime = System.currentTimeMillis();
    }

    /**
     * Resets the reward flag and click counters for this showing, then saves a record of type 3 at
     * once; onRewardedVideoAdClosed fills in the click data and saves it again.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        rewarded = false;

        tRewardedAdOpenedTime = System.currentTimeMillis();
        tRewardedclickedSum = 0;
        tRewardedAdPreClickedTime  = 0;
        tRewardedAdFirstClickedTime = 0;
        tRewardedadClicedIntervalStr = "";

        MainActivity.setPreRewardedAdsShowTime(this, tRewardedAdOpenedTime);

        tRewardedRewardedAdsRecItem = new AdsDataSupport();
        tRewardedRewardedAdsRecItem.setmAdtype(3);
        tRewardedRewardedAdsRecItem.setmAdLoadTime(tRewardedAdLoadedTime);
        tRewardedRewardedAdsRecItem.setmAdLoadFlag(1);
        tRewardedRewardedAdsRecItem.setmAdShowTime(tRewardedAdOpenedTime);
        tRewardedRewardedAdsRecItem.setmAdClickedTime(0);
        tRewardedRewardedAdsRecItem.setmAdCloseTime(0);
        tRewardedRewardedAdsRecItem.setmAdFirstClickedTime(0);
        tRewardedRewardedAdsRecItem.setmAdClickedNum(0);
        tRewardedRewardedAdsRecItem.setmAdClickedIntervalStr("");

        tRewardedRewardedAdsRecItem.setmAdInvalidFlag(0);
        tRewardedRewardedAdsRecItem.setmAdActNameStr("MainBaseActionAcitvity");
        tRewardedRewardedAdsRecItem.setmAdOPNamelStr("Get Free 6 mins");
        tRewardedRewardedAdsRecItem.save();
    }

    private  boolean rewarded = false;

    /**
     * Only sets a flag; the unlock happens when the ad closes.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        rewarded = true;
        tRewardedRewardedTime = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoStarted() {
        tRewardedRewardedVideoStartedTime = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoCompleted() {
        tRewardedRewardedVideoCompletedTime = System.currentTimeMillis();
    }

    /**
     * Reading from SPUtils lets the unlock window survive a restart of the app.
     */
    private void getMyActRewardedTime(){
        flagGetRewardItemTime = SPUtils.getLong(this, "ActRewTime");
    }

    private void setMyActRewardedTime(long rewardedTime){
        SPUtils.putLong(this, "ActRewTime", rewardedTime);
    }

    /**
     * The new time is stored before the pages refresh, so the grids already treat locked items as
     * free, and the countdown starts at once.
     */
    private void unLock(){
        flagGetRewardItemTime = System.currentTimeMillis();
        setMyActRewardedTime(flagGetRewardItemTime);
        refreshTabAndPage();
        checkTimeDisplay();
        onCreateDiaLog("Congratulations ", "Wow, in the next 6 Mins, all of items will be unlocked!").show();
    }

    /**
     * Runs the same checks as showRewardedVideo and reports whether an ad could be shown, without
     * showing it.
     */
    public boolean isRewAdsIsOK(){
        if (!isCanLoadRewardedVideoAds(this)){
            loadRewardedVideoAd();
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();
            return false;
        }

        if (null == rewardedVideoAd || !rewardedVideoAd.isLoaded()) {
            loadRewardedVideoAd();
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();
            return false;
        }
        if (rewardedVideoAd.isLoaded()) {

            if (isCanLoadRewardedVideoAds(this) && isAddedRewardedListen){
                return true;
            }else if (!isAddedRewardedListen){

                loadRewardedVideoAdReload();

            }
            Toast.makeText(getApplicationContext(), getString(R.string.NoLoadRewardedVideoAd),Toast.LENGTH_LONG).show();

        }
        return false;
    }

    /**
     * Interstitial lifecycle state, written by MyAvatarAdmobAdLister and saved into
     * tInterstitialAdsRecItem when an ad opens and when it closes.
     */
    protected AdsDataSupport tInterstitialAdsRecItem;
    protected long tRewardedRewardedTime;
    protected long tInterstitialAdClosedTime;
    protected long tInterstitialAdClickedTime;
    protected long tInterstitialAdFirstClickedTime;
    protected long tInterstitialAdPreClickedTime;
    protected long tInterstitialAdLoadedTime;
    protected long tInterstitialAdOpenedTime;
    protected long tInterstitialAdFailedToLoadTime;
    protected long tInterstitialAdLeftApplicationTime;
    protected int tInterstitialclickedSum;
    protected String tInterstitialadClicedIntervalStr;

    /**
     * Rewarded lifecycle state, reset in onRewardedVideoAdOpened and saved into
     * tRewardedRewardedAdsRecItem when the ad closes.
     */
    protected long tRewardedRewardedVideoStartedTime;
    protected long tRewardedRewardedVideoCompletedTime;
    protected long tRewardedAdClosedTime;
    protected long tRewardedAdClickedTime;
    protected long tRewardedAdFirstClickedTime;
    protected long tRewardedAdPreClickedTime;
    protected long tRewardedAdLoadedTime;
    protected long tRewardedAdOpenedTime;
    protected long tRewardedAdImpressionTime;
    protected long tRewardedAdFailedToLoadTime;
    protected long tRewardedAdLeftApplicationTime;
    protected int tRewardedclickedSum;
    protected String tRewardedadClicedIntervalStr;
    protected AdsDataSupport tRewardedRewardedAdsRecItem;


    /**
     * Maps a layer to the colour tab that tints it, as used in tabValueMappingSences; layers 0, 8
     * and 13 and any unknown value give -1.
     */
    private int getColorTabWithSencePos(int i){
        int colorTab = -1;
        switch(i){
            case 1: colorTab = 1; break;
            case 4: colorTab = 1; break;
            case 14: colorTab = 1; break;
            case 2: colorTab = 5; break;
            case 3: colorTab = 3; break;
            case 16: colorTab = 5; break;
            case 17: colorTab = 3; break;
            case 9: colorTab = 9; break;
            case 10: colorTab = 11; break;
            case 11: colorTab = 15; break;
            case 12: colorTab = 17; break;
            case 6: colorTab = 5; break;
            case 7: colorTab = 13; break;
            case 5: colorTab = 7; break;
            case 15: colorTab = 20; break;
            case 18: colorTab = 22; break;
            case 19: colorTab = 24; break;
        }
        return colorTab;
    }

    /**
     * Maps a layer back to the image tab that supplies it: layers 1, 4 and 14 give tab 0, layers
     * 2, 3, 16 and 17 give tab 2, and anything outside 0 to 19 gives -1.
     */
    private int getImgTabWithSencePos(int i){
        // Maps a layer position to its image tab. Only tabs 0, 2, 4 … 18, 19, 21, 23 and 25
        // appear, all false in mTabHaveColorBtn.
        int imgTab = -1;
        switch(i){
            case 0: imgTab =  25; break;
            case 1: imgTab = 0; break;
            case 4: imgTab = 0; break;
            case 14: imgTab = 0; break;
            case 2: imgTab = 2; break;
            case 3: imgTab = 2; break;
            case 16: imgTab = 2; break;
            case 17: imgTab = 2; break;
            case 8: imgTab = 8; break;
            case 9: imgTab = 8; break;
            case 10: imgTab = 10; break;
            case 11: imgTab = 14; break;
            case 12: imgTab = 16; break;
            case 13: imgTab = 18; break;
            case 5: imgTab = 6; break;
            case 6: imgTab = 4; break;
            case 7: imgTab = 12; break;
            case 15: imgTab = 19; break;
            case 18: imgTab = 21; break;
            case 19: imgTab = 23; break;
        }
        return imgTab;
    }

    /**
     * Supplies 26 pages, one GridViewFragment per tab index, so page positions equal the indexes
     * of the static tab arrays and mTabHaveColorBtn.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        /**
         * The titles, icons and _down icons arrays must keep the same length and order, since all
         * three are indexed by page position.
         */
        private final String[] TITLES = { "1", "2", "3", "4", "5","6", "7", "8", "9",
                "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25", "26"};
        private final int[] ICONS = { R.drawable.t_hair, R.drawable.t_haircolor,R.drawable.t_body,R.drawable.t_clothescolor,
                R.drawable.t_face,R.drawable.t_facecolor,R.drawable.t_ear,R.drawable.t_earcolor,
                R.drawable.t_eye,R.drawable.t_eyecolor,R.drawable.t_eyebrow,R.drawable.t_eyebrowcolor,
                R.drawable.t_feature,R.drawable.t_featurecolor,R.drawable.t_nose,R.drawable.t_nosecolor,
                R.drawable.t_mouth,R.drawable.t_mouthcolor,R.drawable.t_glasses,R.drawable.t_hat,
                R.drawable.t_hatcolor,R.drawable.t_pet,R.drawable.t_petcolor,R.drawable.t_effect,
                R.drawable.t_effectcolor,R.drawable.t_bg};
        private final int[] ICONS_DOWN = { R.drawable.t_hair_down, R.drawable.t_haircolor_down,R.drawable.t_body_down,R.drawable.t_clothescolor_down,
                R.drawable.t_face_down,R.drawable.t_facecolor_down,R.drawable.t_ear_down,R.drawable.t_earcolor_down,
                R.drawable.t_eye_down,R.drawable.t_eyecolor_down,R.drawable.t_eyebrow_down,R.drawable.t_eyebrowcolor_down,
                R.drawable.t_feature_down,R.drawable.t_featurecolor_down,R.drawable.t_nose_down,R.drawable.t_nosecolor_down,
                R.drawable.t_mouth_down,R.drawable.t_mouthcolor_down,R.drawable.t_glasses_down,R.drawable.t_hat_down,
                R.drawable.t_hatcolor_down,R.drawable.t_pet_down,R.drawable.t_petcolor_down,R.drawable.t_effect_down,
                R.drawable.t_effectcolor_down,R.drawable.t_bg_down};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            return GridViewFragment.newInstance(position);
        }

        @Override
        public int getPageIconResId(int position) {
            return ICONS[position];
        }
        @Override
        public int getPageIconDOWNResId(int position) {
            return ICONS_DOWN[position];
        }

    }

    /**
     * Records each interstitial's lifecycle as an AdsDataSupport row of type 2, which
     * createAdmobInterstitialAd counts, and runs the pending action when the ad closes.
     */
    protected class MyAvatarAdmobAdLister extends AdListener{

        private Context mContext;
        public MyAvatarAdmobAdLister(Context context){
            mContext = context;
        }

        @Override
        public void onAdLoaded() {
            tInterstitialAdLoadedTime = System.currentTimeMillis();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            tInterstitialAdFailedToLoadTime = System.currentTimeMillis();
        }

        /**
         * Updating MainActivity.mShowAds here makes the 84 s and 168 s gaps in showInterstitialAds
         * count from the moment an ad opens.
         */
        @Override
        public void onAdOpened() {
            MainActivity.mShowAds = System.currentTimeMillis();

            tInterstitialAdOpenedTime = System.currentTimeMillis();
            tInterstitialclickedSum = 0;
            tInterstitialAdPreClickedTime  = 0;
            tInterstitialAdFirstClickedTime = 0;
            tInterstitialadClicedIntervalStr = "";
            MainActivity.setPreIntAdsShowTime(mContext, tInterstitialAdOpenedTime);

            tInterstitialAdsRecItem = new AdsDataSupport();
            tInterstitialAdsRecItem.setmAdtype(2);
            tInterstitialAdsRecItem.setmAdLoadTime(tInterstitialAdLoadedTime);
            tInterstitialAdsRecItem.setmAdLoadFlag(1);
            tInterstitialAdsRecItem.setmAdShowTime(tInterstitialAdOpenedTime);
            tInterstitialAdsRecItem.setmAdClickedTime(0);
            tInterstitialAdsRecItem.setmAdCloseTime(0);
            tInterstitialAdsRecItem.setmAdFirstClickedTime(0);
            tInterstitialAdsRecItem.setmAdClickedNum(0);
            tInterstitialAdsRecItem.setmAdClickedIntervalStr("");

            tInterstitialAdsRecItem.setmAdInvalidFlag(0);
            tInterstitialAdsRecItem.setmAdActNameStr("MainActivity");
            tInterstitialAdsRecItem.setmAdOPNamelStr("Show Int" + mClidkBtnIndex);
            tInterstitialAdsRecItem.save();
        }

        /**
         * Counts clicks and appends the ms between successive clicks, as the rewarded listener
         * does.
         */
        @Override
        public void onAdClicked() {
            tInterstitialAdClickedTime = System.currentTimeMillis();
            tInterstitialclickedSum = tInterstitialclickedSum + 1;
            if (tInterstitialAdFirstClickedTime <= 0){
                tInterstitialAdFirstClickedTime = tInterstitialAdClickedTime;
            }else{
                tInterstitialadClicedIntervalStr = tInterstitialadClicedIntervalStr + (tInterstitialAdClickedTime-tInterstitialAdPreClickedTime) +",";
            }
            tInterstitialAdPreClickedTime = tInterstitialAdClickedTime;
        }

        /**
         * Saves the completed record, stores the click time that starts the 24-hour wait in
         * createAdmobInterstitialAd, plays the 700 ms overlay and then runs the action the ad was
         * shown before.
         */
        @Override
        public void onAdClosed() {
            tInterstitialAdClosedTime = System.currentTimeMillis();


            if (tInterstitialAdClickedTime > 0){
                MainActivity.setPreIntAdsClickedTime(mContext, tInterstitialAdClickedTime);
            }
            if (null != tInterstitialAdsRecItem){

                tInterstitialAdsRecItem.setmAdClickedTime(tInterstitialAdClickedTime);
                tInterstitialAdsRecItem.setmAdCloseTime(tInterstitialAdClosedTime);
                tInterstitialAdsRecItem.setmAdFirstClickedTime(tInterstitialAdFirstClickedTime);
                tInterstitialAdsRecItem.setmAdClickedNum(tInterstitialclickedSum);
                tInterstitialAdsRecItem.setmAdClickedIntervalStr(tInterstitialadClicedIntervalStr);
                tInterstitialAdsRecItem.setmAdInvalidFlag(0);
                tInterstitialAdsRecItem.setmAdActNameStr("MainActivity");
                tInterstitialAdsRecItem.setmAdOPNamelStr("Show Int" + mClidkBtnIndex);
                tInterstitialAdsRecItem.save();
            }
            mAdsImg.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomOutDown).duration(700).playOn(mAdsImg);
            mMainHandler.postDelayed(mMainRunnable,700);
            adsComAndContinueAction();
        }

        @Override
        public void onAdLeftApplication() {
            tInterstitialAdLeftApplicationTime = System.currentTimeMillis();
        }
    }

}
