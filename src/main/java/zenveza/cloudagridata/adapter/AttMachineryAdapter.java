/*
 * Shows an ArrayList of AttMachinery records as list rows, each with the machine description.
 * getView inflates a row when convertView is null and caches its TextView in a Holder set as the
 * tag. Otherwise it reuses the recycled row's Holder, and in both cases then writes the
 * description text.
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
import zenveza.cloudagridata.models.AttMachinery;

import java.util.ArrayList;

public class AttMachineryAdapter extends ArrayAdapter<AttMachinery>
{
    Context context;
    int layoutResourceId;
    /**
     * Same list object given to super; edits made to it by the caller change what getCount and
     * getItem return.
     */
    ArrayList<AttMachinery> attMachineryList;
    LookupsRepo lookupsRepo;

    public AttMachineryAdapter(Context context, int layoutResourceId, ArrayList<AttMachinery> data) {
        super(context, R.layout.list_item_att_machinery, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attMachineryList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attMachineryList.size();
    }

    @Override
    public AttMachinery getItem(int position) {
        // Throws IndexOutOfBoundsException if position is not below getCount().
        return attMachineryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, e.g. the second machine has id 1.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttMachinery currentAttMachinery = attMachineryList.get(position);

        if (row == null) {
            // The context has to be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.machineDesc = (TextView) row.findViewById(R.id.tvLviMachineDesc);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null machine writes nothing, so a recycled row keeps its former description.
        if (currentAttMachinery != null) {
            holder.machineDesc.setText(String.valueOf(currentAttMachinery.getMachineDesc()));
        }
        return row;
    }
    public static class Holder {
        public TextView machineDesc;
    }
}
