/*
 * Feeds a list of AttMachineryType items to an Android list view and shows each item's type name
 * in one TextView per row. The constructor stores the caller's list and layout id, and getCount,
 * getItem and getView all read that same list by position. getView inflates a new row only when
 * the list view offers no recycled row. It keeps the row's TextView in a Holder stored as the
 * row's tag, then writes the item's name into it.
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
import zenveza.cloudagridata.models.AttMachineryType;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of AttMachineryType.
 */
public class AttMachineryTypeAdapter extends ArrayAdapter<AttMachineryType> {

    /**
     * Must be an Activity, because getView casts it to get a LayoutInflater; any other Context
     * fails with a ClassCastException when the first new row is built.
     */
    Context context;
    /**
     * This is the layout getView inflates for each new row. The layout passed to the superclass
     * constructor is not the one this class inflates.
     */
    int layoutResourceId;
    ArrayList<AttMachineryType> attMachineryTypeList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView typeName;

    }

    public AttMachineryTypeAdapter(Context context, int ourLayoutResource,
                ArrayList<AttMachineryType> ourAttMachineryTypeList)
    {
        super(context, R.layout.list_item_att_machinery_type, ourAttMachineryTypeList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        attMachineryTypeList = ourAttMachineryTypeList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return attMachineryTypeList.size();
    }

    @Override
    public AttMachineryType getItem(int position) {
        return attMachineryTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after the list is reordered or changed the same id
        // refers to a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        AttMachineryType attMachineryType = attMachineryTypeList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.typeName = (TextView) row.findViewById(R.id.tvLviTypeName);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null entry leaves a recycled row showing the name from the item it displayed before.
        if (attMachineryType != null) {
            holder.typeName.setText(String.valueOf(attMachineryType.getTypeName()));
        }

        return row;
    }
}
