package avatar.q2.avatar.chibimaker;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a 480x800 design to this screen: widths by the screen width, heights by
 * the screen height.
 */
public class AdaptScreen {
    private static final double DESIGN_W = 480;
    private static final double DESIGN_H = 800;
    private final int mW;
    private final int mH;

    public AdaptScreen(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mW = dm.widthPixels;
        mH = dm.heightPixels;
    }

    // the screen width in px
    public int getW(){
        return mW;
    }

    public double screenTransformWDB(int w){
        return w * mW / DESIGN_W;
    }

    public int screenTransformW(int w){
        return (int) screenTransformWDB(w);
    }

    public int screenTransformH(int h){
        return (int) (h * mH / DESIGN_H);
    }
}
