/*
 * Shared constants: storage paths for camera photos, downloads, recordings and shared images, HTTP
 * timeouts, thumbnail limits, share resources and a share link. The int codes let screens tell
 * apart the actions and returned results they exchange. Every field is public static final, so
 * callers read them directly and they never change at run time. Directory paths end with a slash,
 * so a file name can be appended to them directly.
 */
package cn.solvelia.ydyl.dz.util;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;

/**
 * Every path except SHARE_VIWEP_ADD begins with /ydyl/pub/; SHARE_VIWEP_ADD is a full path to one
 * file. APK_DOWNLOAD_FILE_DIR, despite its name, names the single file ydyl_pub.apk rather than a
 * directory.
 */
public class UtilConstants {

    // 照相机拍摄的图片存储位置
    public static final String CAMERA_PHOTO_FILE_DIR = "/ydyl/pub/images/camera/";

    // APK下载存储地址
    public static final String APK_DOWNLOAD_FILE_DIR = "/ydyl/pub/apk/download/ydyl_pub.apk";

    // 下载的图片存储位置
    public static final String IMAGE_DOWNLOAD_FILE_DIR = "/ydyl/pub/images/download/";
    // 下载的音频存储位置
    public static final String AUDIO_DOWNLOAD_FILE_DIR = "/ydyl/pub/audio/download/";

    //录音存储位置
    public static final String RECORD_FILE_DIR = "/ydyl/pub/audio/record/";

    // 图片存储位置
    public static final String IMAGE_FILE_DIR = "/ydyl/pub/images/";
//    音频存储位置
    public static final String AUDIO_FILE_DIR = "/ydyl/pub/audio/";
//    吹奏舒曼头像路径
    public static final String BLOE_IMAGEVIEW="/ydyl/pub/images/download/blow/";
//  成绩单存储路径
    public static final String ChECK_CK="/ydyl/pub/images/download/check/";
    //专家介绍图片路径
    public static final String DOC_VIWEPAGER_ADD="/ydyl/pub/images/download/DoctorViwepagerImages/";

    //首页图片地址
    public static final  String VIWEPAGER_ADD="/ydyl/pub/images/download/homeViwepagerImages/";

    //分享图片地址
    public static final String SHARE_VIWEP_ADD="/sdcard/shareImage.png";
//    收益单存储路径
  public static final String GRATIFICATION_CK="/ydyl/pub/images/download/gratification/";
    /**
     * Both thumbnail limits are 150 and are declared as float, so dividing by them gives a
     * fractional scale factor instead of a truncated int.
     */
    public static final float THUBNAILIMAGE_MAX_HEIGHT = 150;

    public static final float THUBNAILIMAGE_MAX_WIDTH = 150;
//    血型头像处理角度
    public static final float CIRCULAR_BEAD_IMAGE_ANGLE=(float) 0.04;
    /**
     * 30 * 1000 = 30000, written as seconds times a thousand, that is 30 seconds in milliseconds;
     * connect and read use the same value.
     */
    public static final int HTTP_CONNECT_TIMEOUT_INTERVAL = 30 * 1000;
    public static final int HTTP_READ_TIMEOUT_INTERVAL = 30 * 1000;

    // 界面处理Action
    public static final int LOGIN_CODE = 11;

    /**
     * The login, registration and password action codes are 11 to 18 plus 21, and each value is
     * unique within that group.
     */
    public static final int REGIST_CODE = 12;

//    fan登录，已注册
    public static final int YLLOGIN_CODE = 13;

    //已简单注册登录
    public static final int LOGIN_COMMON_CODE = 14;

    public static final int FORGET_PASSWORD = 15;

    public static final int PASSWORD_CODE = 16;

    public static final int PASSWORD_NEW_CODE = 17;

    public static final int PERFECT_CODE = 18;

