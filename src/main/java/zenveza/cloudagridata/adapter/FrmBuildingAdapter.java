/*
 * Shows each FrmBuilding as a row holding its building name. getView reuses a recycled row when
 * one is passed in. Otherwise it inflates layoutResourceId and stores a Holder with the name view
 * as the row's tag. It then writes the name of the record at that position.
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
import zenveza.cloudagridata.models.FrmBuilding;

import java.util.ArrayList;

public class FrmBuildingAdapter extends ArrayAdapter<FrmBuilding> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmBuilding> frmBuildingList;

    //repositories
    LookupsRepo lookupsRepo;

    /**
     * super gets a fixed layout, but rows are inflated from layoutResourceId. The list reference
     * is kept so that getCount and getItem read the caller's list directly.
     */
    public FrmBuildingAdapter(Context context, int layoutResourceId, ArrayList<FrmBuilding> frmBuildingList) {
        super(context, R.layout.list_item_frm_building, frmBuildingList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmBuildingList = frmBuildingList;

        //repositories
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return frmBuildingList.size();
    }

    @Override
    public FrmBuilding getItem(int position) {
        return frmBuildingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // This fresh Holder is only used for a newly inflated row; a recycled row swaps it for the
        // one stored in its tag.
        Holder holder = new Holder();

        final FrmBuilding frmBuilding = frmBuildingList.get(position);
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.buildingName = (TextView) row.findViewById(R.id.tvLviBuildingName);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmBuilding != null) {
            // String.valueOf turns a null name into the text "null" rather than failing.
            holder.buildingName.setText(String.valueOf(frmBuilding.getBuildingName()));
        }

        return row;
    }

    public static class Holder {

        public  TextView buildingName;

    }
}
