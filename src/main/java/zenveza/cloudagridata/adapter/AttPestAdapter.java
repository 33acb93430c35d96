/*
 * Backs a list view with AttPest items and shows each pest's name in a single TextView per row.
 * The list given to the constructor is the only data source, and count, item and view lookups all
 * index into it by position. getView reuses recycled rows through a Holder kept in the row's tag,
 * so findViewById runs only when a row is first inflated.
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
import zenveza.cloudagridata.models.AttPest;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of AttPest.
 */
public class AttPestAdapter extends ArrayAdapter<AttPest> {

    /**
     * Cast to Activity in getView to obtain the inflater, so callers must pass an Activity.
     */
    Context context;
    int layoutResourceId;
    ArrayList<AttPest> attPestList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView pestName;

    }

    public AttPestAdapter(Context context, int ourLayoutResource, ArrayList<AttPest> ourAttPestList) {
        super(context, R.layout.list_item_att_pest, ourAttPestList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        attPestList = ourAttPestList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return attPestList.size();
    }

    @Override
    public AttPest getItem(int position) {
        return attPestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and do not follow an item when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // The item is fetched before the recycling check, so an out-of-range position throws
        // IndexOutOfBoundsException before any view work.
        AttPest attPest = attPestList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.pestName = (TextView) row.findViewById(R.id.tvLviPestName);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // When the entry is null the row is returned unchanged, and a recycled row keeps its
        // earlier pest name.
        if (attPest != null) {
            holder.pestName.setText(String.valueOf(attPest.getPestName()));
        }

        return row;
    }
}
