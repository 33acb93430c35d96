/*
 * Renders FrmAquaOutputDriver records as list rows showing a driver name and the record's flag
 * value. The constructor keeps the caller's list and opens the repositories, and getCount and
 * getItem read that same list. getView reuses a recycled row or inflates a new one, caches its two
 * text views in a Holder stored as the row's tag, and fills them. The driver name comes from
 * AttFrmDriverRepo, looked up by the record's driver key.
 */
package zenveza.cloudagridata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmAquaOutputDriver;

import java.util.ArrayList;

public class FrmAquaOutputDriverAdapter extends ArrayAdapter<FrmAquaOutputDriver> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmAquaOutputDriver> frmAquaOutputDriverList;

    //repositories
    LookupsRepo lookupsRepo;
    AttFrmDriverRepo attFrmDriverRepo;

    /**
     * super is given a fixed layout, but getView inflates layoutResourceId, so the row layout
     * actually shown comes from the caller's argument.
     */
    public FrmAquaOutputDriverAdapter(Context context, int layoutResourceId, ArrayList<FrmAquaOutputDriver> frmAquaOutputDriverList) {
        super(context, R.layout.list_item_frm_aqua_output_driver, frmAquaOutputDriverList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmAquaOutputDriverList = frmAquaOutputDriverList;

        //repositories
        lookupsRepo = new LookupsRepo(context);
        attFrmDriverRepo = new AttFrmDriverRepo(context);
    }

    @Override
    public int getCount() {
        return frmAquaOutputDriverList.size();
    }

    @Override
    public FrmAquaOutputDriver getItem(int position) {
        return frmAquaOutputDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();

        final FrmAquaOutputDriver frmAquaOutputDriver = frmAquaOutputDriverList.get(position);
        if (row == null) {
            // This cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.fkFrmDriver = (TextView) row.findViewById(R.id.tvLviFkFrmDriver);
            holder.flgYes = (TextView) row.findViewById(R.id.tvLviFlgYes);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmAquaOutputDriver != null) {
            AttFrmDriver attFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmAquaOutputDriver.getFkFrmDriver());
            // When no driver matches the key the text is left as it was, so a recycled row keeps
            // the previous item's driver name.
            if(attFrmDriver != null) { holder.fkFrmDriver.setText(attFrmDriver.getDriverName()); }

            holder.flgYes.setText(String.valueOf(frmAquaOutputDriver.getFlgYes()));
        }

        return row;
    }

    public static class Holder {
        public  TextView fkFrmDriver;
        public  TextView flgYes;

    }
}
