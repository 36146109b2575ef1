/*
 * Lists font names in a RecyclerView, drawing each row's label in a typeface chosen by the
 * adapter's font set and the row's position. Binding sets the label from fontNames, then the
 * holder's applyFont loads the typeface. Set 3 rescans its font folder and refills the adapter's
 * shared files list on every bind. RecyclerTouchListener attaches to the RecyclerView and passes
 * single taps and long presses on rows to an OnItemClickListener, together with the row's adapter
 * position.
 */
package fontpicker;

import ui.IdRes;
import ui.LayoutRes;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each entry of fontNames as a row drawn in a typeface chosen by fontSet and row position.
 * Sets 1 and 2 load bundled assets. Set 3 loads .ttf files from a folder under public Pictures
 * storage.
 */
public class FontAdapter extends RecyclerView.Adapter {

    /**
     * A raw list whose elements are cast to CharSequence when bound. Its size sets the row count,
     * regardless of how many fonts the chosen set provides.
     */
    private List fontNames;
    /**
     * Absolute paths of the .ttf files found by the most recent set-3 bind. All holders share it,
     * and it is rebuilt on each such bind.
     */
    private List files;
    /**
     * Chooses the branch in applyFont. With a value other than 1, 2 or 3, no typeface is ever set,
     * so every row keeps the default typeface of the inflated layout.
     */
    private int fontSet;
    private Context context;

    public FontAdapter(List fontNames, int fontSet, Context context) {

        this.fontNames = fontNames;
        this.files = new ArrayList<>();
        this.fontSet = fontSet;
        this.context = context;
    }

    /**
     * The label and the typeface for pos go onto the same holder, so the entry in fontNames and
     * the font chosen for pos must describe the same font.
     */
    public void bindFont(FontViewHolder holder, int pos) {

        holder.textView.setText((CharSequence) fontNames.get(pos));
        holder.applyFont(fontSet, pos);

    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FontViewHolder(inflater.inflate(LayoutRes.p, parent, false));
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates FontViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindFont((FontViewHolder) holder, pos);
    }

    /**
     * A non-static inner class, so it can reach the adapter's context and files list.
     */
    class FontViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        FontViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(IdRes.s0);
        }

        /**
         * Only sets the typeface. For a position with no matching branch, the TextView keeps the
         * typeface it already had, which for a reused row is the one from its earlier position.
         * Each call loads the typeface again.
         */
        void applyFont(int fontSet, int pos) {


            // Labels come from fontNames at the same position, so this order and that list must
            // line up.
            if (fontSet == 1) {

                Typeface typeface;

                if (pos == 0) {

                    // Asset paths are relative to the app's assets folder.
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 1) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Vibur.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 2) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 3) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 4) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Mogra.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 5) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Anton.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 6) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Catamaran.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 7) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BreeSerif.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 8) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RussoOne.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 9) {

                    // This set's only .otf entry. Asset loading here does not filter by extension,
                    // unlike set 3.
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Troika.otf");
                    textView.setTypeface(typeface);

                } else if (pos == 10) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GreatVibes.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 11) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bitter.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 12) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Comic-sans.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 13) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Impact.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 14) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/PatuaOne.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 15) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather.ttf");
                    textView.setTypeface(typeface);

                }

            } else if (fontSet == 2) {

                Typeface typeface;

                if (pos == 0) {

                    // This set covers positions 0 to 11; rows past that keep their existing
                    // typeface.
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil0.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 1) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil1.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 2) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil2.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 3) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil3.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 4) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil4.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 5) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil5.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 6) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil6.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 7) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil7.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 8) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil8.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 9) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil9.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 10) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil10.ttf");
                    textView.setTypeface(typeface);

                } else if (pos == 11) {

                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil11.ttf");
                    textView.setTypeface(typeface);

                }

            } else if (fontSet == 3) {

                Typeface typeface;

                // The folder path is worked out again from the public Pictures directory on every
                // bind.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                File fontDir = new File(path, "Tamil Trending Memes/fonts");
                File[] fontFiles = fontDir.listFiles();

                // Cleared before the null check, so a missing folder leaves files empty.
                files.clear();
                // the folder may be missing or unreadable
                if (fontFiles == null) {
                    return;
                }
                // listFiles gives no set order, so the file at a position follows the directory
                // listing, not fontNames. Only names ending exactly in lowercase .ttf are taken;
                // .otf files are skipped.
                for (File file : fontFiles) {

                    if (file.getName().endsWith(".ttf")) {

                        // The string form of fontDir plus the file name gives the full path that
                        // is later passed to createFromFile.
                        path = fontDir + "/" + file.getName();
                        files.add(path);
                    }
                }

                // This acts as loading files.get(pos) when pos is below files.size(). With 3 fonts
                // found, rows 0 to 2 get them and rows from 3 onward are left unchanged.
                for (int i = 0; i < files.size(); i++) {
                    if (pos == i) {
                        typeface = Typeface.createFromFile((String) files.get(i));
                        textView.setTypeface(typeface);
                    }
                }

            }

        }

    }

    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks for each row,
     * without consuming the touches.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnItemClickListener listener;

        public RecyclerTouchListener(
                Context context,
                final RecyclerView recyclerView,
                OnItemClickListener onItemClickListener
        ) {

            listener = onItemClickListener;

            // The detector decides what counts as a tap or a long press. The callbacks below look
            // up rows by the touch coordinates.
            gestureDetector = new GestureDetector(
                    context,
                    new GestureDetector.SimpleOnGestureListener() {

                        // Returning true makes the detector report the tap's up event as handled.
                        // onInterceptTouchEvent uses that result as its signal to fire
                        // onItemClick.
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {

                            // The long press comes from the detector rather than from an
                            // intercepted event, so the row is looked up again at the press point.
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && onItemClickListener != null) {
                                // getChildAdapterPosition can return RecyclerView.NO_POSITION for
                                // a row that is not yet laid out, so listeners may receive that
                                // value.
                                onItemClickListener.onItemLongClick(
                                        child,
                                        recyclerView.getChildAdapterPosition(child)
                                );
                            }

                        }
                    });
        }

        /**
         * Events reach the detector only when they land on a row and a listener exists, because
         * the && short-circuits. Touches over empty space are never fed to it.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());

            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }

            // Always returns false, so the RecyclerView keeps scrolling and its children still get
            // the touch. As a result, onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    }

    /**
     * Positions passed to these methods are adapter positions taken from getChildAdapterPosition.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

}
