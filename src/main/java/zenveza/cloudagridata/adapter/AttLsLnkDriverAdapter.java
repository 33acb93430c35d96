/*
 * Lists AttLsLnkDriver link records, showing for each the name of the AttLsAnimal its foreign key
 * points to. getView recycles rows through a Holder kept in the tag. It then asks AttLsAnimalRepo
 * for the animal by getFkFrmLsAnimal and writes its animal name, so every bind does one repository
 * lookup.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsLnkDriver;

import java.util.ArrayList;

public class AttLsLnkDriverAdapter extends ArrayAdapter<AttLsLnkDriver>
{
    Context context;
    int layoutResourceId;
    ArrayList<AttLsLnkDriver> attLsLnkDriverList;
    LookupsRepo lookupsRepo;
    /**
     * Resolves each link's animal key to an AttLsAnimal record when a row is bound.
     */
    AttLsAnimalRepo attLsAnimalRepo;

    public AttLsLnkDriverAdapter(Context context, int layoutResourceId, ArrayList<AttLsLnkDriver> data) {
        super(context, R.layout.list_item_att_ls_lnk_driver, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attLsLnkDriverList = data;
        this.lookupsRepo = new LookupsRepo(context);
        // Built once here and reused by every getView call rather than per row.
        this.attLsAnimalRepo = new AttLsAnimalRepo(context);
    }

    @Override
    public int getCount() {
        return attLsLnkDriverList.size();
    }

    @Override
    public AttLsLnkDriver getItem(int position) {
        return attLsLnkDriverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttLsLnkDriver currentAttLsLnkDriver = attLsLnkDriverList.get(position);

        if (row == null) {
            // The context must be an Activity, otherwise this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            // The row's single TextView shows the linked animal, not a field of the link itself.
            holder.fkFrmLsAnimal = (TextView) row.findViewById(R.id.tvLviFkFrmLsAnimal);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (currentAttLsLnkDriver != null) {
            // Runs on every getView call, including when recycled rows are rebound while
            // scrolling, so the lookup repeats for rows seen before.
            AttLsAnimal fkFrmLsAnimal = attLsAnimalRepo.getAttLsAnimal(currentAttLsLnkDriver.getFkFrmLsAnimal());
            // When no animal matches the key the text is not set, so a recycled row keeps the name
            // it showed earlier.
            if (fkFrmLsAnimal != null) {
                holder.fkFrmLsAnimal.setText(fkFrmLsAnimal.getAnimalName());
            }
        }
        return row;
    }
    public static class Holder {
        public TextView fkFrmLsAnimal;
    }
}
