/*
 * Shows FrmCropOutputDriver records as rows that pair a driver name with a checkbox for the
 * record's flag. getView reuses or inflates a row and caches the name view and checkbox in a
 * Holder tag. It resolves the driver through AttFrmDriverRepo by its key and sets the box from the
 * flag.
 */
package zenveza.cloudagridata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmCropOutputDriver;

import java.util.ArrayList;

public class FrmCropOutputDriverAdapter extends ArrayAdapter<FrmCropOutputDriver> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmCropOutputDriver> frmCropOutputDriverList;

    //repositories
    LookupsRepo lookupsRepo;
    AttFrmDriverRepo attFrmDriverRepo;

    /**
     * Rows come from layoutResourceId; the fixed layout handed to super is not the one getView
     * inflates.
     */
    public FrmCropOutputDriverAdapter(Context context, int layoutResourceId, ArrayList<FrmCropOutputDriver> frmCropOutputDriverList) {
        super(context, R.layout.list_item_frm_crop_output_driver2, frmCropOutputDriverList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmCropOutputDriverList = frmCropOutputDriverList;

        //repositories
        lookupsRepo = new LookupsRepo(context);
        attFrmDriverRepo = new AttFrmDriverRepo(context);
    }

    @Override
    public int getCount() {
        return frmCropOutputDriverList.size();
    }

    @Override
    public FrmCropOutputDriver getItem(int position) {
        return frmCropOutputDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();

        final FrmCropOutputDriver frmCropOutputDriver = frmCropOutputDriverList.get(position);
        if (row == null) {
            // The cast requires an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.fkFrmDriver = (TextView) row.findViewById(R.id.tvLviFkFrmDriver);
            holder.chkFlgYes = (CheckBox) row.findViewById(R.id.chkFlgYes);


            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmCropOutputDriver != null) {
            AttFrmDriver attFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmCropOutputDriver.getFkFrmDriver());
            // With no matching driver, the name view keeps whatever text it already had.
            if(attFrmDriver != null) { holder.fkFrmDriver.setText(attFrmDriver.getDriverName()); }

            // The box is checked only when the flag equals exactly 1; 0 or any other value, such
            // as 2, leaves it unchecked.
            holder.chkFlgYes.setChecked(frmCropOutputDriver.getFlgYes()==1);

            // The listener is set after setChecked, so the state change above reaches the listener
            // left from the row's previous binding, not this one.
            holder.chkFlgYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
        }

        return row;
    }

    public static class Holder {

        public CheckBox chkFlgYes;
        public TextView fkFrmDriver;
        public TextView flgYes;
    }
}
