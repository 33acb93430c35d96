/*
 * Binds livestock output destination records to list rows. Three lookup keys on each record
 * (destination, unit and frequency) are turned into display values through LookupsRepo, and the
 * quantity is shown beside them. Quantity and unit sit in separate views here, unlike the output
 * list, which joins them into one string. Row views are cached in a Holder on the row tag.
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
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmLsOutputDestAdapter extends ArrayAdapter<FrmLsOutputDest> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmLsOutputDest> frmLsOutputDestList;
    LookupsRepo lookupsRepo;

    public FrmLsOutputDestAdapter(Context context, int layoutResourceId, ArrayList<FrmLsOutputDest> frmLsOutputDestList) {
        // getView inflates layoutResourceId, so this fixed layout is not what rows use.
        super(context, R.layout.list_item_frm_ls_output_dest, frmLsOutputDestList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmLsOutputDestList = frmLsOutputDestList;
        lookupsRepo = new LookupsRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() { return frmLsOutputDestList.size(); }

    @Override
    public FrmLsOutputDest getItem(int position) { return frmLsOutputDestList.get(position); }

    /**
     * The id is the position, not the destination record's key.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmLsOutputDest frmLsOutputDest = frmLsOutputDestList.get(position);

        if (row == null) {
            // Requires the context to be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.lkpDestination = (TextView) row.findViewById(R.id.tvLviLkpDestination);
            holder.outputQty = (TextView) row.findViewById(R.id.tvLviOutputQty);
            holder.lkpUom = (TextView) row.findViewById(R.id.tvLviLkpUom);
            holder.lkpFrequency = (TextView) row.findViewById(R.id.tvLviLkpFrequency);
            // The else branch depends on this tag being a Holder when a row is recycled.
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmLsOutputDest != null) {
            // Three separate lookup reads per bind; each null result leaves only its own view
            // unwritten.
            Lookups lkpDestination = lookupsRepo.getLookups(frmLsOutputDest.getLkpDestination());
            Lookups lkpUom = lookupsRepo.getLookups(frmLsOutputDest.getLkpUom());
            Lookups lkpFrequency = lookupsRepo.getLookups(frmLsOutputDest.getLkpFrequency());

            if (lkpDestination != null) holder.lkpDestination.setText(lkpDestination.getLookupValue());
            // The quantity is always written, whether or not any lookup matched.
            holder.outputQty.setText(String.valueOf(frmLsOutputDest.getOutputQty()));
            if (lkpUom != null) holder.lkpUom.setText(lkpUom.getLookupValue());
            if (lkpFrequency != null) holder.lkpFrequency.setText(lkpFrequency.getLookupValue());

        }

        return row;
    }

    public static class Holder
    {
        public TextView lkpDestination;
        public TextView outputQty;
        public TextView lkpUom;
        public TextView lkpFrequency;
    }
}
