/*
 * Holds the server endpoint paths the app uses, as public static final strings grouped loosely by
 * feature: user account, payment, comics, comments, welfare tasks, withdrawals, rewards, topics
 * and messages. Each value is only a path that starts with a slash and carries no scheme or host.
 * A base address is read separately from resources by Constant.getBaseUrl and Constant.getWebUrl.
 * The class keeps no state and has no methods, so callers read the constants directly, and
 * changing a value changes every request that uses that constant.
 */
package com.alvotia.danman.constant;

/**
 * Constant names follow no single pattern (mXxxUrl, UPPER_CASE, mixed case), so look up an
 * endpoint by its path value rather than by guessing its name. USER_IS_VIP here is a path string,
 * unrelated to the boolean Constant.USER_IS_VIP.
 */
public class Api {

  public static final String mUserCenterUrl = "/user/center";
  public static final String mUserSetAvatarUrl = "/user/set-avatar";
  public static final String mUserSetNicknameUrl = "/user/set-nickname";
  public static final String mUserSetGender = "/user/set-gender";
  public static final String mUserCommentsUrl = "/user/comments";

  public static final String mUserBindPhoneUrl = "/user/bind-mobile";

  public static final String mRankUrl = "/rank/index";

  public static final String mMessageUrl = "/message/send";
  public static final String mCommentListUrl = "/comment/list";

  /**
   * Sits under /preferential like PREFERENTIAL_POPUP further down, although it is declared among
   * the payment paths.
   */
  public static final String preferentialChannelDiscount = "/preferential/channel-discount";
  public static final String mPayRechargeCenterUrl = "/pay/center";

  //用户书籍阅读记录
  public static final String COMIC_read_log = "/user/comic-read-log";
  /**
   * Adding to and deleting from the comic reading log use their own paths, separate from the list
   * path above, and all three sit under /user.
   */
  public static final String COMIC_read_log_add = "/user/add-comic-read-log";
  public static final String COMIC_read_log_del = "/user/del-comic-read-log";

  //支付宝充值
  public static final String mAlipayUrl = "/pay/alipay";
  //微信充值
  public static final String mWXPayUrl = "/pay/wxpay";
  //验证vip
  public static final String USER_IS_VIP = "/user/vip-status";
  //金币明细
  public static final String mPayGoldDetailUrl = "/pay/gold-detail";
  //包月
  public static final String mPayBaoyueCenterUrl = "/pay/baoyue-center";

  //手机号登陆
  public static final String mMobileLoginUrl = "/user/mobile-login";

  //漫画shelf
  public static final String COMIC_SHELF = "/fav/index";

  /**
   * From here the comic catalogue paths mostly live under /comic, while shelf add and delete live
   * under /fav alongside COMIC_SHELF.
   */
  public static final String COMIC_home_stock = "/comic/home-stock";//漫画
  public static final String COMIC_home_refresh = "/comic/refresh";//漫画首页刷新
  public static final String COMIC_recommend = "/comic/recommend";//漫画看猜你喜欢；读产你喜欢,也是搜索页面
  public static final String COMIC_SHELF_ADD = "/fav/add";//添加漫画书架
  public static final String COMIC_SHELF_DEL = "/fav/del";//删除漫画书架
  public static final String COMIC_info = "/comic/info";//漫画书籍简介
  public static final String COMIC_chapter = "/comic/chapter";//漫画书籍章节内容
  public static final String COMIC_catalog = "/comic/catalog";
  public static final String COMIC_tucao = "/comic/tucao";// 漫画吐槽 ---- 回复的获取
  public static final String COMIC_BARRAGE = "/comic/barrage";//漫画弹幕
  public static final String COMIC_sendcomment = "/comic/post";//漫画评论书籍或者回复
  public static final String COMIC_comment_list = "/comic/comment-list";
  public static final String COMIC_comment_list_MY = "/user/comic-comments";   // 用户自己评论的
  public static final String COMIC_list = "/comic/list";//漫画列表 分类
  public static final String COMIC_featured = "/comic/featured";//漫画推荐更多（上旬，下旬，上方轮播推荐更多）
  public static final String COMIC_hot = "/comic/hot";//漫画推荐更多（本周热门）
  public static final String COMIC_finish = "/comic/finish";
  public static final String COMIC_free_time = "/comic/free";
  public static final String COMIC_RATE = "/comic/rate";//漫画打分


  public static final String COMIC_search = "/comic/search";//搜索框的数据
  public static final String COMIC_search_index = "/comic/search-index";//搜索主页的数据展示
  public static final String COMIC_rank_index = "/rank/comic-index";//排行榜，点击查看更多的分类信息
  public static final String COMIC_rank_list = "/rank/comic-list";//根据排行榜用词分类查找对应的书籍信息

