/*
 * Collects shared string constants: key names, server and FTP connection settings, and full
 * endpoint URLs, plus one mutable music flag. The three host values come from JVM system
 * properties with built-in fallbacks and are read once, when the class is initialized. Each
 * endpoint constant is built at that same moment by appending a relative path to urlHost, so all
 * endpoints follow whichever host was resolved then. For the keys, the string values are what
 * count; the constant names only refer to them in code.
 */
package com.pritevo.android.constant;

/**
 * sp key 一般用
 */
public class AppConstant {

    public static final String FIRST_USE = "firstUse";//app是否是第一次使用

    public static final String USERNAME = "userName";//用户名
    public static final String PHONENUMBER = "phoneNumber";//电话号码
    public static final String ICOIMAGE = "icoImage";//用户头像（相对地址）
    public static final String USERSEX = "userSex";//用户性别
    public static final String BIRTHDAY = "birthDay";//用户生日
    public static final String ECONTACTPHONE = "emergencyContactPhone";//用户紧急联系人
    /**
     * The key text keeps the spelling messgaeEnable; any other spelling would be a different key.
     */
    public static final String MESSAGEENABLE = "messgaeEnable";//是否接收推送
    /**
     * Sign-in day and sign-in score use two separate keys even though both carry the same note.
     */
    public static final String SIGNIN_DAY = "signin_day";//签到记录
    public static final String SIGNIN_SCORE = "signin_score";//签到记录

    public static final String WHICH_SKIN = "whichSkin";
    public static final String BROADCAST = "broadcast";

    public static final String PROVINCE = "province";//省
    public static final String CITY = "city";//城市
    public static final String ALLISTIP = "allIsTip";


    public static final String REGISTRATION_ID = "registration_id";

    public static final String MUSIC_POSITION = "musicPosition";
    /**
     * This key and registration_id use snake_case text, while most other keys here use camelCase.
     */
    public static final String IS_LOGIN_HUANXIN = "is_login_huanxin";

    //文章分享ID
    public static final String APP_TITLE = "app_title";
    /**
     * The four sharing keys share the app_ prefix and hold title, description, content URL and
     * image URL.
     */
    public static final String APP_DESCRIP = "app_descrip";
    public static final String APP_CONTENTURL = "app_contenturl";
    public static final String APP_IMAGEURL = "app_imageurl";

    //是否是完整资料
    public static final String IS_FULL_INFORMATION = "fullInformation";

    //超值专享专用皮肤
    public static final String EXCLUSIVE_SKIN = "exclusiveSkin";

//判断是否播放了音乐
    public static boolean isMusic = false;


    /**
     * 保存用户的id
     */
    public static final String APPUSERID = "appUserId";

    /**
     * 男人的by
     */
    public static final String SEX_MAN = "d5639310-683f-11e7-a274-02004c4f4f50";
    /**
     * 女人的by
     */
    public static final String SEX_WOMAN = "eb478d0d-683f-11e7-a274-02004c4f4f50";


//服务器（可由JVM系统属性bedfere.urlHost、bedfere.ftpUrlHost、bedfere.ftpHost指向其它服务器）
    public static final String urlHost = System.getProperty("bedfere.urlHost", "https://api.sleepservice.example/");

    /**
     * Resolved once at class initialization, so setting the bedfere.ftpUrlHost property after this
     * class has loaded has no effect.
     */
    public static final String ftpUrlHost = System.getProperty("bedfere.ftpUrlHost", "http://203.0.113.10:82/");
    /**
     * Read from its own property, separately from ftpUrlHost, so overriding one leaves the other
     * at its fallback; this value carries no scheme, port or slash.
     */
    public static final String ftpHost = System.getProperty("bedfere.ftpHost", "203.0.113.10");
    /**
     * Begins and ends with a slash, so a file name can be appended directly.
     */
    public static final String ftpIconDir = "/user_ico_image/";
    public static final String ftpUserName = "FTP_USER_PLACEHOLDER";
    public static final String ftpPassWord = "FTP_PASSWORD_PLACEHOLDER";


//接口地址
    public static final String login = urlHost + "app/account/validate/1";

    /**
     * Each endpoint joins urlHost with a path that has no leading slash, so any bedfere.urlHost
     * override must end with a slash, as the fallback does.
     */
    public static final String getCode = urlHost + "app/account/verification/code/generate";
    public static final String validatePhone = urlHost + "app/account/validate/mobile";//判断手机是否注册

    /**
     * These three paths end with a slash, so a segment can be appended without a separator; every
     * other endpoint here ends without one.
     */
    public static final String getBasicStatus = urlHost + "app/main/basic/";//获取主页信息
    public static final String getSleepRemind = urlHost + "app/smart/settings/get/";//获取闹钟信息
    public static final String getUsageAanalysis = urlHost + "app/usage/analysis/get/";//使用分析信息

    public static final String updateUserInformation = urlHost + "app/user/update";//更新用户信息

    public static final String getSleepIds = urlHost + "app/sleep/key/list";//根据日期获取用户的 key

    public static final String getSleepData = urlHost + "app/sleep/detail";//获取睡眠详情

    /**
     * These two serve sleep dates; the _report pair below uses the same path shape under
     * app/report.
     */
    public static final String getMonthList = urlHost + "app/sleep/date/month/list";
    public static final String getMonthDateList = urlHost + "app/sleep/date/list";

    public static final String getMonthList_report = urlHost + "app/report/date/month/list";
    public static final String getMonthDateList_report = urlHost + "app/report/date/list";

    public static final String getReportList = urlHost + "app/report/list";//获取睡眠报告
    public static final String getReportDetail = urlHost + "app/report/detail";//获取睡眠报告详情

    public static final String bindPhone = urlHost + "app/account/bind/mobile";//绑定手机

    public static final String saveMusic = urlHost + "app/music/history/save";//保存播放音乐的记录
    public static final String saveSmartSetting = urlHost + "app/smart/settings/save";//保存闹钟设置
    public static final String saveEvaluate = urlHost + "app/evaluate/save";//保存评估设置

    public static final String getEvaluateList = urlHost + "app/evaluate/list";//获取评估记录

    public static final String loginOut = urlHost + "app/account/logout";


    public static final String bindDevice = urlHost + "app/device/bind";//绑定睡眠仪

    public static final String getCity = urlHost + "app/city/list";//获取城市列表

    public static final String addFeedBack = urlHost + "app/feedback/add";//添加意见反馈

    public static final String getArticleList = urlHost + "app/article/list";//文章列表
    public static final String getArticleDetail = urlHost + "app/article/detail";//文章详情
    public static final String getNewVersion = urlHost + "app/release/record/last";//最新版本

}
