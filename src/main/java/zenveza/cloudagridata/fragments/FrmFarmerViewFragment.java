/*
 * Shows one farmer's details read-only and lets the user delete that farmer locally. The farmer
 * arrives in onCreate as a serializable "FrmFarmer" extra on the host activity's intent, not as a
 * fragment argument. onCreateView finds the views, fills them through displayFrmFarmer and wires
 * the buttons. displayFrmFarmer turns the cooperative and lookup keys into display names through
 * their repositories and decodes the stored Base64 photo into a bitmap. A delete first passes
 * through a confirmation dialog, which collects the farmer's farms, hands them with the farmer key
 * to the farmer repository, and then closes the activity.
 */
package zenveza.cloudagridata.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class FrmFarmerViewFragment extends Fragment {
    FrmFarmer frmFarmer;
    FrmFarmerRepo frmFarmerRepo;
    CoopRepo coopRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkCoop;
    TextView tvLkpStatus;
    TextView tvFarmerFirstName;
    ImageView imgFarmerPhoto;
    TextView tvFarmerMiddleName;
    TextView tvFarmerSurname;
    TextView tvDob;
    CheckBox chkFlgDobAssumed;
    TextView tvLkpGender;
    TextView tvAddress1;
    TextView tvContactNumber1;
    TextView tvAddress2;
    TextView tvContactNumber2;
    TextView tvAddress3;
    TextView tvAddress4;
    TextView tvNin;
    TextView tvBvn;
    TextView tvEmail;

    Button btnFrmFarmerBack;
    Button btnFrmFarmerDelete;
    Button btnFrmFarmerEdit;
    Notification notification;

    public FrmFarmerViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notification = new Notification(getActivity());
        coopRepo = new CoopRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getActivity().getApplicationContext());
        // Read from the activity's intent, so this fragment only works inside an activity started
        // with that extra.
        frmFarmer = (FrmFarmer) getActivity().getIntent().getSerializableExtra("FrmFarmer");

        // finish() does not stop this method or the fragment's lifecycle, which is why
        // onCreateView checks frmFarmer again before displaying anything.
        if(frmFarmer == null){
            notification.showToast("Farmer not loaded");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_frm_farmer_view, container,
                false);

        tvFarmerFirstName = (TextView) rootView.findViewById(R.id.tvFarmerFirstName);
        imgFarmerPhoto = (ImageView)rootView.findViewById(R.id.imgFrmFarmerPhoto);
        tvFarmerMiddleName = (TextView) rootView.findViewById(R.id.tvFarmerMiddleName);
        tvFarmerSurname = (TextView) rootView.findViewById(R.id.tvFarmerSurname);
        tvDob = (TextView) rootView.findViewById(R.id.tvDob);
        chkFlgDobAssumed = (CheckBox) rootView.findViewById(R.id.chkFlgDobAssumed);
        tvLkpGender = (TextView) rootView.findViewById(R.id.tvLkpGender);
        tvAddress1 = (TextView) rootView.findViewById(R.id.tvAddress1);
        tvContactNumber1 = (TextView) rootView.findViewById(R.id.tvContactNumber1);
        tvAddress2 = (TextView) rootView.findViewById(R.id.tvAddress2);
        tvContactNumber2 = (TextView) rootView.findViewById(R.id.tvContactNumber2);
        tvAddress3 = (TextView) rootView.findViewById(R.id.tvAddress3);
        tvAddress4 = (TextView) rootView.findViewById(R.id.tvAddress4);
        tvFkCoop = (TextView) rootView.findViewById(R.id.tvFkCoop);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        tvNin = (TextView) rootView.findViewById(R.id.tvNin);
        tvBvn = (TextView) rootView.findViewById(R.id.tvBvn);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);

        btnFrmFarmerBack = (Button) rootView.findViewById(R.id.btnFrmFarmerBack);
        btnFrmFarmerDelete = (Button) rootView.findViewById(R.id.btnFrmFarmerDelete);
        btnFrmFarmerEdit = (Button) rootView.findViewById(R.id.btnFrmFarmerEdit);

        // This skips the display when onCreate found no farmer and asked the activity to finish.
        // The views then keep their layout defaults until the activity closes.
        if(frmFarmer != null) {
            displayFrmFarmer();
        }

        btnFrmFarmerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btnFrmFarmerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "Are you sure you want to permanently delete this " +
                        "farmer and any farms registered against the person before uploading?";
                // The dialog does the delete only when the user confirms, so this click alone
                // changes no data.
                writeDeleteMessage(message);
            }
        });

        btnFrmFarmerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        return rootView;
    }

    void displayFrmFarmer(){
        // Each key is resolved through its repository and a name is read from the result without a
        // check. The cooperative and both lookup rows must therefore exist locally for the keys
        // this farmer holds.
        Coop selectedFkCoop = coopRepo.getCoop(frmFarmer.getFkCoop());
        Lookups selectedLkpGender = lookupsRepo.getLookups(frmFarmer.getLkpGender());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmFarmer.getLkpStatus());

        tvFkCoop.setText(selectedFkCoop.getCoopName());
        tvLkpGender.setText(selectedLkpGender.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvFarmerFirstName.setText(frmFarmer.getFarmerFirstName());
        // A null or empty photo string leaves the ImageView as the layout set it. Otherwise the
        // Base64 text is decoded to bytes and the bytes to a Bitmap. BitmapFactory returns null
        // for bytes it cannot read as an image, and that null clears the view.
        if (!TextUtils.isEmpty(frmFarmer.getImgFarmerPhoto())) {
            byte[] photoArray = Base64.decode(frmFarmer.getImgFarmerPhoto(), Base64.DEFAULT);

            Bitmap photo = BitmapFactory.decodeByteArray(photoArray,
                    0, photoArray.length);
            imgFarmerPhoto.setImageBitmap(photo);
        }
        tvFarmerMiddleName.setText(frmFarmer.getFarmerMiddleName());
        tvFarmerSurname.setText(frmFarmer.getFarmerSurname());
        tvDob.setText(frmFarmer.getDob());
        tvAddress1.setText(frmFarmer.getAddress1());
        tvContactNumber1.setText(frmFarmer.getContactNumber1());
        tvAddress2.setText(frmFarmer.getAddress2());
        tvContactNumber2.setText(frmFarmer.getContactNumber2());
        tvAddress3.setText(frmFarmer.getAddress3());
        tvAddress4.setText(frmFarmer.getAddress4());
        tvNin.setText(frmFarmer.getNin());
        tvBvn.setText(frmFarmer.getBvn());
        tvEmail.setText(frmFarmer.getEmail());
        // The flag is stored as an int: 0 leaves the box unticked, and any other value, for
        // example 1 or -1, ticks it.
        chkFlgDobAssumed.setChecked((frmFarmer.getFlgDobAssumed() == 0 ) ? false : true);
    }

    //delete functions
    private void writeDeleteMessage(String message) {
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so
        // only its two buttons close it. Cancel has a null listener, so it just dismisses the
        // dialog and changes nothing.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Delete")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete Record", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The farms are looked up by the farmer's key before the delete, so the
                        // repository gets the farmer and the farms to remove with it in one call.
                        FrmFarmRepo frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
                        List<FrmFarm> frmFarmList = frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey());

                        //delete farmer and any farm associated with them locally
                        frmFarmerRepo.deleteFrmFarmer(frmFarmer.getUnqkey(), frmFarmList);

                        // Finishing closes the host activity, since the record it was showing no
                        // longer exists locally.
                        notification.showToast("Record(s) Deleted.");
                        getActivity().finish();
                    }
                })
                .create();
        alertDialog.show();
    }
}
