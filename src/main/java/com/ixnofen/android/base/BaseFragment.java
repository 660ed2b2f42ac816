package com.ixnofen.android.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: lazy init, start and pop come from Fragmentation.
 */
public class BaseFragment extends SupportFragment {
}
