/*
 * Shows a fixed bottom navigation view. onCreateView only inflates R.layout.bottom1_nav_layout
 * without attaching it to the container, and sets no listeners or data. It extends the platform
 * android.app.Fragment.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbedor.katrineholm.R;

public class BottomNavFragment extends Fragment {

    private static final String TAG = "BottomNavFragment1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom1_nav_layout, container, false);
        return view;
    }
}
