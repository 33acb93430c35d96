/*
 * Shows an ArrayList of AttFrmDriver records as list rows carrying the driver name. getView reuses
 * the row the list hands back when there is one, reading its cached Holder from the tag. Otherwise
 * it inflates layoutResourceId and caches the name TextView in a new Holder.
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
import zenveza.cloudagridata.models.AttFrmDriver;

import java.util.ArrayList;

public class AttFrmDriverAdapter extends ArrayAdapter<AttFrmDriver>
{
    Context context;
    int layoutResourceId;
    ArrayList<AttFrmDriver> attFrmDriverList;
    LookupsRepo lookupsRepo;

    public AttFrmDriverAdapter(Context context, int layoutResourceId, ArrayList<AttFrmDriver> data) {
        super(context, R.layout.list_item_att_frm_driver, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attFrmDriverList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        // Counts the list passed in at construction, so that list must not be null.
        return attFrmDriverList.size();
    }

    @Override
    public AttFrmDriver getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to getCount()
        // minus one.
        return attFrmDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttFrmDriver currentAttFrmDriver = attFrmDriverList.get(position);

        if (row == null) {
            // Casting to Activity makes an Activity context a precondition of drawing any row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.driverName = (TextView) row.findViewById(R.id.tvLviDriverName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null record is skipped, leaving whatever name a recycled row already showed.
        if (currentAttFrmDriver != null) {
            // String.valueOf turns the getter's result into text before it is shown.
            holder.driverName.setText(String.valueOf(currentAttFrmDriver.getDriverName()));
        }
        return row;
    }
    public static class Holder {
        public TextView driverName;
    }
}
