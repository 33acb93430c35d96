/*
 * Binds livestock entries to list rows showing the animal name, the breed name and a total head
 * count. The animal and breed names are each resolved from their key through their own repository
 * on every bind. Row views are kept in a Holder on the row tag so recycled rows reuse them.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.FrmLivestock;

import java.util.ArrayList;

public class FrmLivestockAdapter extends ArrayAdapter<FrmLivestock> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmLivestock> frmLivestockList;
    LookupsRepo lookupsRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsBreedRepo attLsBreedRepo;

    public FrmLivestockAdapter(Context context, int layoutResourceId, ArrayList<FrmLivestock> frmLivestockList) {
        // getView inflates layoutResourceId rather than this fixed layout.
        super(context, R.layout.list_item_frm_livestock, frmLivestockList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmLivestockList = frmLivestockList;
        lookupsRepo = new LookupsRepo(context);
        attLsAnimalRepo = new AttLsAnimalRepo(context);
        attLsBreedRepo = new AttLsBreedRepo(context);
    }

    @Override
    public int getCount() { return frmLivestockList.size(); }

    @Override
    public FrmLivestock getItem(int position) { return frmLivestockList.get(position); }

    /**
     * Position doubles as the id, so it does not identify a stored livestock record.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmLivestock frmLivestock = frmLivestockList.get(position);

        if (row == null) {
            // Casting requires an Activity context; another Context type throws here.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.fkAnimal = (TextView) row.findViewById(R.id.tvLviFkAnimal);
            holder.fkBreed = (TextView) row.findViewById(R.id.tvLviFkBreed);
            holder.lsQuantity = (TextView) row.findViewById(R.id.tvLviLsQuantity);
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmLivestock != null) {
            // Two database reads per bind; a missing animal or breed leaves only that view
            // unwritten.
            AttLsAnimal fkAnimal = attLsAnimalRepo.getAttLsAnimal(frmLivestock.getFkAnimal());
            AttLsBreed fkBreed = attLsBreedRepo.getAttLsBreed(frmLivestock.getFkBreed());

            if (fkAnimal != null) holder.fkAnimal.setText(fkAnimal.getAnimalName());
            if (fkBreed != null) holder.fkBreed.setText(fkBreed.getBreedName());
            // The three values are combined with +, which adds them when the getters return
            // numbers: 2 breeding males, 5 breeding females and 10 production animals show "17".
            holder.lsQuantity.setText(String.valueOf(frmLivestock.getBreedingMale() + frmLivestock.getBreedingFemale() + frmLivestock.getProductionAnimals()));
        }

        return row;
    }

    public static class Holder
    {
        public TextView fkAnimal;
        public TextView fkBreed;
        public TextView lsQuantity;
    }
}
