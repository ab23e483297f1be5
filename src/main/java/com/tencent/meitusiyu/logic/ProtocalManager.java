/*
 * Builds and sends the app's JCE-encoded network requests, one public static method per server
 * command. Each method fills a request struct from its arguments, the AccountMgr and SystemInfo,
 * builds a header via createReqCannonHeader, and hands both to HttpUtil with the response class to
 * decode into. It returns the cast result, or null from reportBossLog when there is nothing to
 * send. The header's command id is looked up in the static cmdMap by the struct's runtime class,
 * so every request type sent must be registered there first. Nothing here catches
 * TwisperNetWorkException, so send failures reach the caller unchanged.
 */
package com.tencent.meitusiyu.logic;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.CollectionUtil;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.SystemInfo;
import com.tencent.meitusiyu.http.util.HttpUtil;
import com.tencent.meitusiyu.http.util.ProgressCallback;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Req;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Req;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.BITLbsInfo;
import com.tencent.weibo.cannon.BlockTargetChatRequest;
import com.tencent.weibo.cannon.BlockTargetChatResponse;
import com.tencent.weibo.cannon.CheckWhisperVersionUpdateRequest;
import com.tencent.weibo.cannon.CheckWhisperVersionUpdateResponse;
import com.tencent.weibo.cannon.CommentWhisperRequest;
import com.tencent.weibo.cannon.CommentWhisperResponse;
import com.tencent.weibo.cannon.CommitWhisperInvitecodeRequest;
import com.tencent.weibo.cannon.CommitWhisperInvitecodeResponse;
import com.tencent.weibo.cannon.CommitWhisperSettingRequest;
import com.tencent.weibo.cannon.CommitWhisperSettingResponse;
import com.tencent.weibo.cannon.DeleteWhisperRequest;
import com.tencent.weibo.cannon.DeleteWhisperResponse;
import com.tencent.weibo.cannon.GetAccountIdByUinRequest;
import com.tencent.weibo.cannon.GetWhipserIdByUinRequest;
import com.tencent.weibo.cannon.GetWhisperAroundRequest;
import com.tencent.weibo.cannon.GetWhisperAroundResponse;
import com.tencent.weibo.cannon.GetWhisperChatMaxRequest;
import com.tencent.weibo.cannon.GetWhisperChatMaxResponse;
import com.tencent.weibo.cannon.GetWhisperCommentByIdRequest;
import com.tencent.weibo.cannon.GetWhisperCommentByIdResponse;
import com.tencent.weibo.cannon.GetWhisperDetailByIdRequest;
import com.tencent.weibo.cannon.GetWhisperDetailByIdResponse;
import com.tencent.weibo.cannon.GetWhisperHotMessagesRequest;
import com.tencent.weibo.cannon.GetWhisperHotMessagesResponse;
import com.tencent.weibo.cannon.GetWhisperIdByUinResponse;
import com.tencent.weibo.cannon.GetWhisperPOIListRequest;
import com.tencent.weibo.cannon.GetWhisperPOIListResponse;
import com.tencent.weibo.cannon.GetWhisperSettingRequest;
import com.tencent.weibo.cannon.GetWhisperSettingResponse;
import com.tencent.weibo.cannon.GetWhisperTimeLineRequest;
import com.tencent.weibo.cannon.GetWhisperTimeLineResponse;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.MyWhisperInfoRequest;
import com.tencent.weibo.cannon.MyWhisperInfoResponse;
import com.tencent.weibo.cannon.PostWhisperRequest;
import com.tencent.weibo.cannon.PostWhisperResponse;
import com.tencent.weibo.cannon.PublishWhisperChatRequest;
import com.tencent.weibo.cannon.PublishWhisperChatResponse;
import com.tencent.weibo.cannon.PullWhisperChatRequest;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.ReportBossRequest;
import com.tencent.weibo.cannon.ReportBossResponse;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.SogouImageSearchRequest;
import com.tencent.weibo.cannon.SogouImageSearchResponse;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.cannon.UploadPicResponse;
import com.tencent.weibo.cannon.VerifyContentRequest;
import com.tencent.weibo.cannon.VerifyContentResponse;
import com.tencent.weibo.cannon.WhisperFeedBackRequest;
import com.tencent.weibo.cannon.WhisperFeedBackResponse;
import com.tencent.weibo.cannon.WhisperLikeRequest;
import com.tencent.weibo.cannon.WhisperLikeResponse;
import com.tencent.weibo.cannon.WhisperRegisterRequest;
import com.tencent.weibo.cannon.WhisperRegisterResponse;
import com.tencent.weibo.cannon.WhisperSecureCodeRequest;
import com.tencent.weibo.cannon.WhisperSecureCodeResponse;
import com.tencent.weibo.cannon.WhisperSetting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @aim 请求 Net 逻辑管理器
 */
