/*
 * Declares the backend's HTTP calls for Retrofit, which builds the implementation from these
 * annotations. Most calls return an RxJava Observable, so nothing is sent until it is subscribed;
 * downloadIdPhoto and checkout return a Call that the caller executes or enqueues. Path values
 * come from the caller, @FormUrlEncoded calls send their fields or map entries as a form, and
 * @Body calls send a RequestBody the caller has already built. Reply types are parsed from the
 * JSON by the converter the Retrofit instance is given, except where ResponseBody hands back the
 * raw bytes.
 */
package us.cymezo.voteridphoto.http

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import us.cymezo.voteridphoto.model.base.BaseBean
import us.cymezo.voteridphoto.model.bean.CheckResultBean
import us.cymezo.voteridphoto.model.bean.ComPayBean
import us.cymezo.voteridphoto.model.bean.ComWxPayBean
import us.cymezo.voteridphoto.model.bean.CommentBean
import us.cymezo.voteridphoto.model.bean.ComposingAllBean
import us.cymezo.voteridphoto.model.bean.ComposingBean
import us.cymezo.voteridphoto.model.bean.ConfirmBean
import us.cymezo.voteridphoto.model.bean.ConfirmBean1
import us.cymezo.voteridphoto.model.bean.FinalPicBean
import us.cymezo.voteridphoto.model.bean.GenerateExtractCodeBean
import us.cymezo.voteridphoto.model.bean.LocalOrderComposingBean
import us.cymezo.voteridphoto.model.bean.NmainBean
import us.cymezo.voteridphoto.model.bean.OrderDetail
import us.cymezo.voteridphoto.model.bean.OrderResult
import us.cymezo.voteridphoto.model.bean.PayBean
import us.cymezo.voteridphoto.model.bean.PaymentStatus
import us.cymezo.voteridphoto.model.bean.PhoneNumber
import us.cymezo.voteridphoto.model.bean.PromotionBean
import us.cymezo.voteridphoto.model.bean.SearchResult
import us.cymezo.voteridphoto.model.bean.SearchTagBean
import us.cymezo.voteridphoto.model.bean.ShouyeBean
import us.cymezo.voteridphoto.model.bean.SignSpecBean
import us.cymezo.voteridphoto.model.bean.UploadResultBean
import us.cymezo.voteridphoto.model.bean.WindowTip
import us.cymezo.voteridphoto.model.bean.WxPayBean
import us.cymezo.voteridphoto.model.viewholder.HotGuigeBean

/**
 * The backend's calls, relative to Config.BASE_URL. Every reply carries its own "code"; 200 is
 * success.
 */
interface HttpService {

    /**
     * The language fills the last path segment, e.g. "en" gives home_page/en; Retrofit
     * percent-encodes the value.
     */
    @GET("home_page/{language}")
    fun getHomePageBean(@Path("language") language: String): Observable<NmainBean>

    /**
     * Same reply type without a language segment, for when no language is passed.
     */
    @GET("home_page")
    fun getHomePageBean_null(): Observable<NmainBean>

    // An empty language gives "hot_tag/", which the backend answers like "hot_tag".
    @GET("hot_tag/{language}")
    fun getNuiHotTag(@Path("language") language: String): Observable<SearchTagBean>

    /**
     * Same as getNuiHotTag but with no trailing segment at all.
     */
    @GET("hot_tag")
    fun getNuiHotTag_null(): Observable<SearchTagBean>

    // path is the search endpoint of the device language, e.g. "search_by_keyword".
    @GET("{path}")
    fun getSearchResult(@Path("path") path: String, @Query("key_word") keyWord: String): Observable<SearchResult>

    /**
     * Sends key_word and search_id as form fields in the body, not as query parameters.
     */
    @FormUrlEncoded
    @POST("search_key")
    fun setSearchKey(@Field("key_word") keyWord: String, @Field("search_id") id: String): Observable<BaseBean>

    @GET("phone_number")
    fun phoneNumber(): Observable<PhoneNumber>

    @FormUrlEncoded
    @POST("email")
    fun saveEmail(@Field("email") email: String): Observable<BaseBean>

    @GET("window_info")
    fun windowInfo(): Observable<WindowTip>

    /**
     * The key word goes in the query, e.g. "passport" gives specs?key_word=passport.
     */
    @GET("specs")
    fun listSpecs(@Query("key_word") keyWord: String): Observable<ShouyeBean>

    /**
     * The body is sent as given; the caller sets both its content and its media type.
     */
    @POST("check_spec")
    fun checkSpecification(@Body body: RequestBody): Observable<CheckResultBean>

    // Body: JSON with spec_id, file (base64), system and language.
    @POST("upload_pic")
    fun uploadPic(@Body body: RequestBody): Observable<ResponseBody>

    /**
     * Unlike upload_pic, the reply is parsed into UploadResultBean rather than left raw.
     */
    @POST("upload_spec_pic")
    fun uploadSpecPic(@Body body: RequestBody): Observable<UploadResultBean>

    /**
     * The code is sent as a path segment, percent-encoded by Retrofit.
     */
    @GET("promotion_code/{code}")
    fun checkPromotionCode(@Path("code") code: String): Observable<PromotionBean>

    @POST("extract_code")
    fun freeGetExtractCode(@Body body: RequestBody): Observable<GenerateExtractCodeBean>

