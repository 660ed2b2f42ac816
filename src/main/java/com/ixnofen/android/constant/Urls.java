/*
 * Server endpoints the app calls, kept as string constants. Most are paths starting with a slash
 * and only form an address once joined to BASE_URL. HTML_ERROR, TAOKE_ID, VER_URL and VERSION are
 * complete addresses and must be used as they are. The groups follow the app's content areas:
 * notices, raiders, seven-day topics, collocations, detailed items, panic buying and user updates.
 */
package com.ixnofen.android.constant;

/**
 *后台接口地址
 */

public class Urls {
    /**
     * A complete address, so prefixing it with BASE_URL would break it.
     */
    public static  final String HTML_ERROR="http://backend.example/home/error";//详情连接失败
    /**
     * Has no trailing slash, and every relative path below starts with one. BASE_URL plus a path
     * such as LOGIN therefore gives exactly one separator between host and path.
     */
    public static final String BASE_URL = "http://www.api.example";
    public static final String HOT_RAIDERS_LIST="/home/HotRaidersList";//获取热门攻略列表
    public static final String GET_NOTICE="/home/GetNotice";//通知
    public static final String GET_USER="/home/GetUser";//用户信息
    public static final String LOGIN="/home/Login";//登录
    public static final String NOTICE_COLLECTION="/home/NoticeCollection";//通知收藏
    public static final String NOTICE_GOOD="/home/Notice_Good";//通知点赞
    public static final String GET_NOTICE_DETAIL="/home/GetNotice_Detail";//详情通知
    public static final String NOTICE_HITS="/home/GetNotice_Hits";//通知阅读
    public static final String GET_RAIDERS_DETAIL="/home/GetRaidersDetail";//攻略详情
    public static final String EXPERIENCE_RAIDERS="/home/ExperienceRaiders";//攻略点赞js交互
    public static final String RAIDERS_COLLECTION="/home/RaidersCollection";//攻略收藏
    public static final String RAIDERS_HITS="/home/Raiders_Hits";//攻略阅读
    public static final String RAIDERS_DETAIL_MESSAGE="/home/GetRaidersDetailMessage";//获取攻略评论
    public static final String INSERT_RAIDERS_MESSAGE="/home/InsertRaidersMessage";//攻略评论
    /**
     * A complete address, not a path. It shares its name with SPKeys.TAOKE_ID, so qualify it with
     * the class name whenever both are in scope.
     */
    public static final String TAOKE_ID="http://backend.example/home/GetCharging";//淘口令
    public static final String GET_CODE="/home/GetCode";//获取验证码
    /**
     * Differs from GET_CODE only by the trailing "test", so mixing up the two constants silently
     * calls the other endpoint.
     */
    public static final String GET_CODE_TEST="/home/GetCodetest";//获取验证码
    public static final String SEVEN_BANNER="/home/SevenBanner";//七天专题banner
    public static final String DETAILED_HITS="/home/Detailed_Hits";//单品阅读
    public static final String DETAILED_BANNER="/home/GetDetailedBanner";//单品banner
    public static final String SEVEN_TYPE="/home/SevenType";//七天专题分类类型
    public static final String COLLOCATION_BANEER="/home/CollocationBanner";//搭配列表banner
    public static final String COLLOCATION_TOP_BANEER="/home/Collocation_TopBanner";//搭配列表topBanner
    public static final String COLLOCATION_TYPE="/home/GetCollocationType";//搭配分类
    public static final String COLLCATION_HITS="/home/Collocation_Hits";//阅读
    public static final String COLLOCATION_SETAIL="/home/GetCollocationDetail";//搭配列表详情
    public static final String COLLOCATION_TIDE_TOP_LIST="/home/GetCollocationTideTopList";
    public static final String COLLOCATION_SLIDE_TYPE="/home/GetCollocationSlideType";
    public static final String COLLOCATION_SLIDE_TYPE_LIST="/home/GetCollocationSlideTypeList";
    public static final String COLLOCATION_SLIDE_LIST="/home/GetCollocationSlideList";
    public static final String COLLOCATION_SEVEN_DAY_LIST="/home/GetCollocationSevenDayList";
    public static final String COLLOCATION_SEVEN_DAY_TYPE_LIST="/home/GetCollocationSevenDayTypeList";
    public static final String COLLOCATION_SELECTED_LIST="/home/GetCollocationSelectedList";
    public static final String COLLOCATION_COLLECTION="/home/CollocationCollection";//搭配收藏
    public static final String COLLOCATION_COLLECTION_LIST="/home/CollocationCollectionList";//搭配收藏列表
    public static final String RAIDERS_TYPE_LIST="/home/RaidersTypeList";//攻略分类列表
    public static final String RAIDERS_LIST="/home/RaidersList";//攻略列表
    public static final String RAIDERS_BANNER_HOT="/home/RaidersBannerHot";//攻略列表详情的banner
    public static final String RAIDERS_COLLECTION_LIST="/home/RaidersCollectionList";//攻略收藏列表
    public static final String INSET_GOODS="/home/InsetGoods";//搭配点赞
    public static final String DETAILED_DETAIL="/home/GetDetailedDetail";//单品详情
    public static final String DETAILED_UNIFIED="/home/GetDetailedUnified";//拖拽未统一
    public static final String DETAILED_TYPE="/home/GetDetailedType";//单品分类
    public static final String DETAILED_SLIDE="/home/GetDetailedSlide";//潮流单品左滑列表
    /**
     * Carries the same note as DETAILED_TYPE but points to a different path, so the two are not
     * interchangeable.
     */
    public static final String DETAILED_SLIDE_TYPE="/home/GetDetailedSlideType";//单品分类
    public static final String DETAILED_SLIDE_TYPE_LIST="/home/GetDetailedSlideTypeList";//获取二级分类
    public static final String FASHION="/home/GetFashion";//时尚单品列表
    public static final String DETAILED_LIST="/home/GetDetailedList";//详细商品列表
    public static final String DETAILED_TOP="/home/GetDetailedTop";//详细商品顶部图片
    public static final String DETAILED_TOP_LIST="/home/GetDetailedTopList";//详细商品顶部图片
    public static final String DETAILED_TYPE_LIST="/home/GetDetailedTypeList";//详细商品分类列表
    public static final String FASHION_DETAIL="/home/GetFashionDetail";//时尚详情
    public static final String FASHION_TOP="/home/GetFashionTop";//时尚banner
    public static final String SEVEN_DAY_TYPE_LIST="/home/GetSevenDayTypeList";//七天专题列表
    public static final String DETAILED_COLLECTION_LIST="/home/DetailedCollectionList";//单品收藏列表
    public static final String DETAILED_COLLECTION="/home/DetailedCollection";//单品收藏
    public static final String PANIC_BUYING_BANNER="/home/PanicBueyingBanner";//抢购banner
    public static final String PANIC_BUYING="/home/GetPanicBueying";//抢购列表
    /**
     * These three user update paths use a lowercase segment after /home/, unlike the other paths.
     * Keep the case exactly as written, since a server may treat path case as significant.
     */
    public static final String UPDATE_MOBILE="/home/updatemobile";//更新电话号码
    public static final String UPDATE_USER_IMG="/home/updataUserimg";//更新头像
    public static final String SEX_BIRTHDAY="/home/sexbirthday";//更新用户信息
    /**
     * Only the http scheme with its colon, with no host or path. URL_FILE is the file scheme and
     * also carries the two slashes.
     */
    public static final String URL="http:";
    public static final String URL_FILE="file://";
    /**
     * The only constant here that is not final, so it can be reassigned at run time. Code that
     * reads it gets whatever value was stored last.
     */
    public static String VER_URL="https://downloads.example/app/download/apks/app1.0.apk";
    /**
     *强制更新接口
     */
    public static final String VERSION="http://www.api.example/home/GetVersion?type=android";
}
