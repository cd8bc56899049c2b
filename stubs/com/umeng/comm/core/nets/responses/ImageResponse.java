/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.ImageResponse（上传后的图片）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Response;

public class ImageResponse extends Response {
	public ImageItem result;
}
