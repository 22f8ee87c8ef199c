/*
 * Declares the shop server's HTTP API as a Retrofit interface, and
 * AppRetrofitInstance.createService builds its implementation. Each method returns a Call that a
 * screen either enqueues, with its callbacks on the main thread, or runs with execute(), as the
 * tests do. Gson turns request bodies into JSON by field name and parses replies into the response
 * models the same way. Calls that take no body, such as home, cart and shop, rely on the token
 * header alone to pick the user's data.
 */
package com.valdaren.appretrofitapiinstance;

import com.valdaren.models.AddRemoveWishListRequestModel;
import com.valdaren.models.AddRemoveWishListResponseModel;
import com.valdaren.models.AuthRequestModel;
import com.valdaren.models.AuthResponseModel;
import com.valdaren.models.BuyNowRequestModel;
import com.valdaren.models.CartDetailsBuyNowModel;
import com.valdaren.models.CartSaveRequestModel;
import com.valdaren.models.CartSaveResponseModel;
import com.valdaren.models.CartUpdateRequestModel;
import com.valdaren.models.CartUpdateResponseModel;
import com.valdaren.models.CategoryDetailsRequestModel;
import com.valdaren.models.CategoryDetailsResponseModel;
import com.valdaren.models.CategoryListResponseModel;
import com.valdaren.models.HomePageRequestModel;
import com.valdaren.models.HomePageResponseModel;
import com.valdaren.models.OrderDetailsWithIdRequestModel;
import com.valdaren.models.OrderHistoryRequestModel;
import com.valdaren.models.OrderHistoryResponseModel;
import com.valdaren.models.PayUMoneyRequestModel;
import com.valdaren.models.PayUMoneyResponseModel;
import com.valdaren.models.ProductDetailsByIdRequestModel;
import com.valdaren.models.ProductDetailsByIdResponseModel;
import com.valdaren.models.ProductListRequestModel;
import com.valdaren.models.ProductListResponseModel;
import com.valdaren.models.ShopDetailsResponseModel;
import com.valdaren.models.VerifyCouponRequest;
import com.valdaren.models.WishListRequestModel;
import com.valdaren.models.WishListResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The shop server's calls, relative to the base URL that AppRetrofitInstance gives. Every request
 * carries the stored token, which tells the server whose cart, wish list and orders are meant.
 */
public interface RetrofitApiInstance {

    /**
     * A screen stores the reply's token under AppConstants.tokenkey, and from then on every
     * request carries it in the Authorization header; before that, the header carries the
     * preference's default.
     */
    @POST("api/register")
    Call<AuthResponseModel> userRegister(@Body AuthRequestModel body);

    @GET("api/home")
    Call<HomePageResponseModel> homePageDetails();

    @POST("api/categories")
    Call<CategoryListResponseModel> categories(@Body HomePageRequestModel body);

    @POST("api/category/details")
    Call<CategoryDetailsResponseModel> subcatAndBrandByCatId(@Body CategoryDetailsRequestModel body);

    @POST("api/products")
    Call<ProductListResponseModel> productsListByCategory(@Body ProductListRequestModel body);

    @POST("api/product/details")
    Call<ProductDetailsByIdResponseModel> productDetailById(@Body ProductDetailsByIdRequestModel body);

    /**
     * The tests add a line by size id, with quantity "1" and a null third value. The reply has the
     * same type as the cart itself.
     */
    @POST("api/cart/add")
    Call<CartUpdateResponseModel> addCartItem(@Body CartUpdateRequestModel body);

    /**
     * Buy-now lines are kept apart from the plain cart. addBuynowItem starts one, and
     * getCartDetailsForBuyNow fetches it using the body it is given. getCartDetails takes no body
     * and returns the plain cart.
     */
    @POST("api/cart/buynow")
    Call<CartUpdateResponseModel> addBuynowItem(@Body BuyNowRequestModel body);

    @GET("api/cart")
    Call<CartUpdateResponseModel> getCartDetails();

    @POST("api/cart/buynow/details")
    Call<CartUpdateResponseModel> getCartDetailsForBuyNow(@Body CartDetailsBuyNowModel body);

    /**
     * Coupon checks, order details and both kinds of cart share one reply type,
     * CartUpdateResponseModel.
     */
    @POST("api/cart/coupon")
    Call<CartUpdateResponseModel> verifycoupon(@Body VerifyCouponRequest body);

    @POST("api/order/details")
    Call<CartUpdateResponseModel> orderDetailsById(@Body OrderDetailsWithIdRequestModel body);

    @POST("api/order/save")
    Call<CartSaveResponseModel> saveOrder(@Body CartSaveRequestModel body);

    @POST("api/payment/hash")
    Call<PayUMoneyResponseModel> getHashes(@Body PayUMoneyRequestModel body);

    /**
     * start is the offset of the page asked for, sent as text.
     */
    @POST("api/wishlist")
    Call<WishListResponseModel> getWishList(@Body WishListRequestModel body);

    @POST("api/wishlist/add")
    Call<AddRemoveWishListResponseModel> addToWishList(@Body AddRemoveWishListRequestModel body);

    @POST("api/wishlist/remove")
    Call<AddRemoveWishListResponseModel> removeWishListById(@Body AddRemoveWishListRequestModel body);

    /**
     * Orders come a page at a time from the offset in start. Start "0" with an empty order number
     * gives the first page of all orders, which is how the tests use it.
     */
    @POST("api/orders")
    Call<OrderHistoryResponseModel> getOrderList(@Body OrderHistoryRequestModel body);

    @GET("api/shop")
    Call<ShopDetailsResponseModel> shopdetails();
}
