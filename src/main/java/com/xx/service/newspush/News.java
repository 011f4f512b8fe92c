/*
 * Holds one news item; only the constructor sets the fields, and no setter changes them.
 */
package com.xx.service.newspush;

/**
 * One item of the news server's list.
 */
public class News {
	private String id;
	private String title;
	private String desc;
	private String content;
	private String type;

	/**
	 * The arguments come in the order id, title, desc, content, type, which is how getNewsList
	 * passes them.
	 */
	public News(String id, String title, String desc, String content, String type) {
		this.id = id;
		this.title = title;
		this.desc = desc;
		this.content = content;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}
}
