/*
 * Defines a fixed table of named request commands, each with a display name and an integer command
 * code. Each constant is built by the private constructor, which records the name and code and
 * stores the instance into a static array at the given slot. The array is therefore filled in
 * declaration order during class initialization. Slots 0–245 are used without gaps. Codes equal
 * their slots up to 186, then jump into separate numeric blocks in the 500s, 600s, 650s and 700s.
 * toString returns the display name.
 */
package com.tencent.weibo.cannon;

import java.io.Serializable;

/**
 * Final with a private constructor, so no code outside this class can create instances; the public
 * constants below are the instances it creates, and reference comparison works among them.
 */
public final class JceCmd implements Serializable {
	/**
	 * Display name returned by toString; the constructor overwrites the initial empty string with
	 * its argument, e.g. "PostMsg" for postMsg.
	 */
	private String name = new String();
	/**
	 * Numeric command code. It equals the slot index only for slots 0–186: getGlobalModuleList
	 * sits in slot 187 with code 188, and connect in slot 197 with code 601, so a code cannot
	 * serve as an index into cmdsByIndex beyond 186.
	 */
	private int code;
	/**
	 * One slot per constant, indexed by the constructor's index argument rather than by code. Its
	 * length 246 is exactly one more than the highest index used (245). It must stay declared
	 * above the constants: static initializers run top to bottom, so a constant created first
	 * would find this array still null and throw a NullPointerException during class
	 * initialization.
	 */
	private static JceCmd[] cmdsByIndex = new JceCmd[246];
	
	/**
	 * Takes the slot separately from the code so codes can be sparse while slots stay dense. A
	 * repeated index replaces the earlier entry in the array without any error. An index of 246 or
	 * more throws ArrayIndexOutOfBoundsException, which aborts class initialization.
	 */
	private JceCmd(int index, int code, String name) { 
		this.name = name; 
		this.code = code; 
		// Registers this instance from inside the constructor; since every constant is created
		// during class initialization, the table is complete once the class has been initialized.
		cmdsByIndex[index] = this; 
	}

	/**
	 * The name differs from the field identifier by its capitalized first letter: login prints as
	 * "Login", hMTRegister as "HMTRegister".
	 */
	public String toString() { 
		return name; 
	}

