/*
 * Lists aqua type records; each row shows the type name and the name of its aqua group. getView
 * builds or reuses a row with a Holder stored as its tag. It fetches the group through
 * AttAquaGroupRepo by the record's group key and fills both text views. getCount and getItem read
 * the caller's list directly, and row ids are positions.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaTypeAdapter extends ArrayAdapter<AttAquaType> {
    /**
     * Must be an Activity, as getView casts it to get a layout inflater.
     */
    Context context;
    /**
     * Rows inflate this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttAquaType> attAquaTypeList = null;
    LookupsRepo lookupsRepo;
    AttAquaGroupRepo attAquaGroupRepo;

    public static class Holder {
        public TextView aquaType;
        public TextView fkAquaGroup;


    }

    public AttAquaTypeAdapter(Context context, int layoutResourceId, ArrayList<AttAquaType> records) {
        super(context, R.layout.list_item_att_aqua_type, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attAquaTypeList = records;
        lookupsRepo = new LookupsRepo(context);
        attAquaGroupRepo = new AttAquaGroupRepo(context);
    }

    @Override
    public int getCount() {
        return attAquaTypeList.size();
    }

    @Override
    public AttAquaType getItem(int position) {
        return attAquaTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder viewHolder = new Holder();

        AttAquaType attAquaType = attAquaTypeList.get(position);

        if(view == null){
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            view = layoutInflater.inflate(layoutResourceId, parent, false);

            viewHolder.aquaType = (TextView) view.findViewById(R.id.tvLviAquaType);
            viewHolder.fkAquaGroup = (TextView) view.findViewById(R.id.tvLviFkAquaGroup);

            // The else branch reads this Holder back when the view is recycled.
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (Holder)view.getTag();
        }

        if (attAquaType != null){
            // This lookup runs on every getView call, recycled rows included.
            AttAquaGroup attAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaType.getFkAquaGroup());

            // A null type name shows as the text null rather than causing an exception.
            String aquaType = String.valueOf(attAquaType.getAquaType());
            viewHolder.aquaType.setText(aquaType);

            // With no matching group, the group view is left as it was, so a recycled row keeps
            // its old group name.
            if (attAquaGroup != null){
                String aquaGroup = attAquaGroup.getGroupName();
                viewHolder.fkAquaGroup.setText(aquaGroup);
            }
        }
        return view;
    }
}//end of class
