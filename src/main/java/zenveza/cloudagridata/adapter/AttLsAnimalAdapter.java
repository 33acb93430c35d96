/*
 * Turns an ArrayList of AttLsAnimal records into list rows that each display an animal name. The
 * name TextView is looked up once when a row is inflated and stored in a Holder attached as the
 * row's tag. That Holder is read back whenever the list passes the row in for reuse.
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
import zenveza.cloudagridata.models.AttLsAnimal;

import java.util.ArrayList;

public class AttLsAnimalAdapter extends ArrayAdapter<AttLsAnimal>
{
    Context context;
    int layoutResourceId;
    /**
     * Same ArrayList object handed to super, so both sides see any change made to it.
     */
    ArrayList<AttLsAnimal> attLsAnimalList;
    LookupsRepo lookupsRepo;

    public AttLsAnimalAdapter(Context context, int layoutResourceId, ArrayList<AttLsAnimal> data) {
        super(context, R.layout.list_item_att_ls_animal, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attLsAnimalList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attLsAnimalList.size();
    }

    @Override
    public AttLsAnimal getItem(int position) {
        return attLsAnimalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the third animal has id 2 whatever record sits there.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttLsAnimal currentAttLsAnimal = attLsAnimalList.get(position);

        if (row == null) {
            // The cast to Activity means this adapter only works with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.animalName = (TextView) row.findViewById(R.id.tvLviAnimalName);
            row.setTag(holder);
        } else {
            // The tag set on inflation is what makes this cast valid for rows this adapter
            // created.
            holder = (Holder) row.getTag();
        }

        // Null records are passed over, so a recycled row keeps its earlier name.
        if (currentAttLsAnimal != null) {
            holder.animalName.setText(String.valueOf(currentAttLsAnimal.getAnimalName()));
        }
        return row;
    }
    public static class Holder {
        public TextView animalName;
    }
}
