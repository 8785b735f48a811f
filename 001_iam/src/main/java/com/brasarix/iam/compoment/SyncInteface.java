/*
 * Contract for a sync step: it takes rendered content and returns a ResultCode.
 */
package com.brasarix.iam.compoment;

import com.brasarix.iam.cam.ResultCode;

/**
 * 同步组件接口：组件jar中的同步类实现此接口，content为渲染后的同步内容
 */
public interface SyncInteface {

	ResultCode execute(String content) throws Exception;
}
