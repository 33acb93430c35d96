/*
 * Lists aqua link driver records, showing for each one the aqua type name found through its
 * foreign key. getView builds or reuses a row view with a Holder kept as its tag. It then asks
 * AttAquaTypeRepo for the type record that matches the row's key and writes that record's type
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
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaLnkDriver;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaLnkDriverAdapter extends ArrayAdapter<AttAquaLnkDriver> {

    /**
     * Must be an Activity, as getView casts it to get a layout inflater.
     */
    Context context;
    /**
     * Rows inflate this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttAquaLnkDriver> attAquaLnkDriverList = null;
    LookupsRepo lookupsRepo;
    AttAquaTypeRepo attAquaTypeRepo;

    public static class Holder {

        public TextView fkFrmAquaType;

    }

    public AttAquaLnkDriverAdapter(Context context, int layoutResourceId, ArrayList<AttAquaLnkDriver> records) {
        super(context, R.layout.list_item_att_aqua_lnk_driver, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attAquaLnkDriverList = records;
        lookupsRepo = new LookupsRepo(context);
        // Queried on every getView call to turn the row's type key into a name.
        attAquaTypeRepo = new AttAquaTypeRepo(context);
    }

    @Override
    public int getCount() {
        return attAquaLnkDriverList.size();
    }

    @Override
    public AttAquaLnkDriver getItem(int position) {
        return attAquaLnkDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder viewHolder = new Holder();

        AttAquaLnkDriver attAquaLnkDriver = attAquaLnkDriverList.get(position);

        if(view == null){
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResourceId, parent, false);

            //Find row views
            viewHolder.fkFrmAquaType = (TextView) view.findViewById(R.id.tvLviFkFrmAquaType);

            // The else branch reads this Holder back when the view is recycled.
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (Holder) view.getTag();
        }

        if (attAquaLnkDriver != null){
            AttAquaType attAquaType = attAquaTypeRepo.getAttAquaType(attAquaLnkDriver.getFkFrmAquaType());



            // If no type matches, the text view is left untouched, so a recycled row keeps the
            // name it last showed.
            if (attAquaType != null){
                String fkAttAquaType = attAquaType.getAquaType();
                viewHolder.fkFrmAquaType.setText(fkAttAquaType);
            }

        }
        return view;
    }



}//end class
