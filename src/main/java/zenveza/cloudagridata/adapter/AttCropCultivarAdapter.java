/*
 * Lists crop cultivar records, one row per record showing only the cultivar name. The constructor
 * keeps the caller's list and layout id, and getCount and getItem read that list. getView builds
 * or reuses a row, keeps its text view in a Holder stored as the view tag, and then writes the
 * name into it.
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
import zenveza.cloudagridata.models.AttCropCultivar;

import java.util.ArrayList;

public class AttCropCultivarAdapter extends ArrayAdapter<AttCropCultivar> {

    /**
     * Must be an Activity, because getView casts it to reach a layout inflater.
     */
    Context context;
    /**
     * getView inflates this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttCropCultivar> attCropCultivarList = null;
    LookupsRepo lookupsRepo;

    public AttCropCultivarAdapter(Context context, int layoutResourceId, ArrayList<AttCropCultivar> records){
        super(context, R.layout.list_item_att_crop_cultivar, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attCropCultivarList = records;
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attCropCultivarList.size();
    }

    @Override
    public AttCropCultivar getItem(int position) {
        return attCropCultivarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder viewHolder = new Holder();

        AttCropCultivar attCropCultivar = attCropCultivarList.get(position);

        if (view == null){
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResourceId, parent, false);

            //Get row views
            viewHolder.caltivarName = (TextView) view.findViewById(R.id.tvLviCaltivarName);

            // Recycled rows read this Holder back in the else branch instead of calling
            // findViewById again.
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (Holder) view.getTag();
        }

        if (attCropCultivar != null){
            // String.valueOf turns whatever getCaltivarName returns into the text shown.
            String cultivarName = String.valueOf(attCropCultivar.getCaltivarName());



            viewHolder.caltivarName.setText(cultivarName);


        }

        return view;
    }//end of getView method

    //Only one row is expected to be displayed
    public static class Holder{
        public TextView caltivarName;

    }

}//end of AttCropCultivarAdapter
