/*
 * Holds one sent or received message and converts it from and to JSON. parseEntity fills fields
 * from a server object key by key and leaves a field at its default when its key is absent or
 * null. jsonToString writes part of the fields back under the same key names. The account,
 * recipient-object, direction, status, retry, audio and display-time fields are never read from
 * JSON here and change only through their setters. setRecObjectName also rewrites the pinyin
 * field, so the two stay paired when the name is set that way.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.normal.PinyinUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息收发实体
 */
public class MessageEntity extends BaseEntity implements Serializable {


    /** 消息状态 */

    public static final int MSG_STATUS_SENDING = 1;
    /**
     * mMsgStatus starts at MSG_STATUS_SENDING, and nothing in this class moves it to these other
     * values; callers set them through setMsgStatus.
     */
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_SEND_EMPTY = 4;

    /** 消息类型 */
    public static final int MSG_TYPE_TEXT = 1;
    /**
     * parseEntity stores SmsType without checking it against these values, so mMsmType can hold
     * other numbers, such as 0 for a blank SmsType.
     */
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_URL = 3;
    public static final int MSG_TYPE_AUDIO = 4;

    private static final long serialVersionUID = 1L;

    //消息类型
    private int mMsmType = MessageEntity.MSG_TYPE_TEXT;

    //短信编号
    private long mID;

    //发送时间
    private String mSendTime = "";

    //短信内容
    private String mSmsContent = "";

    //发送人编号
    private String mSenderSN = "";

    //发送人名称
    private String mSenderName = "";

    //接收人编号
    private String mReceiverSN = "";

    //接收人名称
    private String mReceiverName = "";

    //接收状态：0：未接受 1: 已接收
    private int mReceiverState = 0;

    //接收分组号
    private long mBatchNumber = System.currentTimeMillis();

    //接收分组号
    private long mClientBatchNumber = 0;

    //账户编号
    private String mAccountSn = "";

    //[对象名]（含卡号）
    private String mRecObject = "";

    //患者名称
    private String mRecObjectName = "";

    //患者名称的拼音
    private String mRecObjectPName = "";

    //是否是发送的
    private boolean mSend = true;

    //消息状态
    private int mMsgStatus = MessageEntity.MSG_STATUS_SENDING;

    //语音时长
    private long mMsLength;

    //文件路径
    private String mFilePath = "";
    //语音时长
    private int mDuring = 0;

    private boolean mDelete;

    //文件类型
    private String mFileType = "jpg";

    //发送重试次数尝试
    private int mTryCount = 0;

    //信息数量
    private int mMsgCount;

    private boolean mAudioPlaying;

