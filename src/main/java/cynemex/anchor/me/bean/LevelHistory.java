/*
 * One growth record: a description, a creation time in milliseconds held as a boxed Long that may
 * be null, and the growth change kept as a string rather than a number.
 */
package cynemex.anchor.me.bean;

import java.io.Serializable;

/**
 * 一条成长记录
 */
public class LevelHistory implements Serializable {

	private static final long serialVersionUID = 2765670983550582840L;

	// 描述
	private String describe;

	// 时间（毫秒）
	private Long createTime;

	// 成长值变化
	private String growthGrade;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * May be null; check before unboxing or formatting.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getGrowthGrade() {
		return growthGrade;
	}

	public void setGrowthGrade(String growthGrade) {
		this.growthGrade = growthGrade;
	}
}
