/*
 * Lists AttLsGroup records, one group name per row, through a recycled-row scheme. A row is
 * inflated only when convertView is null. Its name TextView is saved in a Holder set as the tag,
 * and later calls with that row pull the Holder from the tag and just update the text.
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
import zenveza.cloudagridata.models.AttLsGroup;

import java.util.ArrayList;

public class AttLsGroupAdapter extends ArrayAdapter<AttLsGroup>
{
    Context context;
    int layoutResourceId;
    /**
     * Shared with the caller and with super; nothing here copies it.
     */
    ArrayList<AttLsGroup> attLsGroupList;
    LookupsRepo lookupsRepo;

    public AttLsGroupAdapter(Context context, int layoutResourceId, ArrayList<AttLsGroup> data) {
        super(context, R.layout.list_item_att_ls_group, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attLsGroupList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attLsGroupList.size();
    }

    @Override
    public AttLsGroup getItem(int position) {
        return attLsGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, so id 0 always means the first slot, not a particular group.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttLsGroup currentAttLsGroup = attLsGroupList.get(position);

        if (row == null) {
            // Needs an Activity context; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.groupName = (TextView) row.findViewById(R.id.tvLviGroupName);
            row.setTag(holder);
        } else {
            // Relies on the tag having been set by this adapter when the row was inflated.
            holder = (Holder) row.getTag();
        }

        // Skipping null entries means a recycled row still shows its old group name.
        if (currentAttLsGroup != null) {
            holder.groupName.setText(String.valueOf(currentAttLsGroup.getGroupName()));
        }
        return row;
    }
    public static class Holder {
        public TextView groupName;
    }
}
