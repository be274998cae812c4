package avatar.q2.avatar.chibimaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.TreeMap;

/**
 * Composes the avatar: one picture layer per position, drawn in position order onto one bitmap,
 * each layer with a colour array through a ColorMatrixColorFilter of that array.
 */
public class MyFCView {

    public interface DrawListener {
        void onDraw(Bitmap bmp);
    }

    private static class Sence {
        Bitmap bitmap;
        float[] color;
    }

    private final int mWidth;
    private final int mHeight;
    private final int mLayerSize;
    private final TreeMap<Integer, Sence> mSences = new TreeMap<Integer, Sence>();
    private DrawListener mDrawListener;

    // each layer is drawn into the square of layerSize at the top left
    public MyFCView(int width, int height, int layerSize){
        mWidth = width;
        mHeight = height;
        mLayerSize = layerSize;
    }

    public void setDrawListener(DrawListener listener){
        mDrawListener = listener;
    }

    // replaces the layer at position i; nothing is drawn until Draw()
    public void addSenceNODraw(Bitmap bitmap, String name, float[] color, int i){
        Sence sence = new Sence();
        sence.bitmap = bitmap;
        sence.color = color;
        mSences.put(i, sence);
    }

    public void deleteSence(int i){
        mSences.remove(i);
    }

    public void clear(){
        mSences.clear();
    }

    public void Draw(){
        Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Rect dst = new Rect(0, 0, mLayerSize, mLayerSize);
        for (Sence sence : mSences.values()){
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (null != sence.color){
                paint.setColorFilter(new ColorMatrixColorFilter(sence.color));
            }
            canvas.drawBitmap(sence.bitmap, null, dst, paint);
        }
        if (null != mDrawListener){
            mDrawListener.onDraw(bmp);
        }
    }
}
