/*
 * Binds schools to list rows, showing each school's name and the name of its geographic area.
 * getView reuses a cached Holder when a row is recycled; otherwise it inflates the layout passed
 * to the constructor through the Activity context. On every bind it looks up the area through
 * AttGeoareaRepo, using the school's foreign key.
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
import zenveza.cloudagridata.models.School;

import java.util.ArrayList;

public class SchoolAdapter  extends ArrayAdapter<School> {

    Context context;
    int layoutResourceId;
    ArrayList<School> schoolList;
    LookupsRepo lookupsRepo;
    AttGeoareaRepo geoareaRepo;




    public SchoolAdapter(Context context, int layoutResourceId, ArrayList<School> schoolList) {
        super(context, R.layout.list_item_school, schoolList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.schoolList = schoolList;
        lookupsRepo = new LookupsRepo(context);
        geoareaRepo = new AttGeoareaRepo(context);
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return schoolList.size();
    }

    @Override
    public School getItem(int position) {
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a school if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder = new Holder();

        final School school = schoolList.get(position);
        // Inflation requires context to be an Activity; the cast throws ClassCastException for any
        // other Context.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);

            holder.fkLga = (TextView) view.findViewById(R.id.tvLviFkLga);
            holder.schoolName = (TextView) view.findViewById(R.id.tvLviSchoolName);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if (school != null) {

            lookupsRepo.getLookups(school.getLkpStatus());
            // When no area is found for the key, fkLga keeps its old text, so a recycled row can
            // still show the previous school's area.
            AttGeoarea attGeoarea = geoareaRepo.getAttGeoarea(school.getFkLga());
            if (attGeoarea != null)
            {
                holder.fkLga.setText(attGeoarea.getGaName());
            }
            holder.schoolName.setText(String.valueOf(school.getSchoolName()));

        }

        return view;
    }

    public static class Holder {
        public TextView fkLga;
        public TextView schoolName;

    }
}
