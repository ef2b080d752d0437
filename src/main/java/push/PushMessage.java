package push;

/** One push message, as the server sends it and as push_msg_data keeps it. */
public class PushMessage {
    public int pubId;
    public int msgType;
    public int trigCondition;
    public String trigConditionExtra;
    public int preConditionKB;
    public int preConditionNetwork;
    public String startTime;
    public String endTime;
    public int trigDelay;
    public String title;
    public String subTitle;
    public String icon;
    public String imgUrl1;
    public String imgUrl2;
    public String imgUrl3;
    public String imgUrl4;
    public String imgUrl5;
    public int remindShock;
    public int remindRing;
    public int force;
    public String notiIntent;
}
