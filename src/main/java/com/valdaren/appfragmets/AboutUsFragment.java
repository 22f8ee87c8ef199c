/*
 * Shows the shop's picture and address, and lets the user dial the shop's phone number.
 * onCreateView wires the back and call buttons, then loadData fetches the shop details with
 * Retrofit behind a blocking progress dialog. A successful reply fills the image and the address
 * and stores the phone number; a non-2xx reply or a failure shows an error snackbar instead. The
 * call button asks for confirmation, then opens the dialer with whatever number is stored at that
 * moment. onDestroyView cancels the request and closes the dialog, so each new view starts a fresh
 * load.
 */
package com.valdaren.appfragmets;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.ShopDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {

    private ImageView imgViewAboutUsBacks,imageViewShopImage;
    private TextView textViewAddess;
    /**
     * Static, so the number survives across instances of this fragment and stays empty until the
     * first successful shop details response.
     */
    private static String shopphonenumber = "";
    private FloatingActionButton floatingActionButtonCallUs;
    private ProgressDialog progressDialog;
    private RetrofitApiInstance retrofitInstance;
    /**
     * Kept so onDestroyView can cancel it. onCreateView sets it through loadData before returning,
     * so it is set by the time the view is destroyed.
     */
    private Call < ShopDetailsResponseModel > shopDetailsResponseModelCall;
    private Snackbar snackbarError,snackbar,barLoadMoreSnack;

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_about_us, container, false);
        // A new dialog is created with each view; loadData, the callbacks and onDestroyView all
        // use this instance.
        progressDialog = new ProgressDialog(getContext());
        imgViewAboutUsBacks = inflatedView.findViewById(R.id.imgViewAboutUsBacks);
        imgViewAboutUsBacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the back arrow to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        imageViewShopImage = inflatedView.findViewById(R.id.imageViewShopImage);
        textViewAddess = inflatedView.findViewById(R.id.textViewAddess);
        floatingActionButtonCallUs = inflatedView.findViewById(R.id.floatingActionButtonCallUs);
        floatingActionButtonCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
                builder.setTitle("Confirm !");
                builder.setMessage("Do you want to call ?");
                // Back presses cannot close the dialog, so only Yes or No closes it.
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    public void onClick(DialogInterface dialog, int which) {

                        // If the details have not loaded, the dialer opens with no number.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+shopphonenumber));
                        startActivity(intent);

                    }
                });


                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only shows a toast; nothing else changes.
                        Toast.makeText(getContext(), "You've choosen to cancel", Toast.LENGTH_SHORT).show();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
        loadData();
        return inflatedView;
    }

    private void loadData() {
        // The dialog cannot be cancelled, so it stays up until onResponse, onFailure or
        // onDestroyView dismisses it.
        showProgressDialogWithTitle("Loading..");
        // A new service is created on each load.
        retrofitInstance = AppRetrofitInstance.createService();
        shopDetailsResponseModelCall = retrofitInstance.shopdetails();
        shopDetailsResponseModelCall.enqueue(new Callback<ShopDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ShopDetailsResponseModel> call, Response<ShopDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // The reply's image value is appended to a fixed uploads path to form the full
                    // image URL, and Glide is given the activity's static context.
                    Glide.with(MainActivity.mContext).load("https://shop.example/public/uploads/" + response.body().getDetails().getImage()).into(imageViewShopImage);
                    textViewAddess.setText(response.body().getDetails().getAddress());
                    // Overwrites the shared number, so any instance's call button now dials this
                    // value.
                    shopphonenumber = response.body().getDetails().getPhone();
                } else {
                    // Retrofit treats only HTTP codes 200 to 299 as successful; any other code
                    // lands here.
                    errorOccuredReloadSnackBar();
                }

            }

            @Override
            public void onFailure(Call<ShopDetailsResponseModel> call, Throwable t) {
                // Network errors, unreadable replies and the cancellation from onDestroyView all
                // arrive here. The dialog is closed before the snackbar is shown.
                hideProgressDialogWithTitle();
                errorOccuredReloadSnackBar();
            }
        });
    }

    // methods for progress dialog
    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // dismiss returns quietly when the dialog is not showing, so a second call from
        // onDestroyView after a reply does no harm.
        progressDialog.dismiss();
    }

    private void showProgressDialogWithTitle(String substring) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(substring);
        progressDialog.show();
    }

    // METHOD FOR ERROR OCCURED SNACKBAR
    private void errorOccuredReloadSnackBar(){
        // A reply that comes after this screen has gone has nowhere to show.
        if (!isAdded()) {
            return;
        }
        // Anchored to the activity's fragment_container view rather than this fragment's view.
        barLoadMoreSnack=Snackbar.make(getActivity().findViewById(R.id.fragment_container),"Some error occured , try again later",Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        barLoadMoreSnack.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running when the view goes is cancelled, and its dialog closed with it;
        // onCreateView loads again.
        shopDetailsResponseModelCall.cancel();
        progressDialog.dismiss();
    }
}
