/*
 * Shows ProductModel entries as home_offer_product_single_item rows with the product name, price
 * or discount, and image, and opens ProductDetailsFragment when one is tapped. RecyclerView sizes
 * the list through getItemCount and inflates rows in onCreateViewHolder, whose views ViewHolder
 * caches. onBindViewHolder sets each row's content for its position. Prices must be numeric
 * strings, since binding compares them as floats. The list reference passed in is kept, so the
 * caller's changes show on the next bind after the adapter is notified.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaren.appfragmets.ProductDetailsFragment;
import com.valdaren.customer.MainActivity;
import com.valdaren.customer.R;
import com.valdaren.models.ProductModel;

import java.util.List;

public class AdapterOfferProducts extends RecyclerView.Adapter<AdapterOfferProducts.ViewHolder> {
    private Context mContext;
    /**
     * Indexed by position at bind time and by the holder's current adapter position at tap time.
     */
    private List<ProductModel> products;

    public AdapterOfferProducts(List<ProductModel> products, Context mContext) {
        this.products = products;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.home_offer_product_single_item,parent,false);
        return new ViewHolder(v) ;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // The product name is placed in textViewOfferPrdtCat.
        holder.textViewOfferPrdtCat.setText(products.get(position).getName());

        // Different parsed values mean a discount. Price "1000" with offer price "750" shows 1000
        // struck through and 750 as the current price. Equal values, such as "1000" and "1000.0",
        // take the else branch. A null or non-numeric string throws.
        if (Float.parseFloat(products.get(position).getPrice())!=Float.parseFloat(products.get(position).getOfferprice())){
            holder.textViewOfferPrdtPrice.setText(products.get(position).getPrice()+" \u20B9 ");
            holder.textViewOfferPrdtPriceAftrOffer.setText(products.get(position).getOfferprice()+" \u20B9 ");
            // The percentage is the model's offer text, not derived from the two prices, so it
            // shows whatever getOffer returns, followed by "% OFF".
            holder.textViewOfferPrdtOfferPercentage.setText(products.get(position).getOffer()+"% OFF");
            holder.textViewOfferPrdtPrice.setPaintFlags(holder.textViewOfferPrdtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        else {

            // With no discount, the regular price fills the after-offer field and the other price
            // views are emptied, so a recycled row does not keep the previous item's discount.
            holder.textViewOfferPrdtPrice.setText("");
            holder.textViewOfferPrdtOfferPercentage.setText("");
            holder.textViewOfferPrdtPriceAftrOffer.setText(products.get(position).getPrice()+" \u20B9 ");
        }


        // A null, empty or literal "null" image name falls back to the bundled placeholder. Any
        // other name is appended to the uploads path.
        if (!TextUtils.isEmpty(products.get(position).getImage1()) && !((products.get(position).getImage1().length() == 0)  || products.get(position).getImage1().equals("null"))){
            // Tied to the context in the static MainActivity.mContext rather than to the row, so
            // the request's lifecycle follows that context.
            Glide.with(MainActivity.mContext).load("https://shop.example/public/uploads/"+products.get(position).getImage1()).into(holder.imgViewHomeOfferProduct);

        }else {
            // Tied to the row view, with the placeholder used both as the image and as the loading
            // placeholder.
            Glide.with(holder.itemView).load(R.drawable.image_place_holder_app).placeholder(R.drawable.image_place_holder_app).fitCenter().into(holder.imgViewHomeOfferProduct);

        }


        // A new listener replaces the old one on every bind. It uses holder.getAdapterPosition()
        // when tapped, so the product opened matches the row's current item even after the list
        // has shifted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle b=new Bundle();
                // The id and name travel under "id" and "catname". The detail fragment replaces
                // fragment_container and is added to the back stack, so Back returns here. The
                // row's context must be an AppCompatActivity for the cast to succeed.
                b.putString("id",products.get(holder.getAdapterPosition()).getId());
                b.putString("catname",products.get(holder.getAdapterPosition()).getName());
                Fragment fragment=new ProductDetailsFragment();
                fragment.setArguments(b);
                ((AppCompatActivity)view.getContext()).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container,fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Finds the name, price, percentage and image views once per inflated row, so each bind only
     * updates their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView textViewOfferPrdtCat,textViewOfferPrdtPrice,textViewOfferPrdtPriceAftrOffer,textViewOfferPrdtCount,textViewOfferPrdtOfferPercentage;
        private ImageView imageViewOfferPrdtMinus,imageViewOfferPrdtPlus,imgViewHomeOfferProduct;
        /**
         * Package-private and the same view passed to super; the adapter reads it to load the
         * placeholder and to attach the click listener.
         */
        View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewOfferPrdtCat=itemView.findViewById(R.id.textViewOfferPrdtCat);
            textViewOfferPrdtPrice=itemView.findViewById(R.id.textViewOfferPrdtPrice);
            textViewOfferPrdtPriceAftrOffer=itemView.findViewById(R.id.textViewOfferPrdtPriceAftrOffer);
            textViewOfferPrdtOfferPercentage=itemView.findViewById(R.id.textViewOfferPrdtOfferPercentage);
            imgViewHomeOfferProduct=itemView.findViewById(R.id.imgViewHomeOfferProduct);
            this.itemView=itemView;
        }
    }

}
