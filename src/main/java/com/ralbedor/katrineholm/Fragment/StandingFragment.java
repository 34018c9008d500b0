package com.ralbedor.katrineholm.Fragment;

import androidx.fragment.app.Fragment;

/**
 * Declares no view of its own, so Fragment's default onCreateView returns null.
 */
public class StandingFragment extends Fragment {

}
