/*
 * Binds land parcels to list rows showing each parcel's name and size. When the whole farm's size
 * is known, the size is shown against it. That farm size is fixed at construction and shared by
 * every row.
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
import zenveza.cloudagridata.models.FrmLand;

import java.util.ArrayList;

public class FrmLandAdapter extends ArrayAdapter<FrmLand> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmLand> frmLandList;
    /**
     * Total farm size in hectares; zero or a negative value switches every row to the short size
     * format.
     */
    double frmFarmSizeHectare;

    public FrmLandAdapter(Context context, int layoutResourceId, ArrayList<FrmLand> frmLandList, double frmFarmSizeHectare) {
        super(context, R.layout.list_item_frm_land, frmLandList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmLandList = frmLandList;
        this.frmFarmSizeHectare = frmFarmSizeHectare;
    }

    @Override
    public int getCount() { return frmLandList.size(); }

    @Override
    public FrmLand getItem(int position) { return frmLandList.get(position); }

    /**
     * Ids are positions in the list, not parcel keys.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmLand frmLand = frmLandList.get(position);

        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.landName = (TextView) row.findViewById(R.id.tvLviLandName);
            holder.landSize = (TextView) row.findViewById(R.id.tvLviLandSize);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmLand != null) {

            holder.landName.setText(String.valueOf(frmLand.getLandName()));
            // For example, a farm of 10.0 and a parcel of 2.5 show "2.5 of 10.0 ha"; with a farm
            // size of 0 the same parcel shows "2.5 ha".
            if (frmFarmSizeHectare > 0) {
                holder.landSize.setText(String.valueOf(frmLand.getLandSizeHectare()) + " of " + String.valueOf(frmFarmSizeHectare) + " ha");
            } else {
                holder.landSize.setText(String.valueOf(frmLand.getLandSizeHectare()) + " ha");
            }
        }

        return row;
    }

    public static class Holder
    {
        public TextView landName;
        public TextView landSize;
    }

}
