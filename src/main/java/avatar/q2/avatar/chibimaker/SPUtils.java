package avatar.q2.avatar.chibimaker;

import android.content.Context;

/**
 * Values kept across restarts in the app's SharedPreferences.
 */
public class SPUtils {
    private static final String FILE_NAME = "avatar_data";

    // 0 when the key was never set
    public static long getLong(Context context, String key){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value){
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
