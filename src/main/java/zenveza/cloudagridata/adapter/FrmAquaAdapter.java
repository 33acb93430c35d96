/*
 * Displays FrmAqua records in a list view, with each row showing the record's aqua type and aqua
 * group by name. The record stores both as keys. getView resolves them on every bind through
 * AttAquaTypeRepo and AttAquaGroupRepo, which the constructor builds from the adapter's context.
 * Rows are recycled with a Holder kept in the tag, so the two TextViews are looked up only when a
 * row is first inflated and are refreshed on each bind.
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
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.FrmAqua;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of FrmAqua.
 */
public class FrmAquaAdapter extends ArrayAdapter<FrmAqua> {

    /**
     * Must be an Activity, because getView casts it to get the inflater.
     */
    Context context;
    int layoutResourceId;
    ArrayList<FrmAqua> frmAquaList;
    LookupsRepo lookupsRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;

    public static class Holder {
        public TextView fkType;
        public TextView fkAquaGroup;

    }

    public FrmAquaAdapter(Context context, int ourLayoutResource, ArrayList<FrmAqua> ourFrmAquaList) {
        super(context, R.layout.list_item_frm_aqua, ourFrmAquaList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        frmAquaList = ourFrmAquaList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
        attAquaGroupRepo = new AttAquaGroupRepo(this.context);
        attAquaTypeRepo = new AttAquaTypeRepo(this.context);
    }

    @Override
    public int getCount() {
        return frmAquaList.size();
    }

    @Override
    public FrmAqua getItem(int position) {
        return frmAquaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        FrmAqua frmAqua = frmAquaList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.fkType = (TextView) row.findViewById(R.id.tvLviFkType);
            holder.fkAquaGroup = (TextView) row.findViewById(R.id.tvLviFkAquaGroup);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmAqua != null) {
            // Two repository lookups run for each row bind, so scrolling through many rows repeats
            // them.
            AttAquaType fkType = attAquaTypeRepo.getAttAquaType(frmAqua.getFkType());
            // The group name, not the key, is what the row shows.
            AttAquaGroup fkAquaGroup = attAquaGroupRepo.getAttAquaGroup(frmAqua.getFkAquaGroup());

            // Each field is written only when its lookup found a match; otherwise a recycled row
            // keeps the text from its previous record.
            if(fkType != null)
                holder.fkType.setText(fkType.getAquaType());
            if(fkAquaGroup != null)
                holder.fkAquaGroup.setText(fkAquaGroup.getGroupName());
        }

        return row;
    }
}