public class ProtocalManager {

    /**
     * 网络包协议号
     */
    public static HashMap cmdMap = new HashMap();

    static {
        // Keys are request struct classes and values are boxed Integer command ids;
        // createReqCannonHeader reads this table for every request, e.g. a DeleteWhisperRequest
        // gets cmdId 666. The map is raw and filled once when the class loads, before any send
        // method can run.
        cmdMap.put(WhisperRegisterRequest.class, 651);
        cmdMap.put(GetWhisperTimeLineRequest.class, 653);
        cmdMap.put(CommentWhisperRequest.class, 654);
        cmdMap.put(GetWhisperCommentByIdRequest.class, 664);
        cmdMap.put(DeleteWhisperRequest.class, 666);
        // Ids are not one contiguous range: this one is 25, GetAccountIdByUinRequest is 12 and
        // ReportBossRequest is 184, while most whisper commands sit between 650 and 704.
        cmdMap.put(UploadPicRequest.class, 25);
        cmdMap.put(PostWhisperRequest.class, 652);
        cmdMap.put(WhisperFeedBackRequest.class, 655);
        cmdMap.put(WhisperSecureCodeRequest.class, 656);
        cmdMap.put(VerifyContentRequest.class, 650);
        cmdMap.put(GetWhisperAroundRequest.class, 663);
        cmdMap.put(WhisperLikeRequest.class, 658);
        cmdMap.put(GetWhisperSettingRequest.class, 661);
        cmdMap.put(CommitWhisperSettingRequest.class, 660);
        cmdMap.put(CommitWhisperInvitecodeRequest.class, 662);
        cmdMap.put(MyWhisperInfoRequest.class, 657);
        cmdMap.put(GetWhisperChatMaxRequest.class, 665);
        cmdMap.put(GetWhisperPOIListRequest.class, 668);
        cmdMap.put(PublishWhisperChatRequest.class, 669);
        cmdMap.put(PullWhisperChatRequest.class, 670);
        cmdMap.put(SogouImageSearchRequest.class, 667);
        cmdMap.put(GetAccountIdByUinRequest.class, 12);
        // getWhisperIdByUin builds a GetWhipserIdByUinRequest, so this exact class is the key its
        // header lookup hits, even though its reply type is GetWhisperIdByUinResponse.
        cmdMap.put(GetWhipserIdByUinRequest.class, 671);
        cmdMap.put(BlockTargetChatRequest.class, 673);
        cmdMap.put(GetWhisperHotMessagesRequest.class, 672);
        cmdMap.put(CheckWhisperVersionUpdateRequest.class, 703);
        cmdMap.put(ReportBossRequest.class, 184);
        // These two structs come from a different package from the other requests, but they share
        // the same header builder and command lookup.
        cmdMap.put(TGenWbA2Req.class, 700);
        cmdMap.put(TFreshenWbA2Req.class, 701);
        cmdMap.put(GetWhisperDetailByIdRequest.class, 704);
    }

    /**
     * 请求 whisperId
     */
    public static GetWhisperIdByUinResponse getWhisperIdByUin(AccountMgr __account) throws TwisperNetWorkException {
        // The struct is held as a JceStruct and cast back to set its fields; createReqCannonHeader
        // only needs its runtime class to find the command id.
        JceStruct request = new GetWhipserIdByUinRequest();
        ArrayList uinList = new ArrayList(0);
        // The list holds exactly one entry, the current account's uin boxed as a Long.
        uinList.add(Long.valueOf(__account.uin));
        ((GetWhipserIdByUinRequest) request).uins = uinList;
        // The reply is decoded into the class passed as the last argument and cast to that same
        // type, so the two must match.
        GetWhisperIdByUinResponse response = (GetWhisperIdByUinResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                GetWhisperIdByUinResponse.class);
        return response;
    }

    /**
     * 安全码校验和修改
     */
    public static WhisperSecureCodeResponse checkOrModifySecureCode(byte __op, String __code, AccountMgr __account) throws
            TwisperNetWorkException {
        // Whether this checks or changes the code is decided by __op, which is forwarded unchanged
        // together with __code.
        JceStruct request = new WhisperSecureCodeRequest(__op, __code);
        WhisperSecureCodeResponse response = (WhisperSecureCodeResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                WhisperSecureCodeResponse.class);
        return response;
    }

