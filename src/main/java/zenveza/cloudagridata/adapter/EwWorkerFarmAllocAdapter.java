/*
 * Shows EwWorkerFarmAlloc entries in a list view, labelling each entry with the name of its
 * allocated farm. Each allocation holds a farm key. On every bind, getView passes it to
 * FrmFarmRepo and shows the returned farm's name. Both repositories are created once in the
 * constructor from the same context. The row's TextView is cached in a Holder stored as the row's
 * tag, so recycled rows skip findViewById.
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
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.FrmFarm;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of EwWorkerFarmAlloc.
 */
public class EwWorkerFarmAllocAdapter extends ArrayAdapter<EwWorkerFarmAlloc> {

    /**
     * Must be an Activity; getView casts it to obtain a LayoutInflater.
     */
    Context context;
    int layoutResourceId;
    ArrayList<EwWorkerFarmAlloc> ewWorkerFarmAllocList;
    LookupsRepo lookupsRepo;FrmFarmRepo frmFarmRepo;

    public static class Holder {
        public TextView fkFarm;

    }

    public EwWorkerFarmAllocAdapter(Context context, int ourLayoutResource,
                ArrayList<EwWorkerFarmAlloc> ourEwWorkerFarmAllocList)
    {
        super(context, R.layout.list_item_ew_worker_farm_alloc, ourEwWorkerFarmAllocList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        ewWorkerFarmAllocList = ourEwWorkerFarmAllocList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);frmFarmRepo = new FrmFarmRepo(this.context);
    }

    @Override
    public int getCount() {
        return ewWorkerFarmAllocList.size();
    }

    @Override
    public EwWorkerFarmAlloc getItem(int position) {
        return ewWorkerFarmAllocList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and point to a different allocation once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        EwWorkerFarmAlloc ewWorkerFarmAlloc = ewWorkerFarmAllocList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.fkFarm = (TextView) row.findViewById(R.id.tvLviFkFarm);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (ewWorkerFarmAlloc != null) {
            // The farm is looked up again every time a row is bound, including each time it
            // scrolls back into view.
            FrmFarm fkFarm = frmFarmRepo.getFrmFarm(ewWorkerFarmAlloc.getFkFarm());
            // If no farm matches the key, the TextView is not written, so a recycled row keeps the
            // previous allocation's farm name.
            if(fkFarm != null)
                holder.fkFarm.setText(fkFarm.getFarmName());
        }

        return row;
    }
}
