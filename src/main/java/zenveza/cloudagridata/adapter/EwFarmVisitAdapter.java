/*
 * Adapts a list of EwFarmVisit records for a list view and shows each visit's date in one
 * TextView. The constructor keeps the caller's list and row layout, and every adapter method reads
 * that list by position. getView inflates a row only when no recycled view is supplied, caches the
 * date TextView in a Holder attached as the row's tag, and then fills it from the visit at that
 * position.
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
import zenveza.cloudagridata.models.EwFarmVisit;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of EwFarmVisit.
 */
public class EwFarmVisitAdapter extends ArrayAdapter<EwFarmVisit> {

    /**
     * getView casts this to Activity for its LayoutInflater, so a non-Activity Context fails once
     * the first row is inflated.
     */
    Context context;
    int layoutResourceId;
    ArrayList<EwFarmVisit> ewFarmVisitList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView visitDate;

    }

    public EwFarmVisitAdapter(Context context, int ourLayoutResource,
                ArrayList<EwFarmVisit> ourEwFarmVisitList)
    {
        super(context, R.layout.list_item_ew_farm_visit, ourEwFarmVisitList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        ewFarmVisitList = ourEwFarmVisitList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return ewFarmVisitList.size();
    }

    @Override
    public EwFarmVisit getItem(int position) {
        return ewFarmVisitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id; ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        EwFarmVisit ewFarmVisit = ewFarmVisitList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.visitDate = (TextView) row.findViewById(R.id.tvLviVisitDate);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (ewFarmVisit != null) {
            // String.valueOf prints the date in the default text form of whatever type the getter
            // returns; no date formatting is applied here.
            holder.visitDate.setText(String.valueOf(ewFarmVisit.getVisitDate()));
        }

        return row;
    }
}
