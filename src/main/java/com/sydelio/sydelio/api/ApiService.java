/*
 * Wraps a Retrofit interface so screens can start requests with a subscriber and keep the returned
 * subscription for cancelling. Each public method builds its arguments into a map, a JSON body or
 * plain values, adds the Authorization header from token() and passes the observable to datas,
 * which unwraps the payload, or raw, which passes the whole reply on. The stored token, token type
 * and customer id are looked up on each call, so a new login applies to the next request.
 */
package com.sydelio.sydelio.api;

import com.google.gson.Gson;
import com.sydelio.sydelio.App;
import com.sydelio.sydelio.Constants;
import com.sydelio.sydelio.bean.AdResourcesBean;
import com.sydelio.sydelio.bean.AdmonitionAppraiseBean;
import com.sydelio.sydelio.bean.AdmonitionListBean;
import com.sydelio.sydelio.bean.AliPayCreateBean;
import com.sydelio.sydelio.bean.AudioTypeBean;
import com.sydelio.sydelio.bean.CanUseBean;
import com.sydelio.sydelio.bean.ConsultTypeBean;
import com.sydelio.sydelio.bean.CreateSessionBean;
import com.sydelio.sydelio.bean.DocumentDetailBean;
import com.sydelio.sydelio.bean.DocumentTypeBean;
import com.sydelio.sydelio.bean.GainRongTokenBean;
import com.sydelio.sydelio.bean.GroupDetailInfoBean;
import com.sydelio.sydelio.bean.GroupListBean;
import com.sydelio.sydelio.bean.HotAudioListBean;
import com.sydelio.sydelio.bean.HotLessonBean;
import com.sydelio.sydelio.bean.HttpResult;
import com.sydelio.sydelio.bean.IndustryListBean;
import com.sydelio.sydelio.bean.InvitationListBean;
import com.sydelio.sydelio.bean.InviteListBean;
import com.sydelio.sydelio.bean.InviteShareBean;
import com.sydelio.sydelio.bean.KeFuBean;
import com.sydelio.sydelio.bean.LawLectureHallListBean;
import com.sydelio.sydelio.bean.LectureEnrollInfoBean;
import com.sydelio.sydelio.bean.LectureSignDetailBean;
import com.sydelio.sydelio.bean.LegalAdmonitionBean;
import com.sydelio.sydelio.bean.LegalNewsListBean;
import com.sydelio.sydelio.bean.LessonBean;
import com.sydelio.sydelio.bean.LessonDetailBean;
import com.sydelio.sydelio.bean.MyFileListBean;
import com.sydelio.sydelio.bean.NoticeListBean;
import com.sydelio.sydelio.bean.OSSTokenGetBean;
import com.sydelio.sydelio.bean.OrderDetailBean;
import com.sydelio.sydelio.bean.OrderListBean;
import com.sydelio.sydelio.bean.ProductDetailBean;
import com.sydelio.sydelio.bean.ProductOrderDetailBean;
import com.sydelio.sydelio.bean.RegistBean;
import com.sydelio.sydelio.bean.RongUserInfoBean;
import com.sydelio.sydelio.bean.TenantBindBean;
import com.sydelio.sydelio.bean.TopAudioHotListBean;
import com.sydelio.sydelio.bean.TypeTreeBean;
import com.sydelio.sydelio.bean.VerCodeBean;
import com.sydelio.sydelio.bean.VersionInfoBean;
import com.sydelio.sydelio.bean.VipInfoBean;
import com.sydelio.sydelio.bean.VipTypeMsgBean;
import com.sydelio.sydelio.net.ResponseInterceptor;
import com.sydelio.sydelio.utils.SharePreferenceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One method per call form of the app. Every method takes its subscriber first and returns the
 * subscription; the work runs on the io scheduler and the result comes back on the main thread.
 * A subscriber of the bean type gets {@code datas} through HttpResultFunc (a failure code with a
 * message becomes an ApiException); a subscriber of HttpResult gets the reply as it is.
 * The Authorization header is the stored token type and token; ids the callers don't pass are the
 * stored customer id.
 */
public class ApiService {

    /** Product whose package quota covers documents (docCanUse); the backend replacement seeds the same id. */
    public static final String DOCUMENT_PRODUCT_ID = "doc-product-1";

    /**
     * Content type of every body built by json().
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created by Retrofit in getApiService; every request goes through it.
     */
    private final ApiInterface api;

    private ApiService(ApiInterface api) {
        this.api = api;
    }

