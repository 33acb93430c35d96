/*
 * Shows lookup entries in a list, each row holding one lookup value. For each position getView
 * reuses a recycled row or inflates a new one from the caller's layout, keeping the row's single
 * text view in a Holder attached as its tag. It then writes the value of the entry at that
 * position. Count and items come directly from the list handed to the constructor.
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
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class LookupsAdapter extends ArrayAdapter<Lookups> {

    Context context;
    int layoutResourceId;
    ArrayList<Lookups> lookupsList;
    LookupsRepo lookupsRepo;
    /**
     * getView casts this context to Activity to reach its layout inflater, so callers must pass an
     * Activity.
     */
    public LookupsAdapter(Context context, int layoutResourceId, ArrayList<Lookups> lookupsList) {
        super(context, R.layout.list_item_lookups,lookupsList);

        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.lookupsList = lookupsList;
        lookupsRepo = new LookupsRepo(context);
    }

    /**[][][][][][][][] Pre Caching The View [][][][][][][][][]*/
    public static  class Holder
    {
        public TextView lookupValue;

    }

    @Override
    public int getCount() {
        return lookupsList.size();
    }

    @Override
    public Lookups getItem(int position) {
        return lookupsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they describe where an entry sits, not which entry it is.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = convertView;
        Lookups lookups = lookupsList.get(position);
        // Without a recycled row a new one is inflated. The layout passed as layoutResourceId must
        // contain tvLviLookupValue, or the holder field is null.
        if(rowView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(layoutResourceId, parent, false);

            holder.lookupValue = (TextView) rowView.findViewById(R.id.tvLviLookupValue);

            rowView.setTag(holder);
        }
        else
        {
            holder=(Holder)rowView.getTag();
        }
        if(lookups != null)
        {
            // Only the text is changed here, so a recycled row keeps its inflated layout and
            // cached Holder.
            holder.lookupValue.setText(String.valueOf(lookups.getLookupValue()));

        }

        return rowView;
    }
}
