/*
 * Gathers the string and int constants that the smile-to-pay code shares: top-level String fields
 * spell out parameter and configuration key names, and the nested final classes group the values
 * that go with particular settings. Nothing here holds state or runs logic, so there is no call
 * order to respect. Every field is a static final primitive or String set from a literal. That
 * makes each one a compile-time constant that Java copies into every class that reads it, so
 * changing a value here only takes effect in callers after they are recompiled.
 */
package com.alipay.zoloz.smile2pay;

/**
 * No constructor is declared, so the implicit public one exists, but every member is static and
 * nothing needs an instance.
 */
public class ZolozConfig {

    /**
     * Key strings are case-sensitive and mix styles: camelCase here, snake_case in KEY_SMILE_MODE
     * and KEY_PHONE_NUMBER. A lookup must therefore use the constant rather than a retyped
     * spelling.
     */
    public static final String ZIM_MODE = "zimMode";
    public static final String KEY_SMILE_MODE = "smile_mode";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_SETCURRENT_SCANMODE = "setCurrentScanMode";
    /**
     * Still compiles to the same literal; the annotation only makes the compiler warn at each use.
     */
    @Deprecated
    public static final String KEY_SCAN_ERROR_CALLBACK_V2 = "scanErrorCallbackV2";
    public static final String KEY_INIT_RESP_NAME = "zim.init.resp";

    public static final class ZimMode {
        public static final String LITE = "lite";
        public static final String NONE = "none";
        public static final String NORMAL = "normal";
    }

    /**
     * CancelType.PAY_RESULT and CallType.PAY_RESULT are the same string, payResult, so comparing a
     * received value cannot tell which of the two was meant.
     */
    public static final class CancelType {
        public static final String PAY_RESULT = "payResult";
    }

    public static final class CallType {
        public static final String DEFAULT_RESULT = "defaultResult";
        public static final String ERROR_RESULT = "errorResult";
        public static final String PAY_RESULT = "payResult";
    }

    public static final class SmileMode {
        public static final int SMILE_MODE_DEFAULT_DISPLAY = 0;
        public static final int SMILE_MODE_EXT_DISPLAY = 1;
    }

    /**
     * 初始化保存merchant信息的字段定义
     */
    public static final String MERCHANT_INFO_DEVICE_NUM = "deviceNum";
    public static final String MERCHANT_INFO_ALIPAY_STORE_CODE = "alipayStoreCode";
    public static final String MERCHANT_INFO_STORE_CODE = "storeCode";
    public static final String MERCHANT_INFO_PID = "merchantId";
    public static final String KEY_ZOLOZ_CONFIG = "zolozConfig";
    public static final String MERCHANT_APP_ID = "appId";
    /*
     * 包含一些基础配置：rpc超时时间，底层识别，启动摄像头
     * */
    public static final String KEY_MERCHANT_REQRPC_TIMEOUTSECONT = "merchantReqRpcTimeout";
    public static final String KEY_CAPTURE_UI_MODE = "captureUIMode";
    public static final String KEY_SHOW_PAY_PAGE = "showPayPage";
    public static final String KEY_PAY_PAGE_PARAMS = "payPageParams";
    /**
     * The same literal, commandCode, is also BoothView.KEY_COMMAND_CODE, so the two constants are
     * interchangeable as map keys.
     */
    public static final String KEY_COMMAND_CODE = "commandCode";

    // zolozConfig/uiConfig/*
    public static final String KEY_UI_CONFIG = "uiConfig";
    public static final String KEY_UI_ENABLE_TIME_OUT = "enableTimeout";
    public static final String KEY_UI_SHOW_BODY_OUTLINE = "showBodyOutline";
    public static final String KEY_UI_COUNT_DOWN_TIME = "countDownTime";
    public static final String KEY_UI_PAY_AMOUNT = "payAmount";
    public static final String KEY_UI_SHOW_CLOCK_TIME = "showClockTime";
    public static final String KEY_UI_SHOW_PAYMENT_CODE = "showPaymentCode";
    public static final String KEY_UI_OPERATION_SCREEN_RECT = "operationScreenRect";
    public static final String KEY_UI_GUEST_SCREEN_RECT = "guestScreenRect";
    public static final String KEY_UI_CONFIRM_TEXT = "confirmText";
    public static final String KEY_UI_CONFIRM_DISPLAY_TIME = "confirmDisplayTime";
    public static final String KEY_UI_FLOATING_CAMERA_FRAME_SHAPE = "floatingCameraShape";
    public static final String KEY_UI_FLOAT_CAPTURE_DECORATOR = "floatCaptureDecorator";

