// Stand-in for the app's fragment base of the support library fork (no registry serves it): a plain support Fragment.
package android.support.v4.app;

public class SupportFragment extends Fragment {
}