    /**
     * 21 is also the value of REQUEST_SELECT_PIC2, and ATTENDENCE_CARD_MANA's 20 equals
     * REQUEST_SELECT_PIC1, so code that receives more than one of these cannot tell them apart by
     * number alone.
     */
    public static final int REGIST_LOGIN_CODE = 21;
//解绑银行卡/
    public static final int ATTENDENCE_CARD_MANA=20;
//绑定银行卡
    public static final int ATTENDENCE_CARD_ADD=19;
    //首页分享图片
    public static final int UMENG_SHARE_IMAG=R.drawable.share_imge_fix;
    //健康分享的头像
    public static final int UMENG_SHARE_IMAG2=R.drawable.share_imge_fix2;
//    挂号单处理标记
    public static final int REQUEST_SELECT_PIC1=20;
    //    已挂单处理标记
    public static final int REQUEST_SELECT_PIC2=21;
    //    已去诊查询标记
    public static final int REQUEST_SELECT_PIC3=22;
    //    医学奖励
    public static final int GRATIFICATION_RESULT=23;
    /* 添加照片*/
    public static final int REQUEST_SELECT_PIC4=24;
//    执业奖励
    public static final int REQUEST_SELECT_PIC5=25;
//    就诊经过界面跳回
    public static final int DIEASE_XB = 201;
    /**
     * The disease, check, detection and disease-type codes run without gaps from 201 to 224, one
     * value per record field or selection. A new code in this run must take an unused number, 225
     * being the next free one.
     */
    public static final int DIEASE_JZ = 202;
    public static final int DIEASE_GM = 203;
    public static final int DIEASE_SS = 204;
    public static final int SELECT_DIEASE = 205;
    public static final int SELECT_CHECK = 206;
    public static final int SELECT_DETECTION = 207;

    //    检查记录界面
    public static final int CHECK_RECORD_ADD = 208;
    public static final int CHECK_RECORD_CHECK = 209;
    public static final int CHECK_RECORD_CHANGE = 210;
    public static final int ChECK_RECORD_NAME_VALUE = 211;
    public static final int ChECK_RECORD_MS_VALUE = 212;
    public static final int ChECK_RECORD_DEPT_VALUE = 213;
    //    检查记录
    public static final int DETECTION_RECORD_NAME_VALUE = 214;
    public static final int DETECTION_RECORD_MS_VALUE = 215;


    /**
     * 191, 90 and 666 sit outside every numbered run, as does 155 further down, so none of them
     * collides with another code here.
     */
    public static final int FIND_HOSPITAL = 191;

    // 选择吹奏图片
    public static final int BLOW_IMAGEVIEW_SELECT = 90;

    //    疾病类型
    public static final int DIEASE_TYPE_ADD = 216;
    public static final int DIEASE_TYPE_UPDATA = 217;
    public static final int DIEASE_TYPE_CHECK = 218;
    public static final int DIEASE_RECORD_NAME_VALUE = 219;
    public static final int DIEASE_RECORD_MS_VALUE = 220;

//   疾病记录名称
    public static final int DIEASE_RECORD_NAME_JZ = 221;
    public static final int DIEASE_RECORD_NAME_SS = 222;
    public static final int DIEASE_RECORD_NAME_GM = 223;
    public static final int DIEASE_RECORD_MS_GM = 224;
//    详细登录信息界面，跳回信息
    public static final int BASIS_RECORD_NAME=301;
    /**
     * Basic-record field codes run from 301 to 326, one per field, in the order the fields are
     * declared.
     */
    public static final int BASIS_RECORD_SEX=302;
    public static final int BASIS_RECORD_IDCARD=303;
    public static final int BASIS_RECORD_BLOOD=304;
    public static final int BASIS_RECORD_ADDRESS=305;
    public static final int BASIS_RECORD_PHONE=306;
    public static final int BASIS_RECORD_MOBILE=307;
    public static final int BASIS_RECORD_BIRTH=308;
    public static final int BASIS_RECORD_NATIONALITY=309;
    public static final int BASIS_RECORD_NATION=310;
    public static final int BASIS_RECORD_MARITAL=311;
    public static final int BASIS_RECORD_WORK=312;
    public static final int BASIS_RECORD_EDUCATIONAL=313;
    public static final int BASIS_RECORD_MEDICAL=314;
    public static final int BASIS_RECORD_WORKPLACE=315;
    public static final int BASIS_RECORD_NATIVEPLACE=316;
    public static final int BASIS_RECORD_NATIVEPLACE_TOWNSHIP=317;
    public static final int BASIS_RECORD_NATIVEPLACE_VILLAGE=318;
    public static final int BASIS_RECORD_DWELL=319;
    public static final int BASIS_RECORD_DWELL_TOWNSHIP =320;
    public static final int BASIS_RECORD_DWELL_VILLAGE=321;
    public static final int BASIS_RECORD_LINKMANNAME=322;
    public static final int BASIS_RECORD_LINKMANPHONE=323;
    public static final int BASIS_RECORD_RHBLOOD=324;
    public static final int BASIS_RECORD_CITY=325;
    public static final int BASIS_RECORD_DISTRICT=326;
    //    连接的网页地址
    public static final String UMENG_SHARE_URL=Constants.WEB_ADDRESS+"/Base/HeadLine.aspx";
    // 错误次数
    public static final int NUMBER_OF_ERROR = 155;

    // 错误次数
    public static final int ERROR_NUMBER_MAX = 3;

    // 实验室搜索
    public static final int LAB_HOSPITAL = 666;
}
