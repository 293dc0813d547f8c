package com.welbelix.fusionsdk.entity;

/**
 * 游戏传入的初始化参数
 */
public class FsInitParams {

    /**
     * No default is set here, so logLevel starts at 0.
     */
    public int logLevel;

    /** 是否显示数据上报提示框 */
    public boolean showSubmitDataTipDialog;

    /** 网络错误处理：0 直接回调取消，1 弹出带取消按钮的对话框，2 弹出只能确认的对话框 */
    public int networkErrorReconnectType = 0;
}
