/*
 * Stored in a list per saved avatar and serialized as a whole by MyPropertiesConfig, so every
 * field here is part of the stored format. The public fields and the setters change the same
 * state. mSencePos has no setter and is set only by the constructor.
 */
package avatar.q2.avatar.chibimaker;

import java.io.Serializable;

/**
 * One layer of a saved avatar: its position, picture file and tint, and the tab and grid cells
 * that chose them.
 */
public class MyImageInfo implements Serializable {
    /**
     * Must stay 1 so already stored avatars still deserialize; a different value makes read() fail
     * for every stored entry.
     */
    private static final long serialVersionUID = 1L;

    public int mSencePos;
    public String Filename;
    public float[] mColor;
    public int mcurTabPosition;
    public int mgridviewposition;
    public int mColorTabPosition;
    public int mColorGridViewPosition;
    public int mIntColor;

    public MyImageInfo(int sencePos, String filename, float[] color, int curTabPosition, int gridviewPosition,
                       int colorTabPosition, int colorGridViewPosition, int intColor){
        mSencePos = sencePos;
        Filename = filename;
        // The array reference is kept, not copied, so later changes to the caller's array also
        // change this layer.
        mColor = color;
        mcurTabPosition = curTabPosition;
        mgridviewposition = gridviewPosition;
        mColorTabPosition = colorTabPosition;
        mColorGridViewPosition = colorGridViewPosition;
        mIntColor = intColor;
    }

    public int getSencePos(){
        return mSencePos;
    }

    public void setFilename(String filename){
        Filename = filename;
    }

    public void setColor(float[] color){
        mColor = color;
    }

    public void setCurTabPosition(int curTabPosition){
        mcurTabPosition = curTabPosition;
    }

    public void setGridviewPosition(int gridviewPosition){
        mgridviewposition = gridviewPosition;
    }

    public void setColorTabPosition(int colorTabPosition){
        mColorTabPosition = colorTabPosition;
    }

    public void setColorGridViewPosition(int colorGridViewPosition){
        mColorGridViewPosition = colorGridViewPosition;
    }

    public void setIntColor(int intColor){
        mIntColor = intColor;
    }
}
