/*
 * Describes a request for a news photo gallery and the nested shape of its reply.
 * InformationService.getAdvisoryNewsPhoto returns an AdvisoryNewsPhotoResponse, whose data holds a
 * list of photo entries and one news article record. The response classes have only getters, so
 * their values come from the deserialized body of that call, not from code here. PhotoAdapter
 * reads the image url, title and synopsis of each photo entry to fill one gallery page.
 */
package app.part.information.model.ApiSerivce;

import java.util.List;

public class AdvisoryNewsPhotoBean{
		
		private long id;
		
		/**
		 * This is the only constructor, and it fixes the id for the life of the object, since no
		 * method here changes it.
		 */
		public AdvisoryNewsPhotoBean(long id) {
			this.id = id;
		}
		
		/**
		 * Top-level reply to the gallery call, carrying a numeric code and a name next to the
		 * payload in data.
		 */
		public class AdvisoryNewsPhotoResponse {

				private int code;
				private DataBean data;
				private String name;
				public int getCode() {
						return code;
				}

				
				
				public String getName() {
						return name;
				}



				public DataBean getData() {
						return data;
				}



				/**
				 * Payload of the reply, which pairs the photo list with one news article record.
				 */
				public class DataBean {

						private List<ListBean> list;
						private WyNewsBean wyNews;
						
						
						public WyNewsBean getWyNews() {
								return wyNews;
						}

						public List<ListBean> getList() {
								return list;
						}



						/**
						 * One gallery photo, shown by PhotoAdapter as a page with its image, title
						 * and synopsis; the record carries both its own id and a newsId.
						 */
						public class ListBean {

								private long createTime;
								private long id;
								private String imgUrl;
								private long newsId;
								private String synopsis;
								private String title;

								
								public long getId() {
										return id;
								}

								
								public long getNewsId() {
										return newsId;
								}

								
								public String getTitle() {
										return title;
								}

								
								public String getSynopsis() {
										return synopsis;
								}

								
								public String getImgUrl() {
										return imgUrl;
								}

								
								public long getCreateTime() {
										return createTime;
								}

						}
						
						/**
						 * News article record with text, audit, status, display and counter
						 * fields, each read through a plain getter.
						 */
						public class WyNewsBean {
								
								private String auditInfo; 
								private int checkStatus;
								private String content;
								private long createTime;
							
								private int display; //0单张图片
								private long id;
								private int isTop;
								private int label;
								private int showNum;
								private String source;
								private int status;
								private String synopsis;
								private String title;
								private String titleImage;
								private int total;
								private long updateTime;
								private long userId;
								

								public long getId() {
										return id;
								}

								
								public long getCreateTime() {
										return createTime;
								}

								
								public long getUpdateTime() {
										return updateTime;
								}

								
								public long getUserId() {
										return userId;
								}

								
								public String getTitle() {
										return title;
								}


								
								public String getSynopsis() {
										return synopsis;
								}

								
								public String getContent() {
										return content;
								}


								
								public String getSource() {
										return source;
								}

								
								public int getCheckStatus() {
										return checkStatus;
								}

								
								public String getAuditInfo() {
										return auditInfo;
								}


								
								public int getStatus() {
										return status;
								}

										
								public int getIsTop() {
										return isTop;
								}

								
								public int getShowNum() {
										return showNum;
								}


								
								public String getTitleImage() {
										return titleImage;
								}


								
								public int getTotal() {
										return total;
								}


								
								public int getLabel() {
										return label;
								}


								
								public int getDisplay() {
										return display;
								}

								
						}

				}

		}
}
