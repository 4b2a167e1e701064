/*
 * Holds configuration shared across the app: the debug switch, third-party keys, server and web
 * page addresses, OSS folder names and local cache locations. Fields are implicitly public static
 * final. The string and int literals are inlined into callers at compile time, so changing one
 * needs a rebuild of its users. The values built from Environment are computed at run time
 * instead.
 */
package com.sydelio.sydelio;

import android.os.Environment;

import com.sydelio.sydelio.utils.SharePreferenceUtil;

import java.io.File;

public interface Constants {

    /**
     * App passes this both to XLog and to Bugly as its debug flag.
     */
    boolean DEBUG_MODE = false;

    String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    /**
     * Evaluates to 2147483647 - 123456 = 2147360191.
     */
    int JPUSH_SERIAL_NUMBER = Integer.MAX_VALUE - 123456;

    /**
     * 300 × 1000 × 1000 = 300,000,000, which still fits in an int.
     */
    int GLIDE_CACHE_SIZE = 300 * 1000 * 1000;//设置缓存300M

    String BUCKET_NAME = "example-bucket";//oss空间名

    String OSS_PATH = "https://oss-cn-beijing.aliyuncs.com/";//oss服务器地址前缀

    String BUGLY_APPKEY = "YOUR_BUGLY_APP_KEY";

    String TIJIAN_PATH = "https://www.wjx.cn/jq/52470306.aspx";//体检表地址

    //    微信分享配置
    String WX_APPID = "YOUR_WX_APP_ID";

    //    融云相关常量
    String RONG_GROUP_HEAD_IMG = "https://files.legalapp.example/headimg_files/default/head_group.png";//群聊默认头像
    String RONG_APP_KEY = "YOUR_RONG_APP_KEY";//app key

    /**
     * Ends with ? so any text appended to it becomes the query string.
     */
    String DOCUMENT_SHARE_URL = "http://m.legalapp.example/#/document?";
    String NOTICE_BASE_URL = "http://m.legalapp.example/#/article?contentId=!&createId=@&token=*";
    //    文档分享消息链接凭证图片
    String DOCUMENT_SHARE_IMG_HOLDER = "https://files.legalapp.example/oss-mobile/%E6%96%87%E4%B9%A6%E5%88%86%E4%BA%AB.jpg";
    //    资讯分享消息链接凭证图片
    String WEB_SHARE_IMG_HOLDER = "https://files.legalapp.example/oss-mobile/%E8%B5%84%E8%AE%AF%E5%88%86%E4%BA%AB.jpg";

    String RULE_USER = "http://m.legalapp.example/#/protocol";//用户协议
    String RULE_PRIVATE = "http://m.legalapp.example/#/privacyProtocol";//隐私协议
    String RULE_VIP = "http://m.legalapp.example/#/memberProtocol";//会员协议
    String RULE_LOG_OFF = "http://m.legalapp.example/#/cancel";

    String IP = "http://gw.legalapp.example:9900/";
    //上传头像相关
    String COMPANY_FILE_PATH = "credentials_files/company";//公司用户凭证图片oss地址
    String CUSTOMER_FILE_PATH = "credentials_files/cus";//客户凭证图片oss地址
    String COMPANY_AVATAR_PATH = "headimg_files/company";//公司用户头像图片oss地址
    String CUSTOMER_AVATAR_PATH = "headimg_files/cus";//客户头像图片oss地址

    //文档缓存路径，每次按当前登录的用户取
    static String getDocumentDownloadPath() {
        // Rebuilt on every call so the folder follows the current user id. For example, id 42
        // gives <external storage>/zgCache/document_cache/user_42.
        return Environment.getExternalStorageDirectory() + File.separator + "zgCache" + File.separator + "document_cache" + File.separator + "user_" + SharePreferenceUtil.getId(App.context);
    }
    /**
     * Unlike getDocumentDownloadPath, this is computed only once, when the interface is
     * initialised.
     */
    String GLIDE_CACHE_DIR = Environment.getExternalStorageDirectory() + File.separator + "zgCache" + File.separator + "imgcache";//glide专属缓存目录
    String H5_PATH_BASE = "http://m.legalapp.example";
    String DB_NAME = "zgapp.db";//数据库名

    int TIME_OUT = 20;
}
