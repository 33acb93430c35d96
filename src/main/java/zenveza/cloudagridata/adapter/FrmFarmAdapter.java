/*
 * Binds a list of farms to list rows, showing each farm's name, its farmer's name, its size in
 * hectares and its distance in kilometres from the coordinates GeneralUtilities returns when the
 * adapter is built. The farmer's name comes from FrmFarmerRepo, looked up by the farm's farmer key
 * each time a row is bound. Those coordinates are captured once in the constructor and reused for
 * every row, so later position changes need a new adapter. Each row caches its four text views in
 * a Holder stored as the row's tag, so recycled rows skip the view lookups.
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
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.ArrayList;

public class FrmFarmAdapter extends ArrayAdapter<FrmFarm> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmFarm> frmFarmList;
    LookupsRepo lookupsRepo;
    FrmFarmerRepo frmFarmerRepo;
    GeneralUtilities generalUtilities;
    Coordinates coordinates;

    public FrmFarmAdapter(Context context, int layoutResourceId, ArrayList<FrmFarm> frmFarmList) {
        // The superclass gets a fixed layout, but getView always inflates layoutResourceId, so
        // rows drawn here follow the constructor argument instead.
        super(context, R.layout.list_item_frm_farm, frmFarmList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmFarmList = frmFarmList;
        lookupsRepo = new LookupsRepo(context);
        frmFarmerRepo = new FrmFarmerRepo(context);
        generalUtilities = new GeneralUtilities(context);
        // Read once; when this is null, getView never writes the distance view for any row.
        coordinates = generalUtilities.getCoordinates();
    }

    @Override
    public int getCount() { return frmFarmList.size(); }

    @Override
    public FrmFarm getItem(int position) { return frmFarmList.get(position); }

    /**
     * Ids are list positions, not farm record keys, so an item's id changes if the list is
     * reordered.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmFarm frmFarm = frmFarmList.get(position);

        if (row == null) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException on the first inflate.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.farmName = (TextView) row.findViewById(R.id.tvLviFarmName);
            holder.farmerName = (TextView) row.findViewById(R.id.tvLviFarmerName);
            holder.farmSize = (TextView) row.findViewById(R.id.tvLviFarmSize);
            holder.farmDistance = (TextView) row.findViewById(R.id.tvLviFarmDistance);
            // The else branch reads this tag back, so every row passed in as convertView must be
            // one this adapter created.
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmFarm != null) {
            holder.farmName.setText(String.valueOf(frmFarm.getFarmName()));
            // One repository lookup per bind; when a farmer is found the view reads "Surname,
            // First", otherwise the farmer view is not written.
            FrmFarmer frmFarmer = frmFarmerRepo.getFrmFarmer(frmFarm.getFkFarmer());
            if (frmFarmer != null) holder.farmerName.setText(frmFarmer.getFarmerSurname() + ", " + frmFarmer.getFarmerFirstName());
            holder.farmSize.setText(String.valueOf(frmFarm.getFarmSize()) + " ha");
            if (coordinates != null) {
                try {
                    // A latitude or longitude that cannot be parsed, or a failing distance call,
                    // jumps to the catch and leaves the distance blank.
                    Coordinates farmCoordinates = new Coordinates(Double.valueOf(frmFarm.getLatitude()), Double.valueOf(frmFarm.getLongitude()));
                    String distance = generalUtilities.getDistanceInKilometers(coordinates, farmCoordinates);
                    holder.farmDistance.setText(distance + " km");
                } catch (Exception e) {
                    // distance stays blank when the farm position can't be used
                    holder.farmDistance.setText("");
                }
            }
        }

        return row;
    }

    public static class Holder
    {
        public TextView farmName;
        public TextView farmerName;
        public TextView farmSize;
        public TextView farmDistance;
    }
}
