package us.cymezo.voteridphoto.http

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import okhttp3.RequestBody
import okhttp3.ResponseBody

import talneno.http.retrofit.HttpRetrofit

import us.cymezo.voteridphoto.config.Config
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
 * 请求地址管理工厂（服务接口在加载时就进行初始化）
 */
object HttpFactory {

    /**
     * Built once, the first time HttpFactory is accessed, and shared by every method below. If
     * create throws, HttpFactory fails to initialize, and every later access to it fails as well.
     */
    val provider =
        HttpRetrofit.getInstance(Config.BASE_URL).create(HttpService::class.java)

    /**
     * 获取首页信息
     *
     * @param language
     * @param consumer
     * @param error
     * @return
     */
    fun getHomePageBean(
        language: String,
        consumer: Consumer<NmainBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Returns the subscription's Disposable, and the caller owns it. Disposing it when the
        // caller goes away stops consumer and error from being called afterwards. The home page,
        // phone number, email, window tip, activity and payment status calls pass cacheExecutor;
        // all other calls pass singleExecutor.
        return provider.getHomePageBean(language)
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }

    /**
     * 获取首页信息
     *
     * @param consumer
     * @param error
     * @return
     */
    fun getHomePageBean_null(
        consumer: Consumer<NmainBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same result type as getHomePageBean, but language is not sent; the provider's no-argument
        // call is used instead.
        return provider.getHomePageBean_null()
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }

