/*
 * Request object used by FusionRequestManager.post: it supplies the form parameters built from the
 * init params, then receives the request type, the success flag and the raw response text.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

/**
 * 请求对象：提供请求参数并接收请求结果
 */
public interface MkRequestCallback {

	public boolean onRequestCallback(int requestType, boolean success, String response);

	public HashMap getDataMap(FsInitParams param);
}
