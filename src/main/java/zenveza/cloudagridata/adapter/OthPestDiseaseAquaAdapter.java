/*
 * Lists OthPestDiseaseAqua reports, with the farm name, pest or disease, date reported and status
 * on each row. getView takes a recycled row and its Holder from the tag, or inflates a fresh row
 * and caches its four text views. It then looks up the farm by key through FrmFarmRepo, and the
 * status and pest-or-disease keys through LookupsRepo. Found values are written to the views, and
 * the date is written as is.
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
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

import java.util.ArrayList;

public class OthPestDiseaseAquaAdapter extends ArrayAdapter<OthPestDiseaseAqua> {
    Context context;
    int layoutResourceId;
    ArrayList<OthPestDiseaseAqua> othPestDiseaseAquaList;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;
    /**
     * The context must be an Activity because getView casts it to reach a layout inflater.
     */
    public OthPestDiseaseAquaAdapter(Context context, int layoutResourceId, ArrayList<OthPestDiseaseAqua> othPestDiseaseAquaList) {
        super(context, R.layout.list_item_oth_pest_disease_aqua,othPestDiseaseAquaList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.othPestDiseaseAquaList = othPestDiseaseAquaList;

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
         * These hold the four text views of one row so they are looked up only once, when that row
         * is inflated.
         */
        public TextView fkFarm;
        public TextView lkpPestOrDisease;
        public TextView dateReported;
        public TextView lkpStatus;

    }

    @Override
    public int getCount() {
        return othPestDiseaseAquaList.size();
    }

    @Override
    public OthPestDiseaseAqua getItem(int position) {
        return othPestDiseaseAquaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item id is its position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = convertView;
        OthPestDiseaseAqua othPestDiseaseAqua = othPestDiseaseAquaList.get(position);
        // Inflation happens only when convertView is null. The caller's layout must define
        // tvLviFkFarm, tvLviPestOrDisease, tvLviDateReported and tvLviLkpStatus.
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
        if(othPestDiseaseAqua != null)
        {
            // One farm query and two lookup queries run for every row bound, so scrolling repeats
            // them.
            FrmFarm frmFarm = frmFarmRepo.getFrmFarm(othPestDiseaseAqua.getFkFarm());
            Lookups lkpStatus = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpStatus());
            Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPestOrDisease());
            // A lookup that finds nothing leaves its text view untouched rather than clearing it.
            if(lkpPestOrDisease != null)
            {
                holder.lkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
            }
            if(frmFarm != null)
            {
                holder.fkFarm.setText(frmFarm.getFarmName());
            }
            // The date needs no lookup and is always set, via String.valueOf.
            holder.dateReported.setText(String.valueOf(othPestDiseaseAqua.getDateReported()));
            if(lkpStatus != null)
            {
                holder.lkpStatus.setText(lkpStatus.getLookupValue());
            }
        }

        return rowView;
    }

}
