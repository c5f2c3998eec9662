/*
 * Holds survey constants: five numbered Integer type codes and three string keys naming a week,
 * month or year cycle.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

/**
 * 问卷常量
 */
public class ConstantsSurvey {


    /**
     * These are boxed Integer values, so compare them with equals rather than ==.
     */
    public static final Integer COMM_TYPE_ONE = 1;
    public static final Integer COMM_TYPE_TWO = 2;
    public static final Integer COMM_TYPE_THREE = 3;
    public static final Integer COMM_TYPE_FOUR = 4;
    public static final Integer COMM_TYPE_FIVE = 5;

    /**
     * 一周
     */
    public static final String CYCLE_WEEK = "week";

    /**
     * 一年
     */
    public static final String CYCLE_YEAR = "year";  //一年

    /**
     * 一月
     */
    public static final String CYCLE_MONTH = "month";//一月
}
