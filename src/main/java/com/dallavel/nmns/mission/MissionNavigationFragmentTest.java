package com.dallavel.nmns.mission;

import androidx.fragment.app.Fragment;

public class MissionNavigationFragmentTest extends Fragment {
    public enum From { NEXT_NG, OTHER, REDIRECT }
}
