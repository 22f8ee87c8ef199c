/*
 * Binds a list of ProductModel entries to rows inflated from latest_product_single, showing each
 * product's name, price or discount, and image, and opens ProductDetailsFragment when a row is
 * tapped. RecyclerView calls getItemCount to size the list and onCreateViewHolder to inflate a row
 * and cache its child views in ViewHolder. It then calls onBindViewHolder each time a row is shown
 * at a position. The adapter keeps the list reference it was given, not a copy, so the caller's
 * later changes appear on the next bind once the adapter is notified.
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

public class AdapterFeaturedOrLatestProductSingle extends RecyclerView.Adapter<AdapterFeaturedOrLatestProductSingle.ViewHolder> {

    private Context mContext;
    /**
     * Read by index at bind time and again at tap time. Every entry's price and offer price must
     * be numeric strings, because binding parses both with Float.parseFloat.
     */
    private List<ProductModel> products;


    public AdapterFeaturedOrLatestProductSingle(List<ProductModel> products, Context mContext) {
        this.products = products;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params resolve against it.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_product_single,parent,false);
        return  new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.textViewLatestOrFeaturedPrdtName.setText(products.get(position).getName());


        // Parsing both strings as floats decides whether a discount exists. Price "500" and offer
        // price "450" differ, so 500 is struck through and 450 is shown as the current price.
        // "500" and "500.0" parse equal and take the else branch. A null string throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        if (Float.parseFloat(products.get(position).getPrice())!=Float.parseFloat(products.get(position).getOfferprice())){
            holder.textViewLatestOrFeaturedPrdtPrice.setText(products.get(position).getPrice()+" \u20B9 ");
            holder.textViewlatestOrFeaturedPrdtPriceAfterOffer.setText(products.get(position).getOfferprice()+" \u20B9 ");
            holder.textViewLatestOrFeaturedPrdOfferPercentage.setText(products.get(position).getOffer()+" % OFF");
            // The strike-through bit is ORed into the existing paint flags so the view's other
            // paint flags are kept.
            holder.textViewLatestOrFeaturedPrdtPrice.setPaintFlags(holder.textViewLatestOrFeaturedPrdtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            // A recycled row must not keep the old price and percentage of a discounted product.
            holder.textViewLatestOrFeaturedPrdtPrice.setText("");
            holder.textViewLatestOrFeaturedPrdOfferPercentage.setText("");
            holder.textViewlatestOrFeaturedPrdtPriceAfterOffer.setText(products.get(position).getPrice()+" \u20B9 ");
        }

        // An image name that is null, empty or the literal text "null" gets the bundled
        // placeholder. Any other name is appended to the uploads path, so "p1.jpg" loads from
        // .../public/uploads/p1.jpg.
        if (!TextUtils.isEmpty(products.get(position).getImage1()) && !((products.get(position).getImage1().length() == 0)  || products.get(position).getImage1().equals("null"))){
            // This request is tied to the context held in the static MainActivity.mContext rather
            // than to the row, so its lifecycle follows that context.
            Glide.with(MainActivity.mContext).load("https://shop.example/public/uploads/"+products.get(position).getImage1()).into(holder.imageViewLatestOrFeaturedPrdtImage);
        }else {
            Glide.with(holder.itemView).load(R.drawable.image_place_holder_app).placeholder(R.drawable.image_place_holder_app).fitCenter().into(holder.imageViewLatestOrFeaturedPrdtImage);
        }

        // A new listener replaces the previous one on every bind. It reads
        // holder.getAdapterPosition() at tap time, so it opens the item the row shows now, even
        // after inserts or removals have shifted positions since the bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             Bundle b=new Bundle();
             // The product id and name are passed under the keys "id" and "catname", which are the
             // argument keys the detail fragment receives.
             b.putString("id",products.get(holder.getAdapterPosition()).getId());
             b.putString("catname",products.get(holder.getAdapterPosition()).getName());
             // The detail fragment replaces whatever is in fragment_container and is added to the
             // back stack, so Back returns to this list. The cast needs the row's context to be an
             // AppCompatActivity; any other context throws ClassCastException.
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
     * Finds the row's child views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    public static  class   ViewHolder extends  RecyclerView.ViewHolder{

        private TextView textViewLatestOrFeaturedPrdtName,textViewlatestOrFeaturedPrdtPriceAfterOffer,textViewLatestOrFeaturedPrdtCount
    ,textViewLatestOrFeaturedPrdtSubDesc,textViewLatestOrFeaturedPrdtPrice,textViewLatestOrFeaturedPrdOfferPercentage;
        private ImageView imageViewLatestOrFeaturedPrdtImage,imageViewLatestOrFeaturedPlusBtn,imageViewLatestOrFeaturedMinusBtn;
        /**
         * Holds the same view passed to super; inside this class it hides the inherited itemView
         * field of the same name.
         */
        private View itemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewLatestOrFeaturedPrdtName=itemView.findViewById(R.id.textViewLatestOrFeaturedPrdtName);
            textViewlatestOrFeaturedPrdtPriceAfterOffer=itemView.findViewById(R.id.textViewlatestOrFeaturedPrdtPriceAfterOffer);
            textViewLatestOrFeaturedPrdtPrice=itemView.findViewById(R.id.textViewLatestOrFeaturedPrdtPrice);
            textViewLatestOrFeaturedPrdtSubDesc=itemView.findViewById(R.id.textViewLatestOrFeaturedPrdtSubDesc);
            textViewLatestOrFeaturedPrdOfferPercentage=itemView.findViewById(R.id.textViewLatestOrFeaturedPrdOfferPercentage);
            imageViewLatestOrFeaturedPrdtImage=itemView.findViewById(R.id.imageViewLatestOrFeaturedPrdtImage);
            this.itemView=itemView;
        }
    }
}
