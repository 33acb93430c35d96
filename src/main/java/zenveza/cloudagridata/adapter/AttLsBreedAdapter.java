/*
 * Displays an ArrayList of AttLsBreed records, one breed name per list row. getView inflates
 * layoutResourceId when the list has no row to recycle and caches the name TextView in a Holder
 * set as the tag. Recycled rows reuse that Holder and only have their text replaced.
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
import zenveza.cloudagridata.models.AttLsBreed;

import java.util.ArrayList;

public class AttLsBreedAdapter extends ArrayAdapter<AttLsBreed>
{
    Context context;
    int layoutResourceId;
    /**
     * Kept by reference; getCount and getItem read this list directly instead of ArrayAdapter's
     * copy of the reference.
     */
    ArrayList<AttLsBreed> attLsBreedList;
    LookupsRepo lookupsRepo;

    public AttLsBreedAdapter(Context context, int layoutResourceId, ArrayList<AttLsBreed> data) {
        super(context, R.layout.list_item_att_ls_breed, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attLsBreedList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attLsBreedList.size();
    }

    @Override
    public AttLsBreed getItem(int position) {
        return attLsBreedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is returned as the id, so ids are not stable across list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttLsBreed currentAttLsBreed = attLsBreedList.get(position);

        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.breedName = (TextView) row.findViewById(R.id.tvLviBreedName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null breed leaves the row as it was, including text from a previous use.
        if (currentAttLsBreed != null) {
            holder.breedName.setText(String.valueOf(currentAttLsBreed.getBreedName()));
        }
        return row;
    }
    public static class Holder {
        public TextView breedName;
    }
}
