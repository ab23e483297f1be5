/*
 * Stand-in backend server (not part of the app): one answer per command id of the HTTP protocol.
 * Each request body is decoded into the app's own request struct (com.tencent.weibo.cannon,
 * com.tencent.weibo.MicroBlog), served from the Store, and answered with the app's response struct.
 *
 * PostWhisperRequest (652), whose layout the code left open, is read in the layout
 * ProtocalManager.postMsg fills: 0 sendType = 18, 1 content = the text, 4 topic = the picture URL,
 * 8 requestId = the author's userId, 9 extraOne = the picture's md5, 10 extraTwo = the filter,
 * 18 status = 0, 20 lbsLocation, 21 attachment = the place picked (LbsPacketBuilder bytes),
 * 26 nonce = the account's whisperId, 27 extraThree = the nickname to post under, 28-30 qimei, imei,
 * device guid.
 */
package com.tencent.meitusiyu.standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.JceCodec;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Req;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Req;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.BITLbsInfo;
import com.tencent.weibo.cannon.BlockTargetChatRequest;
import com.tencent.weibo.cannon.BlockTargetChatResponse;
import com.tencent.weibo.cannon.BossCommon;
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
import com.tencent.weibo.cannon.GetAccountIdByUinResponse;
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
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LbsLocation;
import com.tencent.weibo.cannon.MyWhisperInfoRequest;
import com.tencent.weibo.cannon.MyWhisperInfoResponse;
import com.tencent.weibo.cannon.PoiInfo;
import com.tencent.weibo.cannon.PostWhisperRequest;
import com.tencent.weibo.cannon.PostWhisperResponse;
import com.tencent.weibo.cannon.PublishWhisperChatRequest;
import com.tencent.weibo.cannon.PublishWhisperChatResponse;
import com.tencent.weibo.cannon.PullWhisperChatRequest;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.ReportBossRequest;
import com.tencent.weibo.cannon.ReportBossResponse;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.SogouImageItem;
import com.tencent.weibo.cannon.SogouImageSearchRequest;
import com.tencent.weibo.cannon.SogouImageSearchResponse;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.cannon.UploadPicResponse;
import com.tencent.weibo.cannon.VerifyContentRequest;
import com.tencent.weibo.cannon.VerifyContentResponse;
import com.tencent.weibo.cannon.WhisperCommentComm;
import com.tencent.weibo.cannon.WhisperFeedBackRequest;
import com.tencent.weibo.cannon.WhisperFeedBackResponse;
import com.tencent.weibo.cannon.WhisperInfo;
import com.tencent.weibo.cannon.WhisperLikeRequest;
import com.tencent.weibo.cannon.WhisperLikeResponse;
import com.tencent.weibo.cannon.WhisperRegisterRequest;
import com.tencent.weibo.cannon.WhisperRegisterResponse;
import com.tencent.weibo.cannon.WhisperSecureCodeRequest;
import com.tencent.weibo.cannon.WhisperSecureCodeResponse;
import com.tencent.weibo.cannon.WhisperSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Operations {

    /** Pull list page size, and the page size used when a request asks for 0. */
    static final int PULL_PAGE = 20, DEFAULT_PAGE = 20;
    /** POI radius (metres) used when a request asks for 0. */
    static final int DEFAULT_POI_RADIUS = 1000;
    static final String PICTURE_PATH = "/pic/";

    /** Thrown when a request that needs a user names none the store knows; answered with iRet -888 (sign in again). */
    static final class SessionInvalid extends Exception {
        SessionInvalid() {
            super("unknown session");
        }
    }

    private final Store store;

    Operations(Store store) {
        this.store = store;
    }

    /** The answer to one request, or null for a command id the protocol doesn't have. */
    JceStruct handle(int cmd, ReqCannonHeader h, byte[] body, String base) throws SessionInvalid {
        switch (cmd) {
            case 651: return register(h, decode(body, WhisperRegisterRequest.class));
            case 661: return getSettings(h, decode(body, GetWhisperSettingRequest.class));
            case 660: return commitSettings(h, decode(body, CommitWhisperSettingRequest.class));
            case 656: return secureCode(h, decode(body, WhisperSecureCodeRequest.class));
            case 653: return timeline(h, decode(body, GetWhisperTimeLineRequest.class));
            case 663: return around(h, decode(body, GetWhisperAroundRequest.class));
            case 672: return hot(h, decode(body, GetWhisperHotMessagesRequest.class));
            case 704: return detail(h, decode(body, GetWhisperDetailByIdRequest.class));
            case 657: return mine(h, decode(body, MyWhisperInfoRequest.class));
            case 664: return comments(decode(body, GetWhisperCommentByIdRequest.class));
            case 654: return comment(h, decode(body, CommentWhisperRequest.class));
            case 666: return delete(h, decode(body, DeleteWhisperRequest.class));
            case 658: return like(h, decode(body, WhisperLikeRequest.class));
            case 655: return report(h, decode(body, WhisperFeedBackRequest.class));
            case 25: return upload(decode(body, UploadPicRequest.class), base);
            case 652: return post(h, decode(body, PostWhisperRequest.class));
            case 650: return verify(decode(body, VerifyContentRequest.class));
            case 668: return poiList(decode(body, GetWhisperPOIListRequest.class));
            case 667: return searchImage(decode(body, SogouImageSearchRequest.class));
            case 669: return sendChat(h, decode(body, PublishWhisperChatRequest.class));
            case 670: return pullChat(h, decode(body, PullWhisperChatRequest.class));
            case 665: return chatMax(h, decode(body, GetWhisperChatMaxRequest.class));
            case 662: return inviteCode(h, decode(body, CommitWhisperInvitecodeRequest.class));
            case 671: return whisperIdByUin(decode(body, GetWhipserIdByUinRequest.class));
            case 12: return accountIdByUin(decode(body, GetAccountIdByUinRequest.class));
            case 673: return block(h, decode(body, BlockTargetChatRequest.class));
            case 703: return checkUpdate(decode(body, CheckWhisperVersionUpdateRequest.class), base);
            case 184: return reportBoss(decode(body, ReportBossRequest.class));
            case 700: return genA2(decode(body, TGenWbA2Req.class));
            case 701: return freshenA2(decode(body, TFreshenWbA2Req.class));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account and settings

    private JceStruct register(ReqCannonHeader h, WhisperRegisterRequest req) {
        LbsLocation loc = lbsLocation(req.lbsData);
        boolean[] isNew = new boolean[1];
        Store.User known = who(h);
        // the name a registration carries is the account's (the app's default for a tourist), not a
        // nickname: a new user has none until its settings set one
        Store.User u = known != null && req.uin == 0 && !Store.notEmpty(req.wxOpenId) && known.uin == 0
                ? store.reissue(known)
                : store.register(req.uin, "", req.wxOpenId, isNew);
        if (loc != null && (loc.latitude != 0 || loc.longitude != 0)) {
            store.setLocation(u, loc.latitude, loc.longitude);
        }
        WhisperRegisterResponse rsp = new WhisperRegisterResponse();
        rsp.retCode = isNew[0] ? 0 : 1;
        rsp.userId = u.userId;
        rsp.errorString = "";
        rsp.longitude = u.longitude;
        rsp.latitude = u.latitude;
        rsp.regionCode = u.latitude != 0 || u.longitude != 0 ? regionCode(u.latitude, u.longitude) : "";
        rsp.bitUin = u.bitUin;
        rsp.token = u.token;
        rsp.tokenKey = u.tokenKey;
        return rsp;
    }

    private JceStruct getSettings(ReqCannonHeader h, GetWhisperSettingRequest req) {
        Store.User u = userOr(req.userId, h);
        GetWhisperSettingResponse rsp = new GetWhisperSettingResponse();
        rsp.ret = u == null ? 1 : 0;
        rsp.setting = u == null ? new WhisperSetting("", (byte) 0, (byte) 0) : new WhisperSetting(u.nickname, u.sex, u.flowMode);
        rsp.pwd = u == null ? "" : u.pwd;
        rsp.inviteCode = u == null ? "" : u.inviteCode;
        rsp.fileCode = u == null ? "" : u.enteredCode;
        return rsp;
    }

    private JceStruct commitSettings(ReqCannonHeader h, CommitWhisperSettingRequest req) {
        Store.User u = userOr(req.userId, h);
        CommitWhisperSettingResponse rsp = new CommitWhisperSettingResponse();
        rsp.ret = u == null || req.setting == null ? 1 : 0;
        if (rsp.ret == 0) {
            store.commitSettings(u, req.setting.nickName, req.setting.sex, req.setting.flowMode);
        }
        return rsp;
    }

    private JceStruct secureCode(ReqCannonHeader h, WhisperSecureCodeRequest req) throws SessionInvalid {
        WhisperSecureCodeResponse rsp = new WhisperSecureCodeResponse();
        rsp.ret = store.secureCode(need(who(h)), req.opType, req.secureCode) ? 0 : 1;
        return rsp;
    }

    private JceStruct inviteCode(ReqCannonHeader h, CommitWhisperInvitecodeRequest req) throws SessionInvalid {
        String why = store.enterInviteCode(need(userOr(req.userId, h)), req.ticket);
        CommitWhisperInvitecodeResponse rsp = new CommitWhisperInvitecodeResponse();
        rsp.ret = why == null ? 0 : 1;
        rsp.errorString = why == null ? "" : why;
        return rsp;
    }

    private JceStruct whisperIdByUin(GetWhipserIdByUinRequest req) {
        GetWhisperIdByUinResponse rsp = new GetWhisperIdByUinResponse();
        Map<Long, Long> map = new HashMap<Long, Long>();
        if (req.uins != null) {
            for (Object o : req.uins) {
                long uin = ((Number) o).longValue();
                Store.User u = store.userByUin(uin);
                map.put(uin, u == null ? 0L : u.userId);
            }
        }
        rsp.result = 0;
        rsp.uinToWhisperMap = map;
        return rsp;
    }

    private JceStruct accountIdByUin(GetAccountIdByUinRequest req) {
        Store.User u = store.userByUin(req.uin);
        GetAccountIdByUinResponse rsp = new GetAccountIdByUinResponse();
        rsp.ret = u == null ? 1 : 0;
        rsp.accountId = u == null ? "" : String.valueOf(u.userId);
        rsp.errorString = u == null ? "no such uin" : "";
        return rsp;
    }

    private JceStruct genA2(TGenWbA2Req req) {
        Store.A2 a = store.genA2(req.sAccessToken, req.sOpenId);
        TGenWbA2Rsp rsp = new TGenWbA2Rsp();
        rsp.iResult = a == null ? 1 : 0;
        rsp.sError = a == null ? "invalid access token" : "";
        rsp.sWbA2 = a == null ? "" : a.a2;
        rsp.sWbA2Key = a == null ? "" : a.a2Key;
        rsp.uin = a == null ? 0 : a.uin;
        rsp.iA2ExpiredTime = a == null ? 0 : a.expires - Store.now();
        rsp.sWbSkey = a == null ? "" : a.skey;
        rsp.uinExt = rsp.uin;
        return rsp;
    }

    private JceStruct freshenA2(TFreshenWbA2Req req) {
        Store.A2 a = store.freshenA2(req.sWbA2);
        TFreshenWbA2Rsp rsp = new TFreshenWbA2Rsp();
        rsp.iResult = a == null ? 1 : 0;
        rsp.sError = a == null ? "invalid or expired A2" : "";
        rsp.uin = a == null ? 0 : a.uin;
        rsp.sWbA2 = a == null ? "" : a.a2;
        rsp.sWbA2Key = a == null ? "" : a.a2Key;
        rsp.iA2ExpiredTime = a == null ? 0 : a.expires - Store.now();
        rsp.sWbSkey = a == null ? "" : a.skey;
        return rsp;
    }

    // ---------------------------------------------------------------- lists of whispers

    private JceStruct timeline(ReqCannonHeader h, GetWhisperTimeLineRequest req) {
        Store.User viewer = who(h);
        long[] at = here(viewer, req.stLbsInfo);
        // the request has no cursor: each user is dealt the whispers it was not dealt yet
        List<Store.Whisper> all = store.undealt(viewer);
        GetWhisperTimeLineResponse rsp = new GetWhisperTimeLineResponse();
        List<Store.Whisper> page = page(all, 0, req.cReqNum);
        store.deal(viewer, page);
        rsp.cResult = 0;
        rsp.whisperInfoList = infos(page, viewer, at);
        rsp.hasMore = (byte) (all.size() > page.size() ? 1 : 0);
        return rsp;
    }

    private JceStruct around(ReqCannonHeader h, GetWhisperAroundRequest req) {
        Store.User viewer = who(h);
        long[] at = {req.latitude, req.longitude};
        List<Store.Whisper> all = store.around(req.latitude, req.longitude);
        List<Store.Whisper> page = page(all, after(all, req.lastWid), req.pageSize);
        GetWhisperAroundResponse rsp = new GetWhisperAroundResponse();
        rsp.ret = 0;
        rsp.errorInfo = "";
        rsp.whisperInfos = infos(page, viewer, at);
        rsp.hasMore = more(all, page);
        return rsp;
    }

    private JceStruct hot(ReqCannonHeader h, GetWhisperHotMessagesRequest req) {
        Store.User viewer = who(h);
        List<Store.Whisper> all = store.hot();
        List<Store.Whisper> page = page(all, after(all, req.lastWid), req.reqNum);
        GetWhisperHotMessagesResponse rsp = new GetWhisperHotMessagesResponse();
        rsp.result = 0;
        rsp.whisperInfoList = infos(page, viewer, here(viewer, req.lbsInfo));
        rsp.hasMore = more(all, page);
        return rsp;
    }

    private JceStruct detail(ReqCannonHeader h, GetWhisperDetailByIdRequest req) {
        Store.User viewer = who(h);
        Store.Whisper w = store.whisper(req.wid);
        GetWhisperDetailByIdResponse rsp = new GetWhisperDetailByIdResponse();
        rsp.result = w == null ? 1 : 0;
        rsp.whisperDetail = w == null ? null : info(w, viewer, here(viewer, null));
        return rsp;
    }

    private JceStruct mine(ReqCannonHeader h, MyWhisperInfoRequest req) {
        Store.User viewer = who(h);
        List<Store.Whisper> all = store.mine(req.toUin, req.type);
        List<Store.Whisper> page = page(all, after(all, req.tweetId), req.pageSize);
        MyWhisperInfoResponse rsp = new MyWhisperInfoResponse();
        rsp.total = all.size();
        rsp.whisperInfoList = infos(page, viewer, here(viewer, null));
        rsp.hasMore = more(all, page);
        return rsp;
    }

    // ---------------------------------------------------------------- one whisper

    private JceStruct post(ReqCannonHeader h, PostWhisperRequest req) throws SessionInvalid {
        Store.User author = need(userOr(req.requestId, h));
        PostWhisperResponse rsp = new PostWhisperResponse();
        String why = textProblem(req.content, true);
        if (why == null && !Store.notEmpty(req.topic)) {
            why = "no picture";
        }
        if (why == null) {
            LbsLocation loc = lbsLocation(req.attachment);
            if (loc == null || loc.latitude == 0 && loc.longitude == 0) {
                loc = req.lbsLocation;
            }
            boolean located = loc != null && (loc.latitude != 0 || loc.longitude != 0);
            Store.Whisper w = store.post(author, Store.notEmpty(req.extraThree) ? req.extraThree : author.nickname,
                    req.content, req.topic, req.extraOne, req.extraTwo, located, located ? loc.latitude : 0,
                    located ? loc.longitude : 0);
            rsp.whisperId = w.wid;
        }
        rsp.retCode = why == null ? 0 : 1;
        rsp.errMsg = why == null ? "" : why;
        rsp.msgs = new ArrayList();
        rsp.replyMsgs = new ArrayList();
        rsp.accounts = new ArrayList();
        rsp.walls = new ArrayList();
        rsp.isFinished = 1;
        return rsp;
    }

    private JceStruct verify(VerifyContentRequest req) {
        String why = textProblem(req.content, false);
        VerifyContentResponse rsp = new VerifyContentResponse();
        rsp.ret = why == null ? 0 : -1;
        rsp.errorMessage = why == null ? "" : why;
        return rsp;
    }

    private JceStruct comments(GetWhisperCommentByIdRequest req) {
        Store.Whisper w = store.whisper(req.wid);
        List<Store.Comment> all = store.comments(req.wid);
        int from = 0;
        if (req.pageTweetId != 0) {
            while (from < all.size() && all.get(from).id >= req.pageTweetId) {
                from++;
            }
        }
        List<Store.Comment> page = page(all, from, req.pageSize);
        ArrayList<WhisperCommentComm> list = new ArrayList<WhisperCommentComm>();
        ArrayList<WhisperCommentComm> replied = new ArrayList<WhisperCommentComm>();
        for (Store.Comment c : page) {
            list.add(comm(c));
            Store.Comment r = c.replyId == 0 ? null : store.commentById(c.replyId);
            if (r != null) {
                replied.add(comm(r));
            }
        }
        GetWhisperCommentByIdResponse rsp = new GetWhisperCommentByIdResponse();
        rsp.result = 0;
        rsp.errorInfo = "";
        rsp.total = all.size();
        rsp.commentList = list;
        rsp.replyList = replied;
        // TWDetailActivity reads 2 as the last page
        rsp.hasMore = (byte) (from + page.size() < all.size() ? 1 : 2);
        rsp.status = (byte) (w == null ? 1 : 0);
        return rsp;
    }

    /**
     * CommentWhisperRequest as ProtocalManager.CommentWhisper fills it: 1 whisperId = the whisper,
     * 3 toUserId = the comment replied to (0 for none), 5 content, 8 ticket = nickname, 9 pageSize =
     * the commenter's userId.
     */
    private JceStruct comment(ReqCannonHeader h, CommentWhisperRequest req) throws SessionInvalid {
        Store.User author = need(userOr(req.pageSize, h));
        String why = textProblem(req.content, true);
        Store.Comment c = null;
        if (why == null) {
            c = store.comment(author, Store.notEmpty(req.ticket) ? req.ticket : author.nickname, req.whisperId, req.toUserId,
                    req.content);
            why = c == null ? "whisper deleted" : null;
        }
        CommentWhisperResponse rsp = new CommentWhisperResponse();
        rsp.ret = why == null ? 0 : 1;
        rsp.errorString = why == null ? "" : why;
        rsp.msgId = c == null ? 0 : c.id;
        return rsp;
    }

    /** 0 whisperType: 18 a whisper, 19 a comment; 1 tweetId: what to delete. */
    private JceStruct delete(ReqCannonHeader h, DeleteWhisperRequest req) throws SessionInvalid {
        Store.User u = who(h);
        boolean done;
        if (u != null) {
            done = store.delete(u, req.whisperType, req.tweetId);
        } else {
            // no session in the header: the one deleting is the item's author (2) or the whisper's (4)
            Store.User a = store.user(req.tweetUserId);
            Store.User b = store.user(req.whisperUserId);
            need(a != null ? a : b);
            done = a != null && store.delete(a, req.whisperType, req.tweetId)
                    || b != null && store.delete(b, req.whisperType, req.tweetId);
        }
        DeleteWhisperResponse rsp = new DeleteWhisperResponse();
        rsp.bodyResult = (byte) (done ? 0 : 1);
        rsp.tweetId = req.tweetId;
        return rsp;
    }

    /** 0 wid, 1 likeType (0 like, 1 unlike); the liker is the one of 2 userId and 3 targetUserId who isn't the author. */
    private JceStruct like(ReqCannonHeader h, WhisperLikeRequest req) throws SessionInvalid {
        Store.Whisper w = store.whisper(req.wid);
        long liker = w != null && req.userId == w.authorId ? req.targetUserId : req.userId;
        int count = store.like(need(userOr(liker, h)), req.wid, req.likeType == 0);
        WhisperLikeResponse rsp = new WhisperLikeResponse();
        rsp.ret = count < 0 ? 1 : 0;
        rsp.likeCount = Math.max(count, 0);
        return rsp;
    }

    private JceStruct report(ReqCannonHeader h, WhisperFeedBackRequest req) throws SessionInvalid {
        long from = need(userOr(req.fromId, h)).userId;
        WhisperFeedBackResponse rsp = new WhisperFeedBackResponse();
        rsp.result = (byte) (store.report(from, req.toId, req.tweetId, req.type) ? 0 : 1);
        return rsp;
    }

    private JceStruct upload(UploadPicRequest req, String base) {
        UploadPicResponse rsp = new UploadPicResponse();
        if (req.picData == null || req.picData.length == 0) {
            rsp.ret = 1;
            rsp.picUrl = "";
            rsp.errorString = "empty picture";
        } else {
            rsp.ret = 0;
            rsp.picUrl = base + PICTURE_PATH + store.putPicture(req.picData).id;
            rsp.errorString = "";
        }
        return rsp;
    }

    private JceStruct poiList(GetWhisperPOIListRequest req) {
        LbsLocation loc = lbsLocation(req.lbsData);
        GetWhisperPOIListResponse rsp = new GetWhisperPOIListResponse();
        rsp.gpsinf = new GpsInf();
        rsp.poiList = new ArrayList();
        if (loc == null || loc.latitude == 0 && loc.longitude == 0) {
            rsp.ret = 1;
            rsp.gpsinf.mchtName = "";
            rsp.gpsinf.address = "";
            return rsp;
        }
        rsp.ret = 0;
        rsp.regionId = regionCode(loc.latitude, loc.longitude);
        rsp.gpsinf.latitude = loc.latitude;
        rsp.gpsinf.longitude = loc.longitude;
        rsp.gpsinf.altitude = loc.altitude;
        rsp.gpsinf.mchtName = Store.placeName(loc.latitude, loc.longitude);
        rsp.gpsinf.address = rsp.gpsinf.mchtName;
        List<Store.Whisper> places = store.placesNear(loc.latitude, loc.longitude,
                req.radius > 0 ? req.radius : DEFAULT_POI_RADIUS);
        // lastPos comes as a flag (LoadPoiListMission), so the list always starts at the nearest place
        List<Store.Whisper> page = page(places, 0, req.reqNum);
        for (Store.Whisper w : page) {
            PoiInfo p = new PoiInfo();
            p.poiId = w.wid;
            p.name = w.address;
            p.typeName = "";
            p.address = w.address;
            p.lat = (int) w.latitude;
            p.lon = (int) w.longitude;
            p.distance = Store.distance(loc.latitude, loc.longitude, w.latitude, w.longitude);
            rsp.poiList.add(p);
        }
        rsp.lastPos = page.size();
        return rsp;
    }

    private JceStruct searchImage(SogouImageSearchRequest req) {
        List<Object[]> all = store.searchPictures(req.queryWord, PICTURE_PATH);
        List<Object[]> page = page(all, Math.max(req.start, 0), req.size);
        SogouImageSearchResponse rsp = new SogouImageSearchResponse();
        rsp.imageItems = new ArrayList();
        int index = Math.max(req.start, 0);
        for (Object[] hit : page) {
            Store.Picture p = (Store.Picture) hit[0];
            Store.Whisper w = (Store.Whisper) hit[1];
            SogouImageItem item = new SogouImageItem();
            item.imageName = p.md5 + (p.type.isEmpty() ? "" : "." + p.type);
            item.imageType = p.type;
            item.width = p.width;
            item.height = p.height;
            item.size = String.valueOf(p.data.length);
            item.index = index++;
            item.title = w.content;
            item.imageLink = w.picUrl;
            item.locImageLink = w.picUrl;
            rsp.imageItems.add(item);
        }
        rsp.ret = 0;
        rsp.errInfo = "";
        rsp.total = all.size();
        rsp.hasMore = (byte) (index < all.size() ? 1 : 0);
        rsp.queryWord = req.queryWord == null ? "" : req.queryWord;
        return rsp;
    }

    // ---------------------------------------------------------------- chat

    /**
     * PublishWhisperChatRequest as SendChatTask fills it: 0 seq = the whisper the chat is about,
     * 1 whisperUserId = the sender, 2 chatId = the receiver, 3 content, 6 pictureUrl = the uploaded
     * picture ("" for text).
     */
    private JceStruct sendChat(ReqCannonHeader h, PublishWhisperChatRequest req) throws SessionInvalid {
        Store.User from = need(userOr(req.whisperUserId, h));
        String picture = req.pictureUrl == null ? "" : req.pictureUrl;
        String why = picture.isEmpty() ? textProblem(req.content, true) : null;
        if (why == null) {
            why = store.chat(from, req.chatId, req.seq, req.content, picture);
        }
        PublishWhisperChatResponse rsp = new PublishWhisperChatResponse();
        // 98 and 93 are what the chat screen tells apart: the day's chat limit, a banned word.
        rsp.retCode = why == null ? 0 : why.equals("blocked") ? 2 : why.equals("chat limit reached") ? 98
                : why.startsWith("text holds a banned word") ? 93 : 1;
        rsp.errMsg = why == null ? "" : why;
        return rsp;
    }

    private JceStruct pullChat(ReqCannonHeader h, PullWhisperChatRequest req) throws SessionInvalid {
        Store.User u = need(userOr(req.whisperUserId, h));
        List<Store.Entry> all = store.entriesAfter(u.userId, req.seq);
        List<Store.Entry> page = page(all, 0, PULL_PAGE);
        PullWhisperChatResponse rsp = new PullWhisperChatResponse();
        rsp.bodyResult = 0;
        rsp.whisperChatInfos = new ArrayList();
        for (Store.Entry e : page) {
            Store.User sender = store.user(e.fromId);
            rsp.whisperChatInfos.add(ChatWire.toWire(e, sender == null ? 0 : sender.sex,
                    info(store.whisperAny(e.wid), u, here(u, null))));
        }
        rsp.hasMore = (byte) (all.size() > page.size() ? 1 : 0);
        rsp.whisperUserId = u.userId;
        return rsp;
    }

    private JceStruct chatMax(ReqCannonHeader h, GetWhisperChatMaxRequest req) throws SessionInvalid {
        Store.User u = need(userOr(req.wid, h));
        GetWhisperChatMaxResponse rsp = new GetWhisperChatMaxResponse();
        rsp.ret = 0;
        rsp.errorInfo = "";
        rsp.count = store.chatLimit(u);
        rsp.alreadyNum = store.chatsStartedToday(u);
        return rsp;
    }

    private JceStruct block(ReqCannonHeader h, BlockTargetChatRequest req) throws SessionInvalid {
        store.block(need(userOr(req.userId, h)), req.targetUserId, req.weiboId, req.report != 0);
        BlockTargetChatResponse rsp = new BlockTargetChatResponse();
        rsp.ret = 0;
        rsp.message = "";
        return rsp;
    }

    // ---------------------------------------------------------------- update and logs

    private JceStruct checkUpdate(CheckWhisperVersionUpdateRequest req, String base) {
        Store.Update u = store.update();
        CheckWhisperVersionUpdateResponse rsp = new CheckWhisperVersionUpdateResponse();
        if (u == null || req.version >= u.versionCode) {
            rsp.ret = 0;
            rsp.errorInfo = "";
            return rsp;
        }
        rsp.ret = req.version < u.forceBelow ? 2 : 1;
        rsp.errorInfo = "";
        rsp.name = u.name;
        rsp.size = u.data.length;
        rsp.sizeDescription = String.format(Locale.ROOT, "%.2fM", u.data.length / 1048576.0);
        rsp.description = u.description;
        rsp.url = base + u.path;
        rsp.md5 = u.md5;
        return rsp;
    }

    private JceStruct reportBoss(ReportBossRequest req) {
        List<int[]> logs = new ArrayList<int[]>();
        if (req.stats != null) {
            for (Object o : req.stats) {
                BossCommon b = (BossCommon) o;
                logs.add(new int[] {b.op, b.objectId, b.opTime, b.ret, b.sceneId});
            }
        }
        store.addUsageLogs(logs);
        ReportBossResponse rsp = new ReportBossResponse();
        rsp.ret = 0;
        return rsp;
    }

    // ---------------------------------------------------------------- helpers

    /** The user the header's session names: a ticket or session key that is a token handed out, else the uin. */
    Store.User who(ReqCannonHeader h) {
        if (h.ticket != null) {
            for (Object o : h.ticket) {
                Store.User u = o instanceof Ticket ? store.userByToken(((Ticket) o).value) : null;
                if (u != null) {
                    return u;
                }
            }
        }
        Store.User u = store.userByToken(h.sessionKey);
        return u != null ? u : store.userByUin(h.uin);
    }

    /** The user the header names, else the one of that id. */
    private Store.User userOr(long userId, ReqCannonHeader h) {
        Store.User u = who(h);
        return u != null ? u : store.user(userId);
    }

    private static Store.User need(Store.User u) throws SessionInvalid {
        if (u == null) {
            throw new SessionInvalid();
        }
        return u;
    }

    private String textProblem(String text, boolean required) {
        if (required && (text == null || text.trim().isEmpty())) {
            return "empty text";
        }
        if (text != null && text.codePointCount(0, text.length()) > Store.MAX_TEXT) {
            return "text longer than " + Store.MAX_TEXT;
        }
        String word = store.bannedWordIn(text);
        return word == null ? null : "text holds a banned word: " + word;
    }

    /** Where the viewer is: the request's location when it has one, else the user's last known. */
    private long[] here(Store.User viewer, BITLbsInfo lbs) {
        if (lbs != null && (lbs.latitude != 0 || lbs.longitude != 0)) {
            if (viewer != null) {
                store.setLocation(viewer, lbs.latitude, lbs.longitude);
            }
            return new long[] {lbs.latitude, lbs.longitude};
        }
        return viewer == null || viewer.latitude == 0 && viewer.longitude == 0 ? null
                : new long[] {viewer.latitude, viewer.longitude};
    }

    private ArrayList<WhisperInfo> infos(List<Store.Whisper> list, Store.User viewer, long[] at) {
        ArrayList<WhisperInfo> out = new ArrayList<WhisperInfo>();
        for (Store.Whisper w : list) {
            out.add(info(w, viewer, at));
        }
        return out;
    }

    WhisperInfo info(Store.Whisper w, Store.User viewer, long[] at) {
        if (w == null) {
            return null;
        }
        Store.User author = store.user(w.authorId);
        WhisperInfo i = new WhisperInfo();
        i.wid = w.wid;
        i.content = w.content;
        i.gender = author == null ? 0 : author.sex;
        i.nickname = w.nickname;
        i.isHot = (byte) (store.isHot(w) ? 1 : 0);
        i.time = w.time;
        i.comment = w.liveComments();
        i.like = w.likers.size();
        i.isLike = (byte) (viewer != null && w.likers.contains(viewer.userId) ? 1 : 0);
        i.userId = w.authorId;
        i.picUrls = new ArrayList(Arrays.asList(w.picUrl));
        i.distance = at != null && w.located ? Store.distance(at[0], at[1], w.latitude, w.longitude) : 0;
        i.address = w.address;
        return i;
    }

    private static WhisperCommentComm comm(Store.Comment c) {
        WhisperCommentComm m = new WhisperCommentComm();
        m.commentId = c.id;
        m.content = c.content;
        m.userId = c.userId;
        m.nickName = c.nickname;
        m.time = c.time;
        m.replyId = c.replyId;
        return m;
    }

    /** The place in LbsPacketBuilder's bytes (0xEEEE, 0x0001, then LbsData), or null. */
    static LbsLocation lbsLocation(byte[] packet) {
        if (packet == null || packet.length <= 4 || (packet[0] & 0xff) != 0xee || (packet[1] & 0xff) != 0xee) {
            return null;
        }
        LbsData data = JceCodec.decodeJce(Arrays.copyOfRange(packet, 4, packet.length), LbsData.class);
        return data == null ? null : data.location;
    }

    private static String regionCode(long latitude, long longitude) {
        return String.format(Locale.ROOT, "%d:%d", Math.floorDiv(latitude, 1000000L), Math.floorDiv(longitude, 1000000L));
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        int n = size > 0 ? size : DEFAULT_PAGE;
        return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
    }

    /** The index after the whisper of that id, 0 when it's 0 or not in the list. */
    private static int after(List<Store.Whisper> all, long lastWid) {
        for (int i = 0; lastWid != 0 && i < all.size(); i++) {
            if (all.get(i).wid == lastWid) {
                return i + 1;
            }
        }
        return 0;
    }

    private static byte more(List<Store.Whisper> all, List<Store.Whisper> page) {
        return (byte) (!page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1 ? 1 : 0);
    }

    private static <T extends JceStruct> T decode(byte[] body, Class<T> type) {
        T t = JceCodec.decodeJce(body, type);
        if (t == null) {
            throw new IllegalArgumentException("can't decode " + type.getSimpleName());
        }
        return t;
    }
}