    /**
     * Mode names are lowercase strings; FLOAT_OVERlAY keeps its mixed-case field name, but its
     * value is float_overlay. ORANGE, FULL and THUNDER also appear in CaptureUIMode, but there
     * they are ints and cannot be compared with these strings.
     */
    public static final class UIMode {
        public static final String THUNDER = "thunder";
        public static final String GARFIE = "garfie";
        public static final String ORANGE = "orange";
        public static final String FULL = "full";
        public static final String CLICK = "click";
        public static final String FLOAT_SIMPLE = "float_simple";
        public static final String FLOAT_CLASSIC = "float_classic";
        public static final String FLOAT_COOL = "float_cool";
        public static final String FLOAT_OVERlAY = "float_overlay";
    }

    /**
     * The order differs from the float entries of UIMode: there SIMPLE is listed before CLASSIC,
     * while here CLASSIC is 0 and SIMPLE is 1. A position in one list does not give the number in
     * the other.
     */
    public static final class FloatCaptureDecorator {
        public static final int CLASSIC = 0;
        public static final int SIMPLE = 1;
        public static final int COOL = 2;
        public static final int OVERLAY = 3;
    }

    //UI_CAPTURE_MODE
    public static final class CaptureUIMode {
        /**
         * These are exclusive choices, not bits, and OR-ing them gives nothing meaningful: FLOAT |
         * THUNDER is 2 | 3 = 3, which reads as THUNDER alone.
         */
        public static final int ORANGE = 0;
        public static final int FULL = 1;
        public static final int FLOAT = 2;
        public static final int THUNDER = 3;
    }

    /**
     * Each command is a single value from 0 to 3. BoothView's BOOTH_COMMAND_* codes reuse 0 to 3
     * for create, resume, pause and destroy, so an int alone does not say which set it belongs to.
     */
    public static final class CommandCode {
        public static final int EXIT = 0;
        public static final int KEY_CODE = 1;
        public static final int DETECT_PAUSE = 2; // zolozService.pause
        public static final int DETECT_CONTINUE = 3; // zolozService.continue
    }

    /****merchant初始化参数序列化成字符串，序列化参数KEY****/
    // layer 1
    public static final String SERVICE_ID = "serviceId";
    public static final String SERVICE_PARAMS = "serviceParams";

    // layer 2
    public static final String PARAM_CONTENT_DATA = "contentData";

    // layer 3
    public static final String SOURCE = "source";
    public static final String KEY_LADYBIRD_ENABLE = "ladyBirdEnable";

    public static final String KEY_VERIFY_MODE = "verifyMode";

    public static final class VerifyMode {
        public static final int REMOTE_VERIFY = 0;
        public static final int LOCAL_VERIFY = 1;
    }

    public static final String KEY_VERIFY_EXT_PARAMS = "verifyExtParams";
    public static final String KEY_VERIFY_EXT_ENV_TEMPERATURE = "envTemperature";
    public static final String KEY_VERIFY_EXT_ENABLE_TEMPERATURE = "enableTemperature";

    public static final String KEY_MODE_FACE_MODE = "faceMode";
    public static final class FaceMode {
        public static final String CAPTURE = "capture";
        public static final String ENTRANCE = "entrance";
        public static final String GATEPAY = "gatepay";
        public static final String IDVERIFY = "idverify";
        public static final String FACEPAY = "facepay";
        public static final String SIGN = "sign";
    }

    public static final String KEY_MODE_DEGRADE_MODE = "degradeMode";

    public static final class DegradeMode {
        public static final int DEGRADE_MODE_DEFAULT = 0;         /** 按照SDK默认模式: IR-RGB-DEPTH->RGB-DEPTH->RGB->FAIL */
        public static final int DEGRADE_MODE_RGB = 1;             /** 默认为当前摄像头获取带颜色的图片, 类似于二代的摄像头采集模式 */
        public static final int DEGRADE_MODE_DEPTH_RGB = 2;      /** 默认为深度信息摄像头获取带颜色的图片  */
        public static final int DEGRADE_MODE_IR_RGB = 3;          /** 默认为主摄像头获取带颜色的图片, 红外信息可打开深度信息的摄像头获取  */
    }

