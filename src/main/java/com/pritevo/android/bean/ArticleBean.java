/*
 * Plain data holder for one article: ids, titles, descriptions, image and H5 URLs, flags and dates
 * as Strings. The keep and read counts are Integer, so they can be null.
 */
package com.pritevo.android.bean;

public class ArticleBean{
	public String isRelease;
	public String isShowInHome;
	public String isDelete;
	public String ctime;
	public String articleId;
	public String thumbnailImageUrl;
	public String mtime;
	public String articleTypeId;
	public String articleTitle;
	public String imageUrl;
	public String releaseDate;
	public String articleType;
	public String sortCode;
	public String articleDesc;
	public String h5Url;
	public String articleAuthor;
	public Integer keepCount;
	public Integer readCount;
}
