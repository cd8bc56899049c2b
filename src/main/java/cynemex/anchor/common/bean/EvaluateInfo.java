/*
 * One review with its text, time in milliseconds, score, anonymity flag and nickname. Every field
 * except content and nickName is boxed, so any of them can be null when missing; unboxing such a
 * value, for example assigning getScore() to a float, throws NullPointerException.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;

/**
 * 一条玩家评价
 */
public class EvaluateInfo implements Serializable {

	private static final long serialVersionUID = 158092847045414605L;

	// 评价内容
	private String content;

	// 评价时间（毫秒）
	private Long createDate;

	// 评分
	private Float score;

	// 是否匿名
	private Boolean isAnonymous;

	// 玩家昵称
	private String nickName;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Boolean getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(Boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
