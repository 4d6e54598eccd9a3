package com.iqiyi.feeds;

import android.support.v4.app.Fragment;

/**
 * Base of the debug tool's fragments.
 */
public class RxBaseFragment extends Fragment {
}
