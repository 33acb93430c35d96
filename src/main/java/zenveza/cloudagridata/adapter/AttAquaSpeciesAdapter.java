/*
 * Lists aqua species records; each row shows the species name plus the names of its aqua group and
 * aqua type. getView builds or reuses a row with a Holder kept as its tag. It looks up the group
 * through AttAquaGroupRepo and the type through AttAquaTypeRepo using the record's two foreign
 * keys, then fills the three text views. getCount and getItem read the caller's list directly, and
 * row ids are positions.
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaSpeciesAdapter extends ArrayAdapter<AttAquaSpecies> {
    /**
     * Must be an Activity, as getView casts it to get a layout inflater.
     */
    Context context;
    /**
     * Rows inflate this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttAquaSpecies> attAquaSpeciesList = null;
    LookupsRepo lookupsRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;

    public static class Holder {
        public TextView speciesName;
        public TextView fkAquaGroup;
        public TextView fkAquaType;


    }

    public AttAquaSpeciesAdapter(Context context, int layoutResourceId, ArrayList<AttAquaSpecies> records) {
        super(context, R.layout.list_item_att_aqua_species, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attAquaSpeciesList = records;
        lookupsRepo = new LookupsRepo(context);
        attAquaGroupRepo = new AttAquaGroupRepo(context);
        attAquaTypeRepo = new AttAquaTypeRepo(context);
    }

    @Override
    public int getCount() {
        return attAquaSpeciesList.size();
    }

    @Override
    public AttAquaSpecies getItem(int position) {
        return attAquaSpeciesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder viewHolder = new Holder();

        AttAquaSpecies attAquaSpecies = attAquaSpeciesList.get(position);

        if(view == null){
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResourceId, parent, false);

            viewHolder.speciesName = (TextView) view.findViewById(R.id.tvLviSpeciesName);
            viewHolder.fkAquaGroup = (TextView) view.findViewById(R.id.tvLviFkAquaGroup);
            viewHolder.fkAquaType = (TextView) view.findViewById(R.id.tvLviFkAquaType);

            // The else branch reads this Holder back when the view is recycled.
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (Holder)view.getTag();
        }

        if (attAquaSpecies != null){
            // Both lookups run on every getView call, recycled rows included.
            AttAquaGroup attAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaSpecies.getFkAquaGroup());
            AttAquaType attAquaType = attAquaTypeRepo.getAttAquaType(attAquaSpecies.getFkAquaType());

            // String.valueOf turns the species name into display text, and it is set even when
            // both lookups fail.
            String speciesName = String.valueOf(attAquaSpecies.getSpeciesName());
            viewHolder.speciesName.setText(speciesName);

            // A missing group or type leaves that text view as it was, so a recycled row can keep
            // the previous row's name.
            if (attAquaGroup != null){
                String aquaGroup = attAquaGroup.getGroupName();
                viewHolder.fkAquaGroup.setText(aquaGroup);
            }

            if (attAquaType != null){
                String aquaType = attAquaType.getAquaType();
                viewHolder.fkAquaType.setText(aquaType);
            }
        }
        return view;
    }
}//end of class
