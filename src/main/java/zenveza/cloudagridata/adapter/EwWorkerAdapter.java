/*
 * Lists EwWorker records with each worker's first name and surname in two separate TextViews. All
 * adapter methods index into the list passed to the constructor, so the caller's later changes to
 * that list show up once the view is refreshed. getView reuses recycled rows: it looks up the two
 * TextViews only when it inflates a row, keeps them in a Holder set as the row's tag, and rewrites
 * both fields on each bind.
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
import zenveza.cloudagridata.models.EwWorker;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of EwWorker.
 */
public class EwWorkerAdapter extends ArrayAdapter<EwWorker> {

    /**
     * Cast to Activity in getView to reach the layout inflater, so only an Activity works here.
     */
    Context context;
    int layoutResourceId;
    ArrayList<EwWorker> ewWorkerList;
    LookupsRepo lookupsRepo;

    public static class Holder {
        public TextView firstName;
        public TextView surname;

    }

    public EwWorkerAdapter(Context context, int ourLayoutResource, ArrayList<EwWorker> ourEwWorkerList) {
        super(context, R.layout.list_item_ew_worker, ourEwWorkerList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        ewWorkerList = ourEwWorkerList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
    }

    @Override
    public int getCount() {
        return ewWorkerList.size();
    }

    @Override
    public EwWorker getItem(int position) {
        return ewWorkerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a worker when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        EwWorker ewWorker = ewWorkerList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.firstName = (TextView) row.findViewById(R.id.tvLviFirstName);
            holder.surname = (TextView) row.findViewById(R.id.tvLviSurname);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null entry skips both setText calls, so a recycled row keeps the names it showed
        // before.
        if (ewWorker != null) {
            holder.firstName.setText(String.valueOf(ewWorker.getFirstName()));
            holder.surname.setText(String.valueOf(ewWorker.getSurname()));
        }

        return row;
    }
}