    /**
     * 注册用户
     *
     * @throws TwisperNetWorkException
     */
    public static WhisperRegisterResponse registerWhisper(long __uin, String __nickName, byte __sex, AccountMgr __account, byte[] __data
            , String __openId) throws TwisperNetWorkException {
        // __uin goes into the request body, while the header uin still comes from __account; the
        // trailing (byte) 1 is a fixed constructor argument.
        JceStruct request = new WhisperRegisterRequest(__uin, __nickName, __sex, __data, __openId, (byte) 1);
        ReqCannonHeader reqCannonHeader = createReqCannonHeader(request, __account);
        // uin 为 0 时使用默认值
        if (reqCannonHeader.getUin() == 0) {
            // Example: an account whose uin is still 0 gets header uin 100000. The header sid was
            // already set to "0" from the same uin inside createReqCannonHeader and is not changed
            // here.
            reqCannonHeader.setUin(100000L);
        }
        WhisperRegisterResponse response = (WhisperRegisterResponse) HttpUtil.sendRequest(request, reqCannonHeader, WhisperRegisterResponse.class);
        return response;
    }

    /**
     * 发表 悄悄
     */
    public static PostWhisperResponse postMsg(AccountMgr __account, String __posterUin, String __text, String __attachmentInfos,
                                              String __deviceID,
                                              byte[] __attachmentPhoto, LbsLocation __lbsLocation, String __qimei) throws TwisperNetWorkException {
        // Besides the caller's values, the struct takes the sender ids from the account (userId as
        // requestId, whisperId as flags), a fixed sendType of 18 and level of 0, and imageFlag
        // narrowed to a byte as privacyMode, so only its low 8 bits are sent.
        JceStruct request = new PostWhisperRequest();
        // PostWhisperMission passes (text, picture url, md5, filter, fixed lbs bytes, location,
        // nickname) in these parameters; they go out in the struct's slots of the same kind (the
        // nickname, __qimei, is not sent).
        ((PostWhisperRequest) request).requestId = __account.userId;
        ((PostWhisperRequest) request).content = __posterUin;
        ((PostWhisperRequest) request).topic = __text;
        ((PostWhisperRequest) request).extraOne = __attachmentInfos;
        ((PostWhisperRequest) request).extraTwo = __deviceID;
        ((PostWhisperRequest) request).sendType = 18;
        ((PostWhisperRequest) request).flags = __account.whisperId;
        ((PostWhisperRequest) request).level = 0;
        ((PostWhisperRequest) request).attachment = __attachmentPhoto;
        ((PostWhisperRequest) request).privacyMode = (byte) __account.imageFlag;
        ((PostWhisperRequest) request).lbsLocation = __lbsLocation;
        // Each device id is copied into a spare extra field only when TextUtils.isEmpty reports it
        // non-null and non-empty; otherwise that field keeps the struct's default. Each SystemInfo
        // getter is called twice, once to test and once to store.
        if (!TextUtils.isEmpty(SystemInfo.getQimei())) {
            ((PostWhisperRequest) request).extraThree = SystemInfo.getQimei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getImei())) {
            ((PostWhisperRequest) request).extraFour = SystemInfo.getImei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getDeviceGuid())) {
            ((PostWhisperRequest) request).extraFive = SystemInfo.getDeviceGuid();
        }
        // Unlike uploadPic this uses the plain send, so no progress is reported while posting.
        PostWhisperResponse postWhisperResponse = (PostWhisperResponse) HttpUtil.sendRequest(request,
                createReqCannonHeader(request, __account), PostWhisperResponse.class);
        return postWhisperResponse;
    }

    /**
     * 搜狗图片搜索
     */
    public static SogouImageSearchResponse searchImage(AccountMgr __account, String __query, int __startIndex, int __requestNum) throws
            TwisperNetWorkException {
        // __startIndex and __requestNum are copied into start and size with no range check, so
        // zero or negative values reach the server as given.
        SogouImageSearchRequest request = new SogouImageSearchRequest();
        ((SogouImageSearchRequest) request).queryWord = __query;
        ((SogouImageSearchRequest) request).start = __startIndex;
        ((SogouImageSearchRequest) request).size = __requestNum;

        SogouImageSearchResponse response = (SogouImageSearchResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                SogouImageSearchResponse.class);
        return response;
    }

    /**
     * 上传图片
     */
    public static UploadPicResponse uploadPic(AccountMgr __account, byte[] picSource, String sa, String format, byte __type, ProgressCallback cb) throws TwisperNetWorkException
    {
        // sa is sent as the md5 field, format as filter and __type as opType; contentType is fixed
        // at 99 for every upload.
        JceStruct request = new UploadPicRequest();

        ((UploadPicRequest) request).picData = picSource;
        ((UploadPicRequest) request).filter = format;
        ((UploadPicRequest) request).opType = __type;
        ((UploadPicRequest) request).md5 = sa;
        ((UploadPicRequest) request).contentType = 99;

        // Uses the progress variant so cb can follow the upload.
        UploadPicResponse uploadPicResponse = (UploadPicResponse) HttpUtil.sendRequestWithProgress(request, createReqCannonHeader(request, __account), UploadPicResponse.class, cb);
        return uploadPicResponse;
    }

    /**
     * 通过 lbs 获取 poi 列表
     */
    public static GetWhisperPOIListResponse loadPOIList(AccountMgr __account, byte[] lbsBuffer, int distance, int start, int end) throws
            TwisperNetWorkException {
        // lbsBuffer is sent as raw bytes, distance becomes radius, start becomes lastPos and end
        // becomes reqNum, each copied without checks.
        JceStruct request = new GetWhisperPOIListRequest();
        ((GetWhisperPOIListRequest) request).lbsData = lbsBuffer;
        ((GetWhisperPOIListRequest) request).radius = distance;
        ((GetWhisperPOIListRequest) request).lastPos = start;
        ((GetWhisperPOIListRequest) request).reqNum = end;
        GetWhisperPOIListResponse response = (GetWhisperPOIListResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account)
                , GetWhisperPOIListResponse.class);
        return response;
    }

    /**
     * 请求 home time line
     */
    public static GetWhisperTimeLineResponse loadHomeWhisper(AccountMgr __account, int reqNum, int gender, int age) throws
            TwisperNetWorkException {

        // The location comes from the account's last stored longitude, latitude and locationName
        // rather than from a parameter; the place name is passed twice, inside lbsInfo and again
        // as the last constructor argument.
        BITLbsInfo lbsInfo = new BITLbsInfo();
        lbsInfo.longitude = __account.longitude;
        lbsInfo.latitude = __account.latitude;
        lbsInfo.info = __account.locationName;

        JceStruct request = new GetWhisperTimeLineRequest(reqNum, lbsInfo, gender, age, lbsInfo.info);
        GetWhisperTimeLineResponse response = (GetWhisperTimeLineResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request,
                        __account),
                GetWhisperTimeLineResponse.class);
        return response;
    }

    /**
     * 发表 wisper comment
     */
    public static CommentWhisperResponse CommentWhisper(AccountMgr __account, byte __tweetId, long __postUserId, long __posterUserId,
                                                        long __topTweetId, long __forwardTopTweetId, String __content, byte __forceForward
            , byte __replyCommentType, String __positionToken, long __replyForwardTopTweetId) throws
            TwisperNetWorkException {
        // Arguments go out under field names unlike the parameter names: __tweetId as flag,
        // __postUserId as whisperId, __posterUserId as userId, __topTweetId as toUserId,
        // __forwardTopTweetId as chatId, __forceForward as type, __replyCommentType as subType,
        // __positionToken as ticket and __replyForwardTopTweetId as pageSize. Callers must order
        // their values by these fields.
        JceStruct request = new CommentWhisperRequest();
        ((CommentWhisperRequest) request).flag = __tweetId;
        ((CommentWhisperRequest) request).whisperId = __postUserId;
        ((CommentWhisperRequest) request).userId = __posterUserId;
        ((CommentWhisperRequest) request).toUserId = __topTweetId;
        ((CommentWhisperRequest) request).chatId = __forwardTopTweetId;
        ((CommentWhisperRequest) request).content = __content;
        ((CommentWhisperRequest) request).type = __forceForward;
        ((CommentWhisperRequest) request).subType = __replyCommentType;
        ((CommentWhisperRequest) request).ticket = __positionToken;
        ((CommentWhisperRequest) request).pageSize = __replyForwardTopTweetId;

        // Same conditional device-id copy as postMsg, here into extraOne, extraTwo and extraThree.
        if (!TextUtils.isEmpty(SystemInfo.getQimei())) {
            ((CommentWhisperRequest) request).extraOne = SystemInfo.getQimei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getImei())) {
            ((CommentWhisperRequest) request).extraTwo = SystemInfo.getImei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getDeviceGuid())) {
            ((CommentWhisperRequest) request).extraThree = SystemInfo.getDeviceGuid();
        }
        CommentWhisperResponse response = (CommentWhisperResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                CommentWhisperResponse.class);
        return response;
    }

    /**
     * 加载评论列表
     */
    public static GetWhisperCommentByIdResponse LoadWhisperCommentList(AccountMgr __account, long __whisperId, int __gender, int
            __age, byte __type, long __commentPageInfo) throws TwisperNetWorkException {
        // __whisperId is sent as wid, __gender as time, __age as pageSize, __type as pageFlag and
        // __commentPageInfo as pageTweetId, so callers must supply values that fit those fields.
        JceStruct request = new GetWhisperCommentByIdRequest();
        ((GetWhisperCommentByIdRequest) request).wid = __whisperId;
        ((GetWhisperCommentByIdRequest) request).time = __gender;
        ((GetWhisperCommentByIdRequest) request).pageSize = __age;
        ((GetWhisperCommentByIdRequest) request).pageFlag = __type;
        ((GetWhisperCommentByIdRequest) request).pageTweetId = __commentPageInfo;
        GetWhisperCommentByIdResponse response = (GetWhisperCommentByIdResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request,
                        __account),
                GetWhisperCommentByIdResponse.class);
        return response;
    }

    /**
     * 删除私信
     */
    public static DeleteWhisperResponse DeleteWhisperMsg(AccountMgr __account, byte __topTweetId, long __tweetId, long __delUserId,
                                                         long __forwardTopTweetId, long __positionToken, int __imAdminType) throws
            TwisperNetWorkException {
        // The byte __topTweetId is sent as whisperType, __tweetId as tweetId, __delUserId as
        // tweetUserId, __forwardTopTweetId as whisperId, __positionToken as whisperUserId and
        // __imAdminType as time.
        JceStruct request = new DeleteWhisperRequest();
        ((DeleteWhisperRequest) request).whisperType = __topTweetId;
        ((DeleteWhisperRequest) request).tweetId = __tweetId;
        ((DeleteWhisperRequest) request).tweetUserId = __delUserId;
        ((DeleteWhisperRequest) request).whisperId = __forwardTopTweetId;
        ((DeleteWhisperRequest) request).whisperUserId = __positionToken;
        ((DeleteWhisperRequest) request).time = __imAdminType;

        DeleteWhisperResponse response = (DeleteWhisperResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                DeleteWhisperResponse.class);
        return response;
    }

    /**
     * 举报私信
     */
    public static WhisperFeedBackResponse reportWhisper(AccountMgr __account, long __from, long __to, long __whisperId, byte __reportType)
            throws TwisperNetWorkException {
        // __from, __to, __whisperId and __reportType pass straight through; the trailing (short) 1
        // is a fixed value for every report.
        JceStruct request = new WhisperFeedBackRequest(__from, __to, __whisperId, __reportType, (short) 1);
        WhisperFeedBackResponse response = (WhisperFeedBackResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                WhisperFeedBackResponse.class);
        return response;
    }

    /**
     * 拉取周边消息列表
     */
    public static GetWhisperAroundResponse loadAroundWhisper(AccountMgr __account, long __lon, long __lat, long __requestNum, int
            __sendTime) throws TwisperNetWorkException {
        // The constructor takes latitude before longitude, the reverse of this method's parameter
        // order, and __sendTime before __requestNum; swapping them here would silently send the
        // wrong coordinates and counts.
        JceStruct request = new GetWhisperAroundRequest(__lat, __lon, __sendTime, __requestNum);
        GetWhisperAroundResponse response = (GetWhisperAroundResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account)
                , GetWhisperAroundResponse.class);
        return response;
    }

    /**
     * 发送赞or踩
     */
    public static WhisperLikeResponse PostPrizeOrDiscard(AccountMgr __account, long woInstanceId, long __whisperId, boolean __praise) throws
            TwisperNetWorkException {
        // likeType is 0 when __praise is true and 1 when it is false. woInstanceId is sent as wid
        // and __whisperId as targetUserId, while userId is read from the account.
        JceStruct request = new WhisperLikeRequest();
        ((WhisperLikeRequest) request).wid = woInstanceId;
        ((WhisperLikeRequest) request).likeType = (byte) (__praise ? 0 : 1);
        ((WhisperLikeRequest) request).targetUserId = __whisperId;
        ((WhisperLikeRequest) request).userId = __account.userId;

        // Device ids go into token, appKey and openId, each only when non-empty, as in postMsg.
        if (!TextUtils.isEmpty(SystemInfo.getQimei())) {
            ((WhisperLikeRequest) request).token = SystemInfo.getQimei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getImei())) {
            ((WhisperLikeRequest) request).appKey = SystemInfo.getImei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getDeviceGuid())) {
            ((WhisperLikeRequest) request).openId = SystemInfo.getDeviceGuid();
        }
        WhisperLikeResponse response = (WhisperLikeResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                WhisperLikeResponse.class);
        return response;
    }

    /**
     * 获取配置
     */
    public static GetWhisperSettingResponse getWhisperSettings(AccountMgr __account, long __bosssId) throws TwisperNetWorkException {
        // __bosssId is the only body field; who is asking travels in the header built from
        // __account.
        JceStruct request = new GetWhisperSettingRequest(__bosssId);
        GetWhisperSettingResponse response = (GetWhisperSettingResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request,
                        __account),
                GetWhisperSettingResponse.class);
        return response;
    }

    /**
     * 同步配置
     */
    public static CommitWhisperSettingResponse syncWhisperSettings(AccountMgr __account, long __bosssId, String __nickName, byte __gender, byte
            __age) throws
            TwisperNetWorkException {
        // Nickname, gender and age are wrapped in one WhisperSetting nested in the request, next
        // to __bosssId.
        JceStruct request = new CommitWhisperSettingRequest(__bosssId, new WhisperSetting(__nickName, __gender, __age));
        CommitWhisperSettingResponse settingResponse = (CommitWhisperSettingResponse) HttpUtil.sendRequest(request,
                createReqCannonHeader(request, __account),
                CommitWhisperSettingResponse.class);

        return settingResponse;
    }

    /**
     * 请求 我的私信，及详情
     */
    public static MyWhisperInfoResponse loadMyWhisperByType(AccountMgr __account, long __from, byte reqType, int topReq, long tweetId, int
            ignoreIdx, byte orientation) throws TwisperNetWorkException {
        // All six arguments go straight into the constructor in this order, with reqType and
        // orientation kept as bytes.
        JceStruct request = new MyWhisperInfoRequest(__from, reqType, topReq, tweetId, ignoreIdx, orientation);
        MyWhisperInfoResponse response = (MyWhisperInfoResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                MyWhisperInfoResponse.class);
        return response;
    }

    /**
     * 发送邀请码
     */
    public static CommitWhisperInvitecodeResponse sendWhisperInviteCode(AccountMgr __account, long invitecode, String inviter) throws
            TwisperNetWorkException {
        // The invite code travels as a long and the inviter as a string, both unchecked.
        JceStruct request = new CommitWhisperInvitecodeRequest(invitecode, inviter);
        CommitWhisperInvitecodeResponse response = (CommitWhisperInvitecodeResponse) HttpUtil.sendRequest(request, createReqCannonHeader
                (request, __account), CommitWhisperInvitecodeResponse.class);
        return response;
    }

    /**
     * 获取消息的最大字数限制
     */
    public static GetWhisperChatMaxResponse loadChatLimitation(AccountMgr __account, long bossid) throws TwisperNetWorkException {
        // bossid is the only body field here as well.
        JceStruct request = new GetWhisperChatMaxRequest(bossid);
        GetWhisperChatMaxResponse response = (GetWhisperChatMaxResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account)
                , GetWhisperChatMaxResponse.class);
        return response;
    }

    /**
     * 检测内容敏感词
     */
    public static VerifyContentResponse verifyContent(AccountMgr __account, String __content) throws TwisperNetWorkException {
        // The account's whisperId is sent as its decimal string, e.g. 12345 becomes "12345",
        // alongside the content to be checked.
        JceStruct request = new VerifyContentRequest(String.valueOf(__account.whisperId), __content);
        VerifyContentResponse response = (VerifyContentResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account)
                , VerifyContentResponse.class);
        return response;
    }

    /**
     * 发表私信消息
     */
    public static PublishWhisperChatResponse PublishWhisperChat(AccountMgr __account, long postWhisperId, long whisperId, long seqId, String
            text, byte pictureType, byte textType, String pictureURL, String pictureName, String soundURL) throws TwisperNetWorkException {
        // postWhisperId is sent as seq, whisperId as whisperUserId, seqId as chatId, pictureType
        // as type, textType as flag and soundURL as audioUrl; text, pictureURL and pictureName
        // keep matching slots.
        JceStruct request = new PublishWhisperChatRequest();
        ((PublishWhisperChatRequest) request).seq = postWhisperId;
        ((PublishWhisperChatRequest) request).whisperUserId = whisperId;
        ((PublishWhisperChatRequest) request).chatId = seqId;
        ((PublishWhisperChatRequest) request).content = text;
        ((PublishWhisperChatRequest) request).type = pictureType;
        ((PublishWhisperChatRequest) request).flag = textType;
        ((PublishWhisperChatRequest) request).pictureUrl = pictureURL;
        ((PublishWhisperChatRequest) request).pictureName = pictureName;
        ((PublishWhisperChatRequest) request).audioUrl = soundURL;

        // Device ids go into videoUrl, location and city, each only when non-empty.
        if (!TextUtils.isEmpty(SystemInfo.getQimei())) {
            ((PublishWhisperChatRequest) request).videoUrl = SystemInfo.getQimei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getImei())) {
            ((PublishWhisperChatRequest) request).location = SystemInfo.getImei();
        }
        if (!TextUtils.isEmpty(SystemInfo.getDeviceGuid())) {
            ((PublishWhisperChatRequest) request).city = SystemInfo.getDeviceGuid();
        }
        PublishWhisperChatResponse response = (PublishWhisperChatResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                PublishWhisperChatResponse.class);
        return response;
    }

    /**
     * 拉取私信聊天消息列表
     */
    public static PullWhisperChatResponse pullWhisperChat(AccountMgr __account, long _postWhisperId, long __whisperId) throws
            TwisperNetWorkException {
        // Uses the same seq and whisperUserId pairing as the first two arguments of
        // PublishWhisperChat.
        JceStruct request = new PullWhisperChatRequest();
        ((PullWhisperChatRequest) request).seq = _postWhisperId;
        ((PullWhisperChatRequest) request).whisperUserId = __whisperId;
        PullWhisperChatResponse response = (PullWhisperChatResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account),
                PullWhisperChatResponse.class);
        return response;
    }

    /**
     * 拉取热门消息
     */
    public static GetWhisperHotMessagesResponse loadHotimeline(AccountMgr __account, BITLbsInfo lbs, long page, int lastwhisperId, int
            reqCount) throws TwisperNetWorkException {
        // The constructor order is reqCount, lbs, page, lastwhisperId, unlike the parameter order;
        // lbs is sent as the caller built it, whereas loadHomeWhisper builds its own from the
        // account.
        JceStruct request = new GetWhisperHotMessagesRequest(reqCount, lbs, page, lastwhisperId);
        GetWhisperHotMessagesResponse response = (GetWhisperHotMessagesResponse) HttpUtil.sendRequest(request,
                createReqCannonHeader(request, __account),
                GetWhisperHotMessagesResponse.class);

        return response;
    }

    // 屏蔽用户
    public static BlockTargetChatResponse blockTargetChat(AccountMgr __account, long __whisperId, long __targetId, long whipserId, byte __book)
            throws
            TwisperNetWorkException {
        // All four values pass straight into the constructor in parameter order, with __book kept
        // as a byte.
        JceStruct request = new BlockTargetChatRequest(__whisperId, __targetId, whipserId, __book);
        BlockTargetChatResponse response = (BlockTargetChatResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, __account)
                , BlockTargetChatResponse.class);
        return response;
    }

    /**
     * 检查更新
     */
    public static CheckWhisperVersionUpdateResponse checkUpdateInfo(AccountMgr __account, int checkType, int lang) throws
            TwisperNetWorkException {
        // A null qua or channel is replaced by an empty string before building the request, along
        // with the version code, checkType and lang. The header built next still sets qua from
        // SystemInfo without that null check.
        JceStruct request = new CheckWhisperVersionUpdateRequest(SystemInfo.getQua() == null ? "" : SystemInfo.getQua(),
                SystemInfo.getChannel() == null ? "" : SystemInfo.getChannel(),
                SystemInfo.getVersionCode(), checkType, lang);
        CheckWhisperVersionUpdateResponse response = (CheckWhisperVersionUpdateResponse) HttpUtil.sendRequest(request,
                createReqCannonHeader(request, __account), CheckWhisperVersionUpdateResponse.class);
        return response;
    }

    /**
     * 上报boss日志
     *
     * @return
     * @throws TwisperNetWorkException
     */
    public static ReportBossResponse reportBossLog(AccountMgr account, ArrayList __boss, int platformId) throws
            TwisperNetWorkException {
        // Starts as null so that when CollectionUtil.isNotEmpty reports false, no request is sent
        // and null is returned; callers must handle a null response.
        ReportBossResponse response = null;
        if (CollectionUtil.isNotEmpty(__boss)) {
            JceStruct request = new ReportBossRequest();
            ((ReportBossRequest) request).setStats(__boss);
            response = (ReportBossResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, account), ReportBossResponse.class);
        }
        return response;
    }

    /**
     * Fetches one whisper's detail; wid is the only field set on the request.
     */
    public static GetWhisperDetailByIdResponse getWhisperById(AccountMgr mgr, long wid) throws TwisperNetWorkException {
        JceStruct request = new GetWhisperDetailByIdRequest();
        ((GetWhisperDetailByIdRequest) request).setWid(wid);
        GetWhisperDetailByIdResponse response = (GetWhisperDetailByIdResponse) HttpUtil.sendRequest(request, createReqCannonHeader(request, mgr),
                GetWhisperDetailByIdResponse.class);
        return response;
    }

    /**
     * Fills a TGenWbA2Req with a fixed app id of 20, signType, accessToken and wechatOpenId; wbId
     * goes into the sFreshenToken slot, the client IP is empty and the body uin is 0, while the
     * header still carries the account's uin.
     */
    public static TGenWbA2Rsp getWbA2ByWxOpenid(AccountMgr account, byte signType, String accessToken, String wbId, String wechatOpenId)
            throws TwisperNetWorkException {
        JceStruct request = new TGenWbA2Req();
        ((TGenWbA2Req) request).iAppId = 20L;
        ((TGenWbA2Req) request).cSignType = signType;
        ((TGenWbA2Req) request).sAccessToken = accessToken;
        ((TGenWbA2Req) request).sClientIP = "";
        ((TGenWbA2Req) request).sOpenId = wechatOpenId;
        ((TGenWbA2Req) request).sFreshenToken = wbId;
        ((TGenWbA2Req) request).uin = 0L;

        TGenWbA2Rsp response = (TGenWbA2Rsp) HttpUtil.sendRequest(request, createReqCannonHeader(request, account), TGenWbA2Rsp.class);

        return response;
    }

    /**
     * Sends oldwba2 as sWbA2 with app id 20, client type 0 and an empty client IP; the uin
     * argument goes into the body and can differ from the header uin taken from account.
     */
    public static TFreshenWbA2Rsp refreshWbA2ByOldA2(AccountMgr account, String oldwba2, long uin) throws TwisperNetWorkException {
        JceStruct request = new TFreshenWbA2Req();
        ((TFreshenWbA2Req) request).iAppId = 20L;
        ((TFreshenWbA2Req) request).dwClientType = 0;
        ((TFreshenWbA2Req) request).sClientIP = "";
        ((TFreshenWbA2Req) request).sWbA2 = oldwba2;
        ((TFreshenWbA2Req) request).uin = uin;

        TFreshenWbA2Rsp response = (TFreshenWbA2Rsp) HttpUtil.sendRequest(request, createReqCannonHeader(request, account), TFreshenWbA2Rsp
                .class);

        return response;
    }

    /**
     * 协议头参数
     */
    private static ReqCannonHeader createReqCannonHeader(JceStruct request, AccountMgr account) {

        // A new header is built for every call and never shared, which lets registerWhisper change
        // its uin without affecting other requests.
        ReqCannonHeader header = new ReqCannonHeader();
        // requestId is fixed at 1 for every header rather than counted per request.
        header.setRequestId(1);
        // If the request's class has no entry in cmdMap, get returns null and the Integer unboxing
        // throws NullPointerException before anything is sent.
        header.setCmdId(((Integer) cmdMap.get(request.getClass())).intValue());
        header.setVersion(0);
        // The licence bytes are the fixed string encoded with the platform default charset, since
        // getBytes is called without one.
        header.setLicence("PLACEHOLDER_KEY_".getBytes());
        header.setQua(SystemInfo.getQua());
        // Identity fields are read from the account at call time: wbid from wid, sid as the uin's
        // decimal string and wsid from wSid, so a change to the account shows up in the next
        // request.
        header.setWbid(account.wid);
        header.setSid(String.valueOf(account.uin));
        header.setWsid(account.wSid);
        header.setAutoTriggered((byte) 0);
        // These flags are constants, not measured: gzip on, connection and network types 1,
        // language zh-Hans, area code 0 and nacMode 2.
        header.setGzip(true);
        header.setKsid("");
        header.setRequestIP((short) 0);
        header.setConnType((byte) 1);
        header.setNetType((byte) 1);
        header.setLang("zh-Hans");
        header.setAreacode((short) 0);
        header.setNacMode((byte) 2);
        // The numeric uin is set here as well as the sid string; registerWhisper replaces this
        // value when it is 0.
        header.setUin(account.uin);
        // Tickets are fetched from the account for each request, as are the terminal name on the
        // next line.
        header.setTicket(account.getTickets());
        header.setTerminal(account.terminalName);

        return header;
    }

}
