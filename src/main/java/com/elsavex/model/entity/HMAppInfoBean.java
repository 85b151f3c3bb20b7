/*
 * Holds one app's listing data as Gson parses it from JSON, with plain getters and setters and no
 * logic of its own. Gson fills each field from the JSON key of the same name, unless
 * @SerializedName gives another key. The transient downloadNum is skipped both by Gson and by Java
 * serialization. The bean nests lists of comments, tags, thumbnails and labels, and the feed,
 * gift, item, search, special and update beans in this package embed it, so one instance can be
 * reached from many kinds of response. Field initializers supply the values that remain when a
 * JSON key is absent.
 */
package com.elsavex.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of this bean also writes its lists and their
 * elements, and those element types must then be serializable as well.
 */
public class HMAppInfoBean implements Serializable {

    /**
     * No-arg constructor. Gson can use it, which keeps the initializers of downloadNum, isShowMore
     * and ranking when the matching keys are missing from the JSON.
     */
    public HMAppInfoBean() {
    }

    /**
     * Builds a bean that carries only an id. Every other field keeps its initializer or Java
     * default, for example ranking -1, isShowMore 0 and appName null.
     */
    public HMAppInfoBean(long appId) {
        this.appId = appId;
    }

    /**
     * Sets only the id, name and cpStatus. List fields such as appTags stay null, so callers must
     * check before iterating them.
     */
    public HMAppInfoBean(long appId, String appName, int cpStatus) {
        this.appId = appId;
        this.appName = appName;
        this.cpStatus = cpStatus;
    }

    /**
     * Each list field stays null when its key is missing from the JSON, while an empty JSON array
     * gives an empty list.
     */
    private List<HMAppCommentBean> appComments;

    /**
     * Held as a long here, while HMGiftInfoBean keeps its app id as a String, so matching the two
     * needs a conversion.
     */
    private long appId;

    private String appName;

    private List<HMTagBean> appTags;

    private int appTestId;

    private List<HMImageInfoBean> appThumbnails;

    private int bigGame;

    private String brief;

    /**
     * calScore, rate and commentCount each have a String twin (calScoreStr, rateStr,
     * commentCountStr). The two halves of each pair are filled separately, and nothing here keeps
     * them in agreement.
     */
    private double calScore;

    private String calScoreStr;

    private String cateName;

    private int commentCount;

    private String commentCountStr;

    private String cpFirst;

    private String cpImgUrl;

    private String cpSpecial;

    private int cpStatus;

    private long currentBytes; //当前已下载字节数

    private String description;

    private int downCnt;

    /**
     * Because it is transient, Gson neither reads nor writes it, so after parsing it keeps its
     * initial empty string. After Java deserialization it is null instead, because field
     * initializers do not run on that path.
     */
    private transient String downloadNum = "";

    private String downloadUrl;

    private int gameDownload;

    private String iconUrl;

    private String imageMobile;

    /**
     * The JSON key showType fills imageShowType. The other renamed fields follow the same pattern:
     * recentNews fills news, username fills source, uploadTime fills updateDate, and
     * update_content fills updateDetail.
     */
    @SerializedName("showType")
    private int imageShowType;

    /**
     * Gson goes by field names, so the JSON keys are isEnd and isTop, even though the accessors
     * are isEnd()/setEnd() and isTop()/setTop().
     */
    private boolean isEnd;

    /**
     * Stays 0 when the key is absent, which is the same as the int default. It is an int, not a
     * boolean, despite its prefix.
     */
    private int isShowMore = 0;

    private boolean isTop;

    private List<HMLabelBean> labels;

    private String language;

    private String lastedTimes;

    @SerializedName("recentNews")
    private String news;

    private int optStatus;

    private String pkg;

    /**
     * Starts at -1 rather than 0, so a bean whose JSON had no ranking key can be told apart from
     * one with ranking 0.
     */
    private int ranking = -1;

    private double rate;

    private String rateStr;

    private int screen;

    private boolean showLeftAndRightMargin;

    private boolean showRedTop;

    @SerializedName("username")
    private String source;

    private String size;

    private String star;

    private int score;

    private int scoreFlag;

    private String timeLeft;

    /**
     * Read together with currentBytes. Both are long, so byte counts above 2,147,483,647, the int
     * maximum, still fit. Its value is 0 until it is set.
     */
    private long totalBytes;

    private int tryGame;

    private int tryGameTimeOver;

    private String type;

