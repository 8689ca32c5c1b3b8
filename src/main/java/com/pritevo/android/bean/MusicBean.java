/*
 * Holds one music entry: id, title, fenLei, miaoShu, an AssetFileDescriptor afd and an int bgId.
 * Each field is read and written through a plain getter and setter, with no checks.
 */
package com.pritevo.android.bean;

import android.content.res.AssetFileDescriptor;


public class MusicBean {



	private String id ;

	private String title ;

	private String fenLei ;
	private String miaoShu ;
	/**
	 * Held by reference. getAfd returns this same descriptor object, not a copy.
	 */
	private AssetFileDescriptor afd;
	private int bgId ;
	/**
	 * Leaves the Strings and afd null and bgId at 0 until the setters are called.
	 */
	public MusicBean() {
	}
	public MusicBean(String id , String title , String fenLei , String miaoShu , AssetFileDescriptor afd , int bgId) {
		this.id = id;
		this.title = title;
		this.fenLei = fenLei;
		this.miaoShu = miaoShu;
		this.afd = afd;
		this.bgId = bgId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFenLei() {
		return fenLei;
	}

	public void setFenLei(String fenLei) {
		this.fenLei = fenLei;
	}

	public String getMiaoShu() {
		return miaoShu;
	}

	public void setMiaoShu(String miaoShu) {
		this.miaoShu = miaoShu;
	}

	public AssetFileDescriptor getAfd() {
		return afd;
	}

	public void setAfd(AssetFileDescriptor afd) {
		this.afd = afd;
	}

	public int getBgId() {
		return bgId;
	}

	public void setBgId(int bgId) {
		this.bgId = bgId;
	}
}
