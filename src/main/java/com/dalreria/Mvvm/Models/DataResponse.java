/*
 * Holds one decoded server reply. Gson fills each field from the JSON key named in its
 * @SerializedName, and callers read the parts they need through getters. Any field whose key is
 * absent from the reply stays null, so callers must check the list or string they ask for before
 * using it. There is no logic here. The only setters are the two sangam ones, which replace the
 * stored list reference; every other field is written only by deserialization.
 */
package com.dalreria.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {
    @SerializedName("TransectionHistoryList")
    private List<TransectionHistoryModel> transectionHistoryList;

    /**
     * The element type and the field are both named colorGamedata. Inside this class, the bare
     * name in an expression refers to the field, which is why getColorGamedata compiles.
     */
    @SerializedName("color")
    private List<colorGamedata> colorGamedata;


    /**
     * Backed by the "lottery_number" key, not "game_number_list", which getNumberList reads. The
     * two lists share the element type GameNumberModel but are filled independently.
     */
    public List<GameNumberModel> getLotterylist() {
        return lotterylist;
    }

    @SerializedName("lottery_number")
    private List<GameNumberModel> lotterylist;

    public List<colorGamedata> getColorGamedata() {
        return colorGamedata;
    }
    @SerializedName("routtetGameList")
    private List<RouttetGameModel> routtetGameModels;

    /**
     * Each entry of "star_line_winning_date" becomes one StarLineChartModel row holding thirteen
     * digit/pana slots and a date.
     */
    @SerializedName("star_line_winning_date")
    private List<StarLineChartModel> starLineChartModels;

    /**
     * The JSON key contains a space. Gson matches it only against exactly "admin Details", so
     * renaming the key on either side silently leaves this list null.
     */
    @SerializedName("admin Details")
    private List<AdminDetaisModel> adminDetaisModels;

    @SerializedName("gameList")
    private List<GameListModel> gameList;

    @SerializedName("tab_game_list")
    private List<TabGameList> tabGameLists;

    @SerializedName("game_number_list")
    private List<GameNumberModel> numberList;

    @SerializedName("marketList")
    private List<MarketListModel> marketList;

    @SerializedName("gameRateList")
    private List<GameRateModel> gameRateList;

    @SerializedName("member_payment_details")
    private List<PaymentDetailsModel> memberPaymentList;

    @SerializedName("profile_details")
    private List<ProfileDetailsModal> profileDetailsModals;

    @SerializedName("title")
    private String title;

    @SerializedName("sub_title")
    private String sub_title;

    @SerializedName("starLineMarketList")
    private List<StarLineMarketModel> starLineMarketList;

    /**
     * A list of lists, each inner list decoded on its own. For example, a value [[a,b],[c]] gives
     * two rows: one of two ChartDayListModel entries and one of a single entry.
     */
    @SerializedName("MarketChartList")
    private List<List<ChartDayListModel>> chartdaylistmodel;

    @SerializedName("MessageList")
    private List<Message> messages;


    /**
     * MemberStatus, LastId and the other package-private strings are still filled, because Gson
     * writes fields by reflection whatever their access modifier.
     */
    @SerializedName("MemberStatus")
    String MemberStatus;


    /**
     * LastId and TotalRemainingrows are kept as raw strings, so any numeric use needs parsing by
     * the caller.
     */
    @SerializedName("LastId")
    String LastId;


    public List<GameNumberModel> getFullSangamlist() {
        return fullSangamlist;
    }

    /**
     * Stores the passed reference without copying it, so later changes to that list are visible
     * through getFullSangamlist.
     */
    public void setFullSangamlist(List<GameNumberModel> fullSangamlist) {
        this.fullSangamlist = fullSangamlist;
    }

    public List<GameNumberModel> getHalfsangamlist() {
        return halfsangamlist;
    }

    public void setHalfsangamlist(List<GameNumberModel> halfsangamlist) {
        this.halfsangamlist = halfsangamlist;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewWalletAmount() {
        return newWalletAmount;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<GameListModel> getGameList() {
        return gameList;
    }

    public List<GameNumberModel> getNumberList() {
        return numberList;
    }

    public List<TransectionHistoryModel> getTransectionHistoryList() {
        return transectionHistoryList;
    }

    /**
     * Returns the same field as getRouttetGameModels, so both getters see one list read from
     * "routtetGameList".
     */
    public List<RouttetGameModel> getRouttetGameList() {
        return routtetGameModels;
    }

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }

    public List<List<ChartDayListModel>> getChartdaylistmodel() {
        return chartdaylistmodel;
    }

    /**
     * Returns the list read from "starLineTransectionHistory".
     */
    public List<StarLineTrasactionHistoryModel> getStarLineTransactionHistoryModels() {
        // Reads the field starLineMarketModels, which is separate from starLineMarketList behind
        // getStarLineMarketList.
        return starLineMarketModels;
    }

    public List<RouletteTransactionHistoryModel> getRouletteTransactionHistoryModels() {
        return rouletteTransactionHistoryModels;
    }

    public List<StarLineRateModel> getStarLineRateModels() {
        return starLineRateModels;
    }

    public List<WinningNumberModelRoulette> getRouletteWinningNumber() {
        return RouletteWinningNumber;
    }

    public List<StarLineChartModel> getStarLineChartModels() {
        return starLineChartModels;
    }

    public List<AdminDetaisModel> getAdminDetaisModels() {
        return adminDetaisModels;
    }

    public String getTitle() {
        return title;
    }
    public String getSub_title() {
        return sub_title;
    }

    public List<RouttetGameModel> getRouttetGameModels() {
        return routtetGameModels;
    }

    @SerializedName("member_id")
    String memberId;

    @SerializedName("status")
    String status;

    @SerializedName("name")
    String name;

    @SerializedName("mobile")
    String mobile;

    /**
     * The JSON key "newbalance" is exposed as getNewWalletAmount, so the key and the getter name
     * differ.
     */
    @SerializedName("newbalance")
    String newWalletAmount;

    @SerializedName("transection_id")
    private String transection_id;

    /**
     * Holds StarLineTrasactionHistoryModel entries; its name is unrelated to starLineMarketList.
     */
    @SerializedName("starLineTransectionHistory")
    private List<StarLineTrasactionHistoryModel> starLineMarketModels;

    @SerializedName("rouletteTransectionHistory")
    private List<RouletteTransactionHistoryModel> rouletteTransactionHistoryModels;

    @SerializedName("starLineRateList")
    private List<StarLineRateModel> starLineRateModels;

    @SerializedName("winningNumber")
    private List<WinningNumberModelRoulette> RouletteWinningNumber;


    /**
     * The five digit and pana lists each come from their own key but all decode to
     * GameNumberModel, so one adapter type can show any of them.
     */
    @SerializedName("singledigitlist")
      private List<GameNumberModel> singledigitlist;

    @SerializedName("singlepanalist")
    private List<GameNumberModel> singlepanalist;

    @SerializedName("doubledigitlist")
    private List<GameNumberModel> doubledigitlist;

    @SerializedName("doublepanalist")
    private List<GameNumberModel> doublepanalist;

    @SerializedName("triplepanalist")
    private List<GameNumberModel> triplepanalist;


    /**
     * The key "padding_ac_txt" is read through getPanddingUserText.
     */
    @SerializedName("padding_ac_txt")
    String panddingUserText;

    /**
     * This String shares its name with the Message type used by messages; Java tells them apart by
     * context. getMessage returns this string, while getMessages returns the list from
     * "MessageList".
     */
    @SerializedName("Message")
    String Message;

    @SerializedName("roulettwinningbat")
    String roulettwinningbat;


    @SerializedName("Notificationlist")
    private List<NotificationListModel> notificationListModels;

    @SerializedName("ReferDetailList")
    private List<ReferDetailModel> referDetailModels;

    @SerializedName("DelhiRate")
    private  String DelhiRate;

    @SerializedName("TotalRemainingrows")
    String TotalRemainingrows;

    /**
     * The "fullsangamopen" and "halfsangampanna" lists are the only fields with setters, so
     * callers can swap them after decoding.
     */
    @SerializedName("fullsangamopen")
    private  List<GameNumberModel> fullSangamlist;

    @SerializedName("halfsangampanna")
    private  List<GameNumberModel> halfsangamlist;




    public String getPanddingUserText() {
        return panddingUserText;
    }

    public String getMessage() {
        return Message;
    }

    public String getRoulettwinningbat() {
        return roulettwinningbat;
    }

    public String getMemberStatus() {
        return MemberStatus;
    }

    public List<NotificationListModel> getNotificationListModels() {
        return notificationListModels;
    }

    public List<Message> getMessages() {
        return messages;
    }



    public String getLastId() {
        return LastId;
    }

    public String getTotalRemainingrows() {
        return TotalRemainingrows;
    }

    public List<ReferDetailModel> getReferDetailModels() {
        return referDetailModels;
    }

    public String getDelhiRate() {
        return DelhiRate;
    }

    public List<GameNumberModel> getDoubledigitlist() {
        return doubledigitlist;
    }

    public List<GameNumberModel> getDoublepanalist() {
        return doublepanalist;
    }

    public List<GameNumberModel> getSingledigitlist() {
        return singledigitlist;
    }

    public List<GameNumberModel> getSinglepanalist() {
        return singlepanalist;
    }

    public List<GameNumberModel> getTriplepanalist() {
        return triplepanalist;
    }
}
