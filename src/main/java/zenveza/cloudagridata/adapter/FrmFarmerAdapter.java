/*
 * Binds farmers to list rows showing first name, surname, date of birth and gender. The record
 * stores gender as a lookup key, which LookupsRepo resolves to its display value on every bind.
 * Row views are cached in a Holder kept as the row tag, so only newly inflated rows call
 * findViewById.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmFarmerAdapter extends ArrayAdapter<FrmFarmer> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmFarmer> frmFarmerList;
    LookupsRepo lookupsRepo;

    public FrmFarmerAdapter(Context context, int layoutResourceId, ArrayList<FrmFarmer> frmFarmerList) {
        // getView inflates layoutResourceId, not the layout handed to the superclass here.
        super(context, R.layout.list_item_frm_farmer, frmFarmerList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmFarmerList = frmFarmerList;
        lookupsRepo = new LookupsRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() { return frmFarmerList.size(); }

    @Override
    public FrmFarmer getItem(int position) { return frmFarmerList.get(position); }

    /**
     * Returns the position as the id, not the farmer's stored key.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmFarmer frmFarmer = frmFarmerList.get(position);

        if (row == null) {
            // Needs an Activity context; any other Context fails this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.farmerFirstName = (TextView) row.findViewById(R.id.tvLviFarmerFirstName);
            holder.farmerSurname = (TextView) row.findViewById(R.id.tvLviFarmerSurname);
            holder.dob = (TextView) row.findViewById(R.id.tvLviDob);
            holder.lkpGender = (TextView) row.findViewById(R.id.tvLviLkpGender);
            // Reused rows must carry this Holder tag, because the else branch casts the tag
            // straight to Holder.
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmFarmer != null) {
            // Resolved before any text is set; when no lookup matches, the gender view is left as
            // it is.
            Lookups lkpGender = lookupsRepo.getLookups(frmFarmer.getLkpGender());

            holder.farmerFirstName.setText(String.valueOf(frmFarmer.getFarmerFirstName()));
            holder.farmerSurname.setText(String.valueOf(frmFarmer.getFarmerSurname()));
            holder.dob.setText(String.valueOf(frmFarmer.getDob()));
            if (lkpGender != null) holder.lkpGender.setText(lkpGender.getLookupValue());
        }

        return row;
    }

    public static class Holder
    {
        public TextView farmerFirstName;
        public TextView farmerSurname;
        public TextView dob;
        public TextView lkpGender;
    }
}
