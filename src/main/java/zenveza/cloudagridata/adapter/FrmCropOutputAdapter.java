/*
 * Binds FrmCropOutput items through ArrayAdapter's default row handling with a fixed item layout;
 * the resource argument is not used.
 */
package zenveza.cloudagridata.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.models.FrmCropOutput;

import java.util.ArrayList;

public class FrmCropOutputAdapter extends ArrayAdapter<FrmCropOutput> {
    public FrmCropOutputAdapter(Context context, int resource, ArrayList<FrmCropOutput> frmCropOutputList) {
        super(context, R.layout.list_item_frm_crop_output, frmCropOutputList);
    }

}
