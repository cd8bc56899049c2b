/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.SimpleResponse（只有结果码）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class SimpleResponse extends Response {
}
