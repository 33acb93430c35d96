/*
 * Binds livestock output records to list rows showing the product name, the production date, and
 * the quantity with its unit. The product is read from AttLsProductRepo by the record's product
 * key, and the unit is read from LookupsRepo by its unit key; both reads happen on every bind.
 * Views are cached per row in a Holder kept as the row tag.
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
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmLsOutputAdapter extends ArrayAdapter<FrmLsOutput> {

    Context context;
    int layoutResourceId;
    ArrayList<FrmLsOutput> frmLsOutputList;
    LookupsRepo lookupsRepo;
    AttLsProductRepo attLsProductRepo;

    public FrmLsOutputAdapter(Context context, int layoutResourceId, ArrayList<FrmLsOutput> frmLsOutputList) {
        // The row layout actually inflated is layoutResourceId, not the one passed here.
        super(context, R.layout.list_item_frm_ls_output, frmLsOutputList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmLsOutputList = frmLsOutputList;
        lookupsRepo = new LookupsRepo(context);
        attLsProductRepo = new AttLsProductRepo(context);
    }

    @Override
    public int getCount() { return frmLsOutputList.size(); }

    @Override
    public FrmLsOutput getItem(int position) { return frmLsOutputList.get(position); }

    /**
     * Ids are row positions, not output record keys.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();
        FrmLsOutput frmLsOutput = frmLsOutputList.get(position);

        if (row == null) {
            // Only an Activity context passes this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder.frmLsProduct = (TextView) row.findViewById(R.id.tvLviFrmLsProduct);
            holder.frmProduceDate = (TextView) row.findViewById(R.id.tvLviFrmLsProduceDate);
            holder.frmLsOutputQty = (TextView) row.findViewById(R.id.tvLviFrmLsOutputQty);
            row.setTag(holder);
        }
        else
        {
            holder = (Holder) row.getTag();
        }

        if (frmLsOutput != null) {
            // Both lookups run before any view is written; either may return null independently.
            Lookups lookups = lookupsRepo.getLookups(frmLsOutput.getLkpUom());
            AttLsProduct attLsProduct = attLsProductRepo.getAttLsProduct(frmLsOutput.getFkAttLsProduct());

            if (attLsProduct != null) holder.frmLsProduct.setText(attLsProduct.getProductName());
            // The stored date text is shown as is, without reformatting.
            holder.frmProduceDate.setText(frmLsOutput.getProduceDate());
            // A missing unit lookup falls back to an empty unit instead of skipping the quantity.
            String uom = (lookups != null) ? lookups.getLookupValue() : "";
            // For example, a quantity of 12.5 with unit "kg" shows "12.5 kg"; with no unit found
            // it shows "12.5 " with a trailing space.
            holder.frmLsOutputQty.setText(String.valueOf(frmLsOutput.getOutputQty() + " " + uom));
        }

        return row;
    }

    public static class Holder
    {
        public TextView frmLsProduct;
        public TextView frmProduceDate;
        public TextView frmLsOutputQty;
    }
}
