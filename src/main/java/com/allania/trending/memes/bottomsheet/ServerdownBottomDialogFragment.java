/*
 * Shows the bottomsheet_serverdown layout as a bottom sheet. newInstance gives a plain instance
 * with no arguments, and onCreateView inflates the layout without attaching it, since the fragment
 * adds the returned view itself.
 */
package com.allania.trending.memes.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.allania.trending.memes.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The bottom sheet the old screens show when the server can't be reached. */
public class ServerdownBottomDialogFragment extends BottomSheetDialogFragment {

    public static ServerdownBottomDialogFragment newInstance() {
        return new ServerdownBottomDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_serverdown, container, false);
    }
}