    /**
     * 获取热门推荐搜索结果
     *
     * @param language
     * @param next
     * @param error
     * @return
     */
    fun getNuiHotTag(
        language: String,
        next: Consumer<SearchTagBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // language is forwarded unchanged; nothing here checks it for empty or null-like values.
        return provider.getNuiHotTag(language)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 获取热门推荐搜索结果
     *
     * @param next
     * @param error
     * @return
     */
    fun getNuiHotTag_null(
        next: Consumer<SearchTagBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same as getNuiHotTag without a language argument.
        return provider.getNuiHotTag_null()
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 获取首页搜索结果
     *
     * @param path
     * @param keyWord
     * @param next
     * @param error
     * @return
     */
    fun getSearchResult(
        path: String,
        keyWord: String,
        next: Consumer<SearchResult>,
        error: Consumer<Throwable>
    ): Disposable {
        // Both arguments are Strings, so the compiler will not catch path and keyWord being
        // swapped; keep this order.
        return provider.getSearchResult(path, keyWord)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 搜索按钮统计
     *
     * @param keyWord
     * @param id
     * @param next
     * @param error
     * @return
     */
    fun setSearchKey(
        keyWord: String,
        id: String,
        next: Consumer<BaseBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // keyWord goes first and id second. Both are Strings, so a swap still compiles and sends
        // the wrong values.
        return provider.setSearchKey(keyWord, id)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 获取自定义客服电话号码
     *
     * @param consumer
     * @param error
     * @return
     */
    fun getPhoneNumber(
        consumer: Consumer<PhoneNumber>,
        error: Consumer<Throwable>
    ): Disposable {
        // Takes no input; the whole result is delivered to consumer as a PhoneNumber.
        return provider
            .phoneNumber()
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }

    /**
     * 邮箱保存
     *
     * @param email
     * @param consumer
     * @param error
     * @return
     */
    fun saveEmail(
        email: String,
        consumer: Consumer<BaseBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // email is passed as is, with no format or empty check in this method.
        return provider.saveEmail(email)
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }

    /**
     * 获取窗口提示的数据
     *
     * @param consumer
     * @param error
     * @return
     */
    fun showWindowTip(
        consumer: Consumer<WindowTip>,
        error: Consumer<Throwable>
    ): Disposable {
        return provider
            .windowInfo()
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }

    // 获取规格列表

    /**
     * @param keyWord
     * @param next
     * @param error
     * @return
     */
    fun listSpecs(
        keyWord: String,
        next: Consumer<ShouyeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Mirrors listSpecsJP, which returns the same ShouyeBean type from a different provider
        // call.
        return provider.listSpecs(keyWord)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 检测规格

    /**
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun checkSpecification(
        requestBody: RequestBody,
        next: Consumer<CheckResultBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // The caller must build the complete RequestBody; this method adds no fields or headers.
        return provider.checkSpecification(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 上传图片

    /**
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun uploadPic(
        requestBody: RequestBody,
        next: Consumer<ResponseBody>,
        error: Consumer<Throwable>
    ): Disposable {
        // next receives the raw ResponseBody, not a decoded bean. An OkHttp body can be read only
        // once, so read it in a single place.
        return provider.uploadPic(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 按规格上传图片

    /**
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun uploadSpecPic(
        requestBody: RequestBody,
        next: Consumer<UploadResultBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Unlike uploadPic, the response arrives already decoded as an UploadResultBean.
        return provider.uploadSpecPic(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 检查优惠码

    /**
     * @param code
     * @param next
     * @param error
     * @return
     */
    fun checkPromotionCode(
        code: String,
        next: Consumer<PromotionBean>,
        error: Consumer<Throwable>
    ): Disposable {
        return provider.checkPromotionCode(code)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 免费生成提取码

    /**
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun freeGetExtractCode(
        requestBody: RequestBody,
        next: Consumer<GenerateExtractCodeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // requestBody is forwarded unchanged; any fields the server needs must already be in it.
        return provider.freeGetExtractCode(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }


    // 首页-支付宝支付

    /**
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun payment(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<PayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // orderId and map are passed through unchanged. This method neither copies nor checks map,
        // so an empty map is sent as empty.
        return provider.payment(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 支付继续

    /**
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun paymentContinue(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<PayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same arguments and result type as payment; only the provider call differs.
        return provider.paymentContinue(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 微信支付

    /**
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun wechatPay(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<WxPayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same argument order as payment, but the result is a WxPayBean rather than a PayBean.
        return provider.wechatPay(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 微信支付-- 继续

    /**
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun wechatPayContinue(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<WxPayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        return provider.wechatPayContinue(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 确认订单

    /**
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun paymentConfirm(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<ConfirmBean1>,
        error: Consumer<Throwable>
    ): Disposable {
        // Delivers a ConfirmBean1, while comConfirmOrder delivers a ConfirmBean; the two are not
        // interchangeable.
        return provider.paymentConfirm(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }



    /**
     * 判断活动
     */
    fun activeShare(
        consumer: Consumer<CommentBean>
    ): Disposable {
        // No error consumer is taken, so consumer only ever sees successful results; a failure is
        // not passed to this caller.
        return provider.activeShare()
            .subscribeOnNextConsumer(
                cacheExecutor,
                consumer
            )
    }

    /**
     * 获取最终图片
     */
    fun getFinalPic(
        code: String,
        version: String,
        next: Consumer<FinalPicBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // code comes first and version second, both Strings, so a swap still compiles.
        return provider.getFinalPic(code, version)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor, next, error
            )
    }


    /**
     * 根据id获取规格
     *
     * @return
     */
    fun getSpecById(
        specId: String,
        next: Consumer<SignSpecBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // specId is sent as given; an unknown id is reported by the provider, not detected here.
        return provider.getSpecById(specId)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 非印度规格支付宝
     *
     * @param specId
     * @param next
     * @param error
     * @return
     */
    fun comAliPay(
        specId: String,
        next: Consumer<ComPayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Takes only specId; no map of extra parameters is sent, unlike aliPayComposing.
        return provider.comAliPay(specId)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 非印度规格微信
     * @return
     */
    fun comWechatPay(
        specId: String,
        next: Consumer<ComWxPayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        return provider.comWechatPay(specId)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }


    /**
     * 非印度规格支付宝支付签名
     *
     * @param specId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun aliPayComposing(
        specId: String,
        map: Map<String, String>,
        next: Consumer<PayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // specId and map are forwarded in this order without changes.
        return provider.aliPayComposing(specId,map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }



    /**
     * 非印度规格确认订单
     *
     * @return
     */
    fun comConfirmOrder(
        specId: String,
        map: Map<String, String>,
        next: Consumer<ConfirmBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // The result is a ConfirmBean, not the ConfirmBean1 that paymentConfirm returns.
        return provider.comConfirmOrder(specId, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 活体照片上传接口检测
     *
     * @param specId
     * @param map
     * @param next
     */
    fun activeOrder(
        specId: String,
        map: Map<String, String>,
        next: Consumer<ResponseBody>
    ): Disposable {
        // Like activeShare, this method takes no error consumer. next gets only the raw
        // ResponseBody of a successful call, and that body can be read only once.
        return provider.activeOrder(specId, map)
            .subscribeOnNextConsumer(
                singleExecutor,
                next
            )
    }

    /**
     * 非印度规格订单详情
     *
     * @param specId
     * @param next
     * @param error
     * @return
     */
    fun composingOrderDetail(
        specId: String,
        next: Consumer<OrderDetail>,
        error: Consumer<Throwable>
    ): Disposable {
        // Only specId is sent; the detail arrives already decoded as an OrderDetail.
        return provider.composingOrderDetail(specId)
            .subscribeOnNextConsumerAndErrorConsumer(singleExecutor, next, error)
    }

    /**
     * 非印度规格最终提交
     *
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun composingConfirm(
        requestBody: RequestBody,
        next: Consumer<ComposingBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // requestBody must already hold the complete submission, because nothing is added here.
        return provider.composingConfirm(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 修改订单的状态
     *
     * @param orderId
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun changePayState(
        orderId: String,
        map: Map<String, String>,
        next: Consumer<ResponseBody>,
        error: Consumer<Throwable>
    ): Disposable {
        // next receives the raw ResponseBody, undecoded; the caller must parse any status from it.
        return provider.changePayState(orderId, map)
            .subscribeOnNextConsumerAndErrorConsumer(singleExecutor, next, error)
    }


    /**
     * 我的证件照
     *
     * @param orderList
     * @param next
     * @param error
     * @return
     */
    fun myPhoto(
        orderList: RequestBody,
        next: Consumer<OrderResult>,
        error: Consumer<Throwable>
    ): Disposable {
        // orderList is a RequestBody the caller has already built; it is forwarded as is.
        return provider.myPhoto(orderList)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 取消支付
     *
     * @param string
     * @param next
     * @param error
     * @return
     */
    fun cancelPayment(
        string: String,
        next: Consumer<ResponseBody>,
        error: Consumer<Throwable>
    ): Disposable {
        // string is the only value sent to cancelPayment. The reply reaches next as a raw
        // ResponseBody.
        return provider.cancelPayment(string)
            .subscribeOnNextConsumerAndErrorConsumer(singleExecutor, next, error)
    }

    /**
     * 批量删除订单
     *
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun deletePics(
        requestBody: RequestBody,
        next: Consumer<BaseBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // The caller does the encoding.
        return provider.deletePics(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 获取全部排版订单
     *
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun getComposingAllOrder(
        requestBody: RequestBody,
        next: Consumer<ComposingAllBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // requestBody is forwarded unchanged, and the result is a ComposingAllBean.
        return provider.getComposingAllOrder(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * 非印度规格我的照片
     *
     * @param requestBody
     * @param next
     * @param error
     * @return
     */
    fun myComposingPhoto(
        requestBody: RequestBody,
        next: Consumer<LocalOrderComposingBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Delivers a LocalOrderComposingBean; the caller must build the body beforehand.
        return provider.myComposingPhoto(requestBody)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * WeChat payment for composing orders. string and map are forwarded to wechatPayComposing in
     * that order, and the result is a WxPayBean.
     */
    fun wechatPayComposing(
        string: String,
        map: Map<String, String>,
        next: Consumer<WxPayBean>,
        error: Consumer<Throwable>
    ): Disposable {
        return provider.wechatPayComposing(string, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    // 获取首页证件照规格列表

    /**
     * @param next
     * @param error
     * @return
     */
    fun getShouye(
        next: Consumer<ShouyeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Takes no arguments and delivers a ShouyeBean; getShouyeJP is the matching call.
        return provider.getShouye()
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }


    /**
     * @param next
     * @param error
     * @return
     */
    fun getHotGuige(
        next: Consumer<HotGuigeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Takes no arguments and delivers a HotGuigeBean; getHotGuigeJP is the matching call.
        return provider.getHotGuige()
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * @param json
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun payPalcheck(
        json: String,
        map: Map<String, String>,
        next: Consumer<ResponseBody>,
        error: Consumer<Throwable>
    ): Disposable {
        // json is sent as a String, not a RequestBody. The reply reaches next as a raw
        // ResponseBody that can be read only once.
        return provider.payPalcheck(json, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }


    /**
     * @param json
     * @param map
     * @param next
     * @param error
     * @return
     */
    fun googlePalcheck(
        json: String,
        map: Map<String, String>,
        next: Consumer<ResponseBody>,
        error: Consumer<Throwable>
    ): Disposable {
        // Forwards json and map to googlePaycheck and returns its raw ResponseBody, which can be
        // read only once.
        return provider.googlePaycheck(json, map)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * @param next
     * @param error
     * @return
     */
    fun getShouyeJP(
        next: Consumer<ShouyeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same result type as getShouye; only the provider call differs.
        return provider.getShouyeJP()
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * @param next
     * @param error
     * @return
     */
    fun getHotGuigeJP(
        next: Consumer<HotGuigeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // Same result type as getHotGuige; only the provider call differs.
        return provider.getHotGuigeJP()
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * @param keyWord
     * @param next
     * @param error
     * @return
     */
    fun listSpecsJP(
        keyWord: String,
        next: Consumer<ShouyeBean>,
        error: Consumer<Throwable>
    ): Disposable {
        // keyWord is forwarded unchanged, just as in listSpecs.
        return provider.listSpecsJP(keyWord)
            .subscribeOnNextConsumerAndErrorConsumer(
                singleExecutor,
                next,
                error
            )
    }

    /**
     * @param consumer
     * @param error
     * @return
     */
    fun getPaymentStatus(
        consumer: Consumer<PaymentStatus>,
        error: Consumer<Throwable>
    ): Disposable {
        // Runs on cacheExecutor, the same as the other calls that take no user input.
        return provider.getPaymentStatus()
            .subscribeOnNextConsumerAndErrorConsumer(
                cacheExecutor,
                consumer,
                error
            )
    }


}
