/*
 * A LitePal table row per ad. save() stores the fields set here, and queries such as those in
 * AdsTest filter on them by field name ("mAdtype = ?"), so renaming a field changes its column and
 * breaks those queries. There are only setters; values are read back through LitePal queries.
 */
package avatar.q2.avatar.chibimaker;

import org.litepal.crud.LitePalSupport;

/**
 * A record of one shown ad (type 2 interstitial, 3 rewarded video): when it loaded, showed, was
 * clicked and closed, and whether its repeated clicks were already warned about (mAdInvalidFlag 1).
 */
public class AdsDataSupport extends LitePalSupport {
    private int mAdtype;
    private long mAdLoadTime;
    private int mAdLoadFlag;
    private long mAdShowTime;
    private long mAdClickedTime;
    private long mAdCloseTime;
    /**
     * Kept apart from mAdClickedTime so repeated clicks can be measured from the first one.
     */
    private long mAdFirstClickedTime;
    private int mAdClickedNum;
    /**
     * Holds the gaps between clicks, each followed by a comma; two clicks give one entry, matching
     * "%," in AdsTest.
     */
    private String mAdClickedIntervalStr;
    private int mAdInvalidFlag;
    private String mAdActNameStr;
    private String mAdOPNamelStr;

    public void setmAdtype(int mAdtype){
        this.mAdtype = mAdtype;
    }

    public void setmAdLoadTime(long mAdLoadTime){
        this.mAdLoadTime = mAdLoadTime;
    }

    public void setmAdLoadFlag(int mAdLoadFlag){
        this.mAdLoadFlag = mAdLoadFlag;
    }

    public void setmAdShowTime(long mAdShowTime){
        this.mAdShowTime = mAdShowTime;
    }

    public void setmAdClickedTime(long mAdClickedTime){
        this.mAdClickedTime = mAdClickedTime;
    }

    public void setmAdCloseTime(long mAdCloseTime){
        this.mAdCloseTime = mAdCloseTime;
    }

    public void setmAdFirstClickedTime(long mAdFirstClickedTime){
        this.mAdFirstClickedTime = mAdFirstClickedTime;
    }

    public void setmAdClickedNum(int mAdClickedNum){
        this.mAdClickedNum = mAdClickedNum;
    }

    public void setmAdClickedIntervalStr(String mAdClickedIntervalStr){
        this.mAdClickedIntervalStr = mAdClickedIntervalStr;
    }

    public void setmAdInvalidFlag(int mAdInvalidFlag){
        this.mAdInvalidFlag = mAdInvalidFlag;
    }

    public void setmAdActNameStr(String mAdActNameStr){
        this.mAdActNameStr = mAdActNameStr;
    }

    public void setmAdOPNamelStr(String mAdOPNamelStr){
        this.mAdOPNamelStr = mAdOPNamelStr;
    }
}
