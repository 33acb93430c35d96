/*
 * Lists FrmCropOutputDest records as rows showing destination, quantity, unit and frequency. The
 * destination, unit and frequency fields are lookup keys, which getView resolves into display
 * values through one LookupsRepo. The quantity is shown as stored. Rows are reused through a
 * Holder kept in each view's tag, so the four text views are found only once per inflated row.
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
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmCropOutputDestAdapter extends ArrayAdapter<FrmCropOutputDest> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmCropOutputDest> frmCropOutputDestList;

    //repositories
    LookupsRepo lookupsRepo;

    /**
     * super receives a fixed layout while getView inflates layoutResourceId. The caller's list is
     * kept and read directly by getCount and getItem.
     */
    public FrmCropOutputDestAdapter(Context context, int layoutResourceId, ArrayList<FrmCropOutputDest> frmCropOutputDestList) {
        super(context, R.layout.list_item_frm_crop_output_dest, frmCropOutputDestList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmCropOutputDestList = frmCropOutputDestList;

        //repositories
        lookupsRepo = new LookupsRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return frmCropOutputDestList.size();
    }

    @Override
    public FrmCropOutputDest getItem(int position) {
        return frmCropOutputDestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new Holder is made on every call, but a recycled row replaces it with its tagged one.
        Holder holder = new Holder();

        final FrmCropOutputDest frmCropOutputDest = frmCropOutputDestList.get(position);
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.lkpDestination = (TextView) row.findViewById(R.id.tvLviLkpDestination);
            holder.outputQty = (TextView) row.findViewById(R.id.tvLviOutputQty);
            holder.lkpUom = (TextView) row.findViewById(R.id.tvLviLkpUom);
            holder.lkpFrequency = (TextView) row.findViewById(R.id.tvLviLkpFrequency);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmCropOutputDest != null) {
            // Three separate lookups run for each non-null record on every getView call, and each
            // result is checked for null before its value is used.
            Lookups destination = lookupsRepo.getLookups(frmCropOutputDest.getLkpDestination());
            Lookups uom = lookupsRepo.getLookups(frmCropOutputDest.getLkpUom());
            Lookups frequency = lookupsRepo.getLookups(frmCropOutputDest.getLkpFrequency());

            if(destination!= null) {holder.lkpDestination.setText(destination.getLookupValue());}
            // Quantity is written whenever the record is non-null. A lookup with no match leaves
            // its view untouched, so a recycled row may still show the earlier item's value.
            holder.outputQty.setText(String.valueOf(frmCropOutputDest.getOutputQty()));
            if(uom!= null) {holder.lkpUom.setText(uom.getLookupValue());}
            if (frequency!= null) {holder.lkpFrequency.setText(frequency.getLookupValue());}


        }

        return row;
    }

    public static class Holder {

        public TextView lkpDestination;
        public TextView lkpFrequency;
        public TextView lkpUom;
        public TextView outputQty;
    }
}
