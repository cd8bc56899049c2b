/*
 * An immutable description of one multipart file part that HttpRequester reads. The file, when
 * set, takes precedence over data, and at least one of them must be non-null so the length and
 * stream can be read.
 */
package com.cynemex.base.uploadFile;

import java.io.File;

/**
 * 上传的一个文件: 作为multipart的一部分, 放在formFieldName字段下. 内容取自file, file为null时取自data.
 */
public class FormFile {
	/** 文件名(可带路径, 上传时只用最后的名字) */
	private String fileName;
	/**
	 * Its length is read before sending, so it must not change until the upload finishes.
	 */
	private File file;
	/** 表单字段名 */
	private String formFieldName;
	/** 内容类型, 为null时用application/octet-stream */
	private String contentType;
	private byte[] data;

	public FormFile(String fileName, File file, String formFieldName,
			String contentType, byte[] data) {
		this.fileName = fileName;
		this.file = file;
		this.formFieldName = formFieldName;
		this.contentType = contentType;
		this.data = data;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getFormFieldName() {
		return formFieldName;
	}

	public String getContentType() {
		return contentType;
	}

	public byte[] getData() {
		return data;
	}
}
