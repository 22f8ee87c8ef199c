/*
 * Shows the wish list as rows with image, name, size and price, each with an add-to-cart button
 * and a remove button. Both buttons send an asynchronous Retrofit call and show one shared modal
 * progress dialog until the callback hides it. A successful remove deletes the item from the
 * backing list and animates the row away. A successful add-to-cart writes the returned cart count
 * into WishListFragment's counter and the cart badge on MainActivity's bottom navigation. Every
 * outcome ends in a snackbar on fragment_container: the server's message in the success color, or
 * a fixed error text in the accent color.
 */
package com.valdaren.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.valdaren.appfragmets.WishListFragment;
import com.valdaren.appretrofit.AppRetrofitInstance;
import com.valdaren.appretrofitapiinstance.RetrofitApiInstance;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.AddRemoveWishListRequestModel;
import com.valdaren.models.AddRemoveWishListResponseModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.ProductModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterWishList extends RecyclerView.Adapter<AdapterWishList.Viewholder>
{

    private Context mContext;
    private Activity mActivity;
    private List<ProductModel> product;
    /**
     * One dialog, created in the constructor from the given context, is shown and dismissed around
     * every request from this adapter.
     */
    private ProgressDialog progressDialog;
    private RetrofitApiInstance retrofitInstance;
    /**
     * Reused for every snackbar this adapter shows, so it holds only the most recent one.
     */
    private Snackbar barLoadMoreSnack;
    /**
     * Holds only the latest add-to-cart call and is reassigned on every tap.
     */
    private Call<CartUpdateResponseModel> addCartItem;
    /**
     * Holds only the latest remove call and is reassigned on every tap.
     */
    private Call<AddRemoveWishListResponseModel> removeWishListById;
    private Snackbar  snackbarError;
    private Snackbar snackbar;
    public AdapterWishList(List<ProductModel> product, Context mContext, Activity mActivity) {
        this.product = product;
        this.mContext = mContext;
        this.mActivity=mActivity;
        // The dialog needs a context that can show windows, so mContext should be an activity
        // context.
        progressDialog=new ProgressDialog(mContext);
    }

    @NonNull
    @Override
    public AdapterWishList.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wish_list_item,parent,false);
        return new AdapterWishList.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        Glide.with(MainActivity.mContext)
                .load("https://catalog.example/public/uploads/" + product.get(position).getImage1())
                .into(holder.imgViewHomeProductWishList);

        holder.textViewPrdtCatWishList.setText(product.get(position).getName());
        holder.textViewPrdtSizeWishList.setText(product.get(position).getSize());
        // This view first gets the regular price. When the product is discounted, the block below
        // strikes it through and puts the offer price in textViewPrdtPriceWishList.
        holder.textViewOfferPrdtPriceAftrWishList.setText(product.get(position).getPrice() + " ₹ ");

        // Both listeners capture the position given to this bind, and the request methods use it
        // to look up the product.
        holder.linearLayOutAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addToCart(position);

            }

        });

        holder.imgViewHomeProductWishListRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeFromWishList(position);
            }
        });

        // Both prices are strings parsed as floats, so they must be numeric or parseFloat throws
        // NumberFormatException. For example, price "500", offerprice "450" and offer "10" show
        // "450 ₹ " and "10 %OFF ", and "500 ₹ " is struck through. "500" and "500.0" parse as
        // equal, so they count as not discounted.
        if (Float.parseFloat(product.get(position).getPrice()) != Float.parseFloat(product.get(position).getOfferprice())) {
            holder.textViewPrdtPriceWishList.setText(product.get(position).getOfferprice() + " ₹ ");
            holder.textViewOffferPrdtPercentageWishList.setText(product.get(position).getOffer() + " " + "%OFF ");
            holder.textViewOfferPrdtPriceAftrWishList.setPaintFlags(holder.textViewOfferPrdtPriceAftrWishList.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            // A recycled row must not keep the offer price, percentage and strike of a discount.
            holder.textViewPrdtPriceWishList.setText("");
            holder.textViewOffferPrdtPercentageWishList.setText("");
            // ANDing with the complement clears only the strike flag and keeps every other paint
            // flag.
            holder.textViewOfferPrdtPriceAftrWishList.setPaintFlags(holder.textViewOfferPrdtPriceAftrWishList.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they may change the list
     * and call notify methods directly.
     */
    private void removeFromWishList(int position) {

        // The dialog cannot be cancelled, which blocks further taps until the callback dismisses
        // it.
        showProgressDialogWithTitle("Loading..");
        retrofitInstance= AppRetrofitInstance.createService();
        Log.d("remove id  = ", ""+product.get(position).getId());
        removeWishListById=retrofitInstance.removeWishListById(new AddRemoveWishListRequestModel(product.get(position).getId()));
        removeWishListById.enqueue(new Callback<AddRemoveWishListResponseModel>() {
            @Override
            public void onResponse(Call<AddRemoveWishListResponseModel> call, Response<AddRemoveWishListResponseModel> response) {
                // The dialog is dismissed before checking the result, so both the success path and
                // the error path release it.
                hideProgressDialogWithTitle();
                if (response.isSuccessful()){

                    // The item leaves the backing list before the notify calls, so RecyclerView
                    // sees the new size. notifyItemRemoved animates the row out.
                    // notifyItemRangeChanged then rebinds the rows that moved up, so their
                    // listeners capture their new positions.
                    product.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position,product.size());
                    // The snackbar shows the message the server returned in the response body.
                    processSuccessSnackBar(response.body().getMessage());

                }   else{
                    // Responses with a non-success HTTP status show a fixed error text in the
                    // accent color.
                    barLoadMoreSnack = Snackbar.make(mActivity.findViewById(R.id.fragment_container), "Some error occured ! Try again later",  Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<AddRemoveWishListResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(mActivity.findViewById(R.id.fragment_container), "Some error occured ! Try again later",  Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }

    private void addToCart(int position) {

        showProgressDialogWithTitle("Loading..");
        retrofitInstance= AppRetrofitInstance.createService();
        Log.d("dd "+product.get(position).getId(),"status 1");
        // The product id is turned into a string by concatenating it with an empty string, and it
        // is sent with the constant "1" and a null third argument.
        addCartItem =retrofitInstance.addCartItem(new CartUpdateRequestModel(""+product.get(position).getId(),"1",null));
        addCartItem.enqueue(new Callback<CartUpdateResponseModel>() {
            @Override
            public void onResponse(Call<CartUpdateResponseModel> call, Response<CartUpdateResponseModel> response) {


                hideProgressDialogWithTitle();
                if (response.isSuccessful()){

                    Log.d("cart count ",  response.body().getCartcount());
                    // This writes into a static view held by WishListFragment, so that fragment
                    // must already have set the field.
                    WishListFragment.textViewCartNumberWishList.setText(response.body().getCartcount());
                    processSuccessSnackBar(response.body().getMessage());
                    // The cart count comes back as a string and is parsed to an int for the badge,
                    // so a non-numeric count throws NumberFormatException. getOrCreateBadge adds a
                    // badge to the cart item if it does not have one yet.
                    MainActivity.navigation.getOrCreateBadge(R.id.app_cart).setNumber(Integer.parseInt(response.body().getCartcount()));

                }   else{
                    barLoadMoreSnack = Snackbar.make(mActivity.findViewById(R.id.fragment_container), "Some error occured ! Try again later",  Snackbar.LENGTH_LONG);
                    barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
                    barLoadMoreSnack.show();
                }
            }

            @Override
            public void onFailure(Call<CartUpdateResponseModel> call, Throwable t) {

                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(mActivity.findViewById(R.id.fragment_container), "Some error occured ! Try again later",  Snackbar.LENGTH_LONG);
                barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }


    /**
     * Dismisses the shared dialog. Both callbacks of each request call this.
     */
    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * Shows the server's message on fragment_container in the app's success color for a long
     * duration.
     */
    private void processSuccessSnackBar(String message) {



        barLoadMoreSnack = Snackbar.make(mActivity.findViewById(R.id.fragment_container), message,  Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.appSuccessColor));
        barLoadMoreSnack.show();
    }


    /**
     * Called before each request is enqueued. The dialog is made non-cancelable, so it stays up
     * until a callback dismisses it.
     */
    private void showProgressDialogWithTitle(String message) {


        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }


    @Override
    public int getItemCount() {
        return product.size();
    }

    /**
     * Declared as an inner class rather than a static one, so each holder keeps a reference to its
     * adapter.
     */
    public class Viewholder extends RecyclerView.ViewHolder {




        private ImageView imgViewHomeProductWishList;
        private ImageView imgViewHomeProductWishListRemove;
        private TextView textViewPrdtCatWishList;
        private TextView textViewPrdtSizeWishList;
        private TextView textViewPrdtPriceWishList;
        private TextView textViewOfferPrdtPriceAftrWishList;
        private TextView textViewOffferPrdtPercentageWishList;
        private LinearLayout linearLayOutAddCart;




        public Viewholder(@NonNull View itemView) {
            super(itemView);

            imgViewHomeProductWishList = itemView.findViewById(R.id.imgViewHomeProductWishList);
            imgViewHomeProductWishListRemove = itemView.findViewById(R.id.imgViewHomeProductWishListRemove);
            linearLayOutAddCart = itemView.findViewById(R.id.linearLayOutAddCart);
            // The field named for the category holds the view with id textViewPrdtNameWishList,
            // and binding puts the product name in it.
            textViewPrdtCatWishList = itemView.findViewById(R.id.textViewPrdtNameWishList);
            textViewPrdtSizeWishList = itemView.findViewById(R.id.textViewPrdtSizeWishList);
            textViewOfferPrdtPriceAftrWishList = itemView.findViewById(R.id.textViewOfferPrdtPriceAftrOfferWishList);
            textViewPrdtPriceWishList = itemView.findViewById(R.id.textViewPrdtPriceWishList);
            textViewOffferPrdtPercentageWishList = itemView.findViewById(R.id.textViewOffferPrdtPercentageWishList);

        }
    }
}
