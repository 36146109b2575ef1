/*
 * Lists the .ttf files in a fixed subfolder of the public Pictures directory and returns the
 * tapped file's path to the hosting activity. onCreateView scans the folder into the parallel
 * lists fontPaths and fontNames, shows the names through a FontAdapter in mode 3, and a tap reads
 * the path at the same index. The result is carried on the activity's own intent with source tag
 * "3" and resultCode, and then the activity finishes.
 */
package app.fonts;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import fontpicker.FontAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileFontFragment extends Fragment {

    private int resultCode = 123;
    FontAdapter adapter;
    RecyclerView recyclerView;
    TextView emptyMessage;
    /**
     * Parallel with fontNames: index i in both lists refers to the same file.
     */
    List fontPaths = new ArrayList();
    List fontNames = new ArrayList();
    private List cachedFonts = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_file_fonts, container, false);

        recyclerView = view.findViewById(IdRes.rv2);
        emptyMessage = view.findViewById(IdRes.emptyMessage);
        emptyMessage.setText("You can use your own fonts here\n\n1.Copy your(fileName.ttf) file\n2.Paste into /Storage/Tamil Trending Memes/fonts\n3.Your custom font is ready to use...");
        emptyMessage.setVisibility(View.GONE);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), DrawableRes.item_diverder_light);
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        File fontDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                "Tamil Trending Memes" + "/" + "fonts");

        // Collect the .ttf files placed in the shared fonts folder
        File[] files = fontDir.listFiles();
        // Both lists are fields, so clearing them stops a recreated view on the same fragment from
        // listing each file twice.
        fontPaths.clear();
        fontNames.clear();
        // If the folder is absent, listFiles returns null and the loop throws; the catch only
        // logs, so the lists stay empty and the instructions are shown instead.
        try {
            for (File inFile : files) {
                // The suffix check is case-sensitive, so a file named "Bold.TTF" is skipped.
                if (inFile.getName().endsWith(".ttf")) {
                    fontPaths.add(fontDir + "/" + inFile.getName());
                    // For "Bold.ttf" this adds ".../fonts/Bold.ttf" and "Bold"; replace strips
                    // every ".ttf" in the name, not only the suffix.
                    fontNames.add(inFile.getName().replace(".ttf", ""));

                }
            }
        } catch (Exception e) {
            Log.d("filesfilesfiles", "files " + e.toString());
        }

        if (fontNames.size() == 0) {
            emptyMessage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter = new FontAdapter(fontNames, 3, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new FontAdapter.RecyclerTouchListener(getActivity(), recyclerView, new FontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The launching intent is reused as the result, so any extras it already held are
                // sent back too.
                Intent intent = Objects.requireNonNull(getActivity()).getIntent();
                intent.putExtra("position", position);
                intent.putExtra("from", "3");
                // The full path, not the display name, is sent under "fontName".
                intent.putExtra("fontName", (String) fontPaths.get(position));
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return view;
    }
}
