/*
 * Gathers the SDK's fixed settings as static fields: the server base and the endpoints built from
 * it, a version string, user-facing error texts, extra keys, verification-code type tags, log
 * switches, server method names and a root folder name. Nothing here is computed at call time;
 * other classes read these fields directly.
 */
package com.mk.sdk.common;

import java.io.File;

public class MKMacro {
	
 /**
  * A boxed Boolean is not a compile-time constant, so checks on it stay in the compiled code and
  * are evaluated at run time.
  */
 public static final Boolean ISMKLOG=false; 	
	//mk sdk log 公用的
 public static final String MKLOGTAG="MKSDK"; 
	
  public static final String  MKSERVER_URL="https://api.sdk-one.example";  //正式api地址
	
	
 /**
  * Both endpoints are concatenated from MKSERVER_URL: with base B this is B/api.php and the pay
  * endpoint is B/api.php/pay/topay, so changing the base moves both.
  */
 public static final String MKAPI_URL=MKSERVER_URL+"/api.php";
 public static final String MKPAY_URL=MKSERVER_URL+"/api.php/pay/topay";
 
 public static final String MKSDKVERSION="1.0.35";
 public static final String MKAPI_NETERRORMESSAGE="网络异常";
 public static final String MKAPI_JSONExceptionMessage="数据异常";
 
 /**
  * The value ends in a space, so any code that reads or writes this key must use the constant
  * rather than retype the text.
  */
 public static final String MK_RegisterType ="RegisterType ";
 public static final String MK_CodeType="CodeType";
 
 public static final String  MK_RegActivity="MK_RegActivity";
 
 //获取验证码的类型
 public static final String  MK_PhoneTypeToBindPhone="XS_BindPhone";
 public static final String  MK_PhoneTypeToForgetPassword="XS_ForgetPassword";
 
 //log控制
 public static final Boolean ISMKPRIVATELOG=false; 
 public static final Boolean ISMKMANAGERLOG=false; 
 
 
 
//接口方法名
//1初始化
public static final String MK_INIT_METHOD="init";
//2登录
public static final String MK_LOGIN_METHOD="login";
//3绑定手机
public static final String MK_BINDPHONEVERIFY_METHOD="bindPhoneVerifyCode";
//4实名认证
public static final String MK_REALNAME_METHOD="authId";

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


//des加密
public  final static String DESKEY="CHANGEME"; 

//用户协议
public static final String XS_USERAGREEMEN_ADDRESS=MKSERVER_URL+"/webApp/abregister.html"; 


/**
 * Ends with the platform separator, so appending a name gives a path inside this folder, e.g.
 * MkGameSDK/x when the separator is '/'.
 */
public static final String ROOT_PATH="MkGameSDK"+File.separator;
}