    /**
     * Each call builds a new OkHttp client and Retrofit instance; nothing is cached here.
     */
    public static ApiService getApiService() {
        // Connect, read and write timeouts all use Constants.TIME_OUT seconds, and every response
        // passes through ResponseInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new ResponseInterceptor())
                .build();
        // The base url is the system property sydelio.api.url when set, else Constants.IP; Gson
        // converts bodies and replies, and the RxJava adapter lets interface methods return
        // Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("sydelio.api.url", Constants.IP))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return new ApiService(retrofit.create(ApiInterface.class));
    }

    // ---- helpers

    private static <T> Subscription datas(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        // HttpResultFunc sits upstream of observeOn, so unwrapping and any ApiException it throws
        // happen on the io thread, and the error reaches onError on the main thread.
        return observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same scheduling as datas without unwrapping; the subscriber reads code and data itself.
     */
    private static <T> Subscription raw(Observable<T> observable, Subscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /** Token type and token as stored at login; no header while there is no token. */
    private static String token() {
        return token(SharePreferenceUtil.getToken(App.context));
    }

    private static String token(String accessToken) {
        if (isEmpty(accessToken)) {
            return null;
        }
        // For example a stored type Bearer and token abc give the header value Bearer abc, joined
        // by one space.
        return SharePreferenceUtil.getTokenType(App.context) + " " + accessToken;
    }

    private static String customerId() {
        // Looked up on every call, so a request made after another login carries the new id.
        return SharePreferenceUtil.getId(App.context);
    }

    private static RequestBody json(String json) {
        // Wraps an already serialized JSON string; the string is not checked here.
        return RequestBody.create(JSON, json);
    }

    private static boolean isEmpty(String s) {
        // Null and empty count alike; a string of spaces is not empty.
        return s == null || s.isEmpty();
    }

    /** Retrofit refuses null map values, so absent arguments are left out. */
    private static void putIfSet(Map<String, Object> map, String key, String value) {
        if (!isEmpty(value)) {
            map.put(key, value);
        }
    }

    // ---- accounts

    public Subscription register(Subscriber<RegistBean> subscriber, String mobile, String smsCode, String password) {
        // Register, code login and password login all still send the stored token if one remains
        // from an earlier session.
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("smsCode", smsCode);
        body.put("password", password);
        return datas(api.register(body, token()), subscriber);
    }

    public Subscription codeLogin(Subscriber<RegistBean> subscriber, String mobile, String smsCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("smsCode", smsCode);
        return datas(api.codeLogin(body, token()), subscriber);
    }

    public Subscription pwdLogin(Subscriber<RegistBean> subscriber, String mobile, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        return datas(api.pwdLogin(body, token()), subscriber);
    }

    /**
     * Only the mobile number is sent, with no Authorization header.
     */
    public Subscription smsCode(Subscriber<VerCodeBean> subscriber, String mobile) {
        return datas(api.smsCode(mobile), subscriber);
    }

    public Subscription updatePassword(Subscriber<RegistBean> subscriber, String mobile, String password, String smsCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("password", password);
        body.put("smsCode", smsCode);
        return datas(api.updatePassword(body, token()), subscriber);
    }

    /**
     * The header is built from the passed access token, not the stored one, and the same token is
     * also the first argument; an empty token gives no header.
     */
    public Subscription gainRongToken(Subscriber<GainRongTokenBean> subscriber, String accessToken) {
        return datas(api.gainRongToken(accessToken, token(accessToken)), subscriber);
    }

    /** Body: JSON of the customer fields to change. */
    public Subscription updateCustomer(Subscriber<HttpResult> subscriber, String json) {
        // The caller's JSON string is sent unchanged as the body.
        return raw(api.updateCustomer(json(json), token()), subscriber);
    }

    public Subscription cancelAccount(Subscriber<HttpResult> subscriber) {
        Map<String, Object> body = new HashMap<>();
        // Only the stored customer id is sent, so the account cancelled is the signed-in one.
        body.put("customerId", customerId());
        return raw(api.cancelAccount(body, token()), subscriber);
    }

    // ---- company, VIP, payment

    public Subscription getTenantInfo(Subscriber<TenantBindBean.TenantBean> subscriber, String companyId) {
        // The subscriber receives the TenantBean payload directly.
        return datas(api.getTenantInfo(companyId, token()), subscriber);
    }

    public Subscription tenantBinding(Subscriber<HttpResult> subscriber, String json) {
        return raw(api.tenantBinding(json(json), token()), subscriber);
    }

    public Subscription tenantUpdate(Subscriber<HttpResult> subscriber, String json) {
        return raw(api.tenantUpdate(json(json), token()), subscriber);
    }

    public Subscription industry(Subscriber<HttpResult<List<IndustryListBean>>> subscriber, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Page size is fixed at 20; page is passed through as given.
        params.put("limit", 20);
        return raw(api.industry(params, token()), subscriber);
    }

    public Subscription getOSSToken(Subscriber<OSSTokenGetBean> subscriber) {
        return datas(api.getOSSToken(token()), subscriber);
    }

    public Subscription vipInfo(Subscriber<VipInfoBean> subscriber) {
        // VIP info of the stored customer.
        return datas(api.vipInfo(customerId(), token()), subscriber);
    }

    public Subscription vipTypeMsg(Subscriber<HttpResult<List<VipTypeMsgBean>>> subscriber) {
        return raw(api.vipTypeMsg(token()), subscriber);
    }

    public Subscription getAliOrderInfo(Subscriber<AliPayCreateBean> subscriber, String json) {
        return datas(api.getAliOrderInfo(json(json), token()), subscriber);
    }

    public Subscription productDetailInfo(Subscriber<ProductDetailBean> subscriber, String productId) {
        return datas(api.productDetailInfo(productId, token()), subscriber);
    }

    public Subscription orderDetailInfo(Subscriber<OrderDetailBean> subscriber, String id) {
        return datas(api.orderDetailInfo(id, token()), subscriber);
    }

    public Subscription productOrderDetail(Subscriber<ProductOrderDetailBean> subscriber, String orderId) {
        return datas(api.productOrderDetail(orderId, token()), subscriber);
    }

    /** My orders, a page at a time (code/count/data or datas, as the reply carries). */
    public Subscription getOrderList(Subscriber<HttpResult<List<OrderListBean>>> subscriber, int limit, int page) {
        // Orders of the stored customer only; limit and page come from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", customerId());
        params.put("limit", limit);
        params.put("page", page);
        return raw(api.getOrderList(params, token()), subscriber);
    }

    // ---- admonitions, evaluations, feedback

    public Subscription admonition(Subscriber<LegalAdmonitionBean> subscriber, String id) {
        return datas(api.admonition(id, token()), subscriber);
    }

    public Subscription admonitionByUserId(Subscriber<List<AdmonitionListBean>> subscriber) {
        // Admonitions of the stored customer, delivered as a list.
        return datas(api.admonitionByUserId(customerId(), token()), subscriber);
    }

    public Subscription admonitionInfo(Subscriber<AdmonitionAppraiseBean> subscriber, String id) {
        return datas(api.admonitionInfo(id, token()), subscriber);
    }

    /** The evaluation form (dimensions and tags) for evaluations of type 0, the type toEvaluate sends. */
    public Subscription getEvaluateInfo(Subscriber<AdmonitionAppraiseBean> subscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        return datas(api.getEvaluateInfo(params, token()), subscriber);
    }

    public Subscription toEvaluate(Subscriber<HttpResult> subscriber, JSONObject json) {
        // The JSONObject is sent in its string form.
        return raw(api.toEvaluate(json(json.toString()), token()), subscriber);
    }

    public Subscription suggestions(Subscriber<HttpResult> subscriber, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        body.put("customerId", customerId());
        // Unlike the map-argument calls, this map is turned into a JSON string by Gson first,
        // giving one object with content and customerId.
        return raw(api.suggestions(json(new Gson().toJson(body)), token()), subscriber);
    }

    // ---- documents

    public Subscription getDocumentType(Subscriber<List<DocumentTypeBean>> subscriber, String level) {
        // level is passed through as a string.
        return datas(api.getDocumentType(level, token()), subscriber);
    }

    public Subscription findAllTreesDocumentType(Subscriber<List<TypeTreeBean>> subscriber) {
        // An empty map sends no parameters.
        return datas(api.findAllTreesDocumentType(new HashMap<>(), token()), subscriber);
    }

    /** Documents of a type or by name (either may be null), a page at a time. */
    public Subscription documentDetail(Subscriber<HttpResult<List<DocumentDetailBean>>> subscriber, int limit, int page, String typeId, String name) {
        // For example limit 10, page 2, typeId null and name lease send only limit, page and
        // document_name.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        putIfSet(params, "document_type_id", typeId);
        putIfSet(params, "document_name", name);
        return raw(api.documentDetail(params, token()), subscriber);
    }

    public Subscription guessNeed(Subscriber<List<DocumentDetailBean>> subscriber, String id, String typeId) {
        Map<String, Object> params = new HashMap<>();
        // id always goes in; document_type_id only when set.
        params.put("id", id);
        putIfSet(params, "document_type_id", typeId);
        return datas(api.guessNeed(params, token()), subscriber);
    }

    /** datas "noExist" when the customer doesn't have the file yet. */
    public Subscription fileIsDown(Subscriber<HttpResult<String>> subscriber, String fileId) {
        Map<String, Object> params = new HashMap<>();
        // Both values are put as given, the customer id from the store.
        params.put("customerId", customerId());
        params.put("fileId", fileId);
        return raw(api.fileIsDown(params, token()), subscriber);
    }

    public Subscription docCanUse(Subscriber<HttpResult<CanUseBean>> subscriber, String fileId) {
        // The product id is always DOCUMENT_PRODUCT_ID; consultCanUse takes it from the caller
        // instead.
        return raw(api.docCanUse(customerId(), DOCUMENT_PRODUCT_ID, fileId, token()), subscriber);
    }

    public Subscription fileCustomerList(Subscriber<HttpResult> subscriber, String json) {
        return raw(api.fileCustomerList(json(json), token()), subscriber);
    }

    public Subscription fileCustomerListOne(Subscriber<HttpResult> subscriber, String json) {
        return raw(api.fileCustomerListOne(json(json), token()), subscriber);
    }

    public Subscription getMyFileList(Subscriber<List<MyFileListBean>> subscriber) {
        // Files of the stored customer.
        return datas(api.getMyFileList(customerId(), token()), subscriber);
    }

    /** Streams a file; a relative url is taken against the api base url. Run it off the main thread. */
    public Call<ResponseBody> downloadFile(String url) {
        // Returns a Call rather than a Subscription: the caller executes it and reads the body,
        // and no Authorization header is passed.
        return api.downloadFile(url);
    }

    // ---- consult, IM, invitations

    public Subscription lawType(Subscriber<List<ConsultTypeBean>> subscriber) {
        // The empty map sends no filters.
        return datas(api.lawType(new HashMap<>(), token()), subscriber);
    }

    public Subscription consultCanUse(Subscriber<HttpResult<CanUseBean>> subscriber, String productId, String fileId) {
        // Same check as docCanUse, with a product id the caller chooses.
        return raw(api.consultCanUse(customerId(), productId, fileId, token()), subscriber);
    }

    public Subscription createSession(Subscriber<CreateSessionBean> subscriber, String json) {
        return datas(api.createSession(json(json), token()), subscriber);
    }

    public Subscription getManager(Subscriber<KeFuBean> subscriber) {
        // Manager for the stored customer.
        return datas(api.getManager(customerId(), token()), subscriber);
    }

    public Subscription getUserInfo(Subscriber<RongUserInfoBean> subscriber, String userId) {
        // userId comes from the caller rather than the store.
        return datas(api.getUserInfo(userId, token()), subscriber);
    }

    public Subscription getGroupInfo(Subscriber<GroupDetailInfoBean> subscriber, String groupId) {
        return datas(api.getGroupInfo(groupId, token()), subscriber);
    }

    public Subscription getGroupList(Subscriber<List<GroupListBean>> subscriber) {
        // Groups of the stored customer; ConsultListFragment shows this list.
        return datas(api.getGroupList(customerId(), token()), subscriber);
    }

    public Subscription exitTalk(Subscriber<HttpResult> subscriber, String groupId) {
        // groupId is the only argument besides the header.
        return raw(api.exitTalk(groupId, token()), subscriber);
    }

    public Subscription getInvitationByID(Subscriber<List<InvitationListBean>> subscriber) {
        // Invitations for the stored customer, while getInvitationByInviteID fetches one by its
        // own id.
        return datas(api.getInvitationByID(customerId(), token()), subscriber);
    }

    public Subscription getInvitationByInviteID(Subscriber<InvitationListBean> subscriber, String inviteId) {
        return datas(api.getInvitationByInviteID(inviteId, token()), subscriber);
    }

    public Subscription acceptInvite(Subscriber<HttpResult> subscriber, String inviteId) {
        Map<String, Object> body = new HashMap<>();
        body.put("inviteId", inviteId);
        // The body holds only inviteId; no customer id is added.
        return raw(api.acceptInvite(body, token()), subscriber);
    }

    public Subscription invited(Subscriber<InviteShareBean> subscriber, String shareId) {
        // Sends the share id together with the stored customer id.
        return datas(api.invited(shareId, customerId(), token()), subscriber);
    }

    public Subscription getInviteList(Subscriber<List<InviteListBean>> subscriber) {
        return datas(api.getInviteList(customerId(), token()), subscriber);
    }

    // ---- content: ads, notices, news, audio, lessons

    public Subscription adResources(Subscriber<List<AdResourcesBean>> subscriber) {
        // No parameters besides the header.
        return datas(api.adResources(token()), subscriber);
    }

    public Subscription getNotice(Subscriber<List<NoticeListBean>> subscriber) {
        return datas(api.getNotice(new HashMap<>(), token()), subscriber);
    }

    public Subscription legalNewsList(Subscriber<HttpResult<List<LegalNewsListBean>>> subscriber) {
        // No paging arguments; the whole reply is passed on.
        return raw(api.legalNewsList(token()), subscriber);
    }

    public Subscription contentShare(Subscriber<HttpResult> subscriber, String contentId) {
        Map<String, Object> body = new HashMap<>();
        body.put("contentId", contentId);
        // The body holds only contentId.
        return raw(api.contentShare(body, token()), subscriber);
    }

    public Subscription hotAudio(Subscriber<List<HotAudioListBean>> subscriber) {
        return datas(api.hotAudio(new HashMap<>(), token()), subscriber);
    }

    public Subscription classRoom(Subscriber<List<TopAudioHotListBean>> subscriber) {
        return datas(api.classRoom(new HashMap<>(), token()), subscriber);
    }

    public Subscription audioTypeForApp(Subscriber<List<AudioTypeBean>> subscriber) {
        return datas(api.audioTypeForApp(new HashMap<>(), token()), subscriber);
    }

    /** typeId "-1" is every type; clickTimes "1" orders by clicks; null or empty arguments are left out. */
    public Subscription audioForAppList(Subscriber<HttpResult<List<LawLectureHallListBean>>> subscriber, String typeId, String name, String clickTimes) {
        // For example typeId -1, name null and clickTimes 1 give a map of typeId and clickTimes
        // only, that is every type ordered by clicks.
        Map<String, Object> params = new HashMap<>();
        putIfSet(params, "typeId", typeId);
        putIfSet(params, "name", name);
        putIfSet(params, "clickTimes", clickTimes);
        return raw(api.audioForAppList(params, token()), subscriber);
    }

    public Subscription audioClick(Subscriber<HttpResult> subscriber, String id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        // The body holds only the audio id.
        return raw(api.audioClick(body, token()), subscriber);
    }

    /** isCollection is the current state: a collected audio is uncollected, otherwise collected. */
    public Subscription collection(Subscriber<HttpResult> subscriber, String id, boolean isCollection) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        // true calls noCollection and false calls collection, with the same one-field body;
        // nothing here records the new state.
        return raw(isCollection ? api.noCollection(body, token()) : api.collection(body, token()), subscriber);
    }

    public Subscription bigHotLesson(Subscriber<List<HotLessonBean>> subscriber) {
        // bigHotLesson sends an empty map, while hotLesson sends only the header.
        return datas(api.bigHotLesson(new HashMap<>(), token()), subscriber);
    }

    public Subscription hotLesson(Subscriber<List<HotLessonBean>> subscriber) {
        return datas(api.hotLesson(token()), subscriber);
    }

    public Subscription lessonList(Subscriber<HttpResult<List<LessonBean>>> subscriber, int limit, int page) {
        Map<String, Object> params = new HashMap<>();
        // limit and page are passed through as given.
        params.put("limit", limit);
        params.put("page", page);
        return raw(api.lessonList(params, token()), subscriber);
    }

    public Subscription getLessonInfo(Subscriber<LessonDetailBean> subscriber, String courseId) {
        Map<String, Object> params = new HashMap<>();
        // Sends the course id with the stored customer id.
        params.put("id", courseId);
        params.put("customerId", customerId());
        return datas(api.getLessonInfo(params, token()), subscriber);
    }

    public Subscription lessonSign(Subscriber<LectureEnrollInfoBean> subscriber, String json) {
        // The sign-up JSON goes unchanged; the payload describes the enrolment.
        return datas(api.lessonSign(json(json), token()), subscriber);
    }

    public Subscription lessonPayCancel(Subscriber<HttpResult> subscriber, String signUpNo) {
        Map<String, Object> body = new HashMap<>();
        // Cancels by sign-up number alone.
        body.put("signUpNo", signUpNo);
        return raw(api.lessonPayCancel(body, token()), subscriber);
    }

    public Subscription signLessonInfo(Subscriber<List<LectureSignDetailBean>> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // Sign-ups of the stored customer.
        params.put("customerId", customerId());
        return datas(api.signLessonInfo(params, token()), subscriber);
    }

    // ---- app

    public Subscription getVersionInfo(Subscriber<VersionInfoBean> subscriber, int versionCode) {
        // Sends the app's version code as an int.
        return datas(api.getVersionInfo(versionCode, token()), subscriber);
    }
}
