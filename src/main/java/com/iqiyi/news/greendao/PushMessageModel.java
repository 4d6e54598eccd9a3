/*
 * Holds one row of PUSH_MESSAGE_MODEL as nullable boxed fields. PushMessageModelDao fills it
 * through the eleven-argument constructor or the setters when reading, and reads it through the
 * getters when binding statements. When the id is left null, the database assigns one on insert
 * and the DAO writes it back into the entity.
 */
package com.iqiyi.news.greendao;

/** 推送消息模型 */
public class PushMessageModel {
	
    /**
     * Null before the first insert; afterwards it holds the rowid set by
     * PushMessageModelDao.updateKeyAfterInsert.
     */
    private Long id;
    private String messageContent;
    private Long createTimestamp;
    private Long updateTimestamp;
    /**
     * Each of the four read flags is stored as 1, 0 or NULL, so null is a third state distinct
     * from false.
     */
    private Boolean hasRead;
    private Boolean listHasRead;
    private Boolean entryHasRead;
    private Boolean appEntryHasRead;
    private String type;
    private String page_sub_type;
    private String push_tag;
	
	public PushMessageModel() {}
	
    /**
     * Sets only the id, leaving every other field null.
     */
    public PushMessageModel(Long id) {
    	this.id = id;
    }
    
    /**
     * Parameter order matches column ordinals 0 to 10 as read by PushMessageModelDao.readEntity.
     * Swapping two arguments of the same type still compiles, but it stores the values in the
     * wrong fields.
     */
    public PushMessageModel(Long id, String messageContent, Long createTimestamp,
    		Long updateTimestamp, Boolean hasRead, Boolean listHasRead, Boolean entryHasRead,
    		Boolean appEntryHasRead, String type, String page_sub_type, String push_tag) {
    	this.id = id;
    	this.messageContent = messageContent;
    	this.createTimestamp = createTimestamp;
    	this.updateTimestamp = updateTimestamp;
    	this.hasRead = hasRead;
    	this.listHasRead = listHasRead;
    	this.entryHasRead = entryHasRead;
    	this.appEntryHasRead = appEntryHasRead;
    	this.type = type;
    	this.page_sub_type = page_sub_type;
    	this.push_tag = push_tag;
    }
    
	public Boolean getAppEntryHasRead() {
		return this.appEntryHasRead;
	}

	public Long getCreateTimestamp() {
		return this.createTimestamp;
	}

	public Boolean getEntryHasRead() {
		return this.entryHasRead;
	}

	public Boolean getHasRead() {
		return this.hasRead;
	}

	public Long getId() {
		return this.id;
	}

	public Boolean getListHasRead() {
		return this.listHasRead;
	}

	public String getMessageContent() {
		return this.messageContent;
	}

	public String getPage_sub_type() {
		return this.page_sub_type;
	}

	public String getPush_tag() {
		return this.push_tag;
	}

	public String getType() {
		return this.type;
	}

	public Long getUpdateTimestamp() {
		return this.updateTimestamp;
	}

	public void setAppEntryHasRead(Boolean appEntryHasRead) {
		this.appEntryHasRead = appEntryHasRead;
	}

	public void setCreateTimestamp(Long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setEntryHasRead(Boolean entryHasRead) {
		this.entryHasRead = entryHasRead;
	}

	public void setHasRead(Boolean hasRead) {
		this.hasRead = hasRead;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setListHasRead(Boolean listHasRead) {
		this.listHasRead = listHasRead;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setPage_sub_type(String page_sub_type) {
		this.page_sub_type = page_sub_type;
	}

	public void setPush_tag(String push_tag) {
		this.push_tag = push_tag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTimestamp(Long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
    
}