    public static final String KEY_STOP_DETECT = "stopDetectType";
    /**
     * The only VALUE_ constant in the class. Its text begins with the key's own text,
     * stopDetectType, but it is a different string, so it has to be compared as a value and not
     * mistaken for the key.
     */
    public static final String VALUE_STOP_DETECT_OTHER_PAY = "stopDetectType_OtherPay";

    public static final String KEY_RISK_DECISION = "riskDecision";

    public static final class RiskDecision {
        public static final int RISK_DECISION_VALIDATE = 0; // 由云端返回信息决定本次风控验证的结果
        public static final int RISK_DECISION_SUCCESS = 1;  // 本次风控验证直接成功
        public static final int RISK_DECISION_FAILED = 2;   // 本次风控验证直接失败
    }

    /**
     * Ordered low 0, middle 1, high 2, so a larger number means a higher mode.
     */
    public static final class PowerMode {
        public static final int POWER_MODE_LOW = 0;
        public static final int POWER_MODE_MIDDLE = 1;
        public static final int POWER_MODE_HIGH = 2;
    }

    /**
     * Values are mixed-case identifiers: the first three end in Liveness and the last three start
     * with Feature. String matching is exact, so their capitalisation must be kept.
     */
    public static final class LivenessFeature {
        public static final String FIREFLY_LIVENESS = "FireFlyLiveness";
        public static final String DRAGONFLY_LIVENESS = "DragonflyLiveness";
        public static final String BAT_LIVENESS = "BatLiveness";
        public static final String FEATURE_2D_EXTRACTOR = "Feature2D";
        public static final String FEATURE_3D_EXTRACTOR = "Feature3D";
        public static final String FEATURE_IR_EXTRACTOR = "FeatureIR";
    }

    /* taskFlow 参数名 */
    public static final String KEY_TASK_FLOW_TOYGER_POWER_MODE = "toygerPowerMode";  //detect工作模式 {@link PowerMode}
    public static final String KEY_TASK_FLOW_LIVENESS_POWER_MODE = "livenessPowerMode"; //liveness工作模式 {@link PowerMode}
    public static final String KEY_TASK_FLOW_FEATURE_POWER_MODE = "featurePowerMode"; //feature工作模式 {@link PowerMode}
    public static final String KEY_TASK_FLOW_DETECT_QUEUE_SIZE = "detectQueueSize"; //检测队列大小
    public static final String KEY_TASK_FLOW_CAPACITY = "capacity";
    /**
     * Unlike the other int groups, these are single-bit flags, each a different power of two, so
     * several can be OR-ed into one int. For example, DETECTION | LIVENESS | FEATURE is 0x01 |
     * 0x02 | 0x04 = 0x07, and (value & VERIFY) != 0 tells whether VERIFY is included. INVALID is
     * 0, the value with no bit set.
     */
    public static final class Capacity {
        public static final int INVALID = 0x00; //非法设置
        public static final int DETECTION = 0x01;
        public static final int LIVENESS = 0x02;
        public static final int FEATURE = 0x04;
        public static final int VERIFY = 0x08;
        public static final int VERIFY_TEE = 0x10;
    }

    public static final String KEY_TASK_FLOW_NEED_AUTO_RECOGNIZE = "needAutoRecognize";
    public static final String KEY_TASK_FLOW_NEED_FACEID_RISK = "needFaceIdRisk";
    public static final String KEY_TASK_FLOW_NEED_PREDICT_AGE_AND_GENDER = "needPredictAgeAndGender";
    public static final String KEY_TASK_FLOW_CARE_FACEID_CHANGED = "careFaceIdChanged";
    public static final String KEY_TASK_FLOW_CARE_RECOGNIZEDID_CHANGED = "careRecognizedIdChanged";
    public static final String KEY_TASK_FLOW_NEED_REID = "needReid";

