/*
 * Sends one multipart POST per startUpload call, each on a new background thread. upload first
 * builds every text part and file header in memory and sums the exact body length, then streams
 * the parts at that fixed length while posting progress to the main thread through the shared
 * Handler. The reply body is read as UTF-8 and handed to onFinish; any IOException or non-200
 * status gives null. Progress and finish calls all go through the same Handler, so they arrive in
 * order.
 */
package com.cynemex.base.uploadFile;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件: 在子线程里发送multipart/form-data的POST, params为文本字段, 每个FormFile为其字段名下的文件.
 * 已登录时把token作为"token"字段一起发送(同RequestUtil). url经RequestUtil.getServerUrl(系统属性server.url)换成实际地址.
 * onProgressing和onFinish都在主线程回调; onFinish得到返回的内容, 失败时为null.
 */
public class HttpRequester {

	private static final String LINE_END = "\r\n";

	private static HttpRequester instance;

	/**
	 * Bound to the main looper of the context given on first use; every listener call goes through
	 * it.
	 */
	private Handler handler;

	private HttpRequester(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static HttpRequester getInstanse(Context context) {
		if (instance == null) {
			instance = new HttpRequester(context);
		}
		return instance;
	}

	public void startUpload(final String url, final Map<String, String> params,
			final FormFile[] files, final OnRequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String response = upload(url, params, files, listener);
				// Posted after every progress message from upload, so onFinish always runs last.
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFinish(response);
					}
				});
			}
		}).start();
	}

	private String upload(String url, Map<String, String> params, FormFile[] files,
			OnRequestListener listener) {
		HttpURLConnection conn = null;
		try {
			// A random boundary is unlikely to appear inside field values or file bytes.
			String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

			// The copy keeps the caller's order and lets token be added; params must be non-null.
			Map<String, String> fields = new LinkedHashMap<>(params);
			String token = SPUtil.getInstance().getToken();
			if (!TextUtils.isEmpty(token)) {
				fields.put("token", token);
			}
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (Map.Entry<String, String> entry : fields.entrySet()) {
				text.write(("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
						+ LINE_END
						+ entry.getValue() + LINE_END).getBytes("UTF-8"));
			}
			byte[] textBytes = text.toByteArray();
			byte[] endBytes = ("--" + boundary + "--" + LINE_END).getBytes("UTF-8");
			byte[] lineEndBytes = LINE_END.getBytes("UTF-8");

			// 先算出总长度, 用于进度和Content-Length
			int fileCount = files == null ? 0 : files.length;
			byte[][] fileHeads = new byte[fileCount][];
			// Example: text parts of 100 bytes, a closing line of 40, and one file with a 150-byte
			// header, 1000 bytes of content and a 2-byte CRLF give a total of 1292.
			int total = textBytes.length + endBytes.length;
			for (int i = 0; i < fileCount; i++) {
				FormFile formFile = files[i];
				String contentType = TextUtils.isEmpty(formFile.getContentType())
						? "application/octet-stream" : formFile.getContentType();
				// Only the last path segment of fileName goes into the header.
				fileHeads[i] = ("--" + boundary + LINE_END
						+ "Content-Disposition: form-data; name=\"" + formFile.getFormFieldName()
						+ "\"; filename=\"" + new File(formFile.getFileName()).getName() + "\"" + LINE_END
						+ "Content-Type: " + contentType + LINE_END
						+ LINE_END).getBytes("UTF-8");
				// getLength must match what openContent later yields, because the body length is
				// fixed in advance; a mismatch fails the write with an IOException.
				total += fileHeads[i].length + getLength(formFile) + lineEndBytes.length;
			}

			conn = (HttpURLConnection) new URL(RequestUtil.getServerUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Fixed-length streaming sends the body as it is written instead of buffering all of
			// it to compute Content-Length.
			conn.setFixedLengthStreamingMode(total);

			OutputStream out = conn.getOutputStream();
			out.write(textBytes);
			int sent = textBytes.length;
			postProgress(listener, sent, total);
			byte[] buffer = new byte[8192];
			for (int i = 0; i < fileCount; i++) {
				out.write(fileHeads[i]);
				sent += fileHeads[i].length;
				// Closed in finally, so a failed write does not leak the content stream.
				InputStream in = openContent(files[i]);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						sent += len;
						postProgress(listener, sent, total);
					}
				} finally {
					in.close();
				}
				out.write(lineEndBytes);
				sent += lineEndBytes.length;
			}
			out.write(endBytes);
			out.flush();
			out.close();
			// The final report is total/total; in between, progress is posted after the text parts
			// and after each content chunk.
			postProgress(listener, total, total);

			int code = conn.getResponseCode();
			// Any status except 200, including other 2xx codes, is treated as failure.
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.e("HttpRequester --- 上传失败, 响应码: " + code);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (IOException e) {
			LogUtil.e("HttpRequester --- 上传失败: " + e);
			return null;
		} finally {
			// Disconnects on every path, including failures that happen before the output was
			// opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static int getLength(FormFile formFile) {
		// Uses the file's length when a file is set, otherwise data's length; a FormFile with
		// neither throws NullPointerException.
		return formFile.getFile() != null ? (int) formFile.getFile().length() : formFile.getData().length;
	}

	private static InputStream openContent(FormFile formFile) throws IOException {
		return formFile.getFile() != null ? new FileInputStream(formFile.getFile())
				: new ByteArrayInputStream(formFile.getData());
	}

	/**
	 * sent and total are captured as final copies, so each posted message reports the value at the
	 * time it was queued.
	 */
	private void postProgress(final OnRequestListener listener, final int sent, final int total) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onProgressing(sent, total);
			}
		});
	}

	public interface OnRequestListener {
		/** 已发送的字节数/总字节数 */
		void onProgressing(int sent, int total);

		/** 返回的内容, 失败时为null */
		void onFinish(String response);
	}
}