  public static final String COMIC_limited_time = "/comic/free-time";//限时免费专区--倒计时，免费中，点击更多
  /**
   * Chapter purchase and download paths sit under /comic-chapter rather than /comic; the two _new
   * names point to the down-index and down-buy variants.
   */
  public static final String COMIC_buy_buy = "/comic-chapter/buy";//购买漫画阅读权限
  public static final String COMIC_buy_index = "/comic-chapter/buy-index";//购买漫画单章
  public static final String COMIC_buy_index_new = "/comic-chapter/down-index";//下载
  public static final String COMIC_buy_buy_new = "/comic-chapter/down-buy";//下载
  /**
   * This path and COMIC_down_option further below stay under /comic, apart from the /comic-chapter
   * download pair above.
   */
  public static final String COMIC_down = "/comic/down";

  public static final String COMIC_baoyue_list = "/comic/baoyue-list";//包月
  // 统计点击的漫画，在线统计数量, 点击阅读后提交
  public static final String STAT_COMIC_UP_READ = "/stat/comic-up-read";
  // 阅读记录获奖励
  public static final String task_read = "/user/task-read";
  // vip中心
  public static final String MEMBER_CENTER = "/user/vip-center";

  // 催更
  public static final String CUI_GEN = "/comic/urge-update";

  /**
   * Comment detail and like sit under /comic, while COMMENT_INFO goes to /user, so the comment
   * constants do not share one prefix.
   */
  public static final String COMMENT_DETAIL = "/comic/comment-detail";
  // 评论点赞
  public static final String COMMENT_LIKE = "/comic/comment-like";
  public static final String COMMENT_INFO = "/user/comment-info";

  public static final String COMIC_down_option = "/comic/down-option";


  //漫画 - 任务中心
  public static final String TASK_CENTR = "/welfare/center";//任务中心
  //签到
  public static final String USER_SIGN_CENTER = "/welfare/sign-center";//签到中心
  /**
   * Sign, sign-center and TASK_CENTR all sit under /welfare, whereas taskcenter near the end of
   * the class points to /task/center; the two are different endpoints.
   */
  public static final String sIgninhttp = "/welfare/sign";//签到请求

  public static final String USER_LEVEL_INDEX = "/level/index";


  public static final String USER_LEVEL_DESC = "/level/desc";
  //意见反馈 --  问题类型
  public static final String AnswerFaceBcakList = "/answer/feedback-list";
  //意见反馈 ---  提交问题类型列表
  public static final String PostFaceBcakContent = "/answer/post-feedback";
  /**
   * Image upload and image deletion sit under /upload, apart from the /answer feedback paths they
   * follow.
   */
  public static final String UPLoadImage = "/upload/image";

  //删除图片
  public static final String DeleteImage = "/upload/delete-image";


  public static final String USER_NICKNAME_INDEX = "/user/nickname-index";

  public static final String USER_UPLOAD_AVATAR = "/level/desc";

  //提现相关接口
  public static final String MONEY_GASH = "/withdraw/cash";
  //金币兑换
  public static final String WITHDRAW_COIN_APPLY = "/withdraw/coin-apply";
  //现金提现
  public static final String WITHDRAW_CASH_APPLY = "/withdraw/cash-apply";

  //兑换
  public static final String WITHDRAW_EXCHANGE = "/withdraw/exchange";

  //提现记录
  public static final String WITHDRAW_CASH_APPLY_RECORD = "/withdraw/money-check-list";
  /**
   * Reading and writing payment info are split: the read path is alipay-info and the write path
   * set-alipay-info, both under /user even though the read constant carries the WITHDRAW prefix.
   */
  public static final String WITHDRAW_PAYINFO = "/user/alipay-info";
  public static final String USER_alipay_info = "/user/set-alipay-info";
  public static final String WITHDRAW_SETSAFECODE = "/user/set-safe-code";

  /**
   * This and the complement-info path below are the only two constants using the /user-info
   * prefix.
   */
  public static final String WITHDRAW_complement_index = "/user-info/complement-index";
  // 信息补充
  public static final String WITHDRAW_complement_send = "/user-info/complement-info";
  // 我的漫币櫃
  public static final String WITHDRAW_MY_COIN = "/withdraw/my-coin";


  public static final String WITHDRAW_MY_CASH = "/withdraw/my-cash";

  //会员优惠
  public static final String PREFERENTIAL_POPUP = "/preferential/popup";


  /**
   * The safe-code pair is a check and an existence test, and the push-state pair is a read and an
   * update, all under /user.
   */
  public static final String adole_model_list = "/adole-model/list";
  public static final String check_safe_code = "/user/check-safe-code";
  public static final String check_safe_code_exist = "/user/safe-code-exist";
  public static final String push_state = "/user/push-state";
  public static final String push_state_up = "/user/update-push-state";

