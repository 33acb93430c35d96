/*
 * Fills list rows from an ArrayList of AttFrmBuilding records, one building type per row. A new
 * row is inflated only when the list view offers none to recycle. Its TextView is kept in a Holder
 * set as the row's tag, so a reused row is refilled without another findViewById.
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
import zenveza.cloudagridata.models.AttFrmBuilding;

import java.util.ArrayList;

public class AttFrmBuildingAdapter extends ArrayAdapter<AttFrmBuilding>
{
    Context context;
    int layoutResourceId;
    /**
     * Held by reference, not copied, so count and items follow later edits the caller makes to
     * this same list.
     */
    ArrayList<AttFrmBuilding> attFrmBuildingList;
    LookupsRepo lookupsRepo;

    public AttFrmBuildingAdapter(Context context, int layoutResourceId, ArrayList<AttFrmBuilding> data) {
        // ArrayAdapter keeps this layout, but rows come from layoutResourceId because getView is
        // overridden.
        super(context, R.layout.list_item_att_frm_building, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attFrmBuildingList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attFrmBuildingList.size();
    }

    @Override
    public AttFrmBuilding getItem(int position) {
        return attFrmBuildingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id is tied to a slot rather than to a building
        // record.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttFrmBuilding currentAttFrmBuilding = attFrmBuildingList.get(position);

        if (row == null) {
            // Inflating needs the context to be an Activity; any other Context makes this cast
            // throw.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.buildingType = (TextView) row.findViewById(R.id.tvLviBuildingType);
            row.setTag(holder);
        } else {
            // The recycled row must have been made by this adapter, or its tag is not a Holder and
            // the cast fails.
            holder = (Holder) row.getTag();
        }

        if (currentAttFrmBuilding != null) {
            holder.buildingType.setText(String.valueOf(currentAttFrmBuilding.getBuildingType()));
        }
        return row;
    }
    public static class Holder {
        public TextView buildingType;
    }
}
