/*
 * Shows crop plant records in a list, one row per record with only its plant name. The constructor
 * keeps the caller's list and layout id, and getCount and getItem read that list. getView builds
 * or reuses a row, keeps its text view in a Holder stored as the view tag, and then writes the
 * plant name into it.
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
import zenveza.cloudagridata.models.AttCropPlant;

import java.util.ArrayList;

public class AttCropPlantAdapter extends ArrayAdapter<AttCropPlant> {
    /**
     * Must be an Activity, because getView casts it to reach a layout inflater.
     */
    Context context;
    /**
     * getView inflates this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttCropPlant> attCropPlantList = null;
    LookupsRepo lookupsRepo;

    public AttCropPlantAdapter(Context context, int layoutResourceId,
                               ArrayList<AttCropPlant> records) {
        super(context, R.layout.list_item_att_crop_plant, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attCropPlantList = records;
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attCropPlantList.size();
    }

    @Override
    public AttCropPlant getItem(int position) {
        return attCropPlantList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when the list changes.
        return position;
    }

    // displays each row in the list
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // will recycle the view so that it won't waste a lot of memory
        View view = convertView;
        Holder viewHolder = new Holder();
        // fetch record
        AttCropPlant attCropPlant = attCropPlantList.get(position);
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);

            // fetch the row views
            viewHolder.plantName = (TextView) view
                    .findViewById(R.id.tvLviPlantName);

            // Recycled rows read this Holder back in the else branch instead of calling
            // findViewById again.
            view.setTag(viewHolder); // must be

        } else {
            // if row is not empty
            viewHolder = (Holder) view.getTag();
        }

        // fill row with current data
        if (attCropPlant!= null) {

            // A null plant name becomes the text null rather than an exception.
            String plantName = String.valueOf(attCropPlant.getPlantName());



            viewHolder.plantName.setText(plantName);



        }

        return view;
    }

    // One row is expected to be displayed
    public static class Holder {
        public TextView plantName;


    }
}//endAdapter
