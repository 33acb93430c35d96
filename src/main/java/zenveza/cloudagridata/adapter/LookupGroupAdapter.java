/*
 * Shows lookup groups in a list, one group name per row. getView inflates a row from the caller's
 * layout and keeps its text view in a Holder set as the row's tag, or reads that Holder back when
 * the list passes in a recycled row, and then writes the name. The count and items are read
 * straight from the list given to the constructor, so later changes to that list show up on the
 * next redraw.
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
import zenveza.cloudagridata.models.LookupGroup;

import java.util.ArrayList;

public class LookupGroupAdapter extends ArrayAdapter<LookupGroup> {

    Context context;
    int layoutResourceId;
    ArrayList<LookupGroup> lookupGroupList;
    LookupsRepo lookupsRepo;
    /**
     * The context has to be an Activity, since getView casts it to obtain a layout inflater.
     */
    public LookupGroupAdapter(Context context, int layoutResourceId, ArrayList<LookupGroup> lookupGroupList) {
        super(context, R.layout.list_item_lookup_group,lookupGroupList);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.lookupGroupList = lookupGroupList;
        lookupsRepo = new LookupsRepo(context);
    }

    /**[][][][][][][][] Pre Caching The View [][][][][][][][][]*/
    public static  class Holder
    {
        public TextView groupName;
    }

    @Override
    public int getCount() {
        return lookupGroupList.size();
    }

    @Override
    public LookupGroup getItem(int position) {
        return lookupGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id is simply the row's position, not a value taken from the group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = convertView;
        LookupGroup lookupGroup = lookupGroupList.get(position);
        // Inflation and the findViewById search happen only for new rows. Recycled rows supply the
        // cached Holder through their tag instead.
        if(rowView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(layoutResourceId, parent, false);

            holder.groupName = (TextView) rowView.findViewById(R.id.tvLviGroupName);

            rowView.setTag(holder);
        }
        else
        {
            holder=(Holder)rowView.getTag();
        }
        if(lookupGroup != null)
        {
            // The name is passed through String.valueOf before it is shown.
            holder.groupName.setText(String.valueOf(lookupGroup.getGroupName()));
        }

        return rowView;
    }
}