    //显示不显示消息当前日期时间
    private long mPertime;
    /**
     * Nothing here derives mDisplayTime from mPertime or from the send time; both hold whatever
     * their setters last stored.
     */
    private boolean mDisplayTime;

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgtype) {
        MsgType = msgtype;
    }

    /**
     * MsgType is a separate string and has no link to the int mMsmType that parseEntity fills from
     * SmsType; it starts null and changes only through setMsgType.
     */
    private String MsgType;

    public int getMsmType() {
        return mMsmType;
    }

    public void setMsmType(int msmtype) {
        mMsmType = msmtype;
    }

    public long getID() {
        return mID;
    }

    public void setID(long id) {
        mID = id;
    }

    public String getSendTime() {
        return mSendTime;
    }

    public void setSendTime(String sendTime) {
        mSendTime = sendTime;
    }

    public String getSmsContent() {
        return mSmsContent;
    }

    public void setSmsContent(String smsContent) {
        mSmsContent = smsContent;
    }

    public String getSenderSN() {
        return mSenderSN;
    }

    public void setSenderSN(String senderSN) {
        mSenderSN = senderSN;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String senderName) {
        mSenderName = senderName;
    }

    public String getReceiverSN() {
        return mReceiverSN;
    }

    public void setReceiverSN(String receiverSN) {
        mReceiverSN = receiverSN;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String receiverName) {
        mReceiverName = receiverName;
    }

    public int getReceiverState() {
        return mReceiverState;
    }

    public void setReceiverState(int receiverState) {
        mReceiverState = receiverState;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public long getClientBatchNumber() {
        return mClientBatchNumber;
    }

    public void setClientBatchNumber(long clientBatchNumber) {
        mClientBatchNumber = clientBatchNumber;
    }

    public String getAccountSn() {
        return mAccountSn;
    }

    public void setAccountSn(String accountSn) {
        mAccountSn = accountSn;
    }

    public String getRecObject() {
        return mRecObject;
    }

    public void setRecObject(String recObject) {
        mRecObject = recObject;
    }

    public String getRecObjectName() {
        return mRecObjectName;
    }

    /**
     * Also overwrites mRecObjectPName with the value PinyinUtil.getPinYin returns for the new
     * name, so to keep a different pinyin value, call setRecObjectPName after this.
     */
    public void setRecObjectName(String recObjectName) {
        mRecObjectName = recObjectName;
        setRecObjectPName(PinyinUtil.getPinYin(recObjectName));
    }

    public String getRecObjectPName() {
        return mRecObjectPName;
    }

    public void setRecObjectPName(String recObjectPName) {
        mRecObjectPName = recObjectPName;
    }

    public boolean isSend() {
        return mSend;
    }

    public void setSend(boolean send) {
        mSend = send;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    /**
     * Any int is stored as given, not only the MSG_STATUS_* constants.
     */
    public void setMsgStatus(int msgStatus) {
        mMsgStatus = msgStatus;
    }

    public long getMsLength() {
        return mMsLength;
    }

    public void setMsLength(long msLength) {
        mMsLength = msLength;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getDuring() {
        return mDuring;
    }

    public void setDuring(int during) {
        mDuring = during;
    }

    public boolean isDelete() {
        return mDelete;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public int getTryCount() {
        return mTryCount;
    }

    /**
     * Only stored here; this class never increments or caps it.
     */
    public void setTryCount(int tryCount) {
        mTryCount = tryCount;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    public void setMsgCount(int msgCount) {
        mMsgCount = msgCount;
    }

    public boolean isAudioPlaying() {
        return mAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        mAudioPlaying = audioPlaying;
    }

    public long getPertime() {
        return mPertime;
    }

    public void setPertime(long pertime) {
        mPertime = pertime;
    }

    public boolean isDisplayTime() {
        return mDisplayTime;
    }

    public void setDisplayTime(boolean displayTime) {
        mDisplayTime = displayTime;
    }

    @Override
    public void parseEntity(String string) throws JSONException {
        // Throws JSONException when the text is not a JSON object. Each key is applied only when
        // it is present and not JSON null, so parsing into an instance that is already filled
        // keeps earlier values for the keys that are missing.
        JSONObject obj = new JSONObject(string);
        // org.json's getLong accepts a JSON number or a numeric string here, and throws
        // JSONException for anything else.
        if (!obj.isNull("ID")) {
            mID = obj.getLong("ID");
        }
        if (!obj.isNull("SendTime")) {
            mSendTime = obj.getString("SendTime");
        }
        if (!obj.isNull("SmsContent")) {
            mSmsContent = obj.getString("SmsContent");
        }

        // This runs after SmsContent is read, so an empty SmsContent from the server also takes
        // this path. For a message with no text the content becomes a full address built from
        // Constants.HOST_ADDRESS, FilePath and FileName, while mFilePath keeps only the file name.
        // For example, FilePath "a/b" and FileName "c.jpg" give HOST_ADDRESS + "a/b/c.jpg" as
        // content and "c.jpg" as mFilePath.
        if (mSmsContent.equals("") || mSmsContent == null) {
            if (!obj.isNull("FileName")) {
                mSmsContent = Constants.HOST_ADDRESS + obj.getString("FilePath") + "/" + obj.getString("FileName");
                mFilePath = obj.getString("FileName");
            }
        }
        if (!obj.isNull("SenderSN")) {
            mSenderSN = obj.getString("SenderSN");
        }
        if (!obj.isNull("SenderName")) {
            mSenderName = obj.getString("SenderName");
        }
        // During arrives as text. An empty string is skipped, which leaves mDuring at 0 or at its
        // earlier value. A non-numeric string throws NumberFormatException, which is unchecked and
        // not a JSONException, out of parseEntity.
        if (!obj.isNull("During") && !"".equals(obj.getString("During"))) {
            mDuring = Integer.valueOf(obj.getString("During"));
        }
        if (!obj.isNull("ReceiverSN")) {
            mReceiverSN = obj.getString("ReceiverSN");
        }
        if (!obj.isNull("ReceiverName")) {
            mReceiverName = obj.getString("ReceiverName");
        }
        if (!obj.isNull("ReceiverState")) {
            // A blank or whitespace-only ReceiverState resets the state to 0, the not-received
            // value from the field comment.
            if (!obj.getString("ReceiverState").trim().equals("")) {
                mReceiverState = Integer.valueOf(obj.getString("ReceiverState"));// 0：未接受 1: 已接收
            } else {
                mReceiverState = 0;
            }
        }
        if (!obj.isNull("SmsType")) {
            // A blank SmsType gives 0, which matches none of the MSG_TYPE_* constants.
            if (!obj.getString("SmsType").trim().equals("")) {
                mMsmType = Integer.valueOf(obj.getString("SmsType"));
            } else {
                mMsmType = 0;
            }

        }

        // A present BatchNumber replaces the System.currentTimeMillis() value taken at
        // construction. A blank one sets 0, so a blank key and a missing key give different
        // results.
        if (!obj.isNull("BatchNumber")) {
            if (!obj.getString("BatchNumber").trim().equals("")) {
                mBatchNumber = Long.valueOf(obj.getString("BatchNumber"));
            } else {
                mBatchNumber = 0;
            }
        }
        // Unlike mBatchNumber, this field already defaults to 0, so a blank value and a missing
        // key end the same way on a fresh instance.
        if (!obj.isNull("ClientBatchNumber")) {
            if (!obj.getString("ClientBatchNumber").trim().equals("")) {
                mClientBatchNumber = Long.valueOf(obj.getString("ClientBatchNumber"));
            } else {
                mClientBatchNumber = 0;
            }
        }
    }

    /**
     * Writes only these fields. FileType and MsgType are not read back by parseEntity. A null
     * MsgType leaves that key out.
     */
    public String jsonToString() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("ID", mID);
        obj.put("SendTime", mSendTime);
        // For a file message the content is already the full address that parseEntity built.
        // Reparsing this output keeps that address as SmsContent and does not set mFilePath again,
        // because the FileName branch runs only when the content is empty.
        obj.put("SmsContent", mSmsContent);
        obj.put("SenderSN", mSenderSN);
        obj.put("SenderName", mSenderName);
        obj.put("ReceiverSN", mReceiverSN);
        obj.put("ReceiverName", mReceiverName);
        obj.put("ReceiverState", mReceiverState);
        obj.put("SmsType", mMsmType);
        obj.put("BatchNumber", mBatchNumber);
        obj.put("ClientBatchNumber", mClientBatchNumber);
        obj.put("FileType", mFileType);
        obj.put("MsgType", MsgType);
        return obj.toString();
    }

    @Override
    public String toString() {
        // Covers every instance field except MsgType. The int mMsmType is printed under the label
        // mMsgType, so don't confuse it with the string MsgType. parseEntity does not read this
        // text back.
        return "MessageEntity [mID=" + mID + ", mSendTime=" + mSendTime + ", mSmsContent=" + mSmsContent + ", mSenderSN=" + mSenderSN + ", mSenderName=" + mSenderName + ", mReceiverSN="
                + mReceiverSN + ", mReceiverName=" + mReceiverName + ", mReceiverState=" + mReceiverState + ", mMsgType=" + mMsmType + ", mBatchNumber=" + mBatchNumber
                + ", mClientBatchNumber=" + mClientBatchNumber + ", mAccountSn=" + mAccountSn + ", mRecObject=" + mRecObject + ", mRecObjectName=" + mRecObjectName + ", mRecObjectPName="
                + mRecObjectPName + ", mSend=" + mSend + ", mMsgStatus=" + mMsgStatus + ", mMsLength=" + mMsLength + ", mFilePath=" + mFilePath + ", mDuring=" + mDuring + ", mDelete=" + mDelete
                + ", mFileType=" + mFileType + ", mTryCount=" + mTryCount + ", mMsgCount=" + mMsgCount + ", mAudioPlaying=" + mAudioPlaying + ", mPertime=" + mPertime + ", mDisplayTime="
                + mDisplayTime + "]";
    }

}
