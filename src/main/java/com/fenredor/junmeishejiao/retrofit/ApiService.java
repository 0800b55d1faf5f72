/*
 * Declares the app's HTTP API as a single Retrofit service interface, plus a few absolute page
 * addresses that sit beside it. Retrofit builds an implementation of the interface. Each method
 * becomes one request whose relative path is resolved against BASE_URL. Most methods send a
 * form-encoded POST built from their @Field or @FieldMap arguments, a few use GET, and the upload
 * methods send multipart parts. Every method returns an RxJava 2 Observable of BaseEntity. All
 * methods use String payloads except getStatus, which uses Integer. The Retrofit instance that
 * creates this interface therefore needs an RxJava 2 call adapter and a converter that can produce
 * BaseEntity. Paged lists take start and length. Session identity is passed per call as an
 * explicit token, memberId or accountId field rather than being attached centrally.
 */
package com.fenredor.junmeishejiao.retrofit;

import com.fenredor.junmeishejiao.bean.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {


    /**
     * Root for every relative path below. It must end with a slash, and the method paths must not
     * begin with one. With that pairing, "api/member/login" is appended after the trailing path
     * segment. A path written as "/api/member/login" would replace the segment instead and reach a
     * different location on the host. Changing this value moves all endpoints at once.
     */
    String BASE_URL = "https://www.portal.example/jmsj/";

    /**
     * A complete page address, not an API root. No Retrofit path resolves against it, so changing
     * it affects only code that opens or shares this page.
     */
    String BASE_SHARE_URL = "https://portal.example/shareAndroid/index.html";

    /**
     * Ends in an open query parameter whose value is empty, so callers build the link by plain
     * string concatenation. Appending "123" yields a query of accountId=123. The constant adds no
     * encoding, so whatever is appended goes into the query as given.
     */
    String BASE_OPENINSTALL_URL = "http://portal.example/openinstall/index.html?accountId=";

    /**
     * A complete page address with no query parameter. Unlike the previous constant, it is used as
     * is rather than having a value appended.
     */
    String Invite_URL = "https://portal.example/openinstall/qiuyouinvite.html";

    /**
     * 获取课程列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/getIosActivity2")
    Observable<BaseEntity<String>> getActivity(@Field("start") int start, @Field("length") int length, @Field("token") String token, @Field("memberId") String memberId);

    /**
     * 获取秋友推荐列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getQiuYouPost")
    Observable<BaseEntity<String>> getQiuYouPost(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取公告列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getAnnouncement")
    Observable<BaseEntity<String>> getAnnouncement(@Field("start") int start, @Field("length") int length);

    /**
     * 获取关注的帖子列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getIosAccountPost")
    Observable<BaseEntity<String>> getAccountPost(@Field("accountId") String accountId, @Field("start") int start, @Field("length") int length);

    /**
     * 获取关注的视频列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getVideoPost")
    Observable<BaseEntity<String>> getVideoPost(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取帖子列表
     *
     * @param start
     * @param length
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getIosPost")
    Observable<BaseEntity<String>> getPost(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取活动标签
     *
     * @param
     * @return
     */
    @GET("api/account/getLableTag")
    Observable<BaseEntity<String>> getLableTag();

    /*
     * 获取轮播图
     */
    @POST("api/slideshow/getSlideshows")
    Observable<BaseEntity<String>> getSlideshows();

    /**
     * 获取活动详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/activityDetail2")
    Observable<BaseEntity<String>> activityDetail(@Field("token") String token, @Field("id") String id, @Field("memberId") String memberId);


    /**
     * 活动报名
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/memberApplyActivity2")
    Observable<BaseEntity<String>> memberApplyActivity(@FieldMap Map<String, String> params);


    /**
     * 报名活动
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/applyActivity")
    Observable<BaseEntity<String>> applyActivity(@Field("id") int id);


    /**
     * 登录
     *
     * @param loginId
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/login")
    Observable<BaseEntity<String>> login(@Field("loginId") String loginId, @Field("type") String type, @Field("password") String password);

    /**
     * 获取注册协议内容
     *
     * @return
     */
    @GET("api/protocol/getRegisterProtocol")
    Observable<BaseEntity<String>> getRegisterProtocol();

    /**
     * 获取背景图
     */
    @GET("api/background/getRegisterBackground")
    Observable<BaseEntity<String>> getRegisterBackground();


    /**
     * 发送短信验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api/verifyCode/sendMessage")
    Observable<BaseEntity<String>> sendMessage(@Field("phone") String phone);


    /**
     * 注册
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/register2")
    Observable<BaseEntity<String>> register(@Field("phone") String phone, @Field("password") String password, @Field("verifyCode") String verifyCode, @Field("channelCode") String channelCode);

    /**
     * 修改账号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/changeMobile")
    Observable<BaseEntity<String>> changeMobile(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    /**
     * 查询账号是否注册
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/checkIsRegister")
    Observable<BaseEntity<String>> checkIsRegister(@Field("phone") String phone);

    /**
     * 注册登录后创建账号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/registerAccountNew")
    Observable<BaseEntity<String>> registerAccountNew(@Field("memberId") String memberId, @Field("type") String type, @Field("deviceToken") String deviceToken);

    /**
     * 上传图片
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("api/upload/uploadImage")
    Observable<BaseEntity<String>> uploadImage(@Part MultipartBody.Part file);

    /**
     * 上传多张图片
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("api/upload/uploadImage")
    Observable<BaseEntity<String>> uploadImages(@Part List<MultipartBody.Part> files);


    /**
     * 获取偏好范围内全部的偏好
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getDictByToken")
    Observable<BaseEntity<String>> getDictByToken(@Field("token") String token);


    /**
     * 保存账号偏好
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/saveAccountQuestions")
    Observable<BaseEntity<String>> saveAccountQuestions(@Field("accountQuestions") String accountQuestions);


    /**
     * 更新头像昵称
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateNickNameAccount")
    Observable<BaseEntity<String>> updateNickNameAccount(@FieldMap Map<String, String> fields);

    /**
     * 小号头像昵称
     *
     * @param idPic
     * @param headPic
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateIdPicOrHeadPic")
    Observable<BaseEntity<String>> updateIdPicOrHeadPic(@Field("idPic") String idPic, @Field("headPic") String headPic);

    /**
     * 小号获取问题
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountQuestion")
    Observable<BaseEntity<String>> getAccountQuestion(@FieldMap Map<String, String> fields);

    /**
     * 小号提交偏好
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/saveAccountAnswer")
    Observable<BaseEntity<String>> saveAccountAnswer(@Field("accountAnswers") String accountAnswers);

    /**
     * 更新回答状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateAnswerStatus")
    Observable<BaseEntity<String>> updateAnswerStatus(@Field("accountId") String accountId);

    /**
     * 更新推荐文案，偏好标签
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateAccountRel")
    Observable<BaseEntity<String>> updateAccountRel(@Field("id") String id,
                                                    @Field("recommendDes") String recommendDes,
                                                    @Field("recommendLable") String recommendLable);

    /**
     * 推荐券
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getQiuYou")
    Observable<BaseEntity<String>> getQiuYou(@Field("accountId") String accountId);

    /**
     * 推荐券更多
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getQiuYouMore")
    Observable<BaseEntity<String>> getQiuYouMore(@Field("accountId") String accountId);

    /**
     * 添加秋友关系
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/addQiuYouRelation")
    Observable<BaseEntity<String>> addQiuYouRelation(@Field("inviter") String inviter, @Field("beInviter") String beInviter);

    /**
     * 更新小号所需资料
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateAccountPic")
    Observable<BaseEntity<String>> updateAccountPic(@Field("accountId") String accountId,
                                                    @Field("idPic") String idPic,
                                                    @Field("headPic") String headPic,
                                                    @Field("teamPic") String teamPic,
                                                    @Field("isVip") String isVip,
                                                    @Field("signUpChannels") String signUpChannels,
                                                    @Field("theRegistrationNumber") String theRegistrationNumber,
                                                    @Field("teamCode") String teamCode);

    /**
     * 是否购买服务
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/isBoughtServe")
    Observable<BaseEntity<String>> isBoughtServe(@Field("token") String token);

    /**
     * 上传账号个人信息
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateBaseMember")
    Observable<BaseEntity<String>> updateBaseMember(@FieldMap Map<String, String> fields);


    /**
     * 获取主应用详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountDetail")
    Observable<BaseEntity<String>> getAccountDetail(@Field("token") String token);


    /**
     * 保存账号详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateAccountDetail")
    Observable<BaseEntity<String>> updateAccountDetail(@Field("obj") String obj);

    /**
     * 保存标签
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateAccountLable")
    Observable<BaseEntity<String>> updateAccountLable(@Field("lable") String lable);


    /**
     * 是否存在关系
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/accountRelStatus")
    Observable<BaseEntity<String>> accountRelStatus(@Field("token") String token);

    /**
     * 保存关系
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/saveAccountRel")
    Observable<BaseEntity<String>> saveAccountRel(@Field("id") int id, @Field("status") String status, @Field("relId") String relId, @Field("reledId") String reledId, @Field("type") int type);

    /**
     * 删除关系
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountRel")
    Observable<BaseEntity<String>> deleteAccountRel(@Field("token") String token);

    /**
     * 删除关系记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountRelLog")
    Observable<BaseEntity<String>> deleteAccountRelLog(@Field("token") String token);

    /**
     * 保存记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/saveRelAccountLog")
    Observable<BaseEntity<String>> saveRelAccountLog(@Field("relId") String relId, @Field("type") String type);

    /**
     * 获取更多偏好
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountQuestionAnswer")
    Observable<BaseEntity<String>> getAccountQuestionAnswer(@Field("accountId") String accountId);


    /**
     * 查询小号类型
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountType")
    Observable<BaseEntity<String>> getAccountType(@Field("accountId") String accountId);

    /**
     * 选择小号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/choiceAccount")
    Observable<BaseEntity<String>> choiceAccount(@Field("deviceToken") String deviceToken, @Field("accountId") String accountId, @Field("type") String type);

    /**
     * 退出登录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/logout")
    Observable<BaseEntity<String>> logout(@Field("devicetoken") String devicetoken);

    /**
     * 获取密码是否存在
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/checkPassword")
    Observable<BaseEntity<String>> checkPassword(@Field("password") String password);

    /**
     * 保存密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/updatePassword2")
    Observable<BaseEntity<String>> updatePassword2(@Field("password") String password);


    /**
     * 根据号码查询验证码是否有效
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/verifyCodeIsValideByAccoundId")
    Observable<BaseEntity<String>> verifyCodeIsValideByAccoundId(@Field("verifyCode") String verifyCode, @Field("accountId") String accountId, @Field("memberId") String memberId);

    /**
     * 获取应用列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountsBymemberId")
    Observable<BaseEntity<String>> getAccountsBymemberId(@Field("memberId") String memberId, @Field("isPass") String isPass);

    /**
     * 上传个人用户信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/verifyId")
    Observable<BaseEntity<String>> verifyId(@Field("memberId") String memberId, @Field("idNumber") String idNumber, @Field("realName") String realName);

    /**
     * 保存身份信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/saveIdentity")
    Observable<BaseEntity<String>> saveIdentity(@Field("memberId") String memberId, @Field("realName") String realName, @Field("idNumber") String idNumber);

    /**
     * 获取订单状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getStatus")
    Observable<BaseEntity<Integer>> getStatus(@Field("token") String token);

    /**
     * 设置状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/setStatus")
    Observable<BaseEntity<String>> setStatus(@Field("status") int status);

    /**
     * 设置推送状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/setPushState")
    Observable<BaseEntity<String>> setPushState(@Field("state") String state);


    /**
     * 获取个人用户信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getMemberDetail")
    Observable<BaseEntity<String>> getMemberDetail(@Field("memberId") String memberId);

    /**
     * 获取个人id认证信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getMemberIdentityInfo")
    Observable<BaseEntity<String>> getMemberIdentityInfo(@Field("memberId") String memberId);

    /**
     * 获取账号身份证信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getAccountIdAuditInfo")
    Observable<BaseEntity<String>> getAccountIdAuditInfo(@Field("accountId") String accountId);

    /**
     * 获取会员身份审核信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getMemberIdAuditInfo")
    Observable<BaseEntity<String>> getMemberIdAuditInfo(@Field("accountId") String accountId);

    /**
     * 获取账号头像信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getHeadPicAuditInfo")
    Observable<BaseEntity<String>> getHeadPicAuditInfo(@Field("memberId") String memberId);

    /**
     * 根据账号查找资料编辑人员信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountRelByAccountId")
    Observable<BaseEntity<String>> getAccountRelByAccountId(@Field("accountId") String accountId);


    /**
     * 修改密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/updatePassword")
    Observable<BaseEntity<String>> updatePassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * 查询小号是否有关系
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountRelDetail")
    Observable<BaseEntity<String>> getAccountRelDetail(@Field("token") String token, @Field("accountId") String accountId);


    /**
     * 解除记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountRelLogs")
    Observable<BaseEntity<String>> getAccountRelLogs(@Field("start") int start, @Field("length") int length);

    /**
     * 获取回答列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAnswerByAccountId")
    Observable<BaseEntity<String>> getAnswerByAccountId(@Field("start") int start, @Field("length") int length);

    /**
     * 获取账号活动列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountActivity2")
    Observable<BaseEntity<String>> getAccountActivity(@Field("memberId") String memberId,
                                                      @Field("token") String token,
                                                      @Field("status") int status,
                                                      @Field("start") int start,
                                                      @Field("length") int length);

    /**
     * 获取充值金额列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/recharge/list")
    Observable<BaseEntity<String>> list(@Field("start") int start, @Field("length") int length);

    /**
     * 获取服务中心
     *
     * @return
     */
    @POST("api/serviceCenter/getServiceCenter")
    Observable<BaseEntity<String>> getServiceCenter();

    /**
     * 获取常见问题
     *
     * @param
     * @return
     */
    @GET("api/serviceCenter/getCommonProblems")
    Observable<BaseEntity<String>> getCommonQuestion();


    /**
     * 关于我们
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/aboutUs")
    Observable<BaseEntity<String>> aboutUs(@Field("type") int type);


    /**
     * 保存意见建议
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/customerServe/saveComplainSuggest")
    Observable<BaseEntity<String>> saveComplainSuggest(@Field("title") String title,
                                                       @Field("content") String content,
                                                       @Field("posterTel") String posterTel,
                                                       @Field("posterType") String posterType,
                                                       @Field("poster") String poster,
                                                       @Field("posterId") String posterId);


    /**
     * 保存举报
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/customerServe/saveReport")
    Observable<BaseEntity<String>> saveReport(@Field("targetId") String targetId,
                                              @Field("reason") String reason,
                                              @Field("remarks") String remarks,
                                              @Field("picture") String picture);


    /**
     * 保存留言
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/customerServe/saveLeaveMessage")
    Observable<BaseEntity<String>> saveLeaveMessage(@Field("title") String title,
                                                    @Field("content") String content,
                                                    @Field("posterTel") String posterTel,
                                                    @Field("posterType") String posterType,
                                                    @Field("poster") String poster,
                                                    @Field("posterId") String posterId);


    /**
     * 获取当前用户的黑名单列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/blacklist")
    Observable<BaseEntity<String>> blacklist(@Field("start") int start, @Field("length") int length);


    /**
     * 判断是否注册主应用
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/isRegisterMainAccount")
    Observable<BaseEntity<String>> isRegisterMainAccount(@Field("memberId") String memberId);


    /**
     * 关注
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/praiseAccount")
    Observable<BaseEntity<String>> praiseAccount(@Field("accountId") String accountId);


    /**
     * 取消关注
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/cancelPraiseAccount")
    Observable<BaseEntity<String>> cancelPraiseAccount(@Field("accountId") String accountId);


    /**
     * 判断是否为主应用或者是否需要验证
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/isCareMainAccaount")
    Observable<BaseEntity<String>> isCareMainAccaount(@Field("accountId") String accountId);


    /**
     * 获取订单列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/list2")
    Observable<BaseEntity<String>> orderList(@Field("start") int start, @Field("length") int length, @Field("memberId") String memberId);


    /**
     * 获取订单详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<BaseEntity<String>> order_detail(@Field("token") String token, @Field("orderId") String orderId);


    /**
     * 取消付款
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/cancel2")
    Observable<BaseEntity<String>> cancel(@Field("tradeNo") String tradeNo, @Field("memberId") String memberId);


    /**
     * 推荐有奖
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/reward")
    Observable<BaseEntity<String>> reward(@Field("token") String token);


    /**
     * 理财建议
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/goods/finance")
    Observable<BaseEntity<String>> finance(@Field("token") String token);


    /**
     * 交易记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/transaction")
    Observable<BaseEntity<String>> transaction(@Field("start") int start, @Field("length") int length);


    /**
     * 交易详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/transactionDetail")
    Observable<BaseEntity<String>> transactionDetail(@Field("tradeNo") String tradeNo);

    /**
     * 获取免费邀请码详情
     *
     * @return
     */
    @GET("api/goods/getSetDetail")
    Observable<BaseEntity<String>> getSetDetail();


    /**
     * 获取团队服务
     *
     * @return
     */
    @POST("api/goods/getTeamSet")
    Observable<BaseEntity<String>> getTeamSet();

    /**
     * 根据type获取套餐
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/goods/getSetByType")
    Observable<BaseEntity<String>> getSetByType(@Field("type") String type);


    /**
     * 根据套餐商品类型获取商品套餐详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/goods/getGoodsOrSetDetail")
    Observable<BaseEntity<String>> getGoodsOrSetDetail(@Field("type") String type, @Field("id") String id);


    /**
     * 根据类型获取用户该功能下的邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/getSetImage")
    Observable<BaseEntity<String>> getSetImage(@Field("type") Integer type);


    /**
     * 保存用户填写的邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/useInvitecodeByAccountId")
    Observable<BaseEntity<String>> useInvitecodeByAccountId(@Field("no") String no, @Field("accountId") String accountId);

    /**
     * 保存用户填写的团队邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/useTeamByAccountId")
    Observable<BaseEntity<String>> useTeamByAccountId(@Field("no") String no, @Field("accountId") String accountId);


    /**
     * 保存用户填写的邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/giftcode/saveGiftcode")
    Observable<BaseEntity<String>> saveGiftcode(@Field("giftcode") String giftcode);


    /**
     * 更新礼品码状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/giftcode/updateGiftcodeStatusByAccountId")
    Observable<BaseEntity<String>> updateGiftcodeStatusByAccountId(@Field("no") String no, @Field("accountId") String accountId);


    /**
     * 查看是否使用过邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/isUseInvitecodeByAccountId")
    Observable<BaseEntity<String>> isUseInvitecode(@Field("accountId") String accountId);


    /**
     * 获取邀请码列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/giftcode/getGiftcode")
    Observable<BaseEntity<String>> getGiftcode(@Field("start") int start, @Field("length") int length);


    /**
     * 获取邀请码详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/giftcode/getGiftcodeDetail")
    Observable<BaseEntity<String>> getGiftcodeDetail(@Field("giftcode") String giftcode);


    /**
     * 获取过期邀请码列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/giftcode/getInvalidGiftcode")
    Observable<BaseEntity<String>> getInvalidGiftcode(@Field("start") int start, @Field("length") int length);


    /**
     * 获取我关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountCollect")
    Observable<BaseEntity<String>> getAccountCollect(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getAccountComment")
    Observable<BaseEntity<String>> getAccountComment(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取互相关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getEachotherCare")
    Observable<BaseEntity<String>> getEachotherCare(@Field("token") String token, @Field("start") int start, @Field("length") int length);

    /**
     * 获取我关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/accountCare/getAccountCareIos")
    Observable<BaseEntity<String>> getAccountCareIos(@Field("token") String token);

    /**
     * 获取关注我的列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/accountCare/getAccountCaredIos")
    Observable<BaseEntity<String>> getAccountCaredIos(@Field("token") String token);

    /**
     * 获取互相关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/accountCare/getAccountEachotherCareIos")
    Observable<BaseEntity<String>> getAccountEachotherCareIos(@Field("token") String token);


    /**
     * 取消关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/cancelCollectAccount")
    Observable<BaseEntity<String>> cancelCollectAccount(@Field("accountIds") String accountIds);


    /**
     * 删除我关注列表中的用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountCollect")
    Observable<BaseEntity<String>> deleteAccountCollect(@Field("collectIds") String collectIds);

    /**
     * 删除我点过赞的帖子
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/deletePraisePost")
    Observable<BaseEntity<String>> deletePraisePost(@Field("token") String token,
                                                    @Field("postId") String postId);

    /**
     * 删除我点过赞的活动
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/deletePraiseActivity")
    Observable<BaseEntity<String>> deletePraiseActivity(@Field("token") String token,
                                                        @Field("activityId") String activityId);

    /**
     * 删除活动评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/deleteActivityComment")
    Observable<BaseEntity<String>> deleteActivityComment(@Field("token") String token,
                                                         @Field("id") String id);

    /**
     * 获取足迹列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountFootprint")
    Observable<BaseEntity<String>> getAccountFootprint(@Field("start") int start, @Field("length") int length);

    /**
     * 获取谁看过的列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountFootprintRev")
    Observable<BaseEntity<String>> getAccountFootprintRev(@Field("start") int start, @Field("length") int length);

    /**
     * 清空足迹
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountFootprint")
    Observable<BaseEntity<String>> deleteAccountFootprint(@Field("token") String token);

    /**
     * 清空谁看过
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountFootprintRev")
    Observable<BaseEntity<String>> deleteAccountFootprintRev(@Field("token") String token);


    /**
     * 账号关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/collectAccount")
    Observable<BaseEntity<String>> collectAccount(@Field("accountId") String accountId);

    /**
     * 账号扫码关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/careIosAccount")
    Observable<BaseEntity<String>> careAccount(@Field("accountId") String accountId);


    /**
     * 取消关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/cancelIosCareAccount")
    Observable<BaseEntity<String>> cancelCareAccount(@Field("accountId") String accountId);


    /**
     * 根据accountId获取自己详细资料--》App扫码获取对方userinfo
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/seachAccountById")
    Observable<BaseEntity<String>> seachAccountById(@Field("accountId") String accountId);

    /**
     * 根据accountId获取自己详细资料--》App扫码获取对方userinfo
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getBAccountdetail")
    Observable<BaseEntity<String>> getBAccountdetail(@Field("token") String token, @Field("accountId") String accountId);

    /**
     * 查询对方账号资料
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/searchAccountDetail")
    Observable<BaseEntity<String>> searchAccountDetail(@Field("accountId") String accountId);


    /**
     * 秋友推荐赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/praisePost")
    Observable<BaseEntity<String>> praisePost(@Field("token") String token,
                                              @Field("postId") String postId);


    /**
     * 查询关注类型
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/checkCareType")
    Observable<BaseEntity<String>> getCheckCareType(@Field("accountId1") String accountId1,
                                                    @Field("accountId2") String accountId2,
                                                    @Field("type") String type);


    /**
     * 获取助手邀请链接
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getRecommedInfo")
    Observable<BaseEntity<String>> getRecommedInfo(@Field("token") String token);


    /**
     * 添加黑名单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/customerServe/saveAccountBlacklist")
    Observable<BaseEntity<String>> saveAccountBlacklist(@Field("accountId") String accountId);

    /**
     * 删除黑名单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteBlacklist")
    Observable<BaseEntity<String>> deleteBlacklist(@Field("id") int id);


    /**
     * 上传视频
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("api/upload/uploadVideo")
    Observable<BaseEntity<String>> uploadVideo(@Part MultipartBody.Part file);


    /**
     * 发布帖子
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/publishPost")
    Observable<BaseEntity<String>> publishPost1(@Field("type") int type,
                                                @Field("content") String content,
                                                @Field("isPublishForum") int isPublishForum);


    /**
     * 发布帖子
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/publishPost")
    Observable<BaseEntity<String>> publishPost_video(@Field("type") int type,
                                                     @Field("content") String content,
                                                     @Field("contentUrl") String contentUrl,
                                                     @Field("playTime") String playTime,
                                                     @Field("thumbnailUrl") String thumbnailUrl,
                                                     @Field("isPublishForum") int isPublishForum);


    /**
     * 发布帖子
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/publishPost")
    Observable<BaseEntity<String>> publishPost(@Field("type") int type,
                                               @Field("content") String content,
                                               @Field("contentUrl") String contentUrl,
                                               @Field("isPublishForum") int isPublishForum);


    /**
     * 删除帖子
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/deletPost")
    Observable<BaseEntity<String>> deletPost(@Field("token") String token,
                                             @Field("postId") int id);


    /**
     * 根据帖子Id获取评论列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getIosCommentByPostId")
    Observable<BaseEntity<String>> getCommentByPostId(@Field("postId") int postId,
                                                      @Field("start") int start,
                                                      @Field("length") int length);


    /**
     * 获取包含回复的评论数据
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/getIosCommonPost")
    Observable<BaseEntity<String>> getCommonPost(@Field("token") String token,
                                                 @Field("start") int start,
                                                 @Field("length") int length);


    /**
     * 获取账号审核状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountAuditStatus")
    Observable<BaseEntity<String>> getAccountAuditStatus(@Field("token") String token);


    /**
     * 校验并保存会员身份信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/checkMemberInfoAndSave")
    Observable<BaseEntity<String>> checkMemberInfoAndSave(@Field("memberId") String memberId,
                                                          @Field("idNumber") String idNumber,
                                                          @Field("realName") String realName);

    /**
     * 修改头像
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateHeadPicAccount")
    Observable<BaseEntity<String>> updateHeadPicAccount(@FieldMap Map<String, String> fields);


    /**
     * 根据条件获取用户信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/seachAccountByCondition")
    Observable<BaseEntity<String>> seachAccountByCondition(@FieldMap Map<String, String> fields);

    /**
     * 修改会员审核资料
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateMemberAuditIos")
    Observable<BaseEntity<String>> updateMemberAuditIos(@FieldMap Map<String, String> fields);

    /**
     * 取消活动点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/deletePraiseMemberActivity")
    Observable<BaseEntity<String>> deletePraiseMemberActivity(@Field("memberId") long memberId,
                                                              @Field("activityId") Long activityId);

    /**
     * 活动点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/praiseMemberActivity")
    Observable<BaseEntity<String>> praiseMemberActivity(@Field("memberId") long memberId,
                                                        @Field("activityId") Long activityId);


    /**
     * 获取消息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/message/getMessage")
    Observable<BaseEntity<String>> getMessage(@Field("token") String token,
                                              @Field("start") int start,
                                              @Field("length") int length);


    /**
     * 根据Id获取消息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/message/getMessageById")
    Observable<BaseEntity<String>> getMessageById(@Field("id") String id);


    /**
     * 获取完整消息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/message/getWholeMessageByid")
    Observable<BaseEntity<String>> getWholeMessageByid(@Field("messageId") String messageId,
                                                       @Field("type") String type);

    /**
     * 修改消息阅读状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/message/updateMessageReadStatus")
    Observable<BaseEntity<String>> updateMessageReadStatus(@Field("id") int id);


    /**
     * 根据活动Id获取评论列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/getIosCommentByActivityId")
    Observable<BaseEntity<String>> getCommentByActivityId(@Field("activityId") int activityId,
                                                          @Field("start") int start,
                                                          @Field("length") int length);


    /**
     * 删除包含回复的评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/deleteCommentPost")
    Observable<BaseEntity<String>> deleteCommentPost(@Field("token") String token,
                                                     @Field("id") Long id);

    /**
     * 新参与评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/commentIosPost")
    Observable<BaseEntity<String>> commentPost(@Field("token") String token,
                                                  @Field("postId") String postId,
                                                  @Field("content") String content);

    /**
     * 新参与评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/commentIosPost")
    Observable<BaseEntity<String>> commentPost_1(@Field("token") String token,
                                               @Field("postId") long postId,
                                               @Field("content") String content,
                                                 @Field("parentCommentId") Long parentCommentId,
                                                 @Field("replyAccountId") String replyAccountId,
                                                 @Field("commentRootId") Long commentRootId);


    /**
     * 获取活动详情 --》获取是否多时间
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/getActivityById")
    Observable<BaseEntity<String>> getActivityById(@FieldMap Map<String, String> fields);


    /**
     * 添加活动评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/commentActivity")
    Observable<BaseEntity<String>> commentActivity(@Field("token") String token,
                                                   @Field("activityId") String activityId,
                                                   @Field("content") String content);


    /**
     * 添加活动评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/commentActivity")
    Observable<BaseEntity<String>> commentActivity_1(@Field("token") String token,
                                                   @Field("activityId") String activityId,
                                                   @Field("content") String content, @Field("parentCommentId") String parentCommentId,
                                                     @Field("replyAccountId") String replyAccountId);


    /**
     * 活动点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/activity/praiseActivity")
    Observable<BaseEntity<String>> praiseActivity(@Field("token") String token,
                                                  @Field("activityId") String activityId);

    /**
     * 更新视频播放次数
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/forum/updateVideoPlayCount")
    Observable<BaseEntity<String>> updateVideoPlayCount(@Field("postId") String postId);


    /**
     * 获取首页轮播图
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/banner/getBanner")
    Observable<BaseEntity<String>> getBanner(@Field("start") String start,
                                             @Field("length") String length);


    /**
     * 重置密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/resetPassword")
    Observable<BaseEntity<String>> resetPassword(@Field("token") String token);


    /**
     * 忘记密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/forgotPassword")
    Observable<BaseEntity<String>> forgotPassword(@Field("phone") String phone,
                                                  @Field("verifyCode") String verifyCode,
                                                  @Field("idNumber") String idNumber,
                                                  @Field("realName") String realName);


    /**
     * 获取支付列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/orderByAccountId2")
    Observable<BaseEntity<String>> orderByAccountId(@FieldMap Map<String, String> fields);


    /**
     * 获取支付码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/paycodeByAccountId2")
    Observable<BaseEntity<String>> paycodeByAccountId(@FieldMap Map<String, String> fields);


    /**
     * 获取余额
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/moneyByAccountId2")
    Observable<BaseEntity<String>> moneyByAccountId(@Field("accountId") String accountId, @Field("memberId") Long memberId);


    /**
     * 获取微信支付url
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/wxpayByAccountId2")
    Observable<BaseEntity<String>> wxpay(@Field("orderDesc") String orderDesc,
                                         @Field("accountId") String accountId,
                                         @Field("tradeNo") String tradeNo);

    /**
     * 获取银联支付url
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/unionpayByAccountId2")
    Observable<BaseEntity<String>> unionpay(@Field("orderDesc") String orderDesc,
                                            @Field("accountId") String accountId,
                                            @Field("tradeNo") String tradeNo);

    /**
     * 获取支付宝支付url
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/alipayByAccountId2")
    Observable<BaseEntity<String>> alipay(@Field("orderDesc") String orderDesc,
                                          @Field("accountId") String accountId,
                                          @Field("tradeNo") String tradeNo);


    /**
     * 余额支付
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/moneypayByAccountId2")
    Observable<BaseEntity<String>> moneypayByAccountId(@Field("orderDesc") String orderDesc,
                                                       @Field("tradeNo") String tradeNo,
                                                       @Field("accountId") String accountId);


    /**
     * 混合支付
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/payment/mixedPayment2")
    Observable<BaseEntity<String>> mixedPayment(@Field("orderDesc") String orderDesc,
                                                @Field("accountId") String accountId,
                                                @Field("tradeNo") String tradeNo,
                                                @Field("mixedMoney") Integer mixedMoney,
                                                @Field("mixedType") Integer mixedType);

    /**
     * 验证会员身份
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/verifyMember")
    Observable<BaseEntity<String>> verifyMember(@Field("realName") String realName,
                                                @Field("idCard") String idCard);


    /**
     * Posts a single accountId field and returns the server's answer as a raw String inside
     * BaseEntity, leaving any parsing to the caller. If accountId is null, the field is dropped
     * rather than sent as text. The request then carries an empty form.
     */
    @FormUrlEncoded
    @POST("api/account/getMemberIdByAccountId")
    Observable<BaseEntity<String>> getMemberIdByAccountId(@Field("accountId") String accountId);

    /**
     * 获取子账号详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getChildAccountDetail")
    Observable<BaseEntity<String>> getChildAccountDetail(@Field("token") String token, @Field("accountId") String accountId);

    /**
     * 修改邀请码使用次数
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/useInviteCodeAddFcuntion")
    Observable<BaseEntity<String>> useInviteCodeAddFcuntion(@Field("accountId") String accountId,
                                                            @Field("no") String no);

    /**
     * 获得所有的子集
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getCareChildInfo")
    Observable<BaseEntity<String>> getCareChildInfo(@Field("token") String token);

    /**
     * 转发账号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/accountForwarding")
    Observable<BaseEntity<String>> accountForwarding(@Field("forwardingId") String forwardingId,
                                                     @Field("forwardingedId") String forwardingedId,
                                                     @Field("message") String message);
    /**
     * 获取所有的转发记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountForwardingByAccount")
    Observable<BaseEntity<String>> getAccountForwarding(
                                                        @Field("accountId") String accountId);
    /**
     * 删除转发记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountForwarding")
    Observable<BaseEntity<String>> deleteAccountForwarding(@Field("ids")String ids,
                                                           @Field("token")String token);
    /**
     * 删除问题
     *
     * @param
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/deleteAccountQuestions")
    Observable<BaseEntity<String>> deleteAccountQuestions(@Field("ids")String ids);
    /**
     * 使用团队码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/ainvitecode/useTeamCode")
    Observable<BaseEntity<String>> useTeamCode(@Field("accountId") String accountId,
                                                            @Field("no") String no);

    /**
     * 修改主应用资质证书
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/updateMemberAudit")
    Observable<BaseEntity<String>> updateMemberAudit(@FieldMap Map<String, String> fields);

    /**
     * 根据账号获取主账号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getMainAccountByAccountId")
    Observable<BaseEntity<String>> getMainAccountByAccountId(@Field("accountId") String accountId);

    /**
     * 获取会员信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getMemberById2")
    Observable<BaseEntity<String>> getMemberById(@Field("memberId") String memberId,@Field("token") String token);


    /**
     * 根据hxid获取账号
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/account/getAccountByHxid")
    Observable<BaseEntity<String>> getAccountByHxid(@Field("accountId") String accountId,@Field("hxidStr") String hxidStr);


    /**
     * 上报渠道号
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/channel/newChannelCode")
    Observable<BaseEntity<String>> newChannelCode(@Field("channelCode") String channelCode);


    /**
     * 获取会员审核信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getMemberIdAuditInfoNew")
    Observable<BaseEntity<String>>getMemberIdAuditInfoNew (@Field("memberId")String memberId,@Field("type")String type );


    /**
     * 删除消息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/message/deleteMessage")
    Observable<BaseEntity<String>>deleteMessage (@Field("token")String token);

}
