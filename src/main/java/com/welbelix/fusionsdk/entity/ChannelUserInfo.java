package com.welbelix.fusionsdk.entity;

/**
 * 渠道用户信息：适配器默认不提供(BaseAdapter.getChannelUserInfo返回null)
 */
public class ChannelUserInfo {
}
