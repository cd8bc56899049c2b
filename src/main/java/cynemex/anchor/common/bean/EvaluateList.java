/*
 * Holds an anchor's evaluation summary: three part scores, an overall score, the number of raters
 * and one page of EvaluateInfo entries. EvaluateListInfoHolder shows the scores in the list
 * header. EvaluateListAty hands the entries to the adapter and uses their count to decide whether
 * more pages exist.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;
import java.util.List;

/**********************************************
 ** 描述: 玩家评价列表
 **********************************************/
public class EvaluateList implements Serializable {

    private static final long serialVersionUID = -7811848605518062214L;

    /**
     * Boxed types, so a score may be null when absent; the holder passes the three part scores
     * through MathUtil with 0 as the default for their rating bars.
     */
    private Float faceScore;
    private Float technologyScore;
    private Float serviceScore;
    /**
     * The overall score is shown as text and also sent straight to the top rating bar.
     */
    private Float score;
    /**
     * The number of people who rated, shown with the suffix 人评分.
     */
    private Integer persCount;
    /**
     * One page of entries; a page of fewer than 10 tells EvaluateListAty that no more pages
     * follow.
     */
    private List<EvaluateInfo> evaluateList;

    public Float getFaceScore() {
        return faceScore;
    }
    public void setFaceScore(Float faceScore) {
        this.faceScore = faceScore;
    }

    public Float getTechnologyScore() {
        return technologyScore;
    }
    public void setTechnologyScore(Float technologyScore) {
        this.technologyScore = technologyScore;
    }

    public Float getServiceScore() {
        return serviceScore;
    }
    public void setServiceScore(Float serviceScore) {
        this.serviceScore = serviceScore;
    }

    public Float getScore() {
        return score;
    }
    public void setScore(Float score) {
        this.score = score;
    }

    public Integer getPersCount() {
        return persCount;
    }
    public void setPersCount(Integer persCount) {
        this.persCount = persCount;
    }

    public List<EvaluateInfo> getEvaluateList() {
        return evaluateList;
    }
    public void setEvaluateList(List<EvaluateInfo> evaluateList) {
        this.evaluateList = evaluateList;
    }

    @Override
    public String toString() {
        // Prints every field, with the list printed through its own toString.
        return "EvaluateList [faceScore=" + faceScore + ", technologyScore=" + technologyScore
                + ", serviceScore=" + serviceScore + ", score=" + score + ", persCount=" + persCount
                + ", evaluateList=" + evaluateList + "]";
    }
}
