/*
 * Binds output-driver records to list rows that pair a driver name with a yes checkbox. The driver
 * name is resolved through AttFrmDriverRepo from the record's driver key and shown in the view
 * held as fkFrmLsOutput. The checkbox mirrors the record's flag. No listener is attached here, so
 * ticking the box does not change the record through this class.
 */
package zenveza.cloudagridata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmLsOutputDriver;

import java.util.ArrayList;

public class FrmLsOutputDriverAdapter extends ArrayAdapter<FrmLsOutputDriver> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmLsOutputDriver> frmLsOutputDriverList;
    LookupsRepo lookupsRepo;
    FrmLsOutputRepo frmLsOutputRepo;
    AttFrmDriverRepo attFrmDriverRepo;

    public FrmLsOutputDriverAdapter(Context context, int layoutResourceId, ArrayList<FrmLsOutputDriver> frmLsOutputDriverList) {
        // Rows are inflated from layoutResourceId in getView, not from this fixed layout.
        super(context, R.layout.list_item_frm_ls_output_driver2, frmLsOutputDriverList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmLsOutputDriverList = frmLsOutputDriverList;
        lookupsRepo = new LookupsRepo(context);
        frmLsOutputRepo = new FrmLsOutputRepo(context);
        attFrmDriverRepo = new AttFrmDriverRepo(context);
    }

    @Override
    public int getCount() { return frmLsOutputDriverList.size(); }

    @Override
    public FrmLsOutputDriver getItem(int position) { return frmLsOutputDriverList.get(position); }

    /**
     * Ids are positions, not keys of the driver records.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmLsOutputDriver frmLsOutputDriver = frmLsOutputDriverList.get(position);

        if (row == null) {
            // The context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.fkFrmLsOutput = (TextView) row.findViewById(R.id.tvLviFkFrmDriver);
            // The checkbox is cached with the text view so recycled rows reuse both.
            holder.chkFlgYes = (CheckBox) row.findViewById(R.id.chkFlgYes);
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmLsOutputDriver != null) {
            frmLsOutputRepo.getFrmLsOutput(frmLsOutputDriver.getFkFrmLsOutput());
            // A driver key with no matching driver leaves the name view unwritten.
            AttFrmDriver fkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmLsOutputDriver.getFkFrmDriver());

            if (fkFrmDriver != null) holder.fkFrmLsOutput.setText(fkFrmDriver.getDriverName());
            // Checked only when the flag equals 1, so 0, 2 or -1 all uncheck; this is set on every
            // bind, so a recycled row always shows the current record's state.
            holder.chkFlgYes.setChecked(frmLsOutputDriver.getFlgYes() == 1);
        }

        return row;
    }

    public static class Holder
    {
        public TextView fkFrmLsOutput;
        public CheckBox chkFlgYes;
    }

}
