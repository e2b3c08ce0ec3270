/*
 * Declares an empty androidx Fragment subclass with no added behaviour.
 */
package com.lorromex.lazaba.fragment;

import androidx.fragment.app.Fragment;

public class HostFragment extends Fragment {
}
