/*
 * Displays FrmCrop records as rows with the plant name, the quantity with its unit, and the
 * cultivar name. getView recycles or inflates a row with a three-view Holder. It then resolves the
 * record's plant and cultivar keys through their repositories, and its unit key through
 * LookupsRepo, before writing the texts. All three lookups run for each non-null record on every
 * getView call, recycled rows included.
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
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmCropAdapter extends ArrayAdapter<FrmCrop> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmCrop> frmCropList;

    //repositories
    LookupsRepo lookupsRepo;
    AttCropCultivarRepo attCropCultivarRepo;
    AttCropPlantRepo attCropPlantRepo;

    /**
     * Rows are inflated from layoutResourceId, not from the fixed layout given to super. The three
     * repositories are opened once here and shared by every getView call.
     */
    public FrmCropAdapter(Context context, int layoutResourceId, ArrayList<FrmCrop> frmCropList) {
        super(context, R.layout.list_item_frm_crop, frmCropList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmCropList = frmCropList;

        //repositories
        lookupsRepo = new LookupsRepo(context);
        attCropCultivarRepo = new AttCropCultivarRepo(context);
        attCropPlantRepo = new AttCropPlantRepo(context);
    }

    @Override
    public int getCount() {
        return frmCropList.size();
    }

    @Override
    public FrmCrop getItem(int position) {
        return frmCropList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();

        final FrmCrop frmCrop = frmCropList.get(position);
        if (row == null) {
            // The cast needs the adapter to be created with an Activity; other contexts throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.fkPlant = (TextView) row.findViewById(R.id.tvLviFkPlant);
            holder.cropQuantity = (TextView) row.findViewById(R.id.tvLviCropQuantity);
            holder.fkCultivar = (TextView) row.findViewById(R.id.tvLviFkCultivar);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        if (frmCrop != null) {

            AttCropPlant attCropPlant = attCropPlantRepo.getAttCropPlant(frmCrop.getFkPlant());
            AttCropCultivar attCropCultivar = attCropCultivarRepo.getAttCropCultivar(frmCrop.getFkCultivar());

            Lookups cropUom = lookupsRepo.getLookups(frmCrop.getLkpUom());

            // A missing plant leaves the view's existing text, which on a recycled row belongs to
            // an earlier item.
            if (attCropPlant != null) {
                holder.fkPlant.setText(attCropPlant.getPlantName());
            }

            // Quantity and unit are joined with no separator, so quantity 5 with unit kg gives
            // "5kg". A null lookup value adds nothing after the quantity.
            holder.cropQuantity.setText(frmCrop.getCropQuantity() + (cropUom.getLookupValue() != null ? cropUom.getLookupValue() : ""));

            if (attCropCultivar != null) {
                // The cultivar follows the same rule as the plant: with no match, the text is not
                // changed.
                holder.fkCultivar.setText(attCropCultivar.getCaltivarName());
            }


        }

        return row;
    }

    public static class Holder {

        public TextView cropQuantity;
        public TextView fkCultivar;
        public TextView fkPlant ;
    }
}
