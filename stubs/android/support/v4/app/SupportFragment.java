// Stand-in for the app's fragment base of the support library fork (no registry serves it): a support Fragment
// whose view-creation step subclasses may wrap.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportFragment extends Fragment {
    /**
     * Called by the fragment manager to build the view; subclasses may wrap what onCreateView gives.
     */
    @Override
    public View performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.performCreateView(inflater, container, savedInstanceState);
    }
}
