/*
 * Binds a list of pest or disease reports to list rows, showing farm name, pest or disease, report
 * date and status for each. getView inflates a row only when no recycled view is supplied, and
 * caches its four TextViews in a Holder stored as the view tag. On every bind it resolves the
 * report's foreign keys through FrmFarmRepo and LookupsRepo to turn ids into display text. The
 * context must be an Activity because inflation goes through its LayoutInflater.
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
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.util.ArrayList;

public class OthPestDiseaseLsAdapter extends ArrayAdapter<OthPestDiseaseLs>{

    Context context;
    int layoutResourceId;
    ArrayList<OthPestDiseaseLs> othPestDiseaseLsList;
    LookupsRepo lookupsRepo;
    FrmFarmRepo frmFarmRepo;




    /**
     * The layoutResourceId argument is the layout getView inflates. The list is kept by reference,
     * so getCount and getItem see later changes the caller makes to it.
     */
    public OthPestDiseaseLsAdapter(Context context, int layoutResourceId, ArrayList<OthPestDiseaseLs> othPestDiseaseLsList) {
        super(context, R.layout.list_item_oth_pest_disease_ls, othPestDiseaseLsList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.othPestDiseaseLsList = othPestDiseaseLsList;
        lookupsRepo = new LookupsRepo(context);
        frmFarmRepo = new FrmFarmRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return othPestDiseaseLsList.size();
    }

    @Override
    public OthPestDiseaseLs getItem(int position) {
        return othPestDiseaseLsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when items are inserted or removed and do
        // not identify a report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder = new Holder();

        final OthPestDiseaseLs othPestDiseaseLs = othPestDiseaseLsList.get(position);
        // A null convertView means no recycled row is available; otherwise the Holder saved in the
        // tag is reused and the findViewById lookups are skipped.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);

            holder.fkFarm = (TextView) view.findViewById(R.id.tvLviFkFarm);
            holder.lkpPestOrDisease = (TextView) view.findViewById(R.id.tvLviPestOrDisease);
            holder.dateReported = (TextView) view.findViewById(R.id.tvLviDateReported);
            holder.lkpStatus = (TextView) view.findViewById(R.id.tvLviLkpStatus);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (othPestDiseaseLs != null) {

            // Each bind queries the repositories three times per visible row. A missing farm or
            // lookup leaves that TextView with its previous text, which on a recycled row is the
            // earlier row's value.
            FrmFarm frmFarm = frmFarmRepo.getFrmFarm(othPestDiseaseLs.getFkFarm());
            Lookups lkpStatus = lookupsRepo.getLookups(othPestDiseaseLs.getLkpStatus());
            Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPestOrDisease());
            if (lkpPestOrDisease != null)
            {
                holder.lkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
            }

            if (frmFarm != null)
            {
                holder.fkFarm.setText(frmFarm.getFarmName());
            }
            holder.dateReported.setText(String.valueOf(othPestDiseaseLs.getDateReported()));
            if (lkpStatus != null)
            {
                holder.lkpStatus.setText(lkpStatus.getLookupValue());
            }

        }

        return view;
    }

    public static class Holder {
        public TextView fkFarm;
        public TextView lkpPestOrDisease;
        public TextView dateReported;
        public TextView lkpStatus;

    }
}
