/*
 * Builds one tab's grid from the tab index alone. newInstance stores the index, and onCreateView
 * maps it through TAB_PARTS either to palette colour resources or to asset items numbered from
 * 30000. The adapter reads mCellNames, which is refilled before the adapter is set, so cell
 * positions equal list indexes. Taps go through onCellClick, which asks the activity whether the
 * cell is locked before broadcasting the choice. The colour picker sends its own broadcast
 * carrying a colour instead of a cell.
 */
package avatar.q2.avatar.chibimaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The grid of one tab: the items of a part (cell 0 "none", but on the background tab) or the
 * palette colours of a colour tab, with a colour picker. A tap sends TAB_IMG_CLICKED_ACTION_NAME
 * to MainBaseActionActivity; a locked item offers the rewarded video instead.
 */
public class GridViewFragment extends Fragment {
    /**
     * The arguments bundle is restored when the system recreates the fragment, so the index
     * survives where a constructor field would not.
     */
    private static final String ARG_POSITION = "position";
    // the part of each tab, in MyPagerAdapter's order; "" for a colour tab
    private static final String[] TAB_PARTS = {"hair", "", "body", "", "face", "", "ear", "", "eye", "",
            "eyebrow", "", "feature", "", "nose", "", "mouth", "", "glasses", "hat", "", "pet", "", "effect", "",
            "background"};
    // the file of an item that its cell shows, tried in this order
    private static final String[] CELL_SUFFIXES = {".png", "m.png", "f.png", ".jpeg"};

    /**
     * Index into TAB_PARTS, also sent with every broadcast so the receiver knows which tab the
     * cell belongs to.
     */
    private int mTabPosition;
    /**
     * Grid order. On item tabs position 0 is the empty "none" name, so cell n is part + (30000 + n
     * - 1); for example, hair cell 2 is hair30001.
     */
    private final ArrayList<String> mCellNames = new ArrayList<String>();

    public static GridViewFragment newInstance(int position) {
        GridViewFragment fragment = new GridViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a MainBaseActionActivity, or the cast throws.
     */
    private MainBaseActionActivity getMainActivity() {
        return (MainBaseActionActivity) getActivity();
    }

    // the asset that shows the item, or null when the item does not exist
    private static String getCellFileName(List<String> assets, String itemName) {
        // The first suffix found wins, so an item with both .png and .jpeg shows the .png. An item
        // present only as m.png or f.png still gets a cell.
        for (String suffix : CELL_SUFFIXES) {
            if (assets.contains(itemName + suffix)) {
                return itemName + suffix;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Non-null only for fragments made through newInstance.
        mTabPosition = getArguments().getInt(ARG_POSITION);
        final String part = TAB_PARTS[mTabPosition];
        final List<String> assets;
        try {
            // Lists the asset root once per view, so an item is found only if its file sits at
            // that root. A failed listing is rethrown unchecked, because the grid cannot be built
            // without it.
            assets = Arrays.asList(getResources().getAssets().list(""));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // onCreateView runs again when the view is recreated; without this the list would gain a
        // second copy of every cell.
        mCellNames.clear();
        if (part.isEmpty()) {
            // Takes color0, color1, ... until getResId returns 0, so a missing colorN ends the
            // palette even if higher numbers exist.
            for (int i = 0; getMainActivity().getResId("color" + i, "color") != 0; i++) {
                mCellNames.add("color" + i);
            }
        } else {
            // Every item tab except the background gets "none" at position 0, which is why
            // background cell 0 is background30000.
            if (!"background".equals(part)) {
                mCellNames.add("");
            }
            // The scan stops at the first number with no file under any suffix, so a gap in the
            // numbering hides all later items.
            for (int n = 30000; null != getCellFileName(assets, part + n); n++) {
                mCellNames.add(part + n);
            }
        }

        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        // 64 dp in pixels, for example 128 px at density 2.0. It is used as the cell height and as
        // the decode width.
        final int cellSize = (int) (64 * getResources().getDisplayMetrics().density);
        GridView grid = root.findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mCellNames.size();
            }

            @Override
            public Object getItem(int position) {
                return mCellNames.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String name = mCellNames.get(position);
                View cell;
                // The part, not the name, decides the cell type; colour names are never empty.
                if (part.isEmpty()) {
                    cell = new View(getActivity());
                    cell.setBackgroundColor(getResources().getColor(getMainActivity().getResId(name, "color")));
                } else if (name.isEmpty()) {
                    TextView none = new TextView(getActivity());
                    none.setText("None");
                    none.setGravity(Gravity.CENTER);
                    cell = none;
                } else {
                    ImageView image = new ImageView(getActivity());
                    try {
                        // The name was only added after getCellFileName found a file, so it is not
                        // null here. On a read error the trace is printed and the cell stays an
                        // empty image.
                        image.setImageBitmap(MyCTools.decodeStream(MyCTools.getAssetInputStream(getActivity(),
                                getCellFileName(assets, name)), cellSize));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cell = image;
                }
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });

        if (part.isEmpty()) {
            View pickColorBtn = root.findViewById(R.id.pickColorBtn);
            pickColorBtn.setVisibility(View.VISIBLE);
            pickColorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showColorPicker();
                }
            });
        }
        return root;
    }

    private void onCellClick(int position) {
        final MainBaseActionActivity activity = getMainActivity();
        // A locked tap never reaches the broadcast. The dialog appears only when isRewAdsIsOK() is
        // true, and the method returns in both cases.
        if (activity.isLockedItem(mTabPosition, position)) {
            if (activity.isRewAdsIsOK()) {
                new AlertDialog.Builder(activity).setTitle("Locked item")
                        .setMessage("Watch a video to unlock all items for 6 minutes?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.showRewardedVideo();
                            }
                        }).setNegativeButton("No", null).show();
            }
            return;
        }
        Intent intent = new Intent("TAB_IMG_CLICKED_ACTION_NAME");
        // Position 0 of an item tab sends the empty name.
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_SELECTED_CELL_NAME", mCellNames.get(position));
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_POSITION", position);
        intent.putExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_TAB_POSITION", mTabPosition);
        activity.sendBroadcast(intent);
        // Counts only accepted taps; locked taps return before this call.
        activity.execAdsAction(MainBaseActionActivity.TABITEMCLICK);
    }

    /**
     * The picker's colour is read only when OK is tapped; Cancel sends nothing.
     */
    private void showColorPicker() {
        final ColorPicker picker = new ColorPicker(getActivity());
        new AlertDialog.Builder(getActivity()).setTitle("Pick any colour").setView(picker)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("HOLO_PICKER_ACTION_NAME");
                        intent.putExtra("HOLO_PICKER_EXTRA_OP", "color");
                        intent.putExtra("HOLO_PICKER_EXTRA_TAB_POSITION", mTabPosition);
                        // -1 is a position no grid cell has, since the colour comes from the
                        // picker rather than from a palette cell.
                        intent.putExtra("HOLO_PICKER_EXTRA_GRID_POSITION", -1);
                        intent.putExtra("HOLO_PICKER_EXTRA_COLOR_VALUE", picker.getColor());
                        getActivity().sendBroadcast(intent);
                    }
                }).setNegativeButton("Cancel", null).show();
    }
}
