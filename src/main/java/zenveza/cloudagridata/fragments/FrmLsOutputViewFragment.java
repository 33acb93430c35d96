package zenveza.cloudagridata.fragments;

import android.support.v4.app.Fragment;

/**
 * Declares no views, state or overrides; it adds nothing to Fragment.
 */
public class FrmLsOutputViewFragment extends Fragment {

}
