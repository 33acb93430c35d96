/*
 * Shows farm machinery records in a list, one row per record, giving the machinery type name and
 * the make. The constructor keeps the caller's list and opens the repositories. getView either
 * inflates a new row and caches its two text views in a Holder stored as the row's tag, or takes
 * that Holder back from a recycled row. It then fills the views from the record at that position,
 * resolving the record's machinery-type key to a name through AttMachineryTypeRepo.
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
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.FrmMachinery;

import java.util.ArrayList;

public class FrmMachineryAdapter extends ArrayAdapter<FrmMachinery> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmMachinery> frmMachineryList;
    AttMachineryTypeRepo attMachineryTypeRepo;
    LookupsRepo lookupsRepo;
    /**
     * The context must be an Activity, because getView casts it to get a layout inflater; any
     * other Context type fails with a ClassCastException there.
     */
    public FrmMachineryAdapter(Context context, int layoutResourceId, ArrayList<FrmMachinery> frmMachineryList) {
        super(context, R.layout.list_item_frm_machinery,frmMachineryList);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmMachineryList = frmMachineryList;
        lookupsRepo = new LookupsRepo(context);
        attMachineryTypeRepo = new AttMachineryTypeRepo(context);
    }

    /**[][][][][][][][] Pre Caching The View [][][][][][][][][]*/
    public static  class Holder
    {
        /**
         * These are view references found once per inflated row and reused each time the list
         * hands that row back for another position.
         */
        public TextView fkMachineryType;
        public TextView make;

    }

    @Override
    public int getCount() {
        return frmMachineryList.size();
    }

    @Override
    public FrmMachinery getItem(int position) {
        return frmMachineryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an item's id shifts when earlier items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView = convertView;
        FrmMachinery frmMachinery = frmMachineryList.get(position);
        // A null convertView means no row is free for reuse, so one is inflated from
        // layoutResourceId; that layout must contain tvLviFkMachineryType and tvLviMake.
        if(rowView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(layoutResourceId, parent, false);

            holder.fkMachineryType = (TextView) rowView.findViewById(R.id.tvLviFkMachineryType);
            holder.make = (TextView) rowView.findViewById(R.id.tvLviMake);

            rowView.setTag(holder);
        }
        else
        {
            holder=(Holder)rowView.getTag();
        }
        if(frmMachinery != null)
        {
            // The machinery-type key is turned into its display name by a repository query that
            // runs every time this row is bound, including while scrolling.
            AttMachineryType attMachineryType = attMachineryTypeRepo.getAttMachineryType(frmMachinery.getFkMachineryType());


            if(attMachineryType != null)
                holder.fkMachineryType.setText(attMachineryType.getTypeName());

            holder.make.setText(String.valueOf(frmMachinery.getMake()));
        }

        return rowView;
    }
}