    /**
     * These keys use snake_case, unlike KEY_LADYBIRD_ENABLE's camelCase ladyBirdEnable.
     * LADYBIRD_ONLY_DETECT_ENTRY, LADYBIRD_CALLBACK_FACE_TRACKING and LADYBIRD_INTERVAL_RATE also
     * drop the ladybird_ prefix in their values.
     */
    public static final String LADYBIRD_SHOW_AVATAR = "ladybird_show_avatar";
    public static final String LADYBIRD_SHOW_CAMERA_PREVIEW = "ladybird_show_camera_preview";
    public static final String LADYBIRD_ONLY_DETECT_ENTRY = "only_detect_entry";
    public static final String LADYBIRD_CALLBACK_FACE_TRACKING = "callback_face_tracking";
    public static final String LADYBIRD_INTERVAL_RATE = "interval_rate";
    /*
     * int类型
     * 检测人脸的最小和最大IOD, 云端使用这个参数来选取检测到的最佳人脸来进行特征提取和验证。
     * 这两个参数的获取和业务场景相关，取决于使用场景。比如人脸支付应用, 输入的图片应该为人脸特写。
     * 另一个比较重要的参数是qualityThreshold, 这个分数可以从云端获得，默认值为60。本端请不要修改。
     */
    public static final String KEY_ALGORITHM_MIN_IOD = "minIod";
    public static final String KEY_ALGORITHM_MAX_IOD = "maxIod";
    public static final String KEY_ALGORITHM_QUALITY_THRESHOLD = "qualityThreshold";
    public static final String KEY_ALGORITHM_IR_QUALITY_THRESHOLD = "irQualityThreshold";
    public static final String KEY_ALGORITHM_LIVENESS_THRESHOLD = "livenessThreshold";
    public static final String KEY_ALGORITHM_LIVENESS_COMBINATIONS = "livenessCombination";
    public static final String KEY_ALGORITHM_DETECT_SPEED = "detectSpeed";
    public static final String KEY_ALGORITHM_ROI_RECT = "roiRect";
    public static final String KEY_ALGORITHM_STACK_TIME = "stackTime";
    public static final String KEY_ALGORITHM_FEATURE_EXTRACTOR_COMBINATION = "featureExtractorCombination";
    /*
     * int类型
     * 该设置用于限制手机端拍照时人脸距离摄像头的最远距离，是一个经验值。
     */
    public static final String KEY_ALGORITHM_MAX_DETECT_DISTANCE = "maxDetectDistance";
    public static final String KEY_IDLE_UPLOAD_START_TIME = "idleUploadStartTime";
    public static final String KEY_IDLE_UPLOAD_RATE = "idleUploadRate";
    public static final String KEY_IDLE_UPLOAD_INTERVAL = "idleUploadInterval";

    /**
     * Device settings come as a primary set and a sup set whose values add the prefix sup and
     * capitalise the next letter, so algorithmAngle becomes supAlgorithmAngle.
     */
    public static final String KEY_DEVICE_SETTING_ALG_ANGLE = "algorithmAngle";
    public static final String KEY_DEVICE_SETTING_DISPLAY_ANGLE = "displayAngle";
    public static final String KEY_DEVICE_SETTING_IS_DISPLAY_MIRROR = "isDisplayMirror";
    public static final String KEY_DEVICE_SETTING_IS_MIRROR = "isMirror";
    public static final String KEY_DEVICE_SETTING_CAMERA_ID = "cameraID";
    public static final String KEY_DEVICE_SETTING_ZOOM = "zoom";
    public static final String KEY_DEVICE_SETTING_SOLUTION_WIDTH = "solutionWidth";
    public static final String KEY_DEVICE_SETTING_SOLUTION_HEIGHT = "solutionHeight";
    public static final String KEY_DEVICE_SETTING_SUP_ALG_ANGLE = "supAlgorithmAngle";
    public static final String KEY_DEVICE_SETTING_SUP_DISPLAY_ANGLE = "supDisplayAngle";
    public static final String KEY_DEVICE_SETTING_SUP_IS_DISPLAY_MIRROR = "supIsDisplayMirror";
    public static final String KEY_DEVICE_SETTING_SUP_IS_MIRROR = "supIsMirror";
    public static final String KEY_DEVICE_SETTING_SUP_CAMERA_ID = "supCameraID";
    public static final String KEY_DEVICE_SETTING_SUP_ZOOM = "supZoom";
    public static final String KEY_DEVICE_SETTING_SUP_SOLUTION_WIDTH = "supSolutionWidth";

    public static final String KEY_FACE_SEARCH_TOP_N = "topN";
    public static final String KEY_FACE_SEARCH_SECURITY_LEVEL = "securityLevel";
}
