/*
 * Binds an ArrayList of AttLsProduct records to list rows that each show a product name. A row is
 * inflated from layoutResourceId only when the list has none to reuse. The Holder stored as its
 * tag caches the name TextView, which later calls fetch back and overwrite.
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
import zenveza.cloudagridata.models.AttLsProduct;

import java.util.ArrayList;

public class AttLsProductAdapter extends ArrayAdapter<AttLsProduct>
{
    Context context;
    int layoutResourceId;
    /**
     * Held by reference, so count and contents track the caller's list.
     */
    ArrayList<AttLsProduct> attLsProductList;
    LookupsRepo lookupsRepo;

    public AttLsProductAdapter(Context context, int layoutResourceId, ArrayList<AttLsProduct> data) {
        // ArrayAdapter stores this layout, but the overriding getView inflates layoutResourceId
        // instead.
        super(context, R.layout.list_item_att_ls_product, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.attLsProductList = data;
        this.lookupsRepo = new LookupsRepo(context);
    }

    @Override
    public int getCount() {
        return attLsProductList.size();
    }

    @Override
    public AttLsProduct getItem(int position) {
        return attLsProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; removing the first product renumbers every later row.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        AttLsProduct currentAttLsProduct = attLsProductList.get(position);

        if (row == null) {
            // Only an Activity context passes this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.productName = (TextView) row.findViewById(R.id.tvLviProductName);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A null product is skipped, leaving a recycled row's previous text in place.
        if (currentAttLsProduct != null) {
            holder.productName.setText(String.valueOf(currentAttLsProduct.getProductName()));
        }
        return row;
    }
    public static class Holder {
        public TextView productName;
    }
}
