package com.ixnofen.android.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: a Fragmentation host, which sends the back key to the top
 * fragment.
 */
public class BaseActivity extends SupportActivity {
}
