/*
 * Collects this SDK's fixed settings as static fields under the same names as MKMacro, with
 * several values differing. It adds keys for a stored guest account, an online heartbeat method
 * name and a platform folder path. Endpoints and folder paths are built by concatenating onto a
 * base, so editing the base changes every value derived from it.
 */
package com.mk.sdk.common;

import java.io.File;

public class MkConstant {
	
	public static final String MIYUE = "CHANGE_ME_KEY";
	/**
	 * These are the key strings for the guest account's name, password and last login time; any
	 * code that stores these entries and later reads them back must use the same keys.
	 */
	public static final String KEY_GUEST_USER_NAME = "userName";
	public static final String KEY_GUEST_USER_PWD = "password";
	
	public static final String KEY_GUEST_USER_TIME = "lastLoginTime";
	
	public static final Boolean ISMKLOG=false; 	
	//mk sdk log 公用的
	public static final String MKLOGTAG="MkSDK";
	
	public static final String  MKSERVER_URL="https://api.sdk-two.example";  //正式api地址
		
		
	/**
	 * This endpoint and the pay endpoint are concatenated from MKSERVER_URL, so with base B they
	 * are B/api.php and B/api.php/pay/topay.
	 */
	public static final String MKAPI_URL=MKSERVER_URL+"/api.php";
	public static final String MKPAY_URL=MKSERVER_URL+"/api.php/pay/topay";
	 
	public static final String MKSDKVERSION="2.0.5";
	public static final String MKAPI_NETERRORMESSAGE="网络异常";
	public static final String MKAPI_JSONExceptionMessage="数据异常";
	 
	public static final String MK_RegisterType ="RegisterType ";
	public static final String MK_CodeType="CodeType";
	 
	public static final String  MK_RegActivity="MK_RegActivity";
	 
	//获取验证码的类型
	public static final String  MK_PhoneTypeToBindPhone="XS_BindPhone";
	public static final String  MK_PhoneTypeToForgetPassword="XS_ForgetPassword";
	 
	//log控制
	public static final Boolean ISMKPRIVATELOG=true; 
	public static final Boolean ISMKMANAGERLOG=true; 
	 
	 
	 
	//接口方法名
	//1初始化
	public static final String MK_INIT_METHOD="init";
	//2登录
	public static final String MK_LOGIN_METHOD="login";
	//3绑定手机
	public static final String MK_BINDPHONEVERIFY_METHOD="bindPhoneVerifyCode";
	//4实名认证
	public static final String MK_REALNAME_METHOD="verifyIdCard";

	//6升级账号
	public static final String MK_REGISTER_METHOD="register";

	//7修改密码
	public static final String MK_UPDATEPASSWORD_METHOD="updatePassword";

	//8忘记密码的验证码
	public static final String MK_RESETPASSWORDEVERIFY_METHOD="resetPasswordVerifyCode";

	//9忘记密码
	public static final String MK_RESETPASSWORD_METHOD="resetPassword";

	//10获取用户信息
	public static final String MK_GETUSERINFO_METHOD="getUserInfo";

	//11获取支付方式
	public static final String MK_GETPAYWAY_METHOD="getPayWay";

	//12创建订单
	public static final String MK_CREATEORDER_METHOD="createOrder";

	//13获取订单状态
	public static final String MK_GETORDERSTATUS_METHOD="getOrderStatus";

	//14发送心跳包
	public static final String MK_SENDHEARTBEAT_METHOD="sendHeartbeat";

	//15角色上报
	public static final String MK_REPORTROLE_METHOD="reportRole";

	//16发送手机验证码
	public static final String MK_GETVERIFYCODE_METHOD="getVerifyCode";

	//17退出游戏
	public static final String MK_EXITGAME_METHOD="exitGame";

	//安装上报
	public static final String MK_INSTALL_METHOD="install";

	//在线心跳上报
	public static final String MK_HEAT_TRACKING = "onlineHeart";
	//des加密
	public  final static String DESKEY="CHANGEME";

	//用户协议
	public static final String XS_USERAGREEMEN_ADDRESS= "https://api.sdk-two.example/webApp/abregister.html";

	/**
	 * File.separator is not a compile-time constant, so this field is set during class
	 * initialization in declaration order. PLATFORM_PATH below reads it through a qualified name;
	 * declared above this line, it would see null and become nullplatform/. With '/' as the
	 * separator it is MkGameSDK/platform/.
	 */
	public static final String ROOT_PATH ="MkGameSDK" + File.separator ;

	// 平台路径
	public static final String PLATFORM_PATH =MkConstant.ROOT_PATH + "platform"+ File.separator;
}
