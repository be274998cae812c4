package avatar.q2.avatar.chibimaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers: assets, scaling, JPEG files and sharing.
 */
public class MyCTools {

    public static InputStream getAssetInputStream(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }

    // the picture scaled to the given width, its aspect kept; the stream is closed
    public static Bitmap decodeStream(InputStream inputStream, int width) throws IOException {
        Bitmap src;
        try {
            src = BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
        if (null == src){
            return null;
        }
        return ZoomBitmap(src, width, Math.max(1, src.getHeight() * width / src.getWidth()));
    }

    public static Bitmap ZoomBitmap(Bitmap bitmap, int w, int h){
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    // writes the bitmap as a JPEG file; failures only print a trace
    public static void saveImage(Bitmap bitmap, String path){
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // offers the JPEG at path to other apps; for Android before N, which takes file URIs
    public static void SharePhoto(String path, Activity activity){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.setType("image/jpeg");
        activity.startActivity(Intent.createChooser(share, "Share to "));
    }
}
