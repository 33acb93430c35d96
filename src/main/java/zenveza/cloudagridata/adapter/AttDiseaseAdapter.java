/*
 * Binds an ArrayList of AttDisease records to list rows that each show one disease name. getView
 * inflates a row only when no recycled view is passed in. It keeps the row's TextView in a Holder
 * stored as the view's tag, and on reuse reads that Holder back instead of searching the layout
 * again.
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
import zenveza.cloudagridata.models.AttDisease;

import java.util.ArrayList;

public class AttDiseaseAdapter extends ArrayAdapter<AttDisease>
{
    Context context;
    /**
     * This is the layout getView actually inflates; the layout given to super is only used by
     * ArrayAdapter's own getView, which this class overrides.
     */
    int layoutResourceId;
    ArrayList<AttDisease> attDiseaseList;
    LookupsRepo lookupsRepo;

    public AttDiseaseAdapter(Context context, int layoutResourceId, ArrayList<AttDisease> data) {
        super(context, R.layout.list_item_att_disease, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attDiseaseList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attDiseaseList.size();
    }

    @Override
    public AttDisease getItem(int position) {
        return attDiseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids shift when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttDisease currentAttDisease = attDiseaseList.get(position);

        if (row == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.diseaseName = (TextView) row.findViewById(R.id.tvLviDiseaseName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null entry leaves the row untouched, so a recycled row keeps the text it showed
        // before.
        if (currentAttDisease != null) {
            holder.diseaseName.setText(String.valueOf(currentAttDisease.getDiseaseName()));
        }
        return row;
    }
    public static class Holder {
        public TextView diseaseName;
    }
}
