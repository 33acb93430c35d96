/*
 * Shows Coop records in a list view, one row per coop with its name, type and status. Type and
 * status are stored on the coop as lookup keys. getView turns each key into readable text through
 * LookupsRepo every time a row is bound. Rows are recycled through a Holder kept in the row's tag,
 * so the three TextViews are found once per inflated row and are rewritten on each bind.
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
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of Coop.
 */
public class CoopAdapter extends ArrayAdapter<Coop> {

    /**
     * Must be an Activity: getView casts it to get a LayoutInflater.
     */
    Context context;
    int layoutResourceId;
    ArrayList<Coop> coopList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView coopName;
        public TextView lkpCoopType;
        public TextView lkpStatus;

    }

    public CoopAdapter(Context context, int ourLayoutResource, ArrayList<Coop> ourCoopList) {
        super(context, R.layout.list_item_coop, ourCoopList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        coopList = ourCoopList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return coopList.size();
    }

    @Override
    public Coop getItem(int position) {
        return coopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id is only valid until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        Coop coop = coopList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.coopName = (TextView) row.findViewById(R.id.tvLviCoopName);
            holder.lkpCoopType = (TextView) row.findViewById(R.id.tvLviLkpCoopType);
            holder.lkpStatus = (TextView) row.findViewById(R.id.tvLviLkpStatus);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (coop != null) {
            // Both keys are resolved on every bind, so scrolling repeats these lookups. The row
            // then shows the lookup's value, not the stored key.
            Lookups lkpCoopType = lookupsRepo.getLookups(coop.getLkpCoopType());
            Lookups lkpStatus = lookupsRepo.getLookups(coop.getLkpStatus());

            holder.coopName.setText(String.valueOf(coop.getCoopName()));
            // If a key has no lookup entry, the TextView is left untouched, so a recycled row can
            // still show the previous coop's type or status.
            if (lkpCoopType != null)
                holder.lkpCoopType.setText(lkpCoopType.getLookupValue());
            if (lkpStatus != null)
                holder.lkpStatus.setText(lkpStatus.getLookupValue());
        }

        return row;
    }
}
