/*
 * Renders related products as tappable rows with an image, a name and a price block, and opens a
 * product details screen when a row is tapped. An offer of "0" means no discount, so only the
 * regular price is shown. Any other offer shows the struck-through regular price, the offer price
 * and the percentage. A tap packs the product id and name into a Bundle, puts a new
 * ProductDetailsFragment into fragment_container and adds the change to the back stack.
 */
package com.valdaren.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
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

public class AdapterRelatedProduct extends RecyclerView.Adapter<AdapterRelatedProduct.ViewHolder> {

    private List<ProductModel> products;
    private Context mContext;

    public AdapterRelatedProduct(List<ProductModel> products, Context mContext) {

        this.products = products;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        holder.textViewProductInListName.setText(products.get(position).getName());

        // The offer is compared as a string, so getOffer() must not be null, and only the exact
        // text "0" counts as no discount. For example, offer "15", price "500" and offerprice
        // "425" take the else branch and show "500 ₹ " struck through, "425 ₹ " and "15% OFF ".
        if (products.get(position).getOffer().equals("0")){
            // The old price and offer text are emptied, so a recycled row does not keep them from
            // a discounted item.
            holder.textViewProductInListPrice.setText("");
            holder.textViewProductInListOffer.setText("");
            // With no discount, the after-offer view carries the regular price, so that one view
            // always holds the price the customer pays.
            holder.textViewProductInListPriceAfterOffer.setText(products.get(position).getPrice()+" ₹ ");
        }   else{
            holder.textViewProductInListPrice.setText(products.get(position).getPrice()+" ₹ ");
            holder.textViewProductInListPriceAfterOffer.setText(products.get(position).getOfferprice()+" ₹ ");
            holder.textViewProductInListOffer.setText(products.get(position).getOffer()+"% OFF ");

            // The strike flag is ORed into the existing paint flags, so any other flags already
            // set on the view are kept.
            holder.textViewProductInListPrice.setPaintFlags( holder.textViewProductInListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // The request is tied to the static MainActivity.mContext rather than to the row view. The
        // URL is the fixed uploads base joined with the product's image1 file name.
        Glide.with(MainActivity.mContext)
                .load("https://catalog.example/public/uploads/" + products.get(position).getImage1())
                .into(holder.imageViewProductInListImage);

        // The listener is set again on every bind and captures the position it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("id", products.get(position).getId());
                // The product name goes under the key "catname", next to the id under "id".
                bundle.putString("catname", products.get(position).getName());

                Fragment fragment = new ProductDetailsFragment();
                // The next statement casts the row's context to AppCompatActivity, so the row must
                // be shown inside such an activity. addToBackStack(null) lets Back return to the
                // screen holding this list.
                fragment.setArguments(bundle);
                ((AppCompatActivity)v.getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

            }
        });

    }

    @Override

    public int getItemCount() {return products.size();}

    /**
     * Caches the row's child views once per inflated row, so binding does not call findViewById
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {



        private ImageView imageViewProductInListMinus;
        private ImageView imageViewProductInListPlus;
        private TextView textViewProductInListProductCount;
        private ImageView imageViewProductInListImage;
        private TextView textViewProductInListName;
        private TextView textViewProductInListPriceAfterOffer;


        private TextView textViewProductInListPrice;
        private TextView  textViewProductInListOffer;


        private View   itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewProductInListImage = itemView.findViewById(R.id.imageViewProductInListImage);
            textViewProductInListName = itemView.findViewById(R.id.textViewProductInListName);

            textViewProductInListPriceAfterOffer = itemView.findViewById(R.id.textViewProductInListPriceAfterOffer);

            textViewProductInListPrice=itemView.findViewById(R.id.textViewProductInListPrice);
            textViewProductInListOffer=itemView.findViewById(R.id.textViewProductInListOffer);
            this.itemView=itemView;
        }
    }
}
