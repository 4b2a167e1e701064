/*
 * Declares the backend HTTP endpoints that Retrofit turns into calls. Almost every method returns
 * an rx Observable of HttpResult wrapping the typed payload, with the caller passing the
 * Authorization header value. Requests use one of four forms: form fields from @FieldMap, query
 * parameters from @QueryMap or @Query, URL path segments from @Path, or a prebuilt JSON
 * RequestBody sent with an explicit Content-Type. downloadFile is the exception: it takes a full
 * URL and returns a raw streamed Call. Some paths are shared: consultCanUse and docCanUse hit the
 * same URL, and bigHotLesson and hotLesson differ only in their query map.
 */
package com.sydelio.sydelio.api;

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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiInterface {
    /**
     * 注册
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("api-uaa/oauth/customer/regist")
    Observable<HttpResult<RegistBean>> register(@FieldMap Map<String, Object> body,@Header("Authorization")String token);

    /*
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("api-uaa/oauth/customer/mobilecode/token")
    Observable<HttpResult<RegistBean>> codeLogin(@FieldMap Map<String, Object> body, @Header("Authorization") String token);
    /*
     * 密码登录
     */
    @FormUrlEncoded
    @POST("api-uaa/oauth/customer/mobile/token")
    Observable<HttpResult<RegistBean>> pwdLogin(@FieldMap Map<String, Object> body, @Header("Authorization") String token);

    /**
     * 获取短信验证码
     *
     * @param mobile
     * @return
     */
    @GET("api-uaa/validata/smsCode/{mobile}")
    Observable<HttpResult<VerCodeBean>> smsCode(@Path("mobile") String mobile);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @FormUrlEncoded
    @POST("api-uaa/oauth/customer/updatepassword")
    Observable<HttpResult<RegistBean>> updatePassword(@FieldMap Map<String, Object> body, @Header("Authorization") String token);

    /**
     * 查询客户信息
     *
     * @param id
     * @param token
     * @return
     */
    @GET("api-customer/tenant/{id}")
    Observable<HttpResult<TenantBindBean.TenantBean>> getTenantInfo(@Path("id") String id, @Header("Authorization") String token);

    /**
     * 企业版关系绑定
     *
     * @param body
     * @param authorization
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-customer/tenant/binding")
    Observable<HttpResult> tenantBinding(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * 企业版信息更新
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("api-customer/tenant/app")
    Observable<HttpResult> tenantUpdate(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * 更新客户信息
     *
     * @param body
     * @param authorization
     * @return
     */
    @PUT("api-customer/customer")
    Observable<HttpResult> updateCustomer(@Body RequestBody body, @Header("Authorization") String authorization);

    /**
     * 检查是否有VIP
     *
     * @param customerId 客户ID
     * @param token 请求头
     * @return
     */
    @GET("api-customer/vipCustomer/vipInfo/{customerId}")
    Observable<HttpResult<VipInfoBean>> vipInfo(@Path("customerId") String customerId, @Header("Authorization") String token);

    /**
     * 获取VIP类型信息
     *
     * @param token 请求头
     * @return
     */
    @GET("api-customer/vip")
    Observable<HttpResult<List<VipTypeMsgBean>>> vipTypeMsg(@Header("Authorization") String token);

    /**
     * 获取律师信息
     *
     * @param id    律师id
     * @param token 请求头
     * @return
     */
    @GET("api-business/admonition/{id}")
    Observable<HttpResult<LegalAdmonitionBean>> admonition(@Path("id") String id, @Header("Authorization") String token);

    /*
     * 根据用户id获取列表
     */
    @GET("api-business/admonitionByUserId/{id}")
    Observable<HttpResult<List<AdmonitionListBean>>> admonitionByUserId(@Path("id") String id, @Header("Authorization") String token);

    /*
     * 根据id获取评价信息
     */
    @GET("api-business/admonitionInfo/{id}")
    Observable<HttpResult<AdmonitionAppraiseBean>> admonitionInfo(@Path("id") String id, @Header("Authorization") String token);

    /**
     * The static Content-Type header sets the media type sent for the JSON body, whatever type the
     * RequestBody was created with. This call hits the V1_1 session path, and its payload comes
     * back as CreateSessionBean inside HttpResult.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-business/V1_1/session")
    Observable<HttpResult<CreateSessionBean>> createSession(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * 简单文件（文件咨询上传）
     *
     * @param body
     * @param token
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-business/fileCustomerList")
    Observable<HttpResult> fileCustomerList(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * 简单文件（文件咨询上传）
     *
     * @param body
     * @param token
     * @return
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-business/V1_1/fileCustomerList/one")
    Observable<HttpResult> fileCustomerListOne(@Body RequestBody body, @Header("Authorization") String token);

    /**
     * 根据客户id查询用户资料（我的文件）
     *
     * @param customerId
     * @param token
     * @return
     */
    @GET("api-business/fileCustomerList/getByCustomerId")
    Observable<HttpResult<List<MyFileListBean>>> getMyFileList(@Query("customerId") String customerId, @Header("Authorization") String token);

    /**
     * 律师业务类型查询
     *
     * @param params
     * @param token
     * @return
     */
    @GET("api-business/lawType")
    Observable<HttpResult<List<ConsultTypeBean>>> lawType(@QueryMap Map<String, Object> params, @Header("Authorization") String token);

    /**
     * 获取阿里的OSS临时token
     *
     * @param token
     * @return
     */
    @GET("api-file/files/policy/aliyun")
    Observable<HttpResult<OSSTokenGetBean>> getOSSToken(@Header("Authorization") String token);

    /**
     * 根据用户id获取融云id
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api-business/session/rongInfo")
    Observable<HttpResult<RongUserInfoBean>> getUserInfo(@Query("userId") String userId, @Header("Authorization") String token);

    /**
     * 根据组群获取信息
     *
     * @param groupId
     * @param token
     * @return
     */
    @GET("api-business/session/groupId")
    Observable<HttpResult<GroupDetailInfoBean>> getGroupInfo(@Query("groupId") String groupId, @Header("Authorization") String token);

    /**
     * 获取组群列表
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api-business/session/groupList/{userId}")
    Observable<HttpResult<List<GroupListBean>>> getGroupList(@Path("userId") String userId, @Header("Authorization") String token);

    /**
     * 获取老顾问
     *
     * @param customerId
     * @param token
     * @return
     */
    @GET("api-business/session/getManager")
    Observable<HttpResult<KeFuBean>> getManager(@Query("customerId") String customerId, @Header("Authorization") String token);

    /**
     * 根据客户id获取邀请信息
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("api-business/invite/user")
    Observable<HttpResult<List<InvitationListBean>>> getInvitationByID(@Query("userId") String userId, @Header("Authorization") String token);

    /**
     * 根据邀请id获取邀请信息
     *
     * @param inviteId
     * @param token
     * @return
     */
    @GET("api-business/invite/{id}")
    Observable<HttpResult<InvitationListBean>> getInvitationByInviteID(@Path("id") String inviteId, @Header("Authorization") String token);

    /**
     * 接受邀请
     *
     * @param body
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api-business/session/invite/accept")
    Observable<HttpResult> acceptInvite(@FieldMap Map<String, Object> body, @Header("Authorization") String token);

    /*
     * 修改评价
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-business/toEvaluate")
    Observable<HttpResult> toEvaluate(@Body RequestBody body, @Header("Authorization") String authorization);

    /*
     * 获取单条评价
     */
    @GET("api-business/evaluate/get")
    Observable<HttpResult<AdmonitionAppraiseBean>> getEvaluateInfo(@QueryMap Map<String, Object> params, @Header("Authorization") String token);

    /*
     * 法律文书-1、首层
     */
    @GET("api-business/V1_1/fileDocument/documentType")
    Observable<HttpResult<List<DocumentTypeBean>>> getDocumentType(@Query("level") String level, @Header("Authorization") String token);

    /*
     * 法律文书-2、下级卫星级
     */
    @GET("api-business/V1_1/fileDocument/findAllTreesDocumentType")
    Observable<HttpResult<List<TypeTreeBean>>> findAllTreesDocumentType(@QueryMap Map<String, Object> params, @Header("Authorization") String token);

    /*
     * 产品
     */
    @GET("api-business/product/{id}")
    Observable<HttpResult<ProductDetailBean>> productDetailInfo(@Path("id") String id, @Header("Authorization") String token);

    /*
     * 订单详情
     */
    @GET("api-business/order/{id}")
    Observable<HttpResult<OrderDetailBean>> orderDetailInfo(@Path("id") String id, @Header("Authorization") String token);

    /*
     * 立即下单 生成订单
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-pay/ali/pay/getOrderInfo")
    Observable<HttpResult<AliPayCreateBean>> getAliOrderInfo(@Body RequestBody body, @Header("Authorization") String authorization);


    /**
     * 在线咨询页面
     */
    @GET("api-customer/V1_1/packageDetail/findPackageEnable/{customerId}/{productId}")
    Observable<HttpResult<CanUseBean>> consultCanUse(@Path("customerId") String customerId, @Path("productId") String productId, @Query("fileId") String fileId, @Header("Authorization") String authorization);

    /**
     * 我的订单
     *
     * @param params
     * @param authorization
     * @return
     */
    @GET("api-business/order")
    Observable<HttpResult<List<OrderListBean>>> getOrderList(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /**
     * 生成订单后的订单详情
     *
     * @param orderId
     * @param token
     * @return
     */
    @GET("api-business/order/info/{orderId}")
    Observable<HttpResult<ProductOrderDetailBean>> productOrderDetail(@Path("orderId") String orderId, @Header("Authorization") String token);

    /*
     * 法律文书-立即规则
     */
    @GET("api-customer/V1_1/packageDetail/findPackageEnable/{customerId}/{productId}")
    Observable<HttpResult<CanUseBean>> docCanUse(@Path("customerId") String customerId, @Path("productId") String productId, @Query("fileId") String fileId, @Header("Authorization") String authorization);

    /**
     * 法律文书-通过法律文书三级ID获取法律文书列表
     * /api-business/V1_1/fileDocument/list
     *
     * @param params
     * @param authorization
     * @return
     */
    @GET("api-business/V1_1/fileDocument/list")
    Observable<HttpResult<List<DocumentDetailBean>>> documentDetail(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 意见与建议
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-user/suggestions")
    Observable<HttpResult> suggestions(@Body RequestBody body, @Header("Authorization") String authorization);

    /*
     * 热门课程查询
     */
    @GET("api-business/lesson/hot")
    Observable<HttpResult<List<HotLessonBean>>> bigHotLesson(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 轮播图广告查询
     */
    @GET("api-cms/adPosition/shufflingFigure")
    Observable<HttpResult<List<AdResourcesBean>>> adResources(@Header("Authorization") String authorization);

    /*
     * 热门课程查询
     */
    @GET("api-business/lesson/hot")
    Observable<HttpResult<List<HotLessonBean>>> hotLesson(@Header("Authorization") String authorization);

    /*
     * 热门音频查询
     */
    @GET("api-cms/audio/list/home")
    Observable<HttpResult<List<HotAudioListBean>>> hotAudio(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 法律资讯列表
     */
    @GET("api-cms/content")
    Observable<HttpResult<List<LegalNewsListBean>>> legalNewsList(@Header("Authorization") String authorization);

    /*
     * 法务课程ClassRoom
     */
    @GET("api-cms/classRoom")
    Observable<HttpResult<List<TopAudioHotListBean>>> classRoom(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 法务课程列表
     */
    @GET("api-business/lessonList")
    Observable<HttpResult<List<LessonBean>>> lessonList(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 法务课程详情
     */
    @GET("api-business/lesson/customer/getInfo")
    Observable<HttpResult<LessonDetailBean>> getLessonInfo(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);
    /*
     * 获取app更新信息
     */
    @GET("api-user/about/getVersionInfo")
    Observable<HttpResult<VersionInfoBean>> getVersionInfo(@Query("versionCode") int versionCode, @Header("Authorization") String authorization);
    /*
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
    /*
     * 立即付款 旧课程订单
     */
    @FormUrlEncoded
    @POST("api-business/lesson/pay/cancel")
    Observable<HttpResult> lessonPayCancel(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);

    /*
     * 行业列表
     */
    @GET("api-customer/industry")
    Observable<HttpResult<List<IndustryListBean>>> industry(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 是否被邀请过
     */
    @GET("api-customer/shareInfo/invited/{shareId}/{customerId}")
    Observable<HttpResult<InviteShareBean>> invited(@Path("shareId") String shareId, @Path("customerId") String customerId, @Header("Authorization") String authorization);

    /*
     * 课程报名区分从缓存获取 新课程订单报名
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("api-business/lesson/sign")
    Observable<HttpResult<LectureEnrollInfoBean>> lessonSign(@Body RequestBody body, @Header("Authorization") String authorization);

    /*
     * 新课程 签到点
     */
    @GET("api-business/lesson/sign/info/new")
    Observable<HttpResult<List<LectureSignDetailBean>>> signLessonInfo(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 公告列表
     */
    @GET("api-cms/content/top")
    Observable<HttpResult<List<NoticeListBean>>> getNotice(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);

    /*
     * 课堂-WEB
     */
    @GET("api-cms/audioForApp")
    Observable<HttpResult<List<LawLectureHallListBean>>> audioForAppList(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);
    /*
     * 课堂-标签
     */
    @GET("api-cms/audioTypeForApp")
    Observable<HttpResult<List<AudioTypeBean>>> audioTypeForApp(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);
    /*
     * 音频收藏
     */
    @FormUrlEncoded
    @POST("api-cms/audio/collection")
    Observable<HttpResult> collection(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);
    /*
     * 音频取消收藏
     */
    @FormUrlEncoded
    @POST("api-cms/audio/noCollection")
    Observable<HttpResult> noCollection(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);
    /*
     * 音频点击数量
     */
    @FormUrlEncoded
    @POST("api-cms/audio/click")
    Observable<HttpResult> audioClick(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);
    /*
     * 内容分享
     */
    @FormUrlEncoded
    @POST("api-cms/content/share")
    Observable<HttpResult> contentShare(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);
    /*
     * 存量邀请记录
     */
    @GET("api-customer/inviteRecord/sons/{customerId}")
    Observable<HttpResult<List<InviteListBean>>> getInviteList(@Path("customerId") String id, @Header("Authorization") String token);
    /*
     * 注销账号
     */
    @FormUrlEncoded
    @PUT("api-customer/customer/cancelAccount")
    Observable<HttpResult> cancelAccount(@FieldMap Map<String, Object> body, @Header("Authorization") String authorization);
    /*
     * 获取当前用户信息（融云token）
     */
    @GET("api-customer/customer/current/app")
    Observable<HttpResult<GainRongTokenBean>> gainRongToken(@Query("access_token") String accessToken, @Header("Authorization") String authorization);

    /*
     * 退出组群
     */
    @POST("api-business/session/group/exit")
    Observable<HttpResult> exitTalk(@Query("groupId") String groupId, @Header("Authorization") String token);
    /*
     *是否下载
     */
    @GET("api-business/fileCustomerList/fileIsDown")
    Observable<HttpResult<String>> fileIsDown(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);
    /*
     * 看了又看
     */
    @GET("api-business/fileDocument/guessNeed")
    Observable<HttpResult<List<DocumentDetailBean>>> guessNeed(@QueryMap Map<String, Object> params, @Header("Authorization") String authorization);}
