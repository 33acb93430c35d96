/*
 * Presents an ArrayList of AttGeoarea records in a list, each row showing the area name from
 * getGaName. getView either inflates a fresh row and stores a Holder with its TextView as the tag,
 * or reuses a recycled row and its Holder. It then writes the name.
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
import zenveza.cloudagridata.models.AttGeoarea;

import java.util.ArrayList;

public class AttGeoareaAdapter extends ArrayAdapter<AttGeoarea>
{
    Context context;
    /**
     * Resource id inflated by getView for every new row, in place of the layout handed to super.
     */
    int layoutResourceId;
    ArrayList<AttGeoarea> attGeoareaList;
    LookupsRepo lookupsRepo;

    public AttGeoareaAdapter(Context context, int layoutResourceId, ArrayList<AttGeoarea> data) {
        super(context, R.layout.list_item_att_geoarea, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attGeoareaList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        // Size of the caller's own list, read on each call, so items added to it later are
        // counted.
        return attGeoareaList.size();
    }

    @Override
    public AttGeoarea getItem(int position) {
        return attGeoareaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An id is just the slot number, e.g. the fourth area gets id 3.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttGeoarea currentAttGeoarea = attGeoareaList.get(position);

        if (row == null) {
            // Requires an Activity context; a plain application Context would fail this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.gaName = (TextView) row.findViewById(R.id.tvLviGaName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null record writes nothing, so text left on a recycled row stays visible.
        if (currentAttGeoarea != null) {
            holder.gaName.setText(String.valueOf(currentAttGeoarea.getGaName()));
        }
        return row;
    }
    public static class Holder {
        public TextView gaName;
    }
}