	/**
	 * Slots 0 through 186 pair each constant with an equal code, e.g. login is slot 0 with code 0
	 * and postMsg is slot 32 with code 32.
	 */
	public static final JceCmd login = new JceCmd(0, 0, "Login");
	public static final JceCmd verifyCode = new JceCmd(1, 1, "VerifyCode");
	public static final JceCmd getAccount = new JceCmd(2, 2, "GetAccount");
	public static final JceCmd getUserList = new JceCmd(3, 3, "GetUserList");
	public static final JceCmd followUser = new JceCmd(4, 4, "FollowUser");
	public static final JceCmd knownUser = new JceCmd(5, 5, "KnownUser");
	public static final JceCmd getFamousUser = new JceCmd(6, 6, "GetFamousUser");
	public static final JceCmd setBlackList = new JceCmd(7, 7, "SetBlackList");
	public static final JceCmd updateUserInfo = new JceCmd(8, 8, "UpdateUserInfo");
	public static final JceCmd getQQLiveKey = new JceCmd(9, 9, "GetQQLiveKey");
	public static final JceCmd getTextAdvertisement = new JceCmd(10, 10, "GetTextAdvertisement");
	public static final JceCmd getUinByAccountId = new JceCmd(11, 11, "GetUinByAccountId");
	public static final JceCmd getAccountIdByUin = new JceCmd(12, 12, "GetAccountIdByUin");
	public static final JceCmd getVerifyCertificate = new JceCmd(13, 13, "GetVerifyCertificate");
	public static final JceCmd getHotUser = new JceCmd(14, 14, "GetHotUser");
	public static final JceCmd updateNickname = new JceCmd(15, 15, "UpdateNickname");
	public static final JceCmd getRecommendUser = new JceCmd(16, 16, "GetRecommendUser");
	public static final JceCmd getPlazaLayout = new JceCmd(17, 17, "GetPlazaLayout");
	public static final JceCmd getPlazaState = new JceCmd(18, 18, "GetPlazaState");
	public static final JceCmd getHotTopic = new JceCmd(19, 19, "GetHotTopic");
	public static final JceCmd getHotMsg = new JceCmd(20, 20, "GetHotMsg");
	public static final JceCmd getHotDirectMsg = new JceCmd(21, 21, "GetHotDirectMsg");
	public static final JceCmd getKeptTopicList = new JceCmd(22, 22, "GetKeptTopicList");
	public static final JceCmd getTopicMsgList = new JceCmd(23, 23, "GetTopicMsgList");
	public static final JceCmd keepTopic = new JceCmd(24, 24, "KeepTopic");
	public static final JceCmd uploadPic = new JceCmd(25, 25, "UploadPic");
	public static final JceCmd getLatestInfo = new JceCmd(26, 26, "GetLatestInfo");
	public static final JceCmd getInitInfo = new JceCmd(27, 27, "GetInitInfo");
	public static final JceCmd searchMessage = new JceCmd(28, 28, "SearchMessage");
	public static final JceCmd searchAccount = new JceCmd(29, 29, "SearchAccount");
	public static final JceCmd getMsgsByThread = new JceCmd(30, 30, "GetMsgsByThread");
	public static final JceCmd getKeptMsg = new JceCmd(31, 31, "GetKeptMsg");
	/**
	 * Three separate commands share the PostMsg prefix: postMsg with code 32, postMsg2 with code
	 * 36 and postMsgForMSF with code 39; picking the wrong constant sends a different code.
	 */
	public static final JceCmd postMsg = new JceCmd(32, 32, "PostMsg");
	public static final JceCmd deleteMsg = new JceCmd(33, 33, "DeleteMsg");
	public static final JceCmd comment = new JceCmd(34, 34, "Comment");
	public static final JceCmd keepMsg = new JceCmd(35, 35, "KeepMsg");
	public static final JceCmd postMsg2 = new JceCmd(36, 36, "PostMsg2");
	public static final JceCmd shieldNullRefer = new JceCmd(37, 37, "ShieldNullRefer");
	public static final JceCmd shieldRemind = new JceCmd(38, 38, "ShieldRemind");
	public static final JceCmd postMsgForMSF = new JceCmd(39, 39, "PostMsgForMSF");
	public static final JceCmd getMsgList = new JceCmd(40, 40, "GetMsgList");
	public static final JceCmd searchTopic = new JceCmd(41, 41, "SearchTopic");
	public static final JceCmd getKeptMsgList = new JceCmd(42, 42, "GetKeptMsgList");
	public static final JceCmd getMsgForwards = new JceCmd(43, 43, "GetMsgForwards");
	public static final JceCmd getOneNewMsgInfoForAccounts = new JceCmd(44, 44, "GetOneNewMsgInfoForAccounts");
	public static final JceCmd getMsgInfo = new JceCmd(45, 45, "GetMsgInfo");
	public static final JceCmd searchPrompt = new JceCmd(46, 46, "SearchPrompt");
	public static final JceCmd keepSearchRecord = new JceCmd(47, 47, "KeepSearchRecord");
	public static final JceCmd getSearchRecord = new JceCmd(48, 48, "GetSearchRecord");
	public static final JceCmd getGroupList = new JceCmd(49, 49, "GetGroupList");
	public static final JceCmd getSurroundingUserList = new JceCmd(50, 50, "GetSurroundingUserList");
	public static final JceCmd getAroundMsgList = new JceCmd(51, 51, "GetAroundMsgList");
	public static final JceCmd blowMsg = new JceCmd(52, 52, "BlowMsg");
	public static final JceCmd getBlowResult = new JceCmd(53, 53, "GetBlowResult");
	public static final JceCmd removeLocation = new JceCmd(54, 54, "RemoveLocation");
	public static final JceCmd updateLocation = new JceCmd(55, 55, "UpdateLocation");
	public static final JceCmd getPOIList = new JceCmd(56, 56, "GetPOIList");
	public static final JceCmd getWallList = new JceCmd(57, 57, "GetWallList");
	public static final JceCmd getMsgListOfWall = new JceCmd(58, 58, "GetMsgListOfWall");
	public static final JceCmd getWallListByLoc = new JceCmd(59, 59, "GetWallListByLoc");
	public static final JceCmd getMsgListOfWallByLoc = new JceCmd(60, 60, "GetMsgListOfWallByLoc");
	public static final JceCmd getLbsInfo = new JceCmd(61, 61, "GetLbsInfo");
	/**
	 * Push-message commands are spread across the table: getPushMsg has code 62, getWPPushMsg code
	 * 64 and getWinPushMsg code 609, each with its own matching setter.
	 */
	public static final JceCmd getPushMsg = new JceCmd(62, 62, "GetPushMsg");
	public static final JceCmd setPushMsg = new JceCmd(63, 63, "SetPushMsg");
	public static final JceCmd getWPPushMsg = new JceCmd(64, 64, "GetWPPushMsg");
	public static final JceCmd setWPPushMsg = new JceCmd(65, 65, "SetWPPushMsg");
	public static final JceCmd getBannerInfoById = new JceCmd(66, 66, "GetBannerInfoById");
	public static final JceCmd getBannerSetInfoById = new JceCmd(67, 67, "GetBannerSetInfoById");
	public static final JceCmd getCooperateInfo = new JceCmd(68, 68, "GetCooperateInfo");
	public static final JceCmd getChannelList = new JceCmd(69, 69, "GetChannelList");
	public static final JceCmd getChannelMsgList = new JceCmd(70, 70, "GetChannelMsgList");
	/**
	 * Distinct from checkUpdate, which has code 604; the two names differ only in wording, so
	 * check the code when choosing between them.
	 */
	public static final JceCmd checkForUpDate = new JceCmd(71, 71, "CheckForUpDate");
	public static final JceCmd getPushInfo = new JceCmd(72, 72, "GetPushInfo");
	public static final JceCmd getRdmCfgInfo = new JceCmd(73, 73, "GetRdmCfgInfo");
	public static final JceCmd getHotSpotsInfo = new JceCmd(74, 74, "GetHotSpotsInfo");
	public static final JceCmd uploadCrashLog = new JceCmd(75, 75, "UploadCrashLog");
	public static final JceCmd uploadMediaLog = new JceCmd(76, 76, "UploadMediaLog");
	public static final JceCmd uploadSysLog = new JceCmd(77, 77, "UploadSysLog");
	public static final JceCmd uploadUserLog = new JceCmd(78, 78, "UploadUserLog");
	public static final JceCmd rdmStatReport = new JceCmd(79, 79, "RdmStatReport");
	public static final JceCmd rdmStatReport2 = new JceCmd(80, 80, "RdmStatReport2");
	public static final JceCmd bannerStatReport = new JceCmd(81, 81, "BannerStatReport");
	/**
	 * Uploads are split over several commands with unrelated codes: uploadPic 25, uploadAudio 82,
	 * uploadImageData 606 and uploadVideoData 607.
	 */
	public static final JceCmd uploadAudio = new JceCmd(82, 82, "UploadAudio");
	public static final JceCmd getHistoryHeadUrl = new JceCmd(83, 83, "GetHistoryHeadUrl");
	public static final JceCmd praiseSomeone = new JceCmd(84, 84, "PraiseSomeone");
	public static final JceCmd delHeadUrl = new JceCmd(85, 85, "DelHeadUrl");
	public static final JceCmd setMasterFace = new JceCmd(86, 86, "SetMasterFace");
	public static final JceCmd getUploadURL = new JceCmd(87, 87, "GetUploadURL");
	public static final JceCmd getGroupMsgList = new JceCmd(88, 88, "GetGroupMsgList");
	public static final JceCmd forbidChat = new JceCmd(89, 89, "ForbidChat");
	public static final JceCmd postChatMsg = new JceCmd(90, 90, "PostChatMsg");
	public static final JceCmd deleteChatMsg = new JceCmd(91, 91, "DeleteChatMsg");
	public static final JceCmd getChatMsgList = new JceCmd(92, 92, "GetChatMsgList");
	public static final JceCmd getFeedStatus = new JceCmd(93, 93, "GetFeedStatus");
	public static final JceCmd setFeedStatus = new JceCmd(94, 94, "SetFeedStatus");
	public static final JceCmd getPrivateMsgList = new JceCmd(95, 95, "GetPrivateMsgList");
	/**
	 * deletePriMsg (96), deletePrivateMsg (99) and deleteChatMsg (91) are three different codes
	 * despite the similar names.
	 */
	public static final JceCmd deletePriMsg = new JceCmd(96, 96, "DeletePriMsg");
	public static final JceCmd getMainPageInfoList = new JceCmd(97, 97, "GetMainPageInfoList");
	public static final JceCmd getSessionPageMsgList = new JceCmd(98, 98, "GetSessionPageMsgList");
	public static final JceCmd deletePrivateMsg = new JceCmd(99, 99, "DeletePrivateMsg");
	public static final JceCmd sendPrivateMsg = new JceCmd(100, 100, "SendPrivateMsg");
	public static final JceCmd forbidRoom = new JceCmd(101, 101, "ForbidRoom");
	public static final JceCmd getInteractiveRecord = new JceCmd(102, 102, "GetInteractiveRecord");
	public static final JceCmd hMTMobileVerify = new JceCmd(103, 103, "HMTMobileVerify");
	public static final JceCmd hMTMobileCheckVerify = new JceCmd(104, 104, "HMTMobileCheckVerify");
	public static final JceCmd hMTRegister = new JceCmd(105, 105, "HMTRegister");
	public static final JceCmd hMTResetPassword = new JceCmd(106, 106, "HMTResetPassword");
	public static final JceCmd hMTPhoneNumber2Uin = new JceCmd(107, 107, "HMTPhoneNumber2Uin");
	public static final JceCmd registerAccount = new JceCmd(108, 108, "RegisterAccount");
	public static final JceCmd informSomething = new JceCmd(109, 109, "InformSomething");
	public static final JceCmd updateCliConfig = new JceCmd(110, 110, "UpdateCliConfig");
	public static final JceCmd showNewVersion = new JceCmd(111, 111, "ShowNewVersion");
	public static final JceCmd test = new JceCmd(112, 112, "Test");
	public static final JceCmd getCfgLatestInfo = new JceCmd(113, 113, "GetCfgLatestInfo");
	public static final JceCmd updateUserSetting = new JceCmd(114, 114, "UpdateUserSetting");
	public static final JceCmd defaultFollow = new JceCmd(115, 115, "DefaultFollow");
	public static final JceCmd getWQInf = new JceCmd(116, 116, "GetWQInf");
	public static final JceCmd getWQUsrList = new JceCmd(117, 117, "GetWQUsrList");
	public static final JceCmd getWQList = new JceCmd(118, 118, "GetWQList");
	public static final JceCmd getWQMsgAmount = new JceCmd(119, 119, "GetWQMsgAmount");
	public static final JceCmd getWQCount = new JceCmd(120, 120, "GetWQCount");
	public static final JceCmd getWQMsgList = new JceCmd(121, 121, "GetWQMsgList");
	public static final JceCmd reportRtt = new JceCmd(122, 122, "ReportRtt");
	public static final JceCmd updateUserFlag = new JceCmd(123, 123, "UpdateUserFlag");
	/**
	 * like (code 124) and likeMsg (code 503) are separate constants; whisperLike uses yet another
	 * code, 658.
	 */
	public static final JceCmd like = new JceCmd(124, 124, "Like");
	public static final JceCmd getHotLikeList = new JceCmd(125, 125, "GetHotLikeList");
	public static final JceCmd getImageTagList = new JceCmd(126, 126, "GetImageTagList");
	public static final JceCmd getImageTagMsgList = new JceCmd(127, 127, "GetImageTagMsgList");
	public static final JceCmd getPassResult = new JceCmd(128, 128, "GetPassResult");
	public static final JceCmd getTravellingRecordList = new JceCmd(129, 129, "GetTravellingRecordList");
	public static final JceCmd renameImageTag = new JceCmd(130, 130, "RenameImageTag");
	public static final JceCmd moveImageTagMsg = new JceCmd(131, 131, "MoveImageTagMsg");
	public static final JceCmd getLightUserList = new JceCmd(132, 132, "GetLightUserList");
	public static final JceCmd pluginUpdateList = new JceCmd(133, 133, "PluginUpdateList");
	public static final JceCmd pluginModifyItem = new JceCmd(134, 134, "PluginModifyItem");
	public static final JceCmd pluginUpDatePrompt = new JceCmd(135, 135, "PluginUpDatePrompt");
	public static final JceCmd getBannersCfgInfo = new JceCmd(136, 136, "GetBannersCfgInfo");
	public static final JceCmd getSimpleAccount = new JceCmd(137, 137, "GetSimpleAccount");
	public static final JceCmd getTplMsgList = new JceCmd(138, 138, "GetTplMsgList");
	public static final JceCmd passAddrByQRCode = new JceCmd(139, 139, "PassAddrByQRCode");
	public static final JceCmd parseQRCode = new JceCmd(140, 140, "ParseQRCode");
	public static final JceCmd getAwayUrlPage = new JceCmd(141, 141, "GetAwayUrlPage");
	/**
	 * loginWeibo has code 142 and is separate from login, which holds slot and code 0.
	 */
	public static final JceCmd loginWeibo = new JceCmd(142, 142, "LoginWeibo");
	public static final JceCmd getOpData = new JceCmd(143, 143, "GetOpData");
	public static final JceCmd govCert = new JceCmd(144, 144, "GovCert");
	public static final JceCmd getMiscInfoBeforeLogin = new JceCmd(145, 145, "GetMiscInfoBeforeLogin");
	public static final JceCmd blowMsgLightly = new JceCmd(146, 146, "BlowMsgLightly");
	public static final JceCmd getOperatingTopicPicList = new JceCmd(147, 147, "GetOperatingTopicPicList");
	public static final JceCmd getOperatingTopicInfo = new JceCmd(148, 148, "GetOperatingTopicInfo");
	public static final JceCmd getOAuth2AccessToken = new JceCmd(149, 149, "GetOAuth2AccessToken");
	public static final JceCmd getAwayUrlVideo = new JceCmd(150, 150, "GetAwayUrlVideo");
	public static final JceCmd getCountInfo = new JceCmd(151, 151, "GetCountInfo");
	public static final JceCmd getHotWordWithMsg = new JceCmd(152, 152, "GetHotWordWithMsg");
	public static final JceCmd getOpNewInfoList = new JceCmd(153, 153, "GetOpNewInfoList");
	public static final JceCmd getOpNewInfo = new JceCmd(154, 154, "GetOpNewInfo");
	public static final JceCmd getOpNewSmpInfoList = new JceCmd(155, 155, "GetOpNewSmpInfoList");
	public static final JceCmd getAroundMsgForStreetView = new JceCmd(156, 156, "GetAroundMsgForStreetView");
	public static final JceCmd passthroughToBJ = new JceCmd(157, 157, "PassthroughToBJ");
	public static final JceCmd getMapMarker = new JceCmd(158, 158, "GetMapMarker");
	public static final JceCmd postMapMarkerMsg = new JceCmd(159, 159, "PostMapMarkerMsg");
	public static final JceCmd getStreetViewMsg = new JceCmd(160, 160, "GetStreetViewMsg");
	public static final JceCmd getStreetViewRecordList = new JceCmd(161, 161, "GetStreetViewRecordList");
	public static final JceCmd getHotSpotMsgList = new JceCmd(162, 162, "GetHotSpotMsgList");
	public static final JceCmd getTodayHotSpot = new JceCmd(163, 163, "GetTodayHotSpot");
	public static final JceCmd favorMapMarker = new JceCmd(164, 164, "FavorMapMarker");
	public static final JceCmd getFavorMapMarker = new JceCmd(165, 165, "GetFavorMapMarker");
	public static final JceCmd checkIsFavorMapMarker = new JceCmd(166, 166, "CheckIsFavorMapMarker");
	public static final JceCmd getFollowUserFavorMapMarkerNum = new JceCmd(167, 167, "GetFollowUserFavorMapMarkerNum");
	public static final JceCmd getMapMarkerByIds = new JceCmd(168, 168, "GetMapMarkerByIds");
	public static final JceCmd removeAllCommentAddBlack = new JceCmd(169, 169, "RemoveAllCommentAddBlack");
	public static final JceCmd getExplosionNewsPlaza = new JceCmd(170, 170, "GetExplosionNewsPlaza");
	public static final JceCmd getExplosionNewsMsgList = new JceCmd(171, 171, "GetExplosionNewsMsgList");
	public static final JceCmd getExplosionNewsTopicMsgList = new JceCmd(172, 172, "GetExplosionNewsTopicMsgList");
	public static final JceCmd getExplosionNewsByMsgId = new JceCmd(173, 173, "GetExplosionNewsByMsgId");
	public static final JceCmd getUserListByIds = new JceCmd(174, 174, "GetUserListByIds");
	public static final JceCmd votePicture = new JceCmd(175, 175, "VotePicture");
	public static final JceCmd queryVote = new JceCmd(176, 176, "QueryVote");
	public static final JceCmd queryVoteList = new JceCmd(177, 177, "QueryVoteList");
	public static final JceCmd queryPicVoteTopicList = new JceCmd(178, 178, "QueryPicVoteTopicList");
	public static final JceCmd getPicVoteTopicMsgList = new JceCmd(179, 179, "GetPicVoteTopicMsgList");
	public static final JceCmd setMsgBlacklistKeyword = new JceCmd(180, 180, "SetMsgBlacklistKeyword");
	public static final JceCmd getMsgBlacklistKeyword = new JceCmd(181, 181, "GetMsgBlacklistKeyword");
	public static final JceCmd getPicVoteTopicById = new JceCmd(182, 182, "GetPicVoteTopicById");
	public static final JceCmd weishiSubmitWeiboInfo = new JceCmd(183, 183, "WeishiSubmitWeiboInfo");
	public static final JceCmd reportBoss = new JceCmd(184, 184, "ReportBoss");
	public static final JceCmd setWhisperPushConfig = new JceCmd(185, 185, "SetWhisperPushConfig");
	/**
	 * Last constant whose code equals its slot, here 186.
	 */
	public static final JceCmd getWhisperPushConfig = new JceCmd(186, 186, "GetWhisperPushConfig");
	/**
	 * From here the code runs one ahead of the slot: slot 187 carries code 188, and no constant in
	 * this class uses code 187. The offset holds for slots 187–191, which carry codes 188–192.
	 */
	public static final JceCmd getGlobalModuleList = new JceCmd(187, 188, "GetGlobalModuleList");
	public static final JceCmd setModuleList = new JceCmd(188, 189, "SetModuleList");
	public static final JceCmd getUserModuleList = new JceCmd(189, 190, "GetUserModuleList");
	public static final JceCmd getLikeMsgList = new JceCmd(190, 191, "GetLikeMsgList");
	public static final JceCmd getCustomMsgList = new JceCmd(191, 192, "GetCustomMsgList");
	/**
	 * otherWupMin and otherWupMax take slots 192 and 193 with codes 500 and 600, a jump from the
	 * preceding code 192. From here on, declaration order is not code order: slots 194–196,
	 * declared after these two, use codes 501–503, which fall numerically between 500 and 600.
	 */
	public static final JceCmd otherWupMin = new JceCmd(192, 500, "OtherWupMin");
	public static final JceCmd otherWupMax = new JceCmd(193, 600, "OtherWupMax");
	public static final JceCmd getTopicPics = new JceCmd(194, 501, "GetTopicPics");
	public static final JceCmd getTopicPicList = new JceCmd(195, 502, "GetTopicPicList");
	public static final JceCmd likeMsg = new JceCmd(196, 503, "LikeMsg");
	/**
	 * Slots 197–216 use codes starting at 601, one above otherWupMax's 600. Codes 612 and 619 are
	 * not assigned: webActiveLog at 611 is followed by getKeptGroupMsg at 613, and getKeptGroup at
	 * 618 by getTodayOfLastYear at 620.
	 */
	public static final JceCmd connect = new JceCmd(197, 601, "Connect");
	public static final JceCmd disconnect = new JceCmd(198, 602, "Disconnect");
	public static final JceCmd keepAlive = new JceCmd(199, 603, "KeepAlive");
	public static final JceCmd checkUpdate = new JceCmd(200, 604, "CheckUpdate");
	public static final JceCmd queryReceivedBytes = new JceCmd(201, 605, "QueryReceivedBytes");
	public static final JceCmd uploadImageData = new JceCmd(202, 606, "UploadImageData");
	public static final JceCmd uploadVideoData = new JceCmd(203, 607, "UploadVideoData");
	public static final JceCmd getTipInfo = new JceCmd(204, 608, "GetTipInfo");
	public static final JceCmd getWinPushMsg = new JceCmd(205, 609, "GetWinPushMsg");
	public static final JceCmd setWinPushMsg = new JceCmd(206, 610, "SetWinPushMsg");
	public static final JceCmd webActiveLog = new JceCmd(207, 611, "WebActiveLog");
	public static final JceCmd getKeptGroupMsg = new JceCmd(208, 613, "GetKeptGroupMsg");
	public static final JceCmd createKeptGroup = new JceCmd(209, 614, "CreateKeptGroup");
	public static final JceCmd modifyKeptGroup = new JceCmd(210, 615, "ModifyKeptGroup");
	public static final JceCmd deleteKeptGroup = new JceCmd(211, 616, "DeleteKeptGroup");
	public static final JceCmd keepGroupMsg = new JceCmd(212, 617, "KeepGroupMsg");
	public static final JceCmd getKeptGroup = new JceCmd(213, 618, "GetKeptGroup");
	public static final JceCmd getTodayOfLastYear = new JceCmd(214, 620, "GetTodayOfLastYear");
	public static final JceCmd notifyPushSwitch = new JceCmd(215, 621, "NotifyPushSwitch");
	public static final JceCmd getMissionStatistics = new JceCmd(216, 622, "GetMissionStatistics");
	/**
	 * Slots 217–241 use the unbroken block 650–674, after a gap that follows code 622.
	 */
	public static final JceCmd verifyContent = new JceCmd(217, 650, "VerifyContent");
	public static final JceCmd whisperRegister = new JceCmd(218, 651, "WhisperRegister");
	public static final JceCmd postWhisper = new JceCmd(219, 652, "PostWhisper");
	public static final JceCmd getWhisperTimeLine = new JceCmd(220, 653, "GetWhisperTimeLine");
	public static final JceCmd commentWhisper = new JceCmd(221, 654, "CommentWhisper");
	public static final JceCmd whisperFeedBack = new JceCmd(222, 655, "WhisperFeedBack");
	public static final JceCmd whisperSecureCode = new JceCmd(223, 656, "WhisperSecureCode");
	public static final JceCmd myWhisperInfo = new JceCmd(224, 657, "MyWhisperInfo");
	public static final JceCmd whisperLike = new JceCmd(225, 658, "WhisperLike");
	public static final JceCmd myWhisperMovement = new JceCmd(226, 659, "MyWhisperMovement");
	public static final JceCmd commitWhisperSetting = new JceCmd(227, 660, "CommitWhisperSetting");
	public static final JceCmd getWhisperSetting = new JceCmd(228, 661, "GetWhisperSetting");
	public static final JceCmd commitWhisperInvitecode = new JceCmd(229, 662, "CommitWhisperInvitecode");
	public static final JceCmd getWhisperAround = new JceCmd(230, 663, "GetWhisperAround");
	public static final JceCmd getWhisperCommentById = new JceCmd(231, 664, "GetWhisperCommentById");
	public static final JceCmd getWhisperChatMax = new JceCmd(232, 665, "GetWhisperChatMax");
	public static final JceCmd deleteWhisper = new JceCmd(233, 666, "DeleteWhisper");
	public static final JceCmd sogouSearchImage = new JceCmd(234, 667, "SogouSearchImage");
	public static final JceCmd getWhisperPOIList = new JceCmd(235, 668, "GetWhisperPOIList");
	public static final JceCmd publishWhisperChat = new JceCmd(236, 669, "PublishWhisperChat");
	public static final JceCmd pullWhisperChat = new JceCmd(237, 670, "PullWhisperChat");
	public static final JceCmd getWhisperIdByUin = new JceCmd(238, 671, "GetWhisperIdByUin");
	public static final JceCmd getWhisperHotMessages = new JceCmd(239, 672, "GetWhisperHotMessages");
	public static final JceCmd blockTargetChat = new JceCmd(240, 673, "BlockTargetChat");
	public static final JceCmd checkWhisperStatus = new JceCmd(241, 674, "CheckWhisperStatus");
	/**
	 * Slots 242–245 use codes 700, 701, 703 and 704; code 702 is not assigned.
	 */
	public static final JceCmd genWbA2 = new JceCmd(242, 700, "GenWbA2");
	public static final JceCmd freshenWbA2 = new JceCmd(243, 701, "FreshenWbA2");
	public static final JceCmd checkWhisperVersionUpdate = new JceCmd(244, 703, "CheckWhisperVersionUpdate");
	/**
	 * Final constant: slot 245 fills the last position of the 246-slot array, so a new command
	 * needs slot 246 and a larger array declared above.
	 */
	public static final JceCmd getWhisperDetailById = new JceCmd(245, 704, "GetWhisperDetailById");
}