    /**
     * Each map entry becomes one form field; Retrofit rejects a map with a null key or value when
     * it builds the request.
     */
    @FormUrlEncoded
    @POST("payment/{order_id}")
    fun payment(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<PayBean>

    /**
     * Same shape as payment, sent under payment_continue.
     */
    @FormUrlEncoded
    @POST("payment_continue/{order_id}")
    fun paymentContinue(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<PayBean>

    @FormUrlEncoded
    @POST("wechat_pay/{order_id}")
    fun wechatPay(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<WxPayBean>

    @FormUrlEncoded
    @POST("wechat_pay_continue/{order_id}")
    fun wechatPayContinue(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<WxPayBean>

    /**
     * Confirmation replies parse into ConfirmBean1, not the ConfirmBean that comConfirmOrder
     * returns.
     */
    @FormUrlEncoded
    @POST("payment_confirm/{order_id}")
    fun paymentConfirm(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<ConfirmBean1>

    @GET("active_share")
    fun activeShare(): Observable<CommentBean>

    /**
     * The code is a path segment and version a query, e.g. final_pic/abc?version=2.
     */
    @GET("final_pic/{code}")
    fun getFinalPic(@Path("code") code: String, @Query("version") version: String): Observable<FinalPicBean>

    @GET("spec/{spec_id}")
    fun getSpecById(@Path("spec_id") specId: String): Observable<SignSpecBean>

    /**
     * A GET on this path reads by spec id; aliPayComposing POSTs to the same path with form
     * fields.
     */
    @GET("composing_ali_pay/{spec_id}")
    fun comAliPay(@Path("spec_id") specId: String): Observable<ComPayBean>

    /**
     * A GET keyed by spec id, while wechatPayComposing POSTs to the same path with an order id.
     */
    @GET("composing_wechat_pay/{spec_id}")
    fun comWechatPay(@Path("spec_id") specId: String): Observable<ComWxPayBean>

    @FormUrlEncoded
    @POST("composing_ali_pay/{spec_id}")
    fun aliPayComposing(@Path("spec_id") specId: String, @FieldMap map: Map<String, String>): Observable<PayBean>

    @FormUrlEncoded
    @POST("composing_confirm_order/{spec_id}")
    fun comConfirmOrder(@Path("spec_id") specId: String, @FieldMap map: Map<String, String>): Observable<ConfirmBean>

    /**
     * The reply stays a raw ResponseBody, so the caller reads and parses it.
     */
    @FormUrlEncoded
    @POST("active_order/{spec_id}")
    fun activeOrder(@Path("spec_id") specId: String, @FieldMap map: Map<String, String>): Observable<ResponseBody>

    @GET("composing_order/{spec_id}")
    fun composingOrderDetail(@Path("spec_id") specId: String): Observable<OrderDetail>

    @POST("composing_confirm")
    fun composingConfirm(@Body body: RequestBody): Observable<ComposingBean>

    @FormUrlEncoded
    @POST("pay_state/{order_id}")
    fun changePayState(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<ResponseBody>

    // Body: {"order_list": [order id, ...]}
    @POST("my_photo")
    fun myPhoto(@Body body: RequestBody): Observable<OrderResult>

    /**
     * A POST with nothing besides the order id in the path.
     */
    @POST("cancel_payment/{order_id}")
    fun cancelPayment(@Path("order_id") orderId: String): Observable<ResponseBody>

    @POST("delete_pics")
    fun deletePics(@Body body: RequestBody): Observable<BaseBean>

    @POST("composing_all_order")
    fun getComposingAllOrder(@Body body: RequestBody): Observable<ComposingAllBean>

    @POST("my_composing_photo")
    fun myComposingPhoto(@Body body: RequestBody): Observable<LocalOrderComposingBean>

    @FormUrlEncoded
    @POST("composing_wechat_pay/{order_id}")
    fun wechatPayComposing(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<WxPayBean>

    @GET("shouye")
    fun getShouye(): Observable<ShouyeBean>

    @GET("hot_spec")
    fun getHotGuige(): Observable<HotGuigeBean>

    /**
     * The PayPal and Google Pay checks share one shape: order id in the path, form fields from the
     * map, raw reply.
     */
    @FormUrlEncoded
    @POST("paypal_check/{order_id}")
    fun payPalcheck(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("google_pay_check/{order_id}")
    fun googlePaycheck(@Path("order_id") orderId: String, @FieldMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * Same calls as getShouye, getHotGuige and listSpecs, under the jp/ prefix.
     */
    @GET("jp/shouye")
    fun getShouyeJP(): Observable<ShouyeBean>

    @GET("jp/hot_spec")
    fun getHotGuigeJP(): Observable<HotGuigeBean>

    @GET("jp/specs")
    fun listSpecsJP(@Query("key_word") keyWord: String): Observable<ShouyeBean>

    @GET("payment_status")
    fun getPaymentStatus(): Observable<PaymentStatus>

    // url is a picture's full address: final_pic_url followed by the picture name.
    @GET
    fun downloadIdPhoto(@Url url: String): Call<ResponseBody>

    // Body: {"payment_method_nonce": nonce}
    @POST("checkout")
    fun checkout(@Body body: RequestBody): Call<ResponseBody>
}
