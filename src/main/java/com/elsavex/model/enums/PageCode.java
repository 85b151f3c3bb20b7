package com.elsavex.model.enums;

/**
 * Codes are matched by value, not by order; FEED is 1013 but is declared after 1022.
 */
public enum PageCode {

    /**
     * 主界面推荐
     */
    MAIN_RECOMMEND(1000),
    /**
     * 排行心情
     */
    RANK_MOODS(1001),
    /**
     * 排行销量
     */
    RANK_SELL_WELL(1002),
    /**
     * 排行精品
     */
    RANK_BOUTIQUE(1003),

    /**
     * 搜索界面 没有键盘 推荐
     */
    SEARCH_RECOMMEND(1004),

    /**
     * 搜索界面 有键盘 确定
     */
    SEARCH_BY_CLICK_SURE(1005),
    /**
     * 搜索界面 有键盘 推荐
     */
    SEARCH_BY_CLICK_RECOMMMEND(1006),
    /**
     * 搜索界面 有键盘 热搜
     */
    SEARCH_BY_CLICK_HOT(1007),
    /**
     * 搜索界面 有键盘 历史
     */
    SEARCH_BY_CLICK_CYCLE(1008),

    /**
     * 专题详情
     */
    SPECIAL_DETAIL(1009),
    /**
     * 我
     */
    MY(1010),
    /**
     * 我 最近游戏
     */
    MY_RECENT_GAME(1011),
    /**
     * 我 本地游戏
     */
    MY_LOCAL_GAME(1012),

    /**
     * 云游戏 队列
     */
    QUEUE(1014),
    /**
     * 云游戏 总时长超时
     */
    TOTAL_GAME_TIME_OVER(1015),
    /**
     * 云游戏 单局时长超时
     */
    SINGLE_GAME_TIME_OVER(1016),
    /**
     * 云游戏 资源错误
     */
    PLAY_ASSERT(1017),
    /**
     * 云游戏 游戏闪退
     */
    PLAY_CRASH(1018),
    /**
     * 云游戏 网络错误
     */
    PLAY_NETWORK_ERROR(1019),
    /**
     * 云游戏 用户下线
     */
    PLAY_USER_OFFLINE(1020),

    /**
     * 系统公告
     */
    NOTICE(1021),

    /**
     * App详情
     */
    APP_DETAIL(1022),

    /**
     * 云游戏页面
     */
    FEED(1013),

    /**
     * OTHER (9) is a real code and also the fallback for unknown codes.
     */
    OTHER(9);

    private int type;

    private PageCode(int c) {
        this.type = c;
    }

    /**
     * Linear scan; if two constants ever shared a code, the one declared first would win.
     */
    public static PageCode valueOf(int c) {
        PageCode[] values = values();
        for (PageCode value : values) {
            if (value.getType() == c) return value;
        }
        return OTHER;
    }

    public int getType() {
        return type;
    }

}
