/*
 * Feeds FrmAquaOutput records to a list view and shows each output's product name. Each record
 * holds a product key. getView resolves it through AttAquaProductRepo, created in the constructor,
 * and writes the product's name into the row. The same caller-supplied list backs count, item and
 * view lookups by position. A Holder stored as the row tag lets recycled rows skip findViewById.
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
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.FrmAquaOutput;

import java.util.ArrayList;

/**
 * Adapter for displaying items in listviews of FrmAquaOutput.
 */
public class FrmAquaOutputAdapter extends ArrayAdapter<FrmAquaOutput> {

    /**
     * Cast to Activity in getView to obtain a LayoutInflater; callers must pass an Activity.
     */
    Context context;
    int layoutResourceId;
    ArrayList<FrmAquaOutput> frmAquaOutputList;
    LookupsRepo lookupsRepo;
    AttAquaProductRepo attAquaProductRepo;

    public static class Holder {
        public TextView fkAttAquaProduct;

    }

    public FrmAquaOutputAdapter(Context context, int ourLayoutResource, ArrayList<FrmAquaOutput> ourFrmAquaOutputList) {
        super(context, R.layout.list_item_frm_aqua_output, ourFrmAquaOutputList);
        this.context = context;
        layoutResourceId = ourLayoutResource;
        frmAquaOutputList = ourFrmAquaOutputList;

        //Initiate the repos
        lookupsRepo = new LookupsRepo(this.context);
        attAquaProductRepo = new AttAquaProductRepo(this.context);
    }

    @Override
    public int getCount() {
        return frmAquaOutputList.size();
    }

    @Override
    public FrmAquaOutput getItem(int position) {
        return frmAquaOutputList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, valid only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        FrmAquaOutput frmAquaOutput = frmAquaOutputList.get(position);
        View row = convertView;

        //Populate the holder with the row's views
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();

            holder.fkAttAquaProduct = (TextView) row.findViewById(R.id.tvLviFkAttAquaProduct);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        if (frmAquaOutput != null) {
            // The product is fetched again on every bind, so each time a row scrolls into view it
            // costs one repository call.
            AttAquaProduct fkAttAquaProduct = attAquaProductRepo.getAttAquaProduct(frmAquaOutput.getFkAttAquaProduct());
            // No match leaves the TextView untouched, so a recycled row can keep another output's
            // product name.
            if(fkAttAquaProduct != null)
                holder.fkAttAquaProduct.setText(fkAttAquaProduct.getProductName());
        }

        return row;
    }
}
