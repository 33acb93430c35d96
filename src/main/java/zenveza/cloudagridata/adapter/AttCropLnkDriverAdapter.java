/*
 * Lists crop link driver records, showing for each one the crop plant name found through its
 * foreign key. getView builds or reuses a row view with a Holder kept as its tag. It then asks
 * AttCropPlantRepo for the plant record that matches the row's key and writes that record's plant
 * name into the row. getCount and getItem read the caller's list directly, and row ids are
 * positions.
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
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropLnkDriver;
import zenveza.cloudagridata.models.AttCropPlant;

import java.util.ArrayList;

public class AttCropLnkDriverAdapter extends ArrayAdapter<AttCropLnkDriver> {
    /**
     * Must be an Activity, as getView casts it to get a layout inflater.
     */
    Context context;
    /**
     * Rows inflate this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttCropLnkDriver> attCropLnkDriverList = null;
    LookupsRepo lookupsRepo;
    AttCropPlantRepo attCropPlantRepo;

    public static class Holder {

        public TextView fkFrmCropPlant;

    }

    public AttCropLnkDriverAdapter(Context context, int layoutResourceId, ArrayList<AttCropLnkDriver> records) {
        super(context, R.layout.list_item_att_crop_lnk_driver, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attCropLnkDriverList = records;
        lookupsRepo = new LookupsRepo(context);
        // Queried on every getView call to turn the row's plant key into a name.
        attCropPlantRepo = new AttCropPlantRepo(context);
    }

    @Override
    public int getCount() {
        return attCropLnkDriverList.size();
    }

    @Override
    public AttCropLnkDriver getItem(int position) {
        return attCropLnkDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder viewHolder = new Holder();

        AttCropLnkDriver attCropLnkDriver = attCropLnkDriverList.get(position);

        if(view == null){
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResourceId, parent, false);

            //Find row views
            viewHolder.fkFrmCropPlant = (TextView) view.findViewById(R.id.tvLviFkFrmCropPlant);

            // The else branch reads this Holder back when the view is recycled.
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (Holder) view.getTag();
        }

        if (attCropLnkDriver != null){
            AttCropPlant attCropPlant = attCropPlantRepo.getAttCropPlant(attCropLnkDriver.getFkFrmCropPlant());



            // If no plant matches, the text view is left untouched, so a recycled row keeps the
            // name it last showed.
            if (attCropPlant != null){
                String fkAttCropPlant = attCropPlant.getPlantName();
                viewHolder.fkFrmCropPlant.setText(fkAttCropPlant);
            }

        }
        return view;
    }


}//end class
