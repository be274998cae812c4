/*
 * Builds the list once in onCreate. The source is the folder game2016avatar under the app's
 * external files dir, or under its internal files dir when external storage is unavailable. Each
 * file is shown as a square thumbnail a third of the screen wide. The chosen path goes back to the
 * caller through setResult before finish.
 */
package avatar.q2.avatar.chibimaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the saved photos, newest first; a tap returns the photo's path as extra "Key".
 */
public class HistoryActivity extends Activity {
    /**
     * Fixed after onCreate, so photos saved later appear only when the activity is opened again.
     */
    private File[] mPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // the folder that MainBaseActionActivity.onCreate saves into
        File root = getExternalFilesDir(null);
        if (null == root) {
            root = getFilesDir();
        }
        mPhotos = new File(root.getPath() + "/game2016avatar").listFiles();
        // listFiles returns null when the folder does not exist yet, for example before any save;
        // an empty array then gives an empty grid.
        if (null == mPhotos) {
            mPhotos = new File[0];
        }
        // File compares path names, so this is descending name order; newest comes first only as
        // far as names grow with save time.
        Arrays.sort(mPhotos, Collections.reverseOrder());

        // Three thumbnails per row: on a 1080 px wide screen each is 360 px square, and pictures
        // are decoded at that width.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = findViewById(R.id.historyGrid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.length;
            }

            @Override
            public Object getItem(int position) {
                return mPhotos[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(HistoryActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                try {
                    // decodeStream closes the stream itself. An unreadable picture yields a null
                    // bitmap or a printed trace, leaving the cell blank.
                    image.setImageBitmap(MyCTools.decodeStream(new FileInputStream(mPhotos[position]), size));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finishing at once means one tap picks exactly one photo.
                setResult(RESULT_OK, new Intent().putExtra("Key", mPhotos[position].getPath()));
                finish();
            }
        });
    }
}