    @SerializedName("uploadTime")
    private String updateDate;

    @SerializedName("update_content")
    private String updateDetail;

    private String vendor;

    private String version;

    private String videoUrl;

    /**
     * Getters return the stored list objects themselves, not copies, so a caller that changes a
     * returned list changes this bean.
     */
    public List<HMAppCommentBean> getAppComments() {
        return appComments;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public List<HMTagBean> getAppTags() {
        return appTags;
    }

    public int getAppTestId() {
        return appTestId;
    }

    public List<HMImageInfoBean> getAppThumbnails() {
        return appThumbnails;
    }

    public int getBigGame() {
        return bigGame;
    }

    public String getBrief() {
        return brief;
    }

    public double getCalScore() {
        return calScore;
    }

    public String getCalScoreStr() {
        return calScoreStr;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentCountStr() {
        return commentCountStr;
    }

    public String getCpFirst() {
        return cpFirst;
    }

    public String getCpImgUrl() {
        return cpImgUrl;
    }

    public String getCpSpecial() {
        return cpSpecial;
    }

    public int getCpStatus() {
        return cpStatus;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public String getDescription() {
        return description;
    }

    public int getDownCnt() {
        return downCnt;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getGameDownload() {
        return gameDownload;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageMobile() {
        return imageMobile;
    }

    public int getImageShowType() {
        return imageShowType;
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public List<HMLabelBean> getLabels() {
        return labels;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastedTimes() {
        return lastedTimes;
    }

    public String getNews() {
        return news;
    }

    public int getOptStatus() {
        return optStatus;
    }

    public String getPkg() {
        return pkg;
    }

    public int getRanking() {
        return ranking;
    }

    public double getRate() {
        return rate;
    }

    public String getRateStr() {
        return rateStr;
    }

    public int getScore() {
        return score;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public int getScreen() {
        return screen;
    }

    public String getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getStar() {
        return star;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTryGame() {
        return tryGame;
    }

    public int getTryGameTimeOver() {
        return tryGameTimeOver;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isShowLeftAndRightMargin() {
        return showLeftAndRightMargin;
    }

    public boolean isShowRedTop() {
        return showRedTop;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Setters keep the passed list by reference, so later changes to the caller's list show up in
     * this bean too.
     */
    public void setAppComments(List<HMAppCommentBean> appComments) {
        this.appComments = appComments;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppTags(List<HMTagBean> appTags) {
        this.appTags = appTags;
    }

    public void setAppTestId(int appTestId) {
        this.appTestId = appTestId;
    }

    public void setAppThumbnails(List<HMImageInfoBean> appThumbnails) {
        this.appThumbnails = appThumbnails;
    }

    public void setBigGame(int bigGame) {
        this.bigGame = bigGame;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCalScore(double calScore) {
        this.calScore = calScore;
    }

    public void setCalScoreStr(String calScoreStr) {
        this.calScoreStr = calScoreStr;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentCountStr(String commentCountStr) {
        this.commentCountStr = commentCountStr;
    }

    public void setCpFirst(String cpFirst) {
        this.cpFirst = cpFirst;
    }

    public void setCpImgUrl(String cpImgUrl) {
        this.cpImgUrl = cpImgUrl;
    }

    public void setCpSpecial(String cpSpecial) {
        this.cpSpecial = cpSpecial;
    }

    public void setCpStatus(int cpStatus) {
        this.cpStatus = cpStatus;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownCnt(int downCnt) {
        this.downCnt = downCnt;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setGameDownload(int gameDownload) {
        this.gameDownload = gameDownload;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    public void setImageShowType(int imageShowType) {
        this.imageShowType = imageShowType;
    }

    public void setIsShowMore(int isShowMore) {
        this.isShowMore = isShowMore;
    }

    public void setLabels(List<HMLabelBean> labels) {
        this.labels = labels;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastedTimes(String lastedTimes) {
        this.lastedTimes = lastedTimes;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void setShowLeftAndRightMargin(boolean showLeftAndRightMargin) {
        this.showLeftAndRightMargin = showLeftAndRightMargin;
    }

    public void setShowRedTop(boolean showRedTop) {
        this.showRedTop = showRedTop;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTryGame(int tryGame) {
        this.tryGame = tryGame;
    }

    public void setTryGameTimeOver(int tryGameTimeOver) {
        this.tryGameTimeOver = tryGameTimeOver;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDetail(String updateDetail) {
        this.updateDetail = updateDetail;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
