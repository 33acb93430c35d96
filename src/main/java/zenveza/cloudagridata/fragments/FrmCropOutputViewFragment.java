package zenveza.cloudagridata.fragments;

import android.support.v4.app.Fragment;

/**
 * This fragment holds no views or state. Its public no-argument constructor lets the framework
 * re-create it.
 */
public class FrmCropOutputViewFragment extends Fragment {

    public FrmCropOutputViewFragment() {
    }

}
