/*
 * Lists OthPestDisease reports, each row showing the farm name, the pest or disease, the date
 * reported and a status. A record holds a farm key and two lookup keys. Each time a row is bound,
 * getView resolves the farm through FrmFarmRepo and the two keys through LookupsRepo. Before that
 * it inflates a new row, or reuses a recycled one whose Holder of four text views sits in its tag.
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
import zenveza.cloudagridata.models.OthPestDisease;

import java.util.ArrayList;

public class OthPestDiseaseAdapter extends ArrayAdapter<OthPestDisease> {
    Context context;
    int layoutResourceId;
    ArrayList<OthPestDisease> othPestDiseaseList;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;
    /**
     * getView casts this context to Activity for its layout inflater, so an Activity is required.
     */
    public OthPestDiseaseAdapter(Context context, int layoutResourceId, ArrayList<OthPestDisease> othPestDiseaseList) {
        super(context, R.layout.list_item_oth_pest_disease,othPestDiseaseList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.othPestDiseaseList = othPestDiseaseList;
        lookupsRepo = new LookupsRepo(context);
        frmFarmRepo = new FrmFarmRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    /**
     * [][][][][][][][] Pre Caching The View [][][][][][][][][]
     */
    public static  class Holder
    {
        /**
         * These are cached views for one row, filled when the row is first inflated and reused
         * while the row is recycled.
         */
        public TextView fkFarm;
        public TextView lkpPestOrDisease;
        public TextView dateReported;
        public TextView lkpStatus;

    }

    @Override
    public int getCount() {
        return othPestDiseaseList.size();
    }

    @Override
    public OthPestDisease getItem(int position) {
        return othPestDiseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not tied to any field of the report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = convertView;
        OthPestDisease othPestDisease = othPestDiseaseList.get(position);
        // New rows come from layoutResourceId, which must contain tvLviFkFarm, tvLviPestOrDisease,
        // tvLviDateReported and tvLviLkpStatus.
        if(rowView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(layoutResourceId, parent, false);

            holder.fkFarm = (TextView) rowView.findViewById(R.id.tvLviFkFarm);
            holder.lkpPestOrDisease = (TextView) rowView.findViewById(R.id.tvLviPestOrDisease);
            holder.dateReported = (TextView)rowView.findViewById(R.id.tvLviDateReported);
            holder.lkpStatus = (TextView) rowView.findViewById(R.id.tvLviLkpStatus);

            rowView.setTag(holder);
        }
        else
        {
            holder=(Holder)rowView.getTag();
        }
        if(othPestDisease != null)
        {
           // The farm and both lookups are queried on every bind, before any text is set.
           FrmFarm frmFarm = frmFarmRepo.getFrmFarm(othPestDisease.getFkFarm());
            Lookups lkpStatus = lookupsRepo.getLookups(othPestDisease.getLkpStatus());
            Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDisease.getLkpPestOrDisease());
            // The pest-or-disease name, farm name and status are each written only when their
            // lookup finds a match.
            if(lkpPestOrDisease != null)
            {
                holder.lkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
            }
            if(frmFarm != null)
            {
                holder.fkFarm.setText(frmFarm.getFarmName());
            }
            // The date is written unconditionally, converted with String.valueOf.
            holder.dateReported.setText(String.valueOf(othPestDisease.getDateReported()));
            if(lkpStatus != null)
            {
                holder.lkpStatus.setText(lkpStatus.getLookupValue());
            }
        }

        return rowView;
    }

}
