/*
 * Describes one membership card offer, where configType sets the card kind and other fields hold
 * prices, coin amounts, discounts and expiry times. The static helpers classify a type code and
 * give its length in days, and the instance methods apply them to this card's own configType.
 * Discount, renewal and expiry-display checks build on these classifications. getOtherCardStr
 * turns a list of cards into a separator string that setOtherCardStr stores in otherCardStr.
 */
package caltetra.com.coinparty.bean.recharge;

import java.io.Serializable;
import java.util.List;

import com.caltetra.mjzww.common.utils.ListUtils;

/**
 * @description: 会员月卡
 */
public class MMMonthCardsBean implements Serializable {

    /**
     * Base card type codes run from 0 to 9, but not in name order: super week is 4 and super month
     * is 5.
     */
    public static final int TYPE_CARD_NOR_WEEK = 0;
    public static final int TYPE_CARD_NEW_WEEK = 2;
    public static final int TYPE_CARD_NOR_MONTH = 1;
    public static final int TYPE_CARD_NEW_MONTH = 3;
    public static final int TYPE_CARD_SUPER_MONTH = 5;
    public static final int TYPE_CARD_SUPER_WEEK = 4;
    public static final int TYPE_CARD_QUARTER = 6;
    public static final int TYPE_CARD_YEAR_HALF = 7;
    public static final int TYPE_CARD_YEAR = 8;
    public static final int TYPE_CARD_LIFE = 9;

    /**
     * Each _REC code is its base code plus 100, so they fill 100 to 109 without gaps; isRecDlgCard
     * depends on that contiguous range.
     */
    public static final int TYPE_CARD_NOR_WEEK_REC = 100;
    public static final int TYPE_CARD_NEW_WEEK_REC = 102;
    public static final int TYPE_CARD_NOR_MONTH_REC = 101;
    public static final int TYPE_CARD_NEW_MONTH_REC = 103;
    public static final int TYPE_CARD_SUPER_WEEK_REC = 104;
    public static final int TYPE_CARD_SUPER_MONTH_REC = 105;
    public static final int TYPE_CARD_QUARTER_REC = 106;
    public static final int TYPE_CARD_YEAR_HALF_REC = 107;
    public static final int TYPE_CARD_YEAR_REC = 108;
    public static final int TYPE_CARD_LIFE_REC = 109;


    public String recommendDiscounts;

