/*
 * Carries an employee photo upload: the id, the uploaded file, and the file's name and content
 * type.
 */
package com.mivivan.web.dto;

import java.io.File;

public class EmplPhoto {
    private Integer photoId;

	/** 员工照片(上传的文件) */
	private File photo;
	/** 上传文件的名称 */
	private String photoFileName;
	/** 上传文件的类型 */
	private String photoContentType;

	public String getPhotoFileName() {
		return photoFileName;
	}

	public void setPhotoFileName(String photoFileName) {
		this.photoFileName = photoFileName;
	}

	public String getPhotoContentType() {
		return photoContentType;
	}

	public void setPhotoContentType(String photoContentType) {
		this.photoContentType = photoContentType;
	}

	/**
	 * Exposed as the property id although the field is photoId.
	 */
	public Integer getId() {
		return photoId;
	}

	public void setId(Integer photoId) {
		this.photoId = photoId;
	}

	public File getPhoto() {
		return photo;
	}

	public void setPhoto(File photo) {
		this.photo = photo;
	}
}
