/*
 * Mutable holder for what an ad dialog shows: title and description text, a download link,
 * progress and status numbers, icon and image bitmaps, and display flags. Each stored value is set
 * by its setter and returned by its getter with no checks or conversion. isApk derives a flag from
 * the download link.
 */
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import secure.string.runtime.codec.impl.StringDecoder2;

public class DialogInfo {
	private String title;
	private String description;
	private String downloadUrl;
	/**
	 * Plain int with no range enforced here; callers decide which values are meaningful.
	 */
	private int progress;
	/**
	 * No fixed set of values is kept here; the meaning of each number is up to the code that sets
	 * and reads it.
	 */
	private int status;
	private Bitmap icon;
	private Bitmap image;
	private boolean hasIcon;
	private boolean hasAction;
	private boolean clickable;

	/**
	 * Fields start as null, zero or false until their setters run.
	 */
	public DialogInfo() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public boolean isHasIcon() {
		return hasIcon;
	}

	public void setHasIcon(boolean hasIcon) {
		this.hasIcon = hasIcon;
	}

	public boolean isHasAction() {
		return hasAction;
	}

	public void setHasAction(boolean hasAction) {
		this.hasAction = hasAction;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * True only for a non-empty download link ending with the suffix returned by StringDecoder2. A
	 * null or empty link returns false before endsWith is reached, so no NullPointerException is
	 * thrown.
	 */
	public boolean isApk() {
		return !TextUtils.isEmpty(downloadUrl) && downloadUrl.endsWith(StringDecoder2.decode(new byte[]{}, 244));
	}


	public void setSubtitle(String subtitle) {
	}

	public void setButtonText(String buttonText) {
	}

	public void setShowTip(boolean showTip) {
	}

	public void setLabel(String label) {
	}

	public void setShowClose(boolean showClose) {
	}

	public void setShowBadge(boolean showBadge) {
	}
}
