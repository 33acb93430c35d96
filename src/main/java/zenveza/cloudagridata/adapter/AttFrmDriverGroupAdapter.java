/*
 * Adapts an ArrayList of AttFrmDriverGroup records for a list, one group name per row. Rows are
 * inflated once from layoutResourceId and then recycled. The Holder kept in each row's tag caches
 * the group name TextView, so rebinding only sets text.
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
import zenveza.cloudagridata.models.AttFrmDriverGroup;

import java.util.ArrayList;

public class AttFrmDriverGroupAdapter extends ArrayAdapter<AttFrmDriverGroup>
{
    Context context;
    /**
     * Supplied by the caller and used by getView; the list_item layout given to super is not the
     * one inflated here.
     */
    int layoutResourceId;
    ArrayList<AttFrmDriverGroup> attFrmDriverGroupList;
    LookupsRepo lookupsRepo;

    public AttFrmDriverGroupAdapter(Context context, int layoutResourceId, ArrayList<AttFrmDriverGroup> data) {
        // super receives the same list, so ArrayAdapter and this class read one shared ArrayList.
        super(context, R.layout.list_item_att_frm_driver_group, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attFrmDriverGroupList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attFrmDriverGroupList.size();
    }

    @Override
    public AttFrmDriverGroup getItem(int position) {
        return attFrmDriverGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as id; with 5 groups the ids are 0 to 4, renumbered if the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null the first time a slot is drawn and a previously returned row
        // afterwards.
        View row = convertView;
        Holder holder = new Holder();
        AttFrmDriverGroup currentAttFrmDriverGroup = attFrmDriverGroupList.get(position);

        if (row == null) {
            // Only an Activity context gets past this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.groupName = (TextView) row.findViewById(R.id.tvLviGroupName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // Null entries are skipped, leaving any text a recycled row already had.
        if (currentAttFrmDriverGroup != null) {
            holder.groupName.setText(String.valueOf(currentAttFrmDriverGroup.getGroupName()));
        }
        return row;
    }
    public static class Holder {
        public TextView groupName;
    }
}
