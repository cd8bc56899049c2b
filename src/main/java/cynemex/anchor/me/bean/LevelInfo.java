/*
 * An anchor's current level, its next level, the growth detail and the growth history. gradeDetail
 * is a single string such as "120 / 500", so code that needs the two numbers must split it on the
 * slash and trim.
 */
package cynemex.anchor.me.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主播等级信息及成长记录
 */
public class LevelInfo implements Serializable {

	private static final long serialVersionUID = 1872082665712176084L;

	// 当前等级
	private String levelName;

	// 成长值，格式 "当前 / 升级所需"
	private String gradeDetail;

	// 下一等级
	private String nextLevelName;

	// 成长记录
	private List<LevelHistory> levelHistorys;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getGradeDetail() {
		return gradeDetail;
	}

	public void setGradeDetail(String gradeDetail) {
		this.gradeDetail = gradeDetail;
	}

	public String getNextLevelName() {
		return nextLevelName;
	}

	public void setNextLevelName(String nextLevelName) {
		this.nextLevelName = nextLevelName;
	}

	/**
	 * Returns the list itself, not a copy; it may be null.
	 */
	public List<LevelHistory> getLevelHistorys() {
		return levelHistorys;
	}

	public void setLevelHistorys(List<LevelHistory> levelHistorys) {
		this.levelHistorys = levelHistorys;
	}
}
