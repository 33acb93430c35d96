/*
 * Shows FrmAquaOutputDest records in a list view, one row per destination with its destination,
 * quantity, unit of measure and frequency. Destination, unit and frequency are stored as lookup
 * keys. getView resolves all three through LookupsRepo on every bind, and prints the quantity
 * directly. The four TextViews are found once per inflated row and kept in a Holder stored in the
 * row's tag. Recycled rows therefore only rebind their text.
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
import zenveza.cloudagridata.models.FrmAquaOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of FrmAquaOutputDest.
 */
public class FrmAquaOutputDestAdapter extends ArrayAdapter<FrmAquaOutputDest> {

    /**
     * Must be an Activity, since getView casts it to get the inflater.
     */
    Context context;
    int layoutResourceId;
    ArrayList<FrmAquaOutputDest> frmAquaOutputDestList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView lkpDestination;
        public TextView outputQty;
        public TextView lkpUom;
        public TextView lkpFrequency;

    }

    public FrmAquaOutputDestAdapter(Context context, int ourLayoutResource,
                ArrayList<FrmAquaOutputDest> ourFrmAquaOutputDestList)
    {
        super(context, R.layout.list_item_frm_aqua_output_dest, ourFrmAquaOutputDestList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        frmAquaOutputDestList = ourFrmAquaOutputDestList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return frmAquaOutputDestList.size();
    }

    @Override
    public FrmAquaOutputDest getItem(int position) {
        return frmAquaOutputDestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id names a different destination after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        FrmAquaOutputDest frmAquaOutputDest = frmAquaOutputDestList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.lkpDestination = (TextView) row.findViewById(R.id.tvLviLkpDestination);
            holder.outputQty = (TextView) row.findViewById(R.id.tvLviOutputQty);
            holder.lkpUom = (TextView) row.findViewById(R.id.tvLviLkpUom);
            holder.lkpFrequency = (TextView) row.findViewById(R.id.tvLviLkpFrequency);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmAquaOutputDest != null) {
            // Three lookups run on each bind, all through the same LookupsRepo, and the rows show
            // the lookup values instead of the raw keys.
            Lookups lkpDestination = lookupsRepo.getLookups(frmAquaOutputDest.getLkpDestination());
            Lookups lkpUom = lookupsRepo.getLookups(frmAquaOutputDest.getLkpUom());
            Lookups lkpFrequency = lookupsRepo.getLookups(frmAquaOutputDest.getLkpFrequency());

            // A key with no lookup entry leaves its TextView as it was, so a recycled row may
            // still show the previous record's destination, unit or frequency.
            if(lkpDestination != null)
                holder.lkpDestination.setText(lkpDestination.getLookupValue());
            // The quantity is written unconditionally, so unlike the lookup fields it always
            // reflects the current record. String.valueOf uses the default text form of the
            // getter's type, so no unit or rounding is applied here.
            holder.outputQty.setText(String.valueOf(frmAquaOutputDest.getOutputQty()));
            if(lkpUom != null)
                holder.lkpUom.setText(lkpUom.getLookupValue());
            if(lkpFrequency != null)
                holder.lkpFrequency.setText(lkpFrequency.getLookupValue());
        }

        return row;
    }
}
