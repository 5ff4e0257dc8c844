/*
 * Carries the inputs of one backup task: an Android context, the target zip stream, a file name, a
 * title message and a local path, plus an IMEI and a snapshot time that are set later through
 * setters. The context, file name, title and local path are fixed at construction, but the zip
 * stream can be replaced with setOut.
 */
package eu.inmite.prj.comp.backup;

import android.content.Context;

import java.util.Date;
import java.util.zip.ZipOutputStream;

/**
 * Task parameters helper class
 * 
 */
public class TaskParams {
	private final Context context;
	private ZipOutputStream out;
	private final String filename;
	private final String titleMessage;
	private final String localpath;
	/**
	 * imei and snapshotTime stay null until their setters are called, because neither constructor
	 * sets them.
	 */
	private String imei;
	private Date snapshotTime;
	
	/**
	 * Sets localpath to an empty string rather than leaving it null.
	 */
	public TaskParams(Context context, ZipOutputStream out, String filename, String titleMessage) {
		super();
		this.context = context;
		this.out = out;
		this.filename = filename;
		this.titleMessage = titleMessage;
		this.localpath = "";
	}
	
	public TaskParams(Context context, ZipOutputStream out, String filename, String titleMessage, String localpath) {
		super();
		this.context = context;
		this.out = out;
		this.filename = filename;
		this.titleMessage = titleMessage;
		this.localpath = localpath;
	}
	
	public Context getContext() {
		return context;
	}
	public ZipOutputStream getOut() {
		return out;
	}
	public String getFilename() {
		return filename;
	}
	
	public void setOut(ZipOutputStream out) {
		this.out = out;
	}

	public void setSnapshotTime(Date date) {
		snapshotTime=date;
	}
	
	public String getTitleMessage() {
		return titleMessage;
	}
	
	public Date getSnapshotTime() {
		return snapshotTime;
	}

	public String getLocalpath() {
		return localpath;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	
}
