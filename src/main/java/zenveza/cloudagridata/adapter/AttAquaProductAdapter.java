/*
 * Shows aqua product records in a list, one row per record with only its product name. The
 * constructor keeps the caller's list and layout id, and getCount and getItem read that list.
 * getView builds or reuses a row, keeps its text view in a Holder stored as the view tag, and then
 * writes the product name into it.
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
import zenveza.cloudagridata.models.AttAquaProduct;

import java.util.ArrayList;

public class AttAquaProductAdapter extends ArrayAdapter<AttAquaProduct> {
    /**
     * Must be an Activity, because getView casts it to reach a layout inflater.
     */
    Context context;
    /**
     * getView inflates this layout, not the one passed to super.
     */
    int layoutResourceId;
    ArrayList<AttAquaProduct> attAquaProductList = null;
    LookupsRepo lookupsRepo;

    public AttAquaProductAdapter(Context context, int layoutResourceId,
                                 ArrayList<AttAquaProduct> records) {
        super(context, R.layout.list_item_att_aqua_product, records);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attAquaProductList = records;
        lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attAquaProductList.size();
    }

    @Override
    public AttAquaProduct getItem(int position) {
        return attAquaProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when the list changes.
        return position;
    }

    // displays each row in the list
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // will recycle the view so that it won't waste a lot of memory
        View view = convertView;
        Holder viewHolder = new Holder();
        // fetch record
        AttAquaProduct attAquaProduct = attAquaProductList.get(position);
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);

            // fetch the row views
            viewHolder.productName = (TextView) view
                    .findViewById(R.id.tvLviProductName);

            // Recycled rows read this Holder back in the else branch instead of calling
            // findViewById again.
            view.setTag(viewHolder); // must be

        } else {
            // if row is not empty
            viewHolder = (Holder) view.getTag();
        }

        // fill row with current data
        if (attAquaProduct != null) {

            // String.valueOf turns whatever getProductName returns into the text shown in the row.
            String productName = String.valueOf(attAquaProduct.getProductName());



            viewHolder.productName.setText(productName);



        }

        return view;
    }

    // One row is expected to be displayed
    public static class Holder {
        public TextView productName;


    }
}//endAdapter