  /**
   * Reward paths cover ticket votes, ticket logs, ticket options, gift logs, gift sending and gift
   * options; REWARD_LIST is the gift-option path despite its broader name.
   */
  public static final String REWARD_TICKET_VOTE = "/reward/ticket-vote";
  public static final String REWARD_TICKET_LOG = "/reward/ticket-log";
  public static final String REWARD_TICKET_OPTION = "/reward/ticket-option";
  public static final String REWARD_GIFT_LOG = "/reward/gift-log";
  public static final String REWARD_GIFT_SEND = "/reward/gift-send";
  public static final String REWARD_LIST = "/reward/gift-option";
  //topic 话题
  public static final String TOPIC_INDEX = "/topic/index";
  public static final String TOPIC_LIST = "/topic/topic-list";
  public static final String TOPIC_RECOMMEND = "/topic/recommend-list";
  //QQ登录
  public static final String login_qq = "/user/qq-login";
  //绑定qq
  public static final String bind_qq = "/user/bind-qq";
  //计时奖励
  public static final String USER_DATA = "/user/data";
  /**
   * Uploading read time, claiming the timed reward and fetching its rule are three paths under
   * /welfare, next to USER_DATA under /user.
   */
  public static final String ADD_READ_TIME = "/welfare/up-read-time";
  public static final String REWARD_POST = "/welfare/timing-reward";
  public static final String REWARD_RULE = "/welfare/timing-reward-rule";
  //邀请好友
  public static final String WELFARE_INVITE_DATA2 = "/welfare/invite-data-v2";
  public static final String WELFARE_INVITE_friend = "/welfare/invite-friend";
  //提交邀请码
  public static final String WELFARE_INPUT_CODE = "/welfare/invite-code";
  public static final String WELFARE_INPUT_CODE_POST = "/user/bind-invite-code";
  public static final String start_recommend = "/user/start-recommend";
  //user数据
  public static final String USER_ACCOUNTSAFE = "/user/account-safe";
  public static final String USER_RECHARGE_LOG = "/user/recharge-log";
  public static final String ACTOR_ADVERT_CLICK = "/advert/callback";
  //消息
  public static final String USER_MESSAGE = "/user/message";
  public static final String USER_MESSAGE_read = "/user/read-message";
  public static final String USER_MESSAGE_CLEAR = "/user/clear-message";

  public static final String USER_MESSAGE_NUM = "/user/unread-message-num";
  public static final String COMIC_READ_RECOMMEND = "/comic/read-recommend";
  public static final String COMIC_NEW_REFRESH = "/comic/fresh";
  public static final String ANSWER_PAGER = "/answer/paper";
  public static final String ANSWER_AWARD = "/answer/award";
  public static final String ANSWER_FAQ = "/answer/faq";

  /**
   * Error list, error post, share and SHELF_RECOMMEND use the /novel prefix, unlike the /comic
   * paths elsewhere in the class.
   */
  public static final String ERROR_LIST = "/novel/error-list";
  public static final String ERROR_POET = "/novel/post-error";
  public static final String NOVEL_SHARE = "/novel/share-novel";
  public static final String ADVERT_CHECK = "/advert/index";
  public static final String welfare_up_good_score = "/welfare/rating";
  public static final String welfare_rating_index = "/welfare/rating-index";
  public static final String welfare_market_list = "/welfare/market-list";
  public static final String MESSAGE_CHECK = "/message/check";
  public static final String RECHARGE_REPORT = "/stat/popup-click";
  public static final String PUSH_REPORT = "/service/check-setting";
  public static final String POP_LIST = "/task/pop-list";
  public static final String SHELF_RECOMMEND = "/novel/shelf-recommend";
  public static final String aBoutUs = "/service/about";
  public static final String COMIC_RATING_INFO = "/comic/rating-info";
  public static final String auto_sub = "/user/auto-sub";
  public static final String bind_wechat = "/user/app-bind-wechat";
  public static final String login_wechat = "/user/app-login-wechat";
  /**
   * Account deletion has three paths under /user: status, apply and cancel.
   */
  public static final String CANCEL_ACCOUNT_INDEX = "/user/delete-status";
  public static final String CANCEL_ACCOUNT = "/user/delete-apply";
  public static final String CANCEL_ACCOUNT_CANCEL = "/user/delete-cancel";
  public static final String mSyncDeviceIdUrl = "/user/sync-device";
  /**
   * A different path from mMobileLoginUrl near the top (auth-mobile-login versus mobile-login), so
   * the two login constants are not interchangeable.
   */
  public static final String jMobileLoginUrl = "/user/auth-mobile-login";
  public static final String APP_SHARE = "/user/app-share";
  public static final String ShareAddGold = "/user/share-reward";
  public static final String VLOGIN_device = "/user/device-login";

  public static final String taskcenter = "/task/center";
  /**
   * Holds the same path as PUSH_REPORT; editing one value leaves the other unchanged.
   */
  public static final String check_setting = "/service/check-setting";

}
