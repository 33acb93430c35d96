/*
 * Lists erosion reports, each row showing the date reported, the erosion type, the severity and a
 * location. Type and severity are stored as lookup keys and resolved through LookupsRepo. The
 * location is built from two geo-area keys, state and LGA, resolved through AttGeoareaRepo.
 * getView inflates or recycles a row, keeps its four text views in a Holder stored as the tag,
 * then runs the four repository lookups and fills whichever views it can.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthErosion;

import java.util.ArrayList;

public class OthErosionAdapter extends ArrayAdapter<OthErosion> {
    Context context;
    int layoutResourceId;
    ArrayList<OthErosion> othErosionList;
    LookupsRepo lookupsRepo;
    AttGeoareaRepo attGeoareaRepo;

    /**
     * The context must be an Activity, as getView casts it to get a layout inflater.
     */
    public OthErosionAdapter(Context context, int layoutResourceId, ArrayList<OthErosion> othErosionList) {
        super(context, R.layout.list_item_oth_erosion,othErosionList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.othErosionList = othErosionList;
        lookupsRepo = new LookupsRepo(context);
        attGeoareaRepo = new AttGeoareaRepo(context);
    }

    /**
     * [][][][][][][][] Pre Caching The View [][][][][][][][][]
     */
    public static  class Holder
    {

        /**
         * These four references are found once per inflated row; later binds of the same row use
         * them directly.
         */
        public TextView dateReported;
        public TextView lkpErosionType;
        public TextView lkpErosionSeverity;
        public TextView location;

    }

    @Override
    public int getCount() {
        return othErosionList.size();
    }

    @Override
    public OthErosion getItem(int position) {
        return othErosionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView = convertView;
        OthErosion othErosion = othErosionList.get(position);
        // A new row is inflated only when none is being recycled. Its layout must contain
        // tvLviDateReported, tvLviLkpErosionType, tvLviLkpErosionSeverity and
        // tvLviErosionLocation.
        if(rowView == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            rowView = inflater.inflate(layoutResourceId, parent, false);

            holder.dateReported = (TextView) rowView.findViewById(R.id.tvLviDateReported);
            holder.lkpErosionType = (TextView) rowView.findViewById(R.id.tvLviLkpErosionType);
            holder.lkpErosionSeverity = (TextView)rowView.findViewById(R.id.tvLviLkpErosionSeverity);
            holder.location = (TextView) rowView.findViewById(R.id.tvLviErosionLocation);

            rowView.setTag(holder);
        }
        else
        {
            holder=(Holder)rowView.getTag();
        }
        if(othErosion != null)
        {
            // Four repository lookups run each time a row is bound: two lookup entries and two geo
            // areas.
            Lookups lkpErosionType = lookupsRepo.getLookups(othErosion.getLkpErosionType());
            Lookups lkpErosionSeverity = lookupsRepo.getLookups(othErosion.getLkpErosionSeverity());

            AttGeoarea erState = attGeoareaRepo.getAttGeoarea(othErosion.getFkState());
            AttGeoarea erLga = attGeoareaRepo.getAttGeoarea(othErosion.getFkLga());

            // The date is always written, converted to text with String.valueOf whatever its
            // stored form.
            holder.dateReported.setText( String.valueOf(othErosion.getDateReported()));
            if(lkpErosionType != null)
            holder.lkpErosionType.setText(lkpErosionType.getLookupValue());
            if(lkpErosionSeverity != null)
            holder.lkpErosionSeverity.setText(lkpErosionSeverity.getLookupValue());
            // The location is set only when both the state and the LGA resolve. For a state named
            // Kano and an LGA named Gwale the text becomes "Kano ,Gwale", with a space before the
            // comma and none after it.
            if(erState != null && erLga != null)
            {
                holder.location.setText(erState.getGaName()+" ,"+erLga.getGaName());
            }
        }

        return rowView;
    }

}