    /**
     * Returns dayAmount whatever isNext is.
     */
    public int getDayAmount(boolean isNext) {
        return dayAmount;
    }
    /**
     * 获取限制购买
     */
    public boolean canBuy() {
        // Only a limitNum of exactly 0 blocks buying; any other value, including a negative one,
        // allows it.
        if (limitNum == 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否是每周卡片
     */
    public boolean isWeekCard() {
        return isWeekCard(configType);
    }

    /**
     * 是否是月卡
     */
    public boolean isMonthCard() {
        // Matches normal, new and super month cards, in both their base and _REC forms.
        if (configType == TYPE_CARD_NOR_MONTH || configType == TYPE_CARD_NEW_MONTH || configType == TYPE_CARD_SUPER_MONTH
                || configType == TYPE_CARD_NOR_MONTH_REC || configType == TYPE_CARD_NEW_MONTH_REC || configType == TYPE_CARD_SUPER_MONTH_REC) {
            return true;
        }
        return false;
    }

    /**
     * True for the new week and new month cards, in both base and _REC forms.
     */
    public boolean isNewMonthWeekCard() {
        if (configType == TYPE_CARD_NEW_WEEK || configType == TYPE_CARD_NEW_MONTH || configType == TYPE_CARD_NEW_WEEK_REC || configType == TYPE_CARD_NEW_MONTH_REC) {
            return true;
        }
        return false;
    }

    /**
     * Returns the stored expirationTime unchanged, with no comparison against the current time.
     */
    public long getCountdown() {
        return expirationTime;
    }

    // 获取首次获赠币
    public int getFirstDayAllAmount() {

        // Adds the time-limited bonus to the first-day coins, e.g. firstAmount 100 and
        // timeLimitAmount 20 give 120.
        return firstAmount + timeLimitAmount;
    }

    public int getFirstDayAmount() {

        return firstAmount;
    }

    /**
     * 是否是终身卡
     */
    public boolean isLifeCard() {
        if (configType == TYPE_CARD_LIFE || configType == TYPE_CARD_LIFE_REC) {
            return true;
        }
        return false;
    }

    public int getCardDay() {
        return getCardDay(configType);
    }

    /**
     * Quarter, half-year and year types give 90, 180 and 365 days, and life types give -1 because
     * they have no fixed length. Every week type gives 7, and anything else gives 30, including
     * month types and unknown codes. Example: 104 (super week _REC) gives 7, while 999 gives 30.
     */
    public static int getCardDay(int configType) {
        if (configType == TYPE_CARD_QUARTER || configType == TYPE_CARD_QUARTER_REC) {
            return 90;
        }
        if (configType == TYPE_CARD_YEAR_HALF || configType == TYPE_CARD_YEAR_HALF_REC) {
            return 180;
        }
        if (configType == TYPE_CARD_YEAR || configType == TYPE_CARD_YEAR_REC) {
            return 365;
        }
        if (configType == TYPE_CARD_LIFE || configType == TYPE_CARD_LIFE_REC) {
            return -1;
        }
        if(isWeekCard(configType)){
            return 7;
        }else{
            return 30;
        }
    }

    /**
     * Inclusive range check, so any code from 100 to 109 counts as a recommendation-dialog card.
     */
    public static boolean isRecDlgCard(int configType){
        return configType >= TYPE_CARD_NOR_WEEK_REC
                && configType <= TYPE_CARD_LIFE_REC;
    }

    /**
     * Covers all six week codes, meaning normal, new and super in both base and _REC forms.
     */
    public static boolean isWeekCard(int configType){
        return configType == TYPE_CARD_NOR_WEEK || configType == TYPE_CARD_NEW_WEEK
                || configType == TYPE_CARD_SUPER_WEEK
                || configType == TYPE_CARD_NEW_WEEK_REC
                || configType == TYPE_CARD_SUPER_WEEK_REC
                || configType == TYPE_CARD_NOR_WEEK_REC;
    }

    /**
     * True only for normal and new week or month cards in either form; super, quarter, half-year,
     * year and life cards give false.
     */
    public boolean appendValue() {
        if (configType == TYPE_CARD_NOR_WEEK || configType == TYPE_CARD_NEW_WEEK
                || configType == TYPE_CARD_NOR_MONTH || configType == TYPE_CARD_NEW_MONTH
                || configType == TYPE_CARD_NOR_MONTH_REC || configType == TYPE_CARD_NEW_MONTH_REC
                || configType == TYPE_CARD_NOR_WEEK_REC || configType == TYPE_CARD_NEW_WEEK_REC
                ) {
            return true;
        }
        return false;
    }

    public String getCardTitle() {
        return "";
    }

    private int firstAmount;
    public int configType;
    public int getStatus;
    public int configId;
    public double rechargeMoney;
    public double originalPrice;
    public int totalAmount;
    public int dayAmount;
    public long expirationTime;
    public int timeLimitAmount;
    public int alipayGiftAmount;
    public int limitNum;
    public long invalidTime;

    public String recommendId;
    public String recommendConfigId;

    public int recommendCardType;
    public int recommendCardDiscount;

    public int todayRenewalDiscount;
    public int tomorrowRenewalDiscount;

    public long newhandExpirationTime;
    public long expirationTimeNext;
    public int configLimit;

    public String otherCardStr;

    /**
     * Defaults to today's renewal discount.
     */
    public int getDiscount() {
        return getDiscount(true);
    }

    public int getDiscount(boolean isToday) {
        // Discounts are on a 100 scale where 100 means full price, and a stored 0 is read as 100.
        // For example, 0 becomes 100 and 80 stays 80.
        int discount = isToday?todayRenewalDiscount:tomorrowRenewalDiscount;
        //兼容后台传值为0代表100的设置
        discount = discount == 0 ? 100 : discount;
        return discount;
    }

    public String getPriceOff(boolean isToday) {
        return "";
    }

    public String getPriceOff() {
        return getPriceOff(true);
    }

    public String getMoneyOff() {
        return "";
    }

    public Double getPrice() {
        return 0.0;
    }

    /**
     * Checks only the base super codes 4 and 5, so the _REC super codes 104 and 105 give false
     * here.
     */
    public boolean isSuperCard(){
        if(configType == TYPE_CARD_SUPER_MONTH || configType == TYPE_CARD_SUPER_WEEK){
            return true;
        }
        return false;
    }
    public Double getPriceSource() {
        return rechargeMoney;
    }

    /**
     * The cutoff depends on card kind: week cards show at 3 days left or fewer, month cards at 7,
     * quarter cards at 14, half-year cards at 21 and year cards at 30. Life and unknown types
     * never show. Example: a month card with 5 days left gives true, and with 10 days left gives
     * false.
     */
    public boolean showInvalidateInMain() {
        int lastDay = getLastDay();
        if(isWeekCard()){
            return lastDay > 3? false:true;
        }
        if(isMonthCard()){
            return lastDay > 7? false:true;
        }
        if(configType == TYPE_CARD_QUARTER || configType == TYPE_CARD_QUARTER_REC){
            return lastDay > 14? false:true;
        }
        if(configType == TYPE_CARD_YEAR_HALF || configType == TYPE_CARD_YEAR_HALF_REC){
            return lastDay > 21? false:true;
        }
        if(configType == TYPE_CARD_YEAR || configType == TYPE_CARD_YEAR_REC){
            return lastDay > 30? false:true;
        }
        return false;
    }

    /**
     * Defaults to the current period rather than the next one.
     */
    public int getLastDay() {
        return getLastDay(false);
    }

    public int getLastDay(boolean isNext) {
        return 0;
    }

    /**
     * A card counts as a renewal when it has a positive expirationTime or today's discount is
     * below 100, after a stored 0 has been read as 100.
     */
    public boolean isRenewCharge(){
        return expirationTime > 0 || getDiscount(true) < 100;
    }

    /**
     * Includes quarter, half-year, year, life and any unknown type codes.
     */
    public boolean isOtherCard(){
        return !isWeekCard() && !isMonthCard();
    }

    public void setOtherCardStr(List<MMMonthCardsBean> monthCardsBeanList){
        this.otherCardStr = getOtherCardStr(monthCardsBeanList);
    }

    /**
     * A null or empty list gives an empty string. Each life, quarter, half-year or year card, in
     * base or _REC form, appends one "、" and every other card adds nothing. Example: a list of
     * [year, month, life] gives two separators.
     */
    public static String getOtherCardStr(List<MMMonthCardsBean> monthCardsBeanList) {
        StringBuilder stringBuilder = new StringBuilder("");
        if(!ListUtils.isEmpty(monthCardsBeanList)){
            for (MMMonthCardsBean item:monthCardsBeanList){
                if((item.configType == TYPE_CARD_LIFE)
                        || item.configType == TYPE_CARD_LIFE_REC){
                    stringBuilder.append("、");
                    continue;
                }
                if(item.configType == TYPE_CARD_QUARTER
                        || item.configType == TYPE_CARD_QUARTER_REC){
                    stringBuilder.append("、");
                    continue;
                }
                if(item.configType == TYPE_CARD_YEAR_HALF
                        || item.configType == TYPE_CARD_YEAR_HALF_REC){
                    stringBuilder.append("、");
                    continue;
                }
                if(item.configType == TYPE_CARD_YEAR
                        || item.configType == TYPE_CARD_YEAR_REC){
                    stringBuilder.append("、");
                    continue;
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * True only when getLastDay(true) is positive; the int result is widened to long before the
     * check.
     */
    public boolean nextDayCanGet() {
        long day = getLastDay(true);
        return day > 0;
    }
}
